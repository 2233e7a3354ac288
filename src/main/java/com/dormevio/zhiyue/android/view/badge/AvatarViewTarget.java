/*
 * Shows the visitors' avatars from the current user's app counts when the badge count is positive,
 * and hides the pile otherwise.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.widget.AvatarPileUpView;

/**
 * The "who viewed me" badge: the avatars of the latest visitors, shown while the badge is set.
 */
class AvatarViewTarget implements BadgeViewListener.Target {

	final AvatarPileUpView avatarView;

	AvatarViewTarget(AvatarPileUpView avatarView) {
		this.avatarView = avatarView;
	}

	@Override
	public void showCount(int count) {
		// The model is reached through the application context, which must be the
		// ZhiyueApplication for this cast to succeed.
		ZhiyueModel model = ((ZhiyueApplication) avatarView.getContext().getApplicationContext()).getModel();
		AppCounts counts = model.getAppCountsManager().getAppCounts(model.getUserId());
		// Missing counts or a missing user extension hide the view just as a zero count does.
		if (count > 0 && counts != null && counts.getUserExt() != null) {
			avatarView.setIcons(counts.getUserExt().getViewMeIcons());
		} else {
			avatarView.setVisibility(View.GONE);
		}
	}
}
