package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Removes one of the user's posted items. The task starts as soon as its callback is set.
 */
public class ItemLoadTask extends ActionTask<ActionMessage> {
    final ZhiyueModel model;
    final String itemId;

    public ItemLoadTask(ZhiyueModel model, String itemId) {
        this.model = model;
        this.itemId = itemId;
    }

    @Override
    public ItemLoadTask setCallback(ActionCallback<ActionMessage> callback) {
        super.setCallback(callback);
        execute();
        return this;
    }

    @Override
    protected ActionMessage doAction() throws Exception {
        return model.userRemoveItem(itemId);
    }
}
