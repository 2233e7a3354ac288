/*
 * Lists withdrawals once, at creation: onCreate requests them from the API, and handle turns each
 * item into a text row of amount and time shown through a simple list adapter. Nothing reloads the
 * list after that.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderWithdrawMetas;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP帐号--我的余额--提现记录
 */
public class RemainingListActivity extends FrameActivityBase implements ActionTask.ActionCallback<OrderWithdrawMetas> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_account_bank_list);
		setupHeader(true);
		((TextView) findViewById(R.id.header_title)).setText(R.string.btn_coupon_dialog_text);
		new ActionTask<OrderWithdrawMetas>() {
			@Override
			protected OrderWithdrawMetas doAction() throws Exception {
				return ZhiyueApi.getInstance().getWithdrawals("0", 20, "", "");
			}
		}.setCallback(this).execute();
	}

	@Override
	public void onBegin() {
		findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception e, OrderWithdrawMetas result, int what) {
		findViewById(R.id.header_progress).setVisibility(View.GONE);
		// Only an exception counts as a failure; a null result falls through to the placeholder
		// row.
		if (e != null) {
			showError(getString(R.string.load_data_failed) + e.getMessage());
			return;
		}
		List<String> rows = new ArrayList<String>();
		if (result != null && result.getItems() != null) {
			for (AccountInfoMeta item : result.getItems()) {
				// Each row reads "提现 ￥", then the formatted amount, then two spaces and the time;
				// a blank time leaves only the amount.
				rows.add("提现 ￥" + StringUtils.formatAmount(item.getAmount())
						+ (StringUtils.isNotBlank(item.getTime()) ? "  " + item.getTime() : ""));
			}
		}
		// An empty or missing list still shows one placeholder row.
		if (rows.isEmpty())
			rows.add("暂无记录");
		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}
}
