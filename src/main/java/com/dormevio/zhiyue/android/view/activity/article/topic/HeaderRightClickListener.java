/*
 * Starts a topic post from the title bar, or the login screen instead for anonymous users.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * 标题栏右侧“发话题”：未登录先登录（登录回来再发，见 onActivityResult）
 */
class HeaderRightClickListener implements View.OnClickListener {
    final TopicMainBlock owner;

    HeaderRightClickListener(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.zhiyueModel.isUserAnonymous()) {
            // The owner's activity receives the login result under the request code
            // FixNavActivity.REQ_SPECIAL.
            VipLoginActivity.startForResult(owner.getActivity(), FixNavActivity.REQ_SPECIAL);
        } else {
            owner.openSubjectPost();
        }
    }
}
