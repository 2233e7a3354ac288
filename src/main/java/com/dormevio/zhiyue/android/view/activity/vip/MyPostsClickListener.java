/*
 * Opens the own-posts list for the member shown on VipMePage, using that page's activity and the
 * id of its user.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

class MyPostsClickListener implements View.OnClickListener {
    final VipMePage page;

    MyPostsClickListener(VipMePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        OtherProfilePostsActivity.start(page.getActivity(), page.user.getId());
    }
}
