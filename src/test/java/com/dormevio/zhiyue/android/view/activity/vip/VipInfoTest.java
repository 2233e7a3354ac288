/*
 * Drives member 3 (13700000000) through the profile edits that the server saves: nickname,
 * description, gender, password, avatar and phone. Each child screen is opened with Vip.open, and
 * its result goes back with Vip.back before the info screen is read, so the order of tap, back and
 * read matters. The avatar part plays the album and crop apps by answering their started intents
 * with results. The phone part posts the SMS code the server should accept. A final sign-in with
 * the new phone and new password shows that both were stored.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.*;

/** Profile edits of the seeded member 3 are saved to the server. */
@RunWith(AppTestRunner.class)
public class VipInfoTest {
	@Test
	public void profile() throws Exception {
		UiDriver.post("members", "{\"id\":\"3\",\"avatar\":null}"); // no avatar yet, as a new member
		Activity center = Vip.member("13700000000", "123456");
		Activity info = Vip.open(center, center.findViewById(R.id.tv_vpc_edit));
		Activity rename = Vip.open(info, info.findViewById(R.id.username_edit));
		Vip.type(rename, R.id.input_rename, "小林林");
		Vip.tap(rename, R.id.btn_save);
		Vip.back(info, rename);
		Activity desc = Vip.open(info, info.findViewById(R.id.lay_desc_edit));
		Vip.type(desc, R.id.desc, "喜欢跑步");
		Vip.tap(desc, R.id.btn_save);
		Vip.back(info, desc);
		// The info screen shows the new nickname and description only after both results have been
		// handed back.
		assertTrue(TestApp.texts(info).contains("[小林林]"));
		assertTrue(TestApp.texts(info).contains("[喜欢跑步]"));
		// Choosing a gender brings a confirmation dialog; after OK the boy option is no longer
		// clickable, so the gender can be set only once.
		Vip.tap(info, R.id.rb_vi2_gender_girl);
		assertTrue(Vip.dialog().contains("性别选中后不能修改"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		TestApp.pump(1000);
		assertFalse(info.findViewById(R.id.rb_vi2_gender_boy).isClickable());
		// The password changes from 123456 to abc123, and the sign-in at the end relies on this.
		Activity pwd = Vip.open(info, info.findViewById(R.id.lay_password_root));
		Vip.type(pwd, R.id.input_old_password, "123456");
		Vip.type(pwd, R.id.input_reset_password, "abc123");
		Vip.type(pwd, R.id.input_confirm_password, "abc123");
		Vip.tap(pwd, R.id.btn_save);
		Vip.back(info, pwd);
		assertEquals("密码修改成功", Vip.toast());

		// avatar: the album gives a picture, the crop app writes it where asked, then it is uploaded
		Vip.tap(info, R.id.useravatar_edit);
		// Item 1 of the avatar choice list starts the album pick, which is read back as the next
		// intent started for a result.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent pick = Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
		// An 8x8 PNG written to the cache dir stands for the picked picture, and its file Uri is
		// the album's answer.
		File png = new File(info.getCacheDir(), "me.png");
		try (FileOutputStream o = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		TestApp.pump(500);
		// The crop request names its output in EXTRA_OUTPUT; copying the PNG there plays the crop
		// app, and the OK result then leads to the upload.
		Intent crop = Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(png.toPath(), new File(out.getPath()).toPath());
		Shadows.shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
		TestApp.pump(2000);
		// The regex pulls the avatar value out of the member JSON. It must differ from u2.png, and
		// the img path must serve non-empty content for it.
		String avatar = Vip.server("members/3").replaceAll(".*\"avatar\":\"([^\"]*)\".*", "$1");
		assertNotEquals("u2.png", avatar);
		assertFalse(Vip.server("img/" + avatar).isEmpty());

		// a new phone, checked by its code; the member signs in again with it
		Activity phone = Vip.open(info, info.findViewById(R.id.phone_root));
		// The new phone is built from the clock so that runs are unlikely to clash; for example, a
		// nanoTime ending in 12345678 gives 13612345678.
		String p = String.valueOf(13600000000L + System.nanoTime() % 100000000);
		Vip.type(phone, R.id.phone_num_new, p);
		Vip.tap(phone, R.id.lay_verify_send);
		// The code is posted after the send tap, as the gateway would deliver it, so 2468 becomes
		// the valid code for p.
		Vip.post("sms", "phone=" + p + "&code=2468");
		Vip.type(phone, R.id.input_verify_code, "2468");
		Vip.tap(phone, R.id.btn_phone_verify);
		// Success shows as the next started screen carrying the new phone in its PHONE extra.
		assertEquals(p, Shadows.shadowOf(phone).getNextStartedActivity().getStringExtra("PHONE"));
		String member = Vip.server("members/3");
		// Name, avatar, description and gender are stored together, and the girl choice is stored
		// as gender 2.
		assertTrue(member, member.contains("\"name\":\"小林林\",\"avatar\":\"" + avatar) && member.contains("\"desc\":\"喜欢跑步\",\"gender\":\"2\""));
		assertTrue(Vip.post("login", "phone=" + p + "&password=abc123").startsWith("{\"code\":0"));
	}
}
