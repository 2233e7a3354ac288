/*
 * Reports an article share through the model on a background ActionTask. The caller's callback
 * gets onBegin first, then the server's message or the failure on the main thread.
 */
package com.dormevio.zhiyue.android.view.request;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Tells the server that an article was shared to a vendor (target), so the share is counted.
 */
public class ArticleShareRequest {
    final ZhiyueModel model;

    public ArticleShareRequest(ZhiyueModel model) {
        this.model = model;
    }

    public void reportShare(final String articleId, final String ptag, final String target, String text,
                            final String token, final int type, ActionTask.ActionCallback<ActionMessage> callback) {
        // Read on the calling thread when the report is made: 1 if the application reports
        // isOpened, otherwise 0. A change during the request is not seen.
        final int isVip = ZhiyueApplication.getInstance().isOpened() ? 1 : 0;
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                // The type goes out as its decimal text, so 2 is sent as "2", and the other values
                // pass through unchanged.
                return model.shareArticle(String.valueOf(type), articleId, target, ptag, token, isVip);
            }
        }.setCallback(callback).execute();
    }
}
