/*
 * Shows the user's bound bank card, or an add-card panel when no card is bound, and sizes the card
 * background to the screen width. On creation it asks AccountRequest for account info through
 * MyCardInfoCallback. showCardInfo then draws that info into one of two panels and keeps it in
 * accountInfo. onActivityResult chains the follow-up screens: a returned verification code opens
 * VipAccountCardBindActivity. The account info that screen returns is parsed and shown again, and
 * from there the user may go on to MyRemainingActivity or to VipAccountWithdrawApplyActivity.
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
import com.dormevio.zhiyue.android.model.meta.order.AccountBankInfoMeta;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.json.JsonSource;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneActivity;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * 账号管理--我的银行卡
 * 
 */
public class MyCardActivity extends FrameActivityBase {
	/**
	 * Request codes that onActivityResult dispatches on. The verify-phone screen launched below
	 * uses the literal 2, so its result arrives here as requestCardBindAlt.
	 */
	private final int requestCardBind = 1;
	private final int requestCardBindAlt = 2;
	private final int requestAccountInfo = 3;
	private final int requestWithdraw = 4;
	
	/**
	 * Last account info drawn by showCardInfo; it is drawn again when a bind result comes back
	 * without fresh data.
	 */
	private AccountInfoMeta accountInfo;
	
	public static void launch(Activity activity){
		activity.startActivity(new Intent(activity, MyCardActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vip_my_card);
		
		ImageView bg = (ImageView) findViewById(R.id.img_bank_background);
		//获取屏幕宽度并设定控件宽度
		int sw = ((ZhiyueApplication)getApplication()).getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.table_desc_margin_left)*2;
		// Width is the screen width minus the table_desc_margin_left dimension taken from both
		// sides.
		bg.getLayoutParams().width = sw;
		// Height follows width by a fixed ratio, rounded to nearest: sw = 1000 gives 374.2 + 0.5 =
		// 374.7, which is cast to 374.
		bg.getLayoutParams().height = (int) (sw*0.3742F + 0.5);
		
		((TextView)findViewById(R.id.header_title)).setText(R.string.account_my_card);
		
		// The fetch runs after the layout is set and sized, because the callback renders into
		// these views.
		create();
	}
	
	private void create(){
		AccountRequest request = new AccountRequest(((ZhiyueApplication)getApplicationContext()).getModel());
		// Account info arrives asynchronously in MyCardInfoCallback, which holds this activity.
		request.getAccountInfo(String.valueOf(0),new MyCardInfoCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both bind request codes do the same thing: take the verification code from the result
		// and open the bind form, which reports back under requestAccountInfo.
		if(requestCode == requestCardBind && resultCode == Activity.RESULT_OK){ //绑卡
			String verifyCode = data.getStringExtra("VERIFY_CODE");
			VipAccountCardBindActivity.startBindForResult(getActivity(), "ITEM_ID", verifyCode, requestAccountInfo);
		}else if(requestCode == requestCardBindAlt && resultCode == Activity.RESULT_OK){ //绑卡
			String verifyCode = data.getStringExtra("VERIFY_CODE");
			VipAccountCardBindActivity.startBindForResult(getActivity(), "ITEM_ID", verifyCode, requestAccountInfo);
		}else if(requestCode == requestAccountInfo
				&& (resultCode == Activity.RESULT_OK || resultCode == 100 || resultCode == 101)){ //返回
			// The bind screen puts serialized account info in its result only after a successful
			// bind. Otherwise, or if parsing throws, the accountInfo already held is kept and
			// drawn again.
			String jsonStr = data.getStringExtra("");
			if(StringUtils.isNotBlank(jsonStr)){	//银行卡绑定成功
				try {
					accountInfo = HttpRequestHelper.fromJson(JsonSource.getDefault(), jsonStr, AccountInfoMeta.class);
				} catch (Exception e) {
				}
			}
			showCardInfo(accountInfo);
			
			// Result 101 goes on to the balance screen. Result 100 opens the withdraw form
			// directly, but only when an account number and a bank are present.
			if(resultCode == 101){
				MyRemainingActivity.launch(getActivity());
			}else if(resultCode == 100 && StringUtils.isNotBlank(accountInfo.getAccount())){ //提现
				AccountBankInfoMeta bank = accountInfo.getBank();
				if(bank != null)
					VipAccountWithdrawApplyActivity.startWithdraw(getActivity(), accountInfo.getAmount(), bank.getId(), bank.getName(), bank.getIcon(), accountInfo.getAccount(), accountInfo.getAccountType(), requestWithdraw);
			}
		}else if(requestCode == requestWithdraw && resultCode == 100){
			// Result 100 from the withdraw form reopens phone verification under code 2, which
			// returns here as requestCardBindAlt and leads to the bind form.
			ShopAccountVerifyPhoneActivity.startForResult(getActivity(), 2);
		}
	}
	
	/**
	 * Stores the info and toggles lay_card_info against lay_card_none; a blank account number or a
	 * missing bank both count as no card.
	 */
	final void showCardInfo(AccountInfoMeta amount){
		this.accountInfo = amount;
		if(!StringUtils.isNotBlank(amount.getAccount()) || amount.getBank()==null){
			findViewById(R.id.lay_card_info).setVisibility(View.GONE);
			findViewById(R.id.lay_card_none).setVisibility(View.VISIBLE);
			
			// The add-card entry is wired only in the no-card branch.
			findViewById(R.id.lay_add_card).setOnClickListener(new VipBindPhoneClickListener(this));
		}else{
			findViewById(R.id.lay_card_info).setVisibility(View.VISIBLE);
			findViewById(R.id.lay_card_none).setVisibility(View.GONE);
			
			// Icon and background load only when their URLs are non-blank. The background is
			// requested at the view's current size, which onCreate fixed.
			if(StringUtils.isNotBlank(amount.getBank().getIcon()))
				ImageLoader.getInstance().displayUrlAvatar(amount.getBank().getIcon(), (ImageView) findViewById(R.id.img_bank_ico));
			if(StringUtils.isNotBlank(amount.getBank().getBg())){
				ImageView imgBg = (ImageView)findViewById(R.id.img_bank_background);
				ImageLoader.getInstance().loadSized(imgBg, amount.getBank().getBg(), imgBg.getWidth(), imgBg.getHeight());
			}
			
			((TextView)findViewById(R.id.text_bank_name)).setText(amount.getBank().getName());
			((TextView)findViewById(R.id.text_card_type)).setText(amount.getAccountType());
			((TextView)findViewById(R.id.text_card_num)).setText(StringUtils.formatCardNum(amount.getAccount()));
			
			// The change-card listener is set only when a card is shown.
			findViewById(R.id.lay_change_card).setOnClickListener(new ContactEditClickListener(this));
			
			// A bound card with no stored ID number brings up a confirm dialog built from the
			// input_user_id strings, with one listener for each button.
			if(StringUtils.isBlank(amount.getCertId())){
				DialogUtils.showConfirmDialog(this.getActivity(),
						getLayoutInflater(),
						getString(R.string.input_user_id),
						getString(R.string.input_user_id_detail),
						getString(R.string.title_activity_setting),
						getString(R.string.btn_cancel),
						true,new MyCardChangeCardClickListener(this),
						new MyCardCloseClickListener(this));
			}
		}
	}
	
}
