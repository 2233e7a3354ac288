/*
 * Reacts to the QQ SDK's UI outcomes. Completion and cancel both record click "5", and an error
 * shows its message as a toast only when it is non-empty.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUiListener implements IUiListener {
	
	final ShareHelper owner;

	QqUiListener(ShareHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onComplete(Object response) {
		owner.recordClick("5");
	}

	@Override
	public void onError(UiError error) {
		if (error != null && StringUtils.isNotEmpty(error.errorMessage))
			ToastUtils.showToast(owner.context, error.errorMessage);
	}

	@Override
	public void onCancel() {
		owner.recordClick("5");
	}
	
}
