package com.dormevio.zhiyue.android.view.activity.main.sub;

/**
 * Runs once the loaded list is laid out: the list is drawn again with its footer.
 */
class DelayedLoadRunnable implements Runnable {

	final LoadCallback callback;

	DelayedLoadRunnable(LoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.owner.refreshAdapter();
	}
}
