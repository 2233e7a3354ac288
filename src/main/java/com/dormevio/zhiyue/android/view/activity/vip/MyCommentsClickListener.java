package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

/**
 * The member's own comments: the member page opened on its comments.
 */
class MyCommentsClickListener implements View.OnClickListener {
    final VipMePage page;

    MyCommentsClickListener(VipMePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        OtherUserInfoActivity.start(page.getActivity(), page.user.getId(), OtherUserInfoActivity.TAB_COMMENTS);
    }
}
