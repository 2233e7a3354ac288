/*
 * Callback for cancelling a collected provider: on code 0 with no exception it removes the row at
 * the listener's position from MyCollectedSpFragment and toasts, otherwise it toasts the failure
 * text.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * A cancelled provider leaves the list.
 */
class CancelSpCollectCallback implements ActionTask.ActionCallback<ActionMessage> {
    final CancelSpCollectListener listener;

    CancelSpCollectCallback(CancelSpCollectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, ActionMessage result, int what) {
        MyCollectedSpFragment fragment = listener.parent.fragment;
        // Nothing happens when the fragment has lost its activity, not even an error toast.
        if (fragment.getActivity() == null)
            return;
        if (e == null && result != null && result.getCode() == 0) {
            fragment.remove(listener.position);
            ToastUtils.showToast(fragment.context, R.string.vip_collect_cancelled);
        } else {
            ToastUtils.showToast(fragment.context, e != null ? e.getMessage() : result != null ? result.getMessage() : "");
        }
    }
}
