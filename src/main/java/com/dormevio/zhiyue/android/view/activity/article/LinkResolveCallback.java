/*
 * One countdown tick for a grab post that has not started. The constructor sets activity.endTime
 * to now plus seconds × 1000; for example, 90 gives a time 90000 ms ahead. Each run passes the
 * same seconds value to updateCountdown, then posts the next tick unless cancel is set.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 抢楼倒计时：每秒刷新一次，直到开始
 */
class LinkResolveCallback implements Runnable {
	final ArticleForumNewActivity activity;
	final long seconds;

	LinkResolveCallback(ArticleForumNewActivity activity, long seconds) {
		this.activity = activity;
		this.seconds = seconds;
		activity.endTime = System.currentTimeMillis() + seconds * 1000;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.updateCountdown(seconds);
		if (!activity.cancel) {
			activity.postCountdown();
		}
	}
}
