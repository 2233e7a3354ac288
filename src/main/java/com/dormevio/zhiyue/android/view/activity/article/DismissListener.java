/*
 * When the forum more-actions dialog closes, the dialog's view is passed to BitmapUtils2.recycle
 * so its images are released. It is only attached to the dialog as a dismiss listener.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.content.DialogInterface;
import android.view.View;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils2;

/**
 * 更多菜单关闭后清掉其图片
 */
class DismissListener implements DialogInterface.OnDismissListener {
	final ArticleForumActivity.MoreActionsPanel owner;
	final View dialogView;

	DismissListener(ArticleForumActivity.MoreActionsPanel owner, View dialogView) {
		this.owner = owner;
		this.dialogView = dialogView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		BitmapUtils2.recycle(dialogView);
	}
}
