/*
 * Handles the end of an audio download for a voice comment. A null file or a non-blank error
 * resets the view and shows a toast. A file that exists becomes the controller's label, switches
 * the view to playing and is handed to an AudioFileTask with the controller's listener and record
 * callback. Any other file also resets the view with a toast.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;
import com.dormevio.zhiyue.android.view.task.AudioFileTask;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
class DownloadCallback implements AudioDownloadTask.DownloadListener {
    final VoiceCommentView.AudioController owner;

    DownloadCallback(VoiceCommentView.AudioController audioController) {
        this.owner = audioController;
    }

    @Override
    public void onResult(AudioDownloadTask.DownloadResult result) {
        File file = result.getFile();
        if (file == null) {
            this.owner.voiceCommentView.resetState();
            ToastUtils.show(owner.context, "请检查网络配置");
        } else {
            // Stored before the error check, so label holds the path even when an error is
            // reported; the play and pause handlers look up the player by this label.
            this.owner.label = file.getAbsolutePath();
            if (StringUtils.isNotBlank(result.getError())) {
                ToastUtils.show(owner.context, result.getError());
                this.owner.voiceCommentView.resetState();
            } else if (file.exists()) {
                this.owner.voiceCommentView.applyState(VoiceCommentView.PlayerState.PLAYING);
                AudioFileTask task = new AudioFileTask(file, this.owner.listener).setCallback(this.owner.getRecordCallback());
                // Runs the task through the tracing wrapper's execute with no arguments.
                NBSAsyncTaskInstrumentation.execute(task, new Void[0]);
            } else {
                this.owner.voiceCommentView.resetState();
                ToastUtils.show(owner.context, "未知错误");
            }
        }
    }
}
