/*
 * Forwards a tap on a row to the adapter's controller, together with the row's fixed position.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.view.View;

/**
 * A tapped row; position counts the header row.
 */
class ItemClickListener implements View.OnClickListener {

	/**
	 * Gives access to the controller that handles the tap.
	 */
	final SecondHandListAdapter adapter;
	final int position;

	/**
	 * The position is fixed when the listener is made, so a reused row needs a new listener.
	 */
	ItemClickListener(SecondHandListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Passes the position unchanged, header row included.
		adapter.controller.onItemClick(position);
	}
}
