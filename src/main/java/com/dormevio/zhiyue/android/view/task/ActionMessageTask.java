package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * A task whose work answers with an ActionMessage. The listener hears onBegin before the work and
 * the message, or the exception, after it, both on the main thread (run by ActionTask).
 */
public abstract class ActionMessageTask extends ActionTask<ActionMessage> {

    public interface ConfirmListener {
        void onBegin();

        void handle(Exception e, ActionMessage message);
    }

    public ActionMessageTask setCallback(final ConfirmListener listener) {
        super.setCallback(listener == null ? null : new ActionCallback<ActionMessage>() {
            @Override
            public void onBegin() {
                listener.onBegin();
            }

            @Override
            public void handle(Exception e, ActionMessage result, int what) {
                listener.handle(e, result);
            }
        });
        return this;
    }
}
