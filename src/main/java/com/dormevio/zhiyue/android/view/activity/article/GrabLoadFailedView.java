/*
 * Thin subclass of LoadFailedController for grab posts; setState just forwards to setStatus.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.ViewStub;

/**
 * 抢楼帖载入失败的提示
 */
class GrabLoadFailedView extends LoadFailedController {

	GrabLoadFailedView(ViewStub stub, LoadFailedRetryListener retryListener) {
		super(stub, retryListener);
	}

	void setState(int visibility, boolean retry) {
		setStatus(visibility, retry);
	}
}
