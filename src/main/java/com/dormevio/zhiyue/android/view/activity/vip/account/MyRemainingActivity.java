/*
 * Shows the VIP account balance with its intro text, and enables the withdraw button only when the
 * balance allows it. On creation it binds the header and views, then loads account info through
 * AccountRequest into showAmount. applyWithdraw runs a fixed order of checks (anonymous user,
 * missing phone, unbound card, pending withdrawal) before it opens the withdraw form.
 * onActivityResult routes the phone-bind, card-bind and withdraw results back into that flow, and
 * any result carrying fresh account info redraws the balance.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.AccountBankInfoMeta;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.json.JsonSource;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * VIP帐号--我的余额
 * 
 */
@NBSInstrumented
public class MyRemainingActivity extends FrameActivity implements View.OnClickListener {
	/**
	 * Looked up in create(); showAmount writes into them, so it must not run before create().
	 */
	private TextView amountView;
	private TextView withdrawButton;
	private TextView helpView;
	
	/**
	 * Latest account info; applyWithdraw reads it, so showAmount must have set it first.
	 */
	private AccountInfoMeta accountInfo;

	/**
	 * Request codes. ShopAccountVerifyPhoneActivity is started with the literal 2, so its result
	 * arrives here as requestBindPhone.
	 */
	private final int requestRemaining = 1;
	private final int requestBindPhone = 2;
	private final int requestWithdrawApply = 3;
	private final int requestCoupon = 4;

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, MyRemainingActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.vip_activity_myremaining);

		initHeader();

		create();
	}

	private void create() {
		amountView = (TextView) findViewById(R.id.tv_vam_account);
		withdrawButton = (TextView) findViewById(R.id.tv_vam_withdraw_deposit);
		helpView = (TextView) findViewById(R.id.tv_amount_help);

		AccountRequest request = new AccountRequest(((ZhiyueApplication)getApplicationContext()).getModel());
		// Also called after a successful withdrawal, to reload the balance from the server.
		request.getAccountInfo(String.valueOf(0),new MyRemainingInfoCallback(this));
	}

	final void showAmount(AccountInfoMeta amount){
		this.accountInfo = amount;
		float f = amount.getAmount();
		// The balance text is a currency sign followed by the value formatted by
		// StringUtils.formatAmount.
		amountView.setText("￥" + StringUtils.formatAmount(f));
		helpView.setText(amount.getIntro());

		// Withdrawal is allowed only when the balance is positive and at least the minimum. A
		// balance of 5 with a minimum of 10 disables the button, and a balance of 12 enables it.
		// Disabling does not remove a listener set by an earlier call.
		if (f <= 0 || f < amount.getMinAmount()) {
			withdrawButton.setEnabled(false);
		} else {
			withdrawButton.setOnClickListener(new WithdrawClickListener(this));
			withdrawButton.setEnabled(true);
		}
	}
	
	protected void initHeader() {
		// Both header controls share this activity's onClick, which tells them apart by view id.
		findViewById(R.id.btn_header_left).setOnClickListener(this);
		TextView header_right = (TextView)findViewById(R.id.header_right);
		header_right.setOnClickListener(this);
		
		((TextView) findViewById(R.id.header_title))
				.setText(R.string.vip_my_remaining);

		// The right header text links to RemainingListActivity in onClick.
		header_right.setText(R.string.btn_coupon_dialog_text);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Instrumentation hooks bracket the click handling; the exit hook runs whichever branch
		// matched.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == R.id.header_right) {
			startActivity(new Intent(this, RemainingListActivity.class));
		} else if (v.getId() == R.id.btn_header_left) {
			finish();
		} 
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Phone-bind results, request 1 from VipBindPhoneActivity and request 2 from the verify
		// screen, both pass the verification code to the card-bind form, whose result comes back
		// as requestCoupon.
		if(requestCode == requestRemaining && resultCode == Activity.RESULT_OK){
			String verifyCode = data.getStringExtra("VERIFY_CODE");
			VipAccountCardBindActivity.startBindForResult(getActivity(), "ITEM_ID", verifyCode, requestCoupon);
		}else if(requestCode == requestBindPhone && resultCode == Activity.RESULT_OK){
			String verifyCode = data.getStringExtra("VERIFY_CODE");
			VipAccountCardBindActivity.startBindForResult(getActivity(), "ITEM_ID", verifyCode, requestCoupon);
		}else if(requestCode == requestWithdrawApply && resultCode == Activity.RESULT_OK){
			// A successful withdrawal reloads account info rather than adjusting the shown balance
			// locally.
			create();
		}else if(requestCode == requestWithdrawApply && resultCode == 100){
			ShopAccountVerifyPhoneActivity.startForResult(getActivity(), 2);
		}else if(requestCode == requestCoupon && (resultCode == Activity.RESULT_OK || resultCode == 100 || resultCode == 101)){ //返回
			// Serialized account info arrives only from a successful bind; otherwise the
			// accountInfo already held is drawn again.
			String jsonStr = data.getStringExtra("");
			if(StringUtils.isNotBlank(jsonStr)){	//银行卡绑定成功
				try {
					accountInfo = HttpRequestHelper.fromJson(JsonSource.getDefault(), jsonStr, AccountInfoMeta.class);
				} catch (Exception e) {
				}
			}
			showAmount(accountInfo);
			
			// Result 100 from the bind screen continues straight into the withdraw checks.
			if(resultCode == 100){//提现
				applyWithdraw();
			}
		}
	}
	
	/**
	 * The checks run in order and the first that applies decides. An anonymous user closes the
	 * screen, no phone opens phone binding, and no account number opens phone verification. Status
	 * 1 shows a notice. Otherwise the withdraw form opens, if a bank is attached.
	 */
	final void applyWithdraw(){
		if(((ZhiyueApplication)getApplicationContext()).getModel().isUserAnonymous()){
			this.finish();
			return;
		}
		
		if(!StringUtils.isNotBlank(((ZhiyueApplication)getApplicationContext()).getModel().getUser().getPhone())){
			VipBindPhoneActivity.startForResult(getActivity(), requestRemaining, getString(R.string.account_bind_phone), "bind");
		}else{
			if(StringUtils.isBlank(accountInfo.getAccount())){ //未绑卡
				ShopAccountVerifyPhoneActivity.startForResult(getActivity(), 2);
			}else if(accountInfo.getStatus() == 1){
				notice(R.string.account_withdrawing);
			}else{	//已绑卡
				AccountBankInfoMeta bank = accountInfo.getBank();
				if(bank != null)
					VipAccountWithdrawApplyActivity.startWithdraw(getActivity(), accountInfo.getAmount(), bank.getId(), bank.getName(), bank.getIcon(), accountInfo.getAccount(), accountInfo.getAccountType(), requestWithdrawApply);
			}
		}
	}
}
