/*
 * Reports audio file task outcomes to the panel host. An error, whether at start or later, is
 * shown as a toast when it is non-blank, and both finishing and failing call resetState on the
 * panel.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AudioFileTask;

class AudioTaskCallback implements AudioFileTask.AudioTaskListener {
    final AudioPanel.PanelHost holder;

    AudioTaskCallback(AudioPanel.PanelHost holder) {
        this.holder = holder;
    }

    @Override
    public void onStarted(String error) {
        if (StringUtils.isNotBlank(error)) {
            onError(error);
        }
    }

    @Override
    public void onFinished() {
        holder.panel.resetState();
    }

    @Override
    public void onError(String error) {
        if (StringUtils.isNotBlank(error)) {
            ToastUtils.showToast(holder.context,error);
        }
        holder.panel.resetState();
    }
}
