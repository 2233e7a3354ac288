package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * Editing goes on: the clip's record becomes a plain draft again and fills the views.
 */
class DraftLoadCallback implements BaseTougaoActivity.DraftLoadListener {
    final TougaoAutoSaveActivity activity;

    DraftLoadCallback(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadDraft() {
        activity.draftCache.keepDraft(activity.clipId);
        activity.loadDraft();
    }
}
