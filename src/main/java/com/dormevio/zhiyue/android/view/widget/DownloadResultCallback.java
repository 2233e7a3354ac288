/*
 * Handles the result of an audio download. On success it records the file path and plays the file
 * through a new AudioFileTask with the host's file task listener, and on each failure it resets
 * the panel and shows a toast. It tells three failures apart: no file gives a network-settings
 * toast, a non-blank error is shown as given, and a missing file gives an unknown-error toast.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;
import com.dormevio.zhiyue.android.view.task.AudioFileTask;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
class DownloadResultCallback implements AudioDownloadTask.DownloadListener {
    final AudioPanel.PanelHost holder;

    DownloadResultCallback(AudioPanel.PanelHost holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(AudioDownloadTask.DownloadResult result) {
        File audioFile = result.getFile();
        if (audioFile == null) {
            holder.panel.resetState();
            ToastUtils.showToast(holder.context,"请检查网络配置");
        } else {
            // The path is set as soon as a file object exists, even if an error follows, so the
            // host's playingPath points at the downloaded file.
            holder.playingPath = audioFile.getAbsolutePath();
            if (StringUtils.isNotBlank(result.getError())) {
                ToastUtils.showToast(holder.context,result.getError());
                holder.panel.resetState();
            } else {
                if (audioFile.exists()) {
                    holder.panel.setState(VoiceCommentView.PlayerState.PLAYING);
                    AudioFileTask fileTask = new AudioFileTask(audioFile, holder.playingTasks).
                            setListener(holder.getFileTaskListener());
                    Void[] params = new Void[0];
                    // This is the same launch as the local-file branch of the click listener:
                    // through the NBS wrapper for an AsyncTask, and directly otherwise.
                    if (!(fileTask instanceof AsyncTask)) {
                        fileTask.execute(params);
                    } else {
                        NBSAsyncTaskInstrumentation.execute((AsyncTask) fileTask, params);
                    }
                } else {
                    holder.panel.resetState();
                    ToastUtils.showToast(holder.context,"未知错误");
                }
            }
        }
    }
}
