package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * "知道了" after a failed send (the draft is kept): the preview closes.
 */
class DraftSavedListener extends FinishOnClickListener {
    DraftSavedListener(TougaoPreviewActivity activity) {
        super(activity);
    }
}
