package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Deletes one of the user's articles by its item id; the listener gets the server's answer.
 */
public class DeleteArticleTask extends ActionMessageTask {
    final ZhiyueModel model;
    final String itemId;

    public DeleteArticleTask(ZhiyueModel model, String itemId) {
        this.model = model;
        this.itemId = itemId;
    }

    @Override
    protected ActionMessage doAction() throws Exception {
        return model.userRemoveItem(itemId);
    }
}
