/*
 * Collects a bank card's owner name, card number, owner ID number and bank, validates them, and
 * submits them through AccountRequest.bindCard with the verification code passed in. The form,
 * success and failure panels share one layout, and only one of them is visible at a time. The bank
 * choice arrives as an activity result and is applied by running init() again. The selected bank
 * and the bind state survive recreation through the saved instance state. finish() reports
 * RESULT_OK, with the serialized account info, only after a successful bind.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.IdCardValidator;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.utils.json.JsonSource;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.task.AccountRequest;

/**
 * 账号管理--我的余额--绑卡
 * 
 */
public class VipAccountCardBindActivity extends FrameActivityBase {
	/**
	 * Selected bank, set only from the bank picker result or from saved state; submitBind requires
	 * bankId.
	 */
	String bankId;
	String bankName;
	/**
	 * Verification code from the launching intent, sent along with the bind request.
	 */
	String verifyCode;
	String itemId;
	/**
	 * Set by showBindSuccess; it decides the finish result, what is saved, and which panel init
	 * shows.
	 */
	boolean bindSuccess = false;
	AccountInfoMeta accountInfo;
	
	public static void startBindForResult(Activity activity,String itemId,String verifyCode,int requestCode){
		Intent intent = new Intent(activity, VipAccountCardBindActivity.class);
		// Extras read back in onCreate under these same keys.
		intent.putExtra("ITEMID", itemId);
		intent.putExtra("VERIFY_CODE", verifyCode);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vip_account_card_binding);
		this.setupHeader(true);
		
		itemId = getIntent().getStringExtra("ITEMID");
		verifyCode = getIntent().getStringExtra("VERIFY_CODE");
		// On recreation the saved bank and bind state are restored and the UI is rebuilt without a
		// network call. Account info is restored only if the bind had succeeded and parsing does
		// not throw.
		if(savedInstanceState != null){
			bankName = savedInstanceState.getString("BANK_NAME");
			bankId = savedInstanceState.getString("BANK_ID");
			bindSuccess = savedInstanceState.getBoolean("BIND_SUCCESS", false);
			
			String jsonStr = savedInstanceState.getString("");
			if(bindSuccess && StringUtils.isNotBlank(jsonStr)){
				try {
					accountInfo = HttpRequestHelper.fromJson(JsonSource.getDefault(), jsonStr, AccountInfoMeta.class);
				} catch (Exception e) {
				}
			}
			
			init();
		}else{
			// First launch loads account info asynchronously through CardBindInfoCallback.
			AccountRequest request = new AccountRequest(((ZhiyueApplication)getApplicationContext()).getModel());
			request.getAccountInfo(String.valueOf(0), new CardBindInfoCallback(this));
		}
		
