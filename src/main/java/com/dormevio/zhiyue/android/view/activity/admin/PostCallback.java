/*
 * Drives the posting of the fragment's want draft for DraftPostTask. request uploads the draft
 * through SecondHandTougaoUploader. onResult re-enables the save button first. On success it sets
 * the activity result built by PublishDraftCallback.postResult and calls onPostSuccess; otherwise
 * it toasts the server's message or a fixed failure text.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.service.draft.SecondHandTougaoUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.async.DraftPostTask;

/**
 * Sends the want. Sent, the caller gets its share and trade type; otherwise it can be sent again.
 */
class PostCallback implements DraftPostTask.DraftPostCallback {
    final SecondHandWantTougaoFragment fragment;

    PostCallback(SecondHandWantTougaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionMessage request() throws Exception {
        return new SecondHandTougaoUploader(fragment.app.getModel()).postSecondHand(fragment.draft);
    }

    @Override
    public void onResult(boolean success, ActionMessage message) {
        // Re-enabled whatever the outcome, so a failed want can be sent again.
        fragment.saveButton.setClickable(true);
        if (success) {
            fragment.activity.setResult(Activity.RESULT_OK,
                    PublishDraftCallback.postResult(message, fragment.draft.getTradeType()));
            fragment.onPostSuccess();
        } else {
            // A null message, or one with blank text, falls back to the fixed failure text.
            ToastUtils.showToast(fragment.activity, message != null && StringUtils.isNotBlank(message.getMessage())
                    ? message.getMessage() : "发布失败");
        }
    }
}
