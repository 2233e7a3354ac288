package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * "继续发送": the preview stays open while the draft is sent.
 */
class ContinueUploadingListener extends NoOpClickListener {
    ContinueUploadingListener(TougaoPreviewActivity activity) {
        super(activity);
    }
}