		((TextView)findViewById(R.id.header_title)).setText(R.string.pay_bind_card);
		findViewById(R.id.lay_bind_card).setOnTouchListener(new CardBindTouchListener(this));
	}
	
	/**
	 * Wires the form listeners and picks the panel. Success with info draws the details, success
	 * without info shows only the success panel, and otherwise the form is shown.
	 */
	final void init(){
		final TextView bankNameView = (TextView)findViewById(R.id.text_bank_name);
		// A blank name clears the field so stale text does not remain after a new pick.
		if(StringUtils.isNotBlank(bankName)){
			bankNameView.setText(bankName);
		}else{
			bankNameView.setText("");
		}
		
		bankNameView.setOnClickListener(new SelectBankClickListener(this));
		
		((EditText)findViewById(R.id.edit_card_num)).addTextChangedListener(new CardNumTextWatcher(this));
		findViewById(R.id.btn_save).setOnClickListener(new SaveCardClickListener(this));
		if(bindSuccess && accountInfo != null){
			showBindSuccess(accountInfo);
		}else if(bindSuccess){
			findViewById(R.id.lay_bind_card).setVisibility(View.GONE);
			findViewById(R.id.lay_bind_success).setVisibility(View.VISIBLE);
			findViewById(R.id.lay_bind_fail).setVisibility(View.GONE);
		}else{
			findViewById(R.id.lay_bind_card).setVisibility(View.VISIBLE);
			findViewById(R.id.lay_bind_success).setVisibility(View.GONE);
			findViewById(R.id.lay_bind_fail).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString("BANK_ID", bankId);
		outState.putString("BANK_NAME", bankName);
		outState.putBoolean("BIND_SUCCESS", bindSuccess);
		// Account info is saved as JSON only after success, matching what onCreate reads back; a
		// serialization error just leaves it out.
		if(bindSuccess && accountInfo != null){
			try {
				outState.putString("", ImageDraftJson.toJson(accountInfo));
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public void finish() {
		// Leaving through finish() reports RESULT_OK only after a successful bind, and
		// RESULT_CANCELED otherwise.
		if(bindSuccess){
			finishWithResult(Activity.RESULT_OK);
		}else{
			finishWithResult(Activity.RESULT_CANCELED);
		}
	}
	
	final void finishWithResult(int resultCode){
		// The result intent carries the account info JSON only when that info exists; callers fall
		// back to their own copy when it is absent.
		if(bindSuccess && accountInfo != null){	//success
			Intent intent = new Intent();
			try {
				intent.putExtra("", ImageDraftJson.toJson(accountInfo));
			} catch (Exception e) {
			}
			setResult(resultCode, intent);
		}else{
			setResult(resultCode);
		}
		// super.finish() is required because this class's finish() calls into this method.
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 1 is the bank picker. The chosen name and id replace the current ones, and
		// init() redraws the field.
		if(1 == requestCode && resultCode == Activity.RESULT_OK){
			bankName = data.getStringExtra("BANK_NAME");
			bankId = data.getStringExtra("BANK_ID");
			init();
		}
	}
	
	final void submitBind(){
		String cardOwner = ((EditText)findViewById(R.id.edit_card_owner_name)).getText().toString();
		// Spaces are stripped from the card number, so "1234 5678" is sent as "12345678". The ID
		// number is trimmed; the owner name is not.
		String bankNum = ((EditText)findViewById(R.id.edit_card_num)).getText().toString().replace(" ", "");
		String certId = ((EditText)findViewById(R.id.edit_card_owner_certId)).getText().toString().trim();
		
		// Validation order: all four fields non-blank, then the ID number, then the card number.
		// The first failure shows a message and nothing is sent.
		if(!StringUtils.isBlank(cardOwner) && !StringUtils.isBlank(bankId) && !StringUtils.isBlank(bankNum) && !StringUtils.isBlank(certId)){
			if (!IdCardValidator.isValid(certId)) {
				TextView textWarning = (TextView) findViewById(R.id.text_warning);
				textWarning.setText(getString(R.string.certId_num_invalid));
				findViewById(R.id.text_warning).setVisibility(View.VISIBLE);
				return ;
			}	
			if(!StringUtils.isValidCardNum(bankNum)){
				((TextView)findViewById(R.id.text_warning)).setText(getString(R.string.account_card_num_invalid));
				findViewById(R.id.text_warning).setVisibility(View.VISIBLE);
				return ;
			}
			
			// The keyboard is hidden only after the input has passed every check.
			InputUtils.hideSoftInput(findViewById(R.id.lay_bind_card), getApplicationContext(), true);
			
			AccountRequest request = new AccountRequest(((ZhiyueApplication)getApplication()).getModel());
			// The outcome is handled in CardBindResultCallback, which holds this activity.
			request.bindCard(itemId, bankNum, cardOwner, certId, bankId, "", verifyCode, new CardBindResultCallback(this));			
		}else{
			notice(R.string.not_fill_required_field);
		}
	}
	
	final void showBindFailure(String msg){
		findViewById(R.id.lay_bind_card).setVisibility(View.GONE);
		findViewById(R.id.lay_bind_success).setVisibility(View.GONE);
		findViewById(R.id.lay_bind_fail).setVisibility(View.VISIBLE);
		
		// A blank message hides the notice line instead of showing it empty.
		if(!StringUtils.isNotBlank(msg)){
			((TextView)findViewById(R.id.text_bind_fail_notice)).setText("");
			((TextView)findViewById(R.id.text_bind_fail_notice)).setVisibility(View.GONE);
		}else{
			((TextView)findViewById(R.id.text_bind_fail_notice)).setText(msg);
			((TextView)findViewById(R.id.text_bind_fail_notice)).setVisibility(View.VISIBLE);
		}
		
		// The retry button is wired only when the failure panel is shown.
		findViewById(R.id.btn_retry).setOnClickListener(new BindRetryClickListener(this));
	}
	
	final void showBindSuccess(AccountInfoMeta info){
		// The flags are set before any view changes, so finish() and onSaveInstanceState report
		// the success.
		this.bindSuccess = true;
		this.accountInfo = info;
		findViewById(R.id.lay_bind_card).setVisibility(View.GONE);
		findViewById(R.id.lay_bind_success).setVisibility(View.VISIBLE);
		findViewById(R.id.lay_bind_fail).setVisibility(View.GONE);
		
		// Only the card's tail is shown, next to the bank name.
		String account = StringUtils.getCardTail(info.getAccount());
		((TextView)findViewById(R.id.text_account_bind_bank_card)).setText(info.getBank().getName()+" ("+account+")");
		((TextView)findViewById(R.id.text_account_bind_time)).setText(info.getTime());
		
		// Two exits from the success panel: go on to withdrawal, or return without withdrawing.
		findViewById(R.id.btn_withdraw).setOnClickListener(new BindWithdrawClickListener(this));	//提现
		findViewById(R.id.btn_back_remain).setOnClickListener(new BackRemainClickListener(this));  //不提现，直接返回
	}
	
}
