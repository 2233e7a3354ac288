/*
 * Sends a report of one id and type through the model's infoComment call as an ActionMessageTask,
 * so its listener gets the server's message.
 */
package com.dormevio.zhiyue.android.view.task;

import android.content.Context;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Reports content to the administrators: type 1 a community post, 2 a comment, 3 an article.
 */
public class ReportTask extends ActionMessageTask {
    final Context context;
    final String id;
    final int type;
    final ZhiyueModel model;

    public ReportTask(Context context, String id, int type, ZhiyueModel model) {
        this.context = context;
        this.id = id;
        this.type = type;
        this.model = model;
    }

    @Override
    protected ActionMessage doAction() throws Exception {
        // The id and type go through unchanged, and the third argument is an empty string.
        return model.infoComment(id, type, "");
    }
}
