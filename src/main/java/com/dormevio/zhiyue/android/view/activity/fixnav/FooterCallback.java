package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * A tapped footer tab: the member center and the chats ask an anonymous user to sign in first
 * (the tab opens on the sign-in result); any other tab becomes the selected entry and its page
 * opens. Tapping the selected tab again reloads its page.
 */
class FooterCallback implements FixNavFooter.NavListener {

	final FixNavActivity activity;
	final ZhiyueApplication application;

	FooterCallback(FixNavActivity activity, ZhiyueApplication application) {
		this.activity = activity;
		this.application = application;
	}

	@Override
	public void onNavClick(FixNavFooter.NavType type, FixNavFooter.ItemTag tag, ClipMeta meta,
			FixNavFooter.SwitchCallback callback) {
		FixNavFooter footer = activity.getSelectedNavState();
		boolean anonymous = application.getModel().isUserAnonymous();
		if (anonymous && (type == FixNavFooter.NavType.VIPCENTER || type == FixNavFooter.NavType.CHATTING)) {
			activity.fixFooterCallback = callback;
			VipLoginActivity.startForResult(activity, type == FixNavFooter.NavType.VIPCENTER
					? FixNavActivity.REQ_CHAT_LOGIN : FixNavActivity.REQ_VIP_LOGIN);
			return;
		}
		FixNavFooter.ItemTag old = footer.getSelectedTag();
		if (old == tag) {
			activity.getNavController().reloadCurrent();
			return;
		}
		// tabs that open a screen of their own leave the footer as it is
		if (!FixNavController.isPageTab(type)) {
			activity.openNavTarget(old != null ? old.navType : null, tag, meta, null);
			return;
		}
		int oldIndex = indexOf(footer, old);
		int index = indexOf(footer, tag);
		if (oldIndex >= 0)
			footer.uncheck(oldIndex);
		if (index >= 0)
			footer.check(index);
		activity.openNavTarget(old != null ? old.navType : null, tag, meta, null);
		if (callback != null)
			callback.onSwitched();
	}

	static int indexOf(FixNavFooter footer, FixNavFooter.ItemTag tag) {
		for (int i = 0; i < footer.footerContainer.getChildCount(); i++)
			if (tag != null && footer.footerContainer.getChildAt(i).getTag() == tag)
				return i;
		return -1;
	}

	@Override
	public void onFooterReady() {
		activity.refreshNav();
	}
}
