package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

/**
 * The profile tip leads to the profile to complete.
 */
class MessageContainerClickListener implements View.OnClickListener {
    final VipMePage page;

    MessageContainerClickListener(VipMePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        VipInfoActivityV2.start(page.getActivity());
    }
}
