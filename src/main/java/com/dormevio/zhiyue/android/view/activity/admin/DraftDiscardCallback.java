package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * "丢弃" of a draft whose sending failed: the clip's draft is removed.
 */
class DraftDiscardCallback extends DraftDeleteClickListener {
    DraftDiscardCallback(TougaoAutoSaveActivity activity) {
        super(activity);
    }
}
