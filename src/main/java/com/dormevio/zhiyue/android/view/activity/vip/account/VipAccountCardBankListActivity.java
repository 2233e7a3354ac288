/*
 * Shows the banks the API offers for withdrawals and returns the one tapped. onCreate attaches
 * BankAdapter and sets this activity as the item listener, then loads withdrawBanks in an
 * ActionTask whose BankListCallback handles the answer. A tap reads bankList at that position and
 * finishes with RESULT_OK, with the bank's id and name in the intent.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号管理--绑卡--选择银行. The bank picked goes back as BANK_ID and BANK_NAME.
 */
public class VipAccountCardBankListActivity extends FrameActivityBase implements AdapterView.OnItemClickListener {
	/**
	 * onItemClick reads it by list position, so it must hold the same items, in the same order, as
	 * the adapter shows.
	 */
	List<BankInfoMeta> bankList;
	BankAdapter adapter = new BankAdapter();

	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, VipAccountCardBankListActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_account_bank_list);
		setupHeader(true);
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_select_bank);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		new ActionTask<List>() {
			@Override
			protected List doAction() throws Exception {
				return ZhiyueApi.getInstance().withdrawBanks();
			}
		}.setCallback(new BankListCallback(this)).execute(new Void[0]);
	}

	final void showError(int resId) {
		showError(getString(resId));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BankInfoMeta bank = bankList.get(position);
		Intent data = new Intent();
		data.putExtra("BANK_ID", bank.getId());
		data.putExtra("BANK_NAME", bank.getName());
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	class BankAdapter extends BaseAdapter {
		/**
		 * Starts empty, so getCount is 0 before the banks arrive; setData replaces the list and
		 * redraws.
		 */
		List<BankInfoMeta> data = new ArrayList<BankInfoMeta>();

		void setData(List<BankInfoMeta> data) {
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids; onItemClick uses the position, not the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused; each row is a single TextView from the platform's simple
			// list item.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
			((TextView) convertView).setText(data.get(position).getName());
			return convertView;
		}
	}
}
