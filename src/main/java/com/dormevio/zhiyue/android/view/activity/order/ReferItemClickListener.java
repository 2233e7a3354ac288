/*
 * Click handler for a referrer row: it opens the profile of the referrer's user through the
 * activity reached via the adapter.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.ReferMeta;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

/**
 * A tap on a referrer row opens the referrer's profile.
 */
class ReferItemClickListener implements View.OnClickListener {

    final ReferAdapter adapter;
    final ReferMeta referMeta;

    ReferItemClickListener(ReferAdapter adapter, ReferMeta referMeta) {
        this.adapter = adapter;
        this.referMeta = referMeta;
    }

    @Override
    public void onClick(View v) {
        // A referrer without a user makes the click do nothing.
        if (referMeta.getUser() != null)
            OtherUserLauncher.startOtherUserById(adapter.holder.activity, referMeta.getUser().getUserId(), false);
    }
}
