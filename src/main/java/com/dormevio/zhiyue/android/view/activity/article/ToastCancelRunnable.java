/*
 * Runnable that, each time it runs, cancels the toast it was constructed with, hiding it before
 * its normal duration ends.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.widget.Toast;

/**
 * 提前收起抢楼提示
 */
class ToastCancelRunnable implements Runnable {
	final ArticleForumNewActivity activity;
	final Toast toast;

	ToastCancelRunnable(ArticleForumNewActivity activity, Toast toast) {
		this.activity = activity;
		this.toast = toast;
	}

	@Override
	public void run() {
		toast.cancel();
	}
}
