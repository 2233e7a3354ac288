package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;

/**
 * Opens what a feed item links to; portal and level tell where it was tapped.
 */
public class FeedNavigator {

    public static boolean navigate(Activity activity, MixFeedItemBvo item, String portal, int level) {
        return item != null && LinkNavigator.navigate(activity, item, portal, level);
    }
}
