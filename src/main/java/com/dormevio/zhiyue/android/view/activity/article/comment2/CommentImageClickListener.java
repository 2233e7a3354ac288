/*
 * Opens the full-screen image browser over all of one comment's image URLs, starting at the tapped
 * position.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.launcher.ImageBrowserLauncher;

/**
 * 点评论中的图片：从这张起全屏看该评论的图片
 */
class CommentImageClickListener implements View.OnClickListener {
    final CommentListAdapter.ImageGridAdapter adapter;
    final int position;

    CommentImageClickListener(CommentListAdapter.ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be an Activity. The screen width in pixels is passed as the
        // browser's last argument.
        Activity activity = (Activity) v.getContext();
        ImageBrowserLauncher.launch(activity, adapter.imageUrls, position, "", "", "", false,
                activity.getResources().getDisplayMetrics().widthPixels);
    }
}
