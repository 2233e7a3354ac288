package com.dormevio.zhiyue.android.view.utils.listener.navigation;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandler;

/**
 * The navigation bar's avatar button; it acts as the user avatar does.
 */
public class AvatarClickListener extends UserAvatarClickListener {

    public AvatarClickListener(NavigationHandler navigator, ZhiyueApplication app) {
        super(navigator, app);
    }
}
