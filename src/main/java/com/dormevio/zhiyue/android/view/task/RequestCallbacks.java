package com.dormevio.zhiyue.android.view.task;

/**
 * Callback forms of confirmed requests.
 */
public class RequestCallbacks {

    /** Hears a request confirmed in a dialog: onBegin, then the server's answer. */
    public interface ConfirmListener extends ActionMessageTask.ConfirmListener {
    }
}
