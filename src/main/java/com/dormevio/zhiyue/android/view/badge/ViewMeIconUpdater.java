/*
 * For a signed-in user, registers a badge listener on the avatar view, then dispatches a SET badge
 * of count 1 when the user's cached counts list view-me icons; anonymous users are skipped
 * entirely.
 */
package com.dormevio.zhiyue.android.view.badge;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.AvatarPileUpView;

final class ViewMeIconUpdater implements Runnable {

	final Context context;
	final AvatarPileUpView avatarView;

	ViewMeIconUpdater(Context context, AvatarPileUpView avatarView) {
		super();
		this.context = context;
		this.avatarView = avatarView;
	}

	@Override
	public void run() {
		ZhiyueApplication app = (ZhiyueApplication) context
				.getApplicationContext();
		ZhiyueModel model = app.getModel();
		if (!model.isUserAnonymous()) {
			AppCounts counts = model.getAppCountsManager().getAppCounts(
					model.getUserId());
			// Missing counts or a missing user extension yield an empty string, so no badge is
			// dispatched.
			String icons = counts != null && counts.getUserExt() != null ? counts
					.getUserExt().getViewMeIcons() : "";
			BadgeListenerRegistry registry = app.getSettings();
			AvatarViewTarget target = new AvatarViewTarget(this.avatarView);
			registry.addListener(new BadgeViewListener(target,
					BadgeType.view_me_ico));

			// The listener above is registered even when no icons exist.
			if (StringUtils.isNotEmpty(icons)) {
				BadgeUpdater.dispatchBadgeWithoutTag(context,
						BadgeAction.SET, 1, BadgeType.view_me_ico, false);
			}

		}
	}

}
