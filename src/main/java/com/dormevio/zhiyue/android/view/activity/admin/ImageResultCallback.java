/*
 * Reacts to the login check for the want form. Success submits the draft and failure shows a
 * sign-in toast.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * The member may post: the want is sent.
 */
class ImageResultCallback implements LoginRequirementHelper.ResultCallback {
    final SecondHandWantTougaoFragment fragment;

    ImageResultCallback(SecondHandWantTougaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Submitting happens only after the login check has passed.
        fragment.submitDraft();
    }

    @Override
    public void onFailed() {
        // On failure nothing is sent, and the member is asked to sign in.
        ToastUtils.show(fragment.activity, "请先登录");
    }
}
