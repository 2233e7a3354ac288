package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.LocalDate;

import static org.junit.Assert.*;

/** Daily sign-in, remedy and reminder by the score rules; a new level offers a share. */
@RunWith(AppTestRunner.class)
public class VipSignTest {
	@Test
	public void signIn() throws Exception {
		// member 4 (45 points, level 1) last signed in three days ago
		long threeDaysAgo = System.currentTimeMillis() / 1000 - 3 * 86400;
		Vip.post("members", "id=4&score=" + URLEncoder.encode("{\"score\":45,\"lastSignTime\":" + threeDaysAgo + "}", "UTF-8"));
		Activity center = Vip.member("13600000004", "123456");
		Vip.tap(center, R.id.tv_vip_sign);
		TestApp.pump(1000);
		assertTrue(TestApp.texts(center).contains("[50分][已签到]"));
		assertTrue(Vip.server("members/4").contains("\"level\":2,\"score\":{\"score\":50,"));
		// 5 points reach level 2: the level dialog offers a share
		Dialog grade = ShadowDialog.getLatestDialog();
		assertEquals("[恭喜升级][LV2][获得【活跃会员】称号][分享给好友]", Vip.dialog());
		grade.findViewById(R.id.btn_share_grade).performClick();
		TestApp.pump(500);
		assertNotSame(grade, ShadowDialog.getLatestDialog());

		// signed today: the sign page; the two missed days are remedied for 10 points
		Vip.tap(center, R.id.tv_vip_sign);
		Activity sign = TestApp.follow(3000);
		assertTrue(TestApp.texts(sign).contains("[50][已连续签到1天]"));
		Vip.tap(sign, R.id.btn_sign_remedy);
		assertTrue(Vip.dialog().contains("补签需消耗10积分，补签后连续签到3天"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		TestApp.pump(1500);
		assertTrue(TestApp.texts(sign).contains("[40][已连续签到3天]"));
		String log = Vip.server("signLogs?userId=4");
		assertTrue(log, log.contains(LocalDate.now().minusDays(1) + "\":\"1") && log.contains(LocalDate.now().minusDays(2) + "\":\"1"));

		CheckBox remind = ((VipSignInActivity) sign).remindSwitch;
		remind.performClick();
		TestApp.pump(1000);
		assertTrue(remind.isChecked());
		assertTrue(Vip.server("settings/4").contains("\"signRemind\":\"1\""));
		remind.performClick();
		TestApp.pump(1000);
		assertFalse(remind.isChecked());
		assertTrue(Vip.server("settings/4").contains("\"signRemind\":\"0\""));
	}
}
