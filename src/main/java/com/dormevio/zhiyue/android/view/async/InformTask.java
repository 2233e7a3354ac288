package com.dormevio.zhiyue.android.view.async;

import android.content.Context;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.task.ReportTask;

/**
 * Reports a comment (type 2) or other content to the administrators.
 */
public class InformTask extends ReportTask {

    public InformTask(Context context, String id, int type, ZhiyueModel model) {
        super(context, id, type, model);
    }
}
