/*
 * Checks that member 2 (13900000000) gets refusals from the profile and account screens, and that
 * the server keeps its data unchanged. profileChecks goes from the member center to the info
 * screen, then to the password, rename and phone screens. It reads each refusal from the latest
 * toast, then queries the server to confirm the phone, name and password still hold. accountChecks
 * seeds a small balance through the accounts endpoint, checks the balance screen and the
 * card-binding form's field checks, and ends with a query showing that no account was stored.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.view.activity.vip.account.MyRemainingActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.VipAccountCardBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;

/** Rules member 2's profile and account edits rest on; nothing is changed on the server. */
@RunWith(AppTestRunner.class)
public class VipAccountRulesTest {
	@Test
	public void profileChecks() {
		// The info screen can only be opened from the member center, and Vip.open fails the test
		// if a tap starts no screen.
		Activity center = Vip.member("13900000000", "654321");
		Activity info = Vip.open(center, center.findViewById(R.id.tv_vpc_edit));
		Activity pwd = Vip.open(info, info.findViewById(R.id.lay_password_root));
		// The old password is correct here, but the new and confirm passwords differ (n1 against
		// n2), so the mismatch toast is expected.
		Vip.type(pwd, R.id.input_old_password, "654321");
		Vip.type(pwd, R.id.input_reset_password, "n1");
		Vip.type(pwd, R.id.input_confirm_password, "n2");
		Vip.tap(pwd, R.id.btn_save);
		assertEquals("两次输入的密码不一致", Vip.toast());
		// Now n1 is typed twice and matches, and only the old password (000000) is wrong.
		Vip.type(pwd, R.id.input_old_password, "000000");
		Vip.type(pwd, R.id.input_confirm_password, "n1");
		Vip.tap(pwd, R.id.btn_save);
		assertEquals("原密码不正确", Vip.toast());
		// A refused change leaves the password screen open.
		assertFalse(pwd.isFinishing());

		// A single character is below the two-character minimum, and 阿明! has the length but
		// contains a '!' that the nickname check refuses.
		Activity rename = Vip.open(info, info.findViewById(R.id.username_edit));
		Vip.type(rename, R.id.input_rename, "阿");
		Vip.tap(rename, R.id.btn_save);
		assertEquals("昵称不能少于两个字符", Vip.toast());
		Vip.type(rename, R.id.input_rename, "阿明!");
		Vip.tap(rename, R.id.btn_save);
		assertEquals("昵称中不可含有特殊字符", Vip.toast());

		// a code that was not sent to the new phone changes nothing
		Activity phone = Vip.open(info, info.findViewById(R.id.phone_root));
		// The code 1111 was never posted to the sms endpoint for 13512345678, so the verify call
		// fails.
		Vip.type(phone, R.id.phone_num_new, "13512345678");
		Vip.type(phone, R.id.input_verify_code, "1111");
		Vip.tap(phone, R.id.btn_phone_verify);
		assertEquals("修改手机号码失败", Vip.toast());
		// The stored record still holds the old phone and the name 阿明, and the old password still
		// signs in with code 0, so no refused edit reached the server.
		String member = Vip.server("members/2");
		assertTrue(member.contains("\"phone\":\"13900000000\",\"name\":\"阿明\""));
		assertTrue(Vip.post("login", "phone=13900000000&password=654321").startsWith("{\"code\":0"));
	}

	@Test
	public void accountChecks() {
		// The seeded balance of 5 is below the minimum of 10, and the balance screen's withdraw
		// entry is expected to be disabled for it.
		Vip.post("accounts", "id=2&amount=5&minAmount=10&status=0");
		Activity center = Vip.member("13900000000", "654321");
		// These screens are launched straight from intents rather than by taps, and only the
		// session signed in by Vip.member carries over.
		Activity remaining = TestApp.launch(new Intent(center, MyRemainingActivity.class));
		assertTrue(TestApp.texts(remaining).contains("[￥5.00]"));
		assertFalse(remaining.findViewById(R.id.tv_vam_withdraw_deposit).isEnabled());

		Activity bind = TestApp.launch(new Intent(center, VipAccountCardBindActivity.class));
		// Only the owner name is filled, so saving reports incomplete info.
		Vip.type(bind, R.id.edit_card_owner_name, "阿明");
		Vip.tap(bind, R.id.btn_save);
		assertEquals("请填写完整信息", Vip.toast());
		// Row 0 of the bank list is picked, and Vip.back hands the bank screen's result to the
		// bind screen so the bank field is filled.
		Activity banks = Vip.open(bind, bind.findViewById(R.id.text_bank_name));
		((ListView) banks.findViewById(R.id.list)).performItemClick(null, 0, 0);
		Vip.back(bind, banks);
		// Each round leaves one field malformed and the other well formed: first the ID number,
		// then a card number of only 8 digits. The error is read from the bind screen's own texts,
		// not from a toast.
		Vip.type(bind, R.id.edit_card_owner_certId, "110105194912310021");
		Vip.type(bind, R.id.edit_card_num, "6217000011112222333");
		Vip.tap(bind, R.id.btn_save);
		assertTrue(TestApp.texts(bind).contains("[身份证号格式不正确]"));
		Vip.type(bind, R.id.edit_card_owner_certId, "11010519491231002X");
		Vip.type(bind, R.id.edit_card_num, "62170000");
		Vip.tap(bind, R.id.btn_save);
		assertTrue(TestApp.texts(bind).contains("[银行卡号格式不正确]"));
		// The stored account record has no account key, so neither save was stored.
		assertFalse(Vip.server("accounts/2").contains("account\""));
	}
}
