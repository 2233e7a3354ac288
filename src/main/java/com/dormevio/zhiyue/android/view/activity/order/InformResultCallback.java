/*
 * Receives the result of a comment report made through CommentMenuClickListener and shows one of
 * two toasts on that listener's context; onBegin does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionMessageTask;

/**
 * Outcome of reporting a comment: a toast says whether the report was taken.
 */
class InformResultCallback implements ActionMessageTask.ConfirmListener {

    final CommentMenuClickListener listener;

    InformResultCallback(CommentMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, ActionMessage message) {
        // Success needs a null exception, a non-null message and code 0; any other code, such as
        // 1, shows the generic failure toast.
        if (e == null && message != null && message.getCode() == 0) {
            ToastUtils.showToast(listener.context, R.string.order_inform_success);
        } else {
            ToastUtils.showToast(listener.context, R.string.action_fail);
        }
    }
}
