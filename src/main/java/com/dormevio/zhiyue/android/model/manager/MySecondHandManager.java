package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;

/**
 * The signed-in user's own second-hand offers, as last loaded.
 */
public class MySecondHandManager {
	SecondHandsListItems items;

	public synchronized SecondHandsListItems getItems() {
		return items;
	}

	public synchronized void setItems(SecondHandsListItems items) {
		this.items = items;
	}

	public synchronized void clear() {
		items = null;
	}
}
