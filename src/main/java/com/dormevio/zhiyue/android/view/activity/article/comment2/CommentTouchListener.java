/*
 * Watches touches on a comment row and calls the adapter's loadListener.onLoadRequested.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触到评论行时告诉宿主（收起输入栏）；不消费事件
 */
class CommentTouchListener implements View.OnTouchListener {
    final CommentListAdapter adapter;

    CommentTouchListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN counts, so one gesture gives one call.
        if (event.getAction() == MotionEvent.ACTION_DOWN && adapter.loadListener != null) {
            adapter.loadListener.onLoadRequested();
        }
        // Returning false lets clicks and scrolling on the row go ahead.
        return false;
    }
}
