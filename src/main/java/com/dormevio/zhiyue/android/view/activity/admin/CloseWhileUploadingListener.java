package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * "关闭窗口" while the draft is being sent: the preview closes, sending goes on.
 */
class CloseWhileUploadingListener extends PreviewCloseClickListener {
    CloseWhileUploadingListener(TougaoPreviewActivity activity) {
        super(activity);
    }
}
