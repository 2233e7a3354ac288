/*
 * Turns a block result into user feedback. An exception, a missing response or a non-zero code
 * shows the failure toast. Otherwise it shows success and passes the author id to the owner's
 * blockListener.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.BlockUserTask.BlockCallback;
import com.dormevio.zhiyue.android.view.task.BlockUserTask.BlockResult;

class BlockResultListener implements BlockCallback {
	
	final ArticleMoreDialog owner;

	BlockResultListener(ArticleMoreDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBlockResult(BlockResult result) {
		if (result.e != null || result.response == null || 
				result.response.getCode() != 0)
			ToastUtils.showToast(owner.context, "屏蔽失败。请稍后重试。");
		else {
			ToastUtils.showToast(owner.context, "屏蔽成功。你不会再看到该作者的帖子。");
			// The listener is optional, so success with no listener only shows the toast.
			if (owner.blockListener != null)
				owner.blockListener.onBlocked(owner.creater);
		}
	}
}
