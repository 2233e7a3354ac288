package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * "重新编辑" of a draft whose sending failed: it comes back into the views.
 */
class DraftRetryCallback extends ContinueEditClickListener {
    DraftRetryCallback(TougaoAutoSaveActivity activity) {
        super(activity);
    }
}
