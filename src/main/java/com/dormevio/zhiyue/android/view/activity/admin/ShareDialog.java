/*
 * Shows the app's share dialog for a second-hand item that was just posted. The title depends on
 * the trade type: 1 gets the want text, any other value the offer text. The dialog is posted to
 * parent's message queue, so it opens after parent has been laid out.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.share.ShareItemBuilder;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * Offers to share a second-hand offer (trade type 0) or want (1) just posted.
 */
public class ShareDialog {
    final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shown once parent is laid out. */
    public void show(View parent, final ShareContent2 content, final int tradeType, final int shareSource) {
        parent.post(new Runnable() {
            @Override
            public void run() {
                // Passes the application instance, the activity and its inflater. The share items
                // come from a new ShareItemBuilder on each show.
                DialogUtils.showShareDialog(ZhiyueApplication.getInstance(), activity, activity.getLayoutInflater(),
                        tradeType == 1 ? "求购已发布，分享给朋友" : "宝贝已发布，分享给朋友", 0, 20, 20, 20, 20, 0,
                        new ShareItemBuilder(activity).build(), 4, 0, 0, 45, 45, 20, 20, content, shareSource);
            }
        });
    }
}
