package com.dormevio.zhiyue.android.view.activity.vip;

/**
 * The saved-profile popup closed: the profile step is done.
 */
class ProfileSavedListener implements SignScorePopup.OnDismissListener {
    final UserInfoSaveCallback callback;

    ProfileSavedListener(UserInfoSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        callback.activity.app.refreshFeed();
        callback.activity.finish();
    }
}
