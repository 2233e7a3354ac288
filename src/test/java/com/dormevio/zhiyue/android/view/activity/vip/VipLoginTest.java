/*
 * Walks the sign-in screen from its empty-field checks through registration, password reset, the
 * QQ entries and a normal sign-in, all on the one sign-in screen returned by openLogin. Phones
 * built from System.nanoTime give each run a fresh member. A code becomes valid by posting it to
 * the sms endpoint before it is typed. qq plays the QQ app: it taps the first social entry and,
 * when given an openId, calls onActivityResult with a response. qqBindsPhone uses qq twice: first
 * to bind a new QQ user to a phone, then to see the bound user signed in with no further screen.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** Sign-in, its checks, register, reset password, codes and the third-party entries. */
@RunWith(AppTestRunner.class)
public class VipLoginTest {
	@Test
	public void signIn() {
		Activity[] home = new Activity[1];
		Activity login = Vip.openLogin(home);
		// With both fields empty the phone is asked for first; once the phone is typed, the
		// password is asked for.
		Vip.tap(login, R.id.btn_login_in_fragment);
		assertEquals("请输入手机号", Vip.toast());
		Vip.type(login, R.id.username, "13800000000");
		Vip.tap(login, R.id.btn_login_in_fragment);
		assertEquals("请输入密码", Vip.toast());

		// register a new member: phone form, SMS code, nickname and password
		String phone = String.valueOf(13500000000L + System.nanoTime() % 100000000);
		Vip.tap(login, R.id.btn_header_right_0);
		Activity reg = TestApp.follow(3000);
		// A 4-digit number fails the format check and the seeded number is already registered, so
		// only the fresh phone gets a code.
		Vip.type(reg, R.id.phone_num_new, "1234");
		Vip.tap(reg, R.id.lay_verify_send);
		assertEquals("请输入正确的手机号码", Vip.toast());
		Vip.type(reg, R.id.phone_num_new, "13800000000");
		Vip.tap(reg, R.id.lay_verify_send);
		assertEquals("该手机号已注册", Vip.toast());
		Vip.type(reg, R.id.phone_num_new, phone);
		Vip.tap(reg, R.id.lay_verify_send);
		String sms = Vip.server("sms?phone=" + phone); // one tap, one code
		// split(phone) gives 2 pieces when the phone appears once in the reply, so exactly one
		// type 0 code was sent.
		assertTrue(sms, sms.contains("\"type\":\"0\"") && sms.split(phone).length == 2);
		// Posting 4321 makes it the valid code; 9999 is then refused by the server.
		Vip.post("sms", "phone=" + phone + "&code=4321");
		Vip.type(reg, R.id.input_verify_code, "9999");
		Vip.tap(reg, R.id.btn_step_next_0);
		assertEquals("验证码错误", Vip.toast()); // the server's refusal
		Vip.type(reg, R.id.input_verify_code, "4321");
		Vip.tap(reg, R.id.btn_step_next_0);
		// The valid code leads to the nickname and password screen, and creating the account opens
		// VipEditUserInfoActivity and stores the member.
		Activity detail = TestApp.follow(3000);
		Vip.type(detail, R.id.input_create_nickname, "新会员");
		Vip.type(detail, R.id.input_create_password, "pw1234");
		Vip.tap(detail, R.id.btn_create);
		assertEquals(VipEditUserInfoActivity.class, TestApp.follow(3000).getClass());
		assertTrue(Vip.server("members?phone=" + phone).contains("新会员"));

		// a wrong password twice offers the reset, which takes a voice code
		Vip.type(login, R.id.username, phone);
		// The first wrong password brings a toast and the second brings a dialog offering a reset;
		// OK opens VipForgetPasswordActivity.
		Vip.type(login, R.id.password, "wrong");
		Vip.tap(login, R.id.btn_login_in_fragment);
		assertEquals("密码不正确", Vip.toast());
		Vip.tap(login, R.id.btn_login_in_fragment);
		assertTrue(Vip.dialog(), Vip.dialog().contains("密码错误，是否需要找回密码？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Activity reset = TestApp.follow(3000);
		assertEquals(VipForgetPasswordActivity.class, reset.getClass());
		Vip.type(reset, R.id.phone_num_new, phone);
		// The voice-code link records a type 1 code for the phone, and the 4321 posted earlier is
		// still what the reset step accepts.
		Vip.tap(reset, R.id.text_voice_code);
		assertTrue(Vip.server("sms?phone=" + phone + "&type=1").contains(phone));
		Vip.type(reset, R.id.input_verify_code, "9999");
		Vip.tap(reset, R.id.btn_step_next_0);
		assertEquals(View.GONE, reset.findViewById(R.id.lay_step_1).getVisibility());
		Vip.type(reset, R.id.input_verify_code, "4321");
		Vip.tap(reset, R.id.btn_step_next_0);
		// The reset sets pw5678; the reset screen then finishes, and the server accepts pw5678 for
		// this phone.
		Vip.type(reset, R.id.input_reset_password, "pw5678");
		Vip.tap(reset, R.id.btn_step_next_1);
		assertEquals("密码设置成功", Vip.toast());
		assertTrue(reset.isFinishing());
		assertTrue(Vip.post("login", "phone=" + phone + "&password=pw5678").startsWith("{\"code\":0"));

		// QQ answers cancel
		qq(login, null);
		assertEquals("已取消登录", Vip.toast());

		// the seeded member signs in; the home screen opens the member center
		Vip.login(home[0], login, "13800000000", "123456");
		// Vip.login hands the sign-in result to the home screen, which then opens the member
		// center showing 小悦.
		assertEquals("登录成功", Vip.toast());
		assertEquals("小悦", ZhiyueApplication.getInstance().getModel().getUser().getName());
		assertTrue(TestApp.texts(TestApp.follow(3000)).contains("[小悦]"));
	}

	/** Taps the QQ entry; the QQ stand-in answers the user openId, or cancel when null. */
	static void qq(Activity login, String openId) {
		((ViewGroup) login.findViewById(R.id.lay_root_sns_login)).getChildAt(0).performClick();
		// Without an openId nothing answers, and the sign-in screen reports a cancel. With one,
		// the response JSON comes back under request code 11101.
		if (openId != null)
			((VipLoginActivity) login).onActivityResult(11101, Activity.RESULT_OK,
					new Intent().putExtra("key_response", "{\"openid\":\"" + openId + "\",\"access_token\":\"t\"}"));
		TestApp.pump(1500);
	}

	@Test
	public void qqBindsPhone() {
		// a QQ user without an account binds a phone by its code, then gets a nickname and password
		Activity[] home = new Activity[1];
		Activity login = Vip.openLogin(home);
		// The openId qq plus a fresh phone has no account yet, so the QQ sign-in leads to the
		// phone-binding screen.
		String phone = String.valueOf(13400000000L + System.nanoTime() % 100000000);
		qq(login, "qq" + phone);
		Activity bind = TestApp.follow(3000);
		Vip.type(bind, R.id.phone_num_new, phone);
		Vip.tap(bind, R.id.lay_verify_send);
		Vip.post("sms", "phone=" + phone + "&code=1357");
		Vip.type(bind, R.id.input_verify_code, "1357");
		Vip.tap(bind, R.id.btn_phone_verify);
		Activity pwd = TestApp.follow(3000);
		Vip.type(pwd, R.id.et_vslbpp_nickname, "企鹅");
		Vip.type(pwd, R.id.input_reset_password, "qq1234");
		Vip.tap(pwd, R.id.btn_create);
		Activity edit = TestApp.follow(3000);
		assertTrue(TestApp.texts(edit).contains("[企鹅]"));
		// Results go back step by step, from edit to pwd to bind to login, before the sign-in
		// toast appears.
		edit.finish();
		Vip.back(pwd, edit);
		Vip.back(bind, pwd);
		Vip.back(login, bind);
		assertEquals("登录成功", Vip.toast());
		assertTrue(Vip.server("members?phone=" + phone).contains("\"name\":\"企鹅\""));
		assertTrue(Vip.post("login", "phone=" + phone + "&password=qq1234").startsWith("{\"code\":0"));

		// the bound QQ user signs in at once next time
		login = TestApp.launch(new Intent(home[0], VipLoginActivity.class));
		// The same openId now belongs to a member, so no screen starts and the sign-in screen
		// finishes.
		qq(login, "qq" + phone);
		assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
		assertTrue(login.isFinishing());
	}
}
