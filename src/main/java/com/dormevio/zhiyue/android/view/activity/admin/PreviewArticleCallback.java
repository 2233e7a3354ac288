package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * Sends the previewed draft: its pictures, then the post.
 */
class PreviewArticleCallback extends TougaoSubmitCallback {
    PreviewArticleCallback(TougaoPreviewActivity activity) {
        super(activity);
    }
}
