package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * The member may post: the draft goes to the preview, which sends it, and the editor closes (the
 * clip's record stays until the post is sent). Otherwise the record is no longer marked as sending.
 */
class UploadCallback implements LoginRequirementHelper.ResultCallback {
    final TougaoAutoSaveActivity activity;

    UploadCallback(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        TougaoPreviewActivity.launch(activity.getActivity(), activity.draft, activity.clipId, activity.userId);
        activity.back();
    }

    @Override
    public void onFailed() {
        activity.draftCache.keepDraft(activity.clipId);
        activity.showToast("请先登录");
    }
}
