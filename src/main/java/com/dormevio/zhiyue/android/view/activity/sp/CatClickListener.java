package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpCatItem;

/**
 * A son category of a row: selects the row and opens the category's list.
 */
class CatClickListener implements View.OnClickListener {

	final SpCatAdapter.ViewHolder holder;
	final int position;
	final SpCatItem catItem;

	CatClickListener(SpCatAdapter.ViewHolder holder, int position, SpCatItem catItem) {
		this.holder = holder;
		this.position = position;
		this.catItem = catItem;
	}

	@Override
	public void onClick(View v) {
		SpCatAdapter adapter = SpCatsActivity.adapterOf(v);
		adapter.selectedPosition = position;
		adapter.openCatClip(catItem);
	}
}
