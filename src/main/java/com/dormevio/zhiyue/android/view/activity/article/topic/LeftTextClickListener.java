/*
 * The back button of the title bar finishes the activity that hosts the block; no other state is
 * touched here.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

/**
 * 标题栏左侧“返回”
 */
class LeftTextClickListener implements View.OnClickListener {
    final TopicMainBlock owner;

    LeftTextClickListener(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
