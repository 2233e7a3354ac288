/*
 * Shows the bank card a withdrawal will go to and a field for the amount, which is capped at the
 * balance the caller passes in. startWithdraw packs the balance and card details into the intent.
 * show() reads them back and fills the form, and it closes the screen at once for an anonymous or
 * missing user. getInputAmount parses and checks the entered value for the apply listener.
 * showWithdrawSuccess or showWithdrawFailure then replaces the form with a result panel, and
 * finish() returns RESULT_OK only after a success.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;

/**
 * 账号管理--我的余额--提现申请
 * 
 */
public class VipAccountWithdrawApplyActivity extends FrameActivityBase {
	
	/**
	 * Balance from the intent; it is the upper bound in getInputAmount and appears in the field's
	 * hint.
	 */
	float amount;
	String bankId;
	String bankName;
	String bankIcon;
	String cardNum;
	String cardType;
	AccountInfoMeta accountInfo;
	/**
	 * Set by showWithdrawSuccess; finish() reads it to choose the result.
	 */
	boolean withdrawSuccess = false;
	
	public static void startWithdraw(Activity activity,float amount,String bankId,String bankName,String bankIcon,String cardNum,String cardType,int requestCode){
		Intent intent = new Intent(activity, VipAccountWithdrawApplyActivity.class);
		intent.putExtra("AMOUNT", amount);
		intent.putExtra("BANK_ID", bankId);
		intent.putExtra("BANK_NAME", bankName);
		intent.putExtra("BANK_ICON", bankIcon);
		intent.putExtra("CARD_NUM", cardNum);
		intent.putExtra("CARD_TYPE", cardType);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vip_account_withdraw_apply);
		((TextView)findViewById(R.id.header_title)).setText(R.string.withdraw_deposit);
		this.setupHeader(true);
		
		findViewById(R.id.lay_withdraw).setOnTouchListener(new WithdrawTouchListener(this));
		
		show();
	}
	
	private void show(){
		// A missing AMOUNT extra reads as 0.
		amount = getIntent().getFloatExtra("AMOUNT", 0F);
		bankId = getIntent().getStringExtra("BANK_ID");
		bankName = getIntent().getStringExtra("BANK_NAME");
		bankIcon = getIntent().getStringExtra("BANK_ICON");
		cardNum = getIntent().getStringExtra("CARD_NUM");
		cardType = getIntent().getStringExtra("CARD_TYPE");
		
		User user = ((ZhiyueApplication)getApplication()).getModel().getUser();
		
		// The user check comes before any view is filled, so the form is never populated for an
		// anonymous user.
		if (user == null || user.isAnonymous()) {
			this.finish();
			return;
		}
		
		ImageLoader.getInstance().displayUrlAvatar(bankIcon, (ImageView)findViewById(R.id.img_bank_ico));
		((TextView)findViewById(R.id.text_bank_name)).setText(bankName);
		((TextView)findViewById(R.id.text_card_num)).setText(getString(R.string.account_card_tail_num)+StringUtils.getCardTail(cardNum)+cardType);
		((AutoHideSoftInputEditView)findViewById(R.id.edit_withdraw_amount)).setHint(String.format(getString(R.string.account_withdraw_amount_hint), StringUtils.formatAmount(amount)));
		// The change-card and apply listeners each hold this activity.
		findViewById(R.id.text_change_card).setOnClickListener(new ChangeCardClickListener(this));
		
		findViewById(R.id.btn_apply).setOnClickListener(new ApplyWithdrawClickListener(this));
	}
	
	/**
	 * Returns 0 and shows a notice when the text does not parse as a float or exceeds the balance.
	 * With a balance of 50, "60", "abc" and empty text all give 0, while "20.5" gives 20.5.
	 */
	final float getInputAmount(){
		String amountStr = ((AutoHideSoftInputEditView)findViewById(R.id.edit_withdraw_amount)).getText().toString();
		float withdrawAmount = 0F;
		try{
			withdrawAmount = Float.valueOf(amountStr);
		}catch (Exception e) {
			this.notice(R.string.account_withdraw_amount_error);
			return 0F;
		}
		
		if(withdrawAmount>amount){
			this.notice(R.string.account_withdraw_amount_error);
			return 0F;
		}
		
		return withdrawAmount;
	}
	
	@Override
	public void finish() {
		// Without a success the base finish runs and no result is set, so the caller gets
		// Activity's default RESULT_CANCELED.
		if(withdrawSuccess){
			finishWithResult(Activity.RESULT_OK);
		}else{
			super.finish();
		}
	}
	
	final void finishWithResult(int resultCode){
		if(withdrawSuccess && accountInfo != null){
		}
		// The result carries only the code, with no data intent.
		setResult(resultCode);
		super.finish();
	}
	
	/**
	 * Marks success first so that finish() reports RESULT_OK. The bank name and card tail come
	 * from the returned info, not from the intent.
	 */
	void showWithdrawSuccess(AccountInfoMeta info,float withdrawAmount){
		this.withdrawSuccess = true;
		this.accountInfo = info;
		
		findViewById(R.id.lay_withdraw).setVisibility(View.GONE);
		findViewById(R.id.lay_withdraw_success).setVisibility(View.VISIBLE);
		findViewById(R.id.lay_withdraw_fail).setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.text_account_withdraw_amount)).setText("\u00a5"+StringUtils.formatAmount(withdrawAmount));
		String account = StringUtils.getCardTail(this.accountInfo.getAccount());
		((TextView)findViewById(R.id.text_account_withdraw_bank_card)).setText(this.accountInfo.getBank().getName()+" ("+account+")");
		((TextView)findViewById(R.id.text_account_withdraw_time)).setText(this.accountInfo.getTime());
		
		findViewById(R.id.btn_success).setOnClickListener(new WithdrawSuccessClickListener(this));
	}
	
	/**
	 * The failure panel offers binding a card or retrying, and a blank message hides the notice
	 * line.
	 */
	final void showWithdrawFailure(String msg){
		findViewById(R.id.lay_withdraw).setVisibility(View.GONE);
		findViewById(R.id.lay_withdraw_success).setVisibility(View.GONE);
		findViewById(R.id.lay_withdraw_fail).setVisibility(View.VISIBLE);
		
		if(StringUtils.isNotBlank(msg)){
			findViewById(R.id.text_withdraw_fail_notice).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.text_withdraw_fail_notice)).setText(msg);
		}else{
			findViewById(R.id.text_withdraw_fail_notice).setVisibility(View.GONE);
		}
		
		findViewById(R.id.btn_bind_card).setOnClickListener(new WithdrawBindCardClickListener(this));
		findViewById(R.id.btn_retry).setOnClickListener(new WithdrawRetryClickListener(this));
	}
	
}
