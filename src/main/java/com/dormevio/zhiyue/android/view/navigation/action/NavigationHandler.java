/*
 * Defines the navigation actions the views call. NavigationHandlerImpl implements them by starting
 * activities, by opening feeds through a FeedSource, or by loading user info first.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.AppVersion2;
import com.dormevio.zhiyue.android.view.activity.vip.VipCenterActivity;

public interface NavigationHandler {
    public void openUserFeed(ClipMeta clip, boolean setCurrentColumn);

    public void openStreetClip(ClipMeta clip);

    public void openMyLikeFeed(ClipMeta clip, boolean setCurrentColumn);

    public void openClip(ClipMeta clip, boolean setCurrentColumn);

    public void openVipCenter(VipCenterActivity.VipCenterPage page);

    public void openVipLogin();

    public void openSettings();

    public void openSearch();

    public void openChatting(ClipMeta clip, boolean setCurrentColumn);

    public void openChattingGroup(String name);

    /**
     * Takes a request code for the bind-phone screen and a separate one for the login screen shown
     * when the user-info load fails.
     */
    public void openBindPhone(String targetId, int bindPhoneRequestCode, int loginRequestCode);

    public void openNewArticle();

    public void openSpCategory(String catId, String catName);

    public void openFavorites();

    public void openOrderEdit();

    public void checkAppVersion(AppVersion2 appVersion);
}
