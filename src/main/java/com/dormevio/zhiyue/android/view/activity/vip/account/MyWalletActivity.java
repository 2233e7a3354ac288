/*
 * Shows the wallet balance and opens the balance or card screen. onCreate builds the header and
 * wires both rows to this activity. Each onResume asks the API for the wallet again, so the amount
 * is refreshed after coming back from either screen. The same object is the task's callback and
 * shows the header progress while loading.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.WalletMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * VIP帐号--我的钱包: the balance, with the balance and bank card screens behind it.
 */
public class MyWalletActivity extends FrameActivityBase implements View.OnClickListener,
		ActionTask.ActionCallback<WalletMeta> {

	public static void start(Context context) {
		context.startActivity(new Intent(context, MyWalletActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_my_wallet);
		setupHeader(true);
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_my_wallet);
		findViewById(R.id.lay_wallet_remaining).setOnClickListener(this);
		findViewById(R.id.lay_wallet_card).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new ActionTask<WalletMeta>() {
			@Override
			protected WalletMeta doAction() throws Exception {
				return ZhiyueApi.getInstance().myWallet();
			}
		}.setCallback(this).execute();
	}

	@Override
	public void onBegin() {
		findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception e, WalletMeta wallet, int what) {
		findViewById(R.id.header_progress).setVisibility(View.GONE);
		// A failure leaves the earlier amount on screen; the error text adds the exception message
		// when there is one.
		if (e != null || wallet == null) {
			showError(getString(R.string.load_data_failed) + (e != null ? e.getMessage() : ""));
			return;
		}
		((TextView) findViewById(R.id.tv_vam_account)).setText("￥" + StringUtils.formatAmount(wallet.getAmount()));
	}

	@Override
	public void onClick(View v) {
		Activity activity = getActivity();
		// Only the balance row is checked; any other clicked view, which here is the card row,
		// opens MyCardActivity.
		if (v.getId() == R.id.lay_wallet_remaining)
			MyRemainingActivity.launch(activity);
		else
			MyCardActivity.launch(activity);
	}
}
