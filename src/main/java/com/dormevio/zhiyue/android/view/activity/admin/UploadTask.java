package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionMessageTask;

/**
 * Sends the previewed draft under the title given to the dialog button; the button's listener
 * hears the answer.
 */
class UploadTask extends ActionMessageTask {
    final StartUploadClickListener click;

    UploadTask(StartUploadClickListener click) {
        this.click = click;
        setCallback(click.viewHolder);
    }

    @Override
    protected ActionMessage doAction() throws Exception {
        if (StringUtils.isNotBlank(click.title))
            click.activity.draft.setTitle(click.title);
        return new PreviewArticleCallback(click.activity).submitTougao();
    }
}
