/*
 * DraftPostTask callback for the sale screen. request uploads the activity's draft through
 * SecondHandTougaoUploader. onResult re-enables the publish button. It then either stores a result
 * intent on the activity and finishes, or shows the server's message or a fixed failure text.
 * postResult builds the result intent that both this class and PostCallback hand back.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.Intent;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandPostActionMessage;
import com.dormevio.zhiyue.android.service.draft.SecondHandTougaoUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.async.DraftPostTask;

/**
 * Sends the offer with its pictures. Sent, the screen closes handing back its share and trade type;
 * otherwise it stays to be sent again.
 */
class PublishDraftCallback implements DraftPostTask.DraftPostCallback {
    final SecondHandSaleTougaoActivity activity;

    PublishDraftCallback(SecondHandSaleTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public ActionMessage request() throws Exception {
        return new SecondHandTougaoUploader(activity.instance.getModel()).postSecondHand(activity.draft);
    }

    @Override
    public void onResult(boolean success, ActionMessage message) {
        activity.publishButton.setClickable(true);
        if (success) {
            activity.result = postResult(message, activity.draft.getTradeType());
            activity.finish();
        } else {
            // A null message, or one with blank text, falls back to the fixed failure text.
            activity.showToast(message != null && StringUtils.isNotBlank(message.getMessage())
                    ? message.getMessage() : "发布失败");
        }
    }

    /**
     * Always carries tradeType; share is added only for a SecondHandPostActionMessage. For
     * example, a plain ActionMessage with trade type 1 yields only tradeType=1.
     */
    static Intent postResult(ActionMessage message, int tradeType) {
        Intent data = new Intent().putExtra("tradeType", tradeType);
        if (message instanceof SecondHandPostActionMessage)
            data.putExtra("share", ((SecondHandPostActionMessage) message).getShare());
        return data;
    }
}
