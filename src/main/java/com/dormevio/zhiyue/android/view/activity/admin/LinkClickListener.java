package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

/**
 * The link button of the post screen: asks for the address of a web page.
 */
class LinkClickListener implements View.OnClickListener {
    final TougaoAutoSaveActivity activity;

    LinkClickListener(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLinkInputDialog("");
    }
}
