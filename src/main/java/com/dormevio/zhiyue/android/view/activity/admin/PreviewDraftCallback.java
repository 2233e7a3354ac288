package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * Follows the sending of the previewed draft in the clip's record, the notification and the upload broadcasts.
 */
class PreviewDraftCallback extends TougaoUploadListener {
    PreviewDraftCallback(TougaoPreviewActivity activity) {
        super(activity);
    }
}
