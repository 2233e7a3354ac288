/*
 * Sends a provider location change through an ActionTask and returns at once. The per-call
 * callback's onBegin and handle are forwarded unchanged, and the shared listener is notified just
 * before handle when the request succeeded.
 */
package com.dormevio.zhiyue.android.view.async;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderLocationPatchMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Changes the service provider's location. The per-call callback gets the server's answer; the
 * listener is told of every location that was saved.
 */
public class ProviderLocationHelper {

    public interface Listener {
        void onLocationChanged(ProviderLocationPatchMeta meta);
    }

    final ZhiyueApplication application;
    /**
     * Read when the answer arrives, not when patch is called, so a listener set or cleared in
     * between takes effect.
     */
    Listener listener;

    public ProviderLocationHelper(ZhiyueApplication application) {
        this.application = application;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * callback must be non-null, since both forwarded methods call it.
     */
    public void patch(final ProviderLocationPatchMeta meta, final ActionTask.ActionCallback<ActionMessage> callback) {
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return ZhiyueApi.getInstance().modifyProvider(meta);
            }
        }.setCallback(new ActionTask.ActionCallback<ActionMessage>() {
            @Override
            public void onBegin() {
                callback.onBegin();
            }

            @Override
            public void handle(Exception e, ActionMessage result, int what) {
                // Success needs no exception, a non-null answer and code 0; the listener gets the
                // meta that was sent, not anything taken from the answer.
                if (e == null && result != null && result.getCode() == 0 && listener != null) {
                    listener.onLocationChanged(meta);
                }
                callback.handle(e, result, what);
            }
        }).execute();
    }
}
