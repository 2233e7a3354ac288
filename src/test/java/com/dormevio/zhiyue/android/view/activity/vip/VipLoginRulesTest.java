/*
 * Checks refusals and side paths of sign-in with no member signed in: unknown user, wrong
 * password, the forgot-password code login with its voice-code offer, and the nickname checks of
 * the create-account screen. authResults keeps one sign-in screen throughout and hands the
 * forgot-password screen's result back to it, which signs in the seeded member 小悦.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** Rules of the sign-in screens: auth results, the code login of 忘记密码, the voice code offer, nickname checks. */
@RunWith(AppTestRunner.class)
public class VipLoginRulesTest {
	@Test
	public void authResults() {
		Activity login = Vip.openLogin(new Activity[1]);
		Vip.type(login, R.id.username, "13311112222");
		Vip.type(login, R.id.password, "x");
		Vip.tap(login, R.id.btn_login_in_fragment);
		assertEquals("用户不存在", Vip.toast());
		// The formatted +86 138-0000-0000 is matched to the seeded 13800000000, so the answer
		// changes from unknown user to wrong password.
		Vip.type(login, R.id.username, "+86 138-0000-0000");
		Vip.tap(login, R.id.btn_login_in_fragment);
		assertEquals("密码不正确", Vip.toast());
		// A single wrong password shows no dialog and leaves the model anonymous.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(ZhiyueApplication.getInstance().getModel().isUserAnonymous());

		// 忘记密码: sign in by the SMS code; a second send offers the voice code
		Vip.tap(login, R.id.clickable_text_forget_password);
		Activity help = TestApp.follow(3000);
		Vip.type(help, R.id.phone_num_new, "13800000000");
		Vip.tap(help, R.id.lay_verify_send);
		((VipStepsActivity) help).stopCountdown();
		Vip.tap(help, R.id.lay_verify_send);
		assertTrue(Vip.dialog().contains("未收到验证码？是否使用免费的语音验证码？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		TestApp.pump(1000);
		assertTrue(Vip.server("sms?phone=13800000000&type=1").contains("\"phone\":\"13800000000\""));
		// With 0000, step 1 stays hidden; with 1234, it is shown.
		Vip.type(help, R.id.input_verify_code, "0000");
		Vip.tap(help, R.id.btn_step_next_0);
		assertEquals(View.GONE, help.findViewById(R.id.lay_step_1).getVisibility());
		Vip.type(help, R.id.input_verify_code, "1234");
		Vip.tap(help, R.id.btn_step_next_0);
		assertEquals(View.VISIBLE, help.findViewById(R.id.lay_step_1).getVisibility());
		// Finishing the help screen and handing its result to the sign-in screen completes the
		// sign-in as 小悦.
		help.finish();
		Vip.back(login, help);
		assertEquals("登录成功", Vip.toast());
		assertEquals("小悦", ZhiyueApplication.getInstance().getModel().getUser().getName());
	}

	@Test
	public void nickname() {
		Activity home = TestApp.startHome();
		Activity detail = TestApp.launch(new Intent(home, VipEditDetailActivity.class));
		// Each case pairs an input with the toast it must produce. The valid 小悦悦 passes the
		// nickname checks and stops at the empty password.
		String[][] cases = { { "", "昵称不能为空" }, { "小", "昵称不能少于两个字符" }, { "小#悦", "昵称中不可含有特殊字符" } };
		for (String[] c : cases) {
			Vip.type(detail, R.id.input_create_nickname, c[0]);
			Vip.tap(detail, R.id.btn_create);
			assertEquals(c[1], Vip.toast());
		}
		Vip.type(detail, R.id.input_create_nickname, "小悦悦");
		Vip.tap(detail, R.id.btn_create);
		assertEquals("请输入密码", Vip.toast());
	}
}
