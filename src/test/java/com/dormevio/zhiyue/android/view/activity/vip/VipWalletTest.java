/*
 * Walks member 4's wallet: a balance of 66.00, binding a card after proving the phone by an SMS
 * code, and a withdraw application that lowers the balance to 36.00. The card screen starts its
 * follow-up screens for a result, so next launches the latest such intent, and Vip.back returns
 * each result to the card screen in order. A code is valid only once it has been posted to the sms
 * endpoint.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

/** Balance, card binding (the phone proved by its code) and a withdraw application of member 4. */
@RunWith(AppTestRunner.class)
public class VipWalletTest {
	/**
	 * Launches the screen that a last started for a result, as a tap on one of the card screen's
	 * entries does.
	 */
	static Activity next(Activity a) {
		return TestApp.launch(Shadows.shadowOf(a).getNextStartedActivityForResult().intent);
	}

	@Test
	public void wallet() {
		Activity center = Vip.member("13600000004", "123456");
		Activity wallet = Vip.open(center, ((GridView) center.findViewById(R.id.vip_me_grid)).getChildAt(0));
		assertTrue(TestApp.texts(wallet).contains("[我的钱包][￥66.00]"));
		Activity card = Vip.open(wallet, wallet.findViewById(R.id.lay_wallet_card));
		Vip.tap(card, R.id.lay_add_card);
		Activity phone = next(card);
		assertTrue(TestApp.texts(phone).contains("[13600000004]"));
		Vip.tap(phone, R.id.lay_verify_send);
		Vip.post("sms", "phone=13600000004&code=7788");
		// 7789 is one off the posted 7788, so the phone screen stays open, and 7788 then passes.
		Vip.type(phone, R.id.input_verify_code, "7789");
		Vip.tap(phone, R.id.btn_phone_verify);
		assertFalse(phone.isFinishing());
		Vip.type(phone, R.id.input_verify_code, "7788");
		Vip.tap(phone, R.id.btn_phone_verify);
		Vip.back(card, phone);

		Activity bind = next(card);
		Activity banks = Vip.open(bind, bind.findViewById(R.id.text_bank_name));
		((ListView) banks.findViewById(R.id.list)).performItemClick(null, 1, 1);
		Vip.back(bind, banks);
		Vip.type(bind, R.id.edit_card_owner_name, "周周");
		Vip.type(bind, R.id.edit_card_owner_certId, "11010519491231002X");
		Vip.type(bind, R.id.edit_card_num, "6217000011112222333");
		Vip.tap(bind, R.id.btn_save);
		// 2333 is the last four digits of the card number typed above.
		assertTrue(TestApp.texts(bind).contains("[银行卡绑定成功][建设银行 (2333)]"));
		assertTrue(Vip.server("accounts/4").contains("\"account\":\"6217000011112222333\""));
		Vip.tap(bind, R.id.btn_withdraw);
		// Once the bind screen's result reaches the card screen, the card screen starts the
		// application screen, which next picks up.
		Vip.back(card, bind);
		assertTrue(TestApp.texts(card).contains("[建设银行]"));

		Activity apply = next(card);
		assertTrue(TestApp.texts(apply).contains("[尾号2333储蓄卡]"));
		// 80 is more than the 66.00 balance and is refused; 30 is accepted and stored as 30.0.
		Vip.type(apply, R.id.edit_withdraw_amount, "80");
		Vip.tap(apply, R.id.btn_apply);
		assertEquals("提现金额不正确", Vip.toast());
		Vip.type(apply, R.id.edit_withdraw_amount, "30");
		Vip.tap(apply, R.id.btn_apply);
		assertTrue(TestApp.texts(apply).contains("[提现申请已提交][¥30.00][建设银行 (2333)]"));
		assertTrue(Vip.server("withdrawals?userId=4").contains("\"amount\":\"30.0\""));

		Activity remaining = Vip.open(wallet, wallet.findViewById(R.id.lay_wallet_remaining));
		// 66 minus 30 leaves 36.00, and with an application still pending, another withdraw is
		// refused with a toast.
		assertTrue(TestApp.texts(remaining).contains("[￥36.00]"));
		Vip.tap(remaining, R.id.tv_vam_withdraw_deposit);
		assertEquals("提现申请处理中，请稍后再试", Vip.toast());
	}
}
