package com.dormevio.zhiyue.android.view.activity.main;

/**
 * What the columns tell MainController: a load that did not finish wants a reload once the
 * screen comes back; a refresh starting makes that moot.
 */
public class MainCallbacks {

	private boolean reloadPending;

	public void setRefreshing(boolean refreshing) {
		if (refreshing)
			reloadPending = false;
	}

	public void setReloadPending(boolean reloadPending) {
		this.reloadPending = reloadPending;
	}

	/**
	 * True once after a column asked for a reload.
	 */
	public boolean isReloadPending() {
		boolean pending = reloadPending;
		reloadPending = false;
		return pending;
	}
}
