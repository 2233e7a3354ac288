package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpCatItem;
import com.dormevio.zhiyue.android.model.meta.sp.SpCatItemExt;

/**
 * A shop column among the sons of a row: selects the row and opens the column.
 */
class ShopCatClickListener implements View.OnClickListener {

	final SpCatAdapter.ViewHolder holder;
	final int position;
	final SpCatItem catItem;

	ShopCatClickListener(SpCatAdapter.ViewHolder holder, int position, SpCatItem catItem) {
		this.holder = holder;
		this.position = position;
		this.catItem = catItem;
	}

	@Override
	public void onClick(View v) {
		SpCatAdapter adapter = SpCatsActivity.adapterOf(v);
		adapter.selectedPosition = position;
		adapter.openShopClip((SpCatItemExt) catItem);
	}
}
