/*
 * Handles taps on a voice comment and picks the action from whichever icon of the holder is
 * visible. With the record icon it starts playback from the local audio file if that file exists,
 * downloads from audioUrl otherwise, and toasts when neither is usable. With the pause icon it
 * resumes, and with the animation it pauses, each time looking up the player stored under
 * audioController.label in the adapter's VoicePlayer. Every return path first calls the trace
 * engine's exit.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.AudioPlayback.AudioPlayer;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;
import com.dormevio.zhiyue.android.view.task.AudioFileTask;
import com.dormevio.zhiyue.android.view.widget.VoiceCommentView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
class VoicePlayClickListener implements View.OnClickListener {

    final CommentListAdapter.CommentViewHolder holder;

    VoicePlayClickListener(CommentListAdapter.CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (holder.recordIcon.getVisibility() == View.VISIBLE) {// 点击播放语音
            // Playback is refused once the VoicePlayer holds more than three entries, for example
            // at a size of 4.
            if (holder.adapter.voicePlayer.size() > 3) {
                ToastUtils.showToast(holder.adapter.activity, "你打开太多语音播放了");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (holder.audioController.audioFile != null && new File(holder.audioController.audioFile).exists()) {
                // label must be set before playback starts, because resume and pause look up
                // the player by this key.
                holder.audioController.label = holder.audioController.audioFile;
                // The UI switches to PLAYING before the file task runs; the record callback
                // reports how playback goes.
                holder.applyState(VoiceCommentView.PlayerState.PLAYING);
                AudioFileTask fileTask = new AudioFileTask(new File(holder.audioController.audioFile), holder.adapter.voicePlayer).setListener(holder.audioController.getRecordCallback());
                Void[] params = new Void[0];
                // An AsyncTask is started through the instrumentation's execute; any other task
                // calls execute directly.
                if (!(fileTask instanceof AsyncTask)) {
                    fileTask.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) fileTask, params);
                }
            } else if (holder.audioController.audioUrl != null && !holder.audioController.audioUrl.equals("-1") && !holder.audioController.isDownloading) {
                // LOADING stays shown until the play callback reacts to the download.
                holder.applyState(VoiceCommentView.PlayerState.LOADING);
                ZhiyueApplication app = (ZhiyueApplication) holder.adapter.activity.getApplicationContext();
                AudioDownloadTask downloadTask = new AudioDownloadTask(app.getModel(), holder.audioController.audioUrl).setListener(holder.audioController.getPlayCallback());
                Void[] params = new Void[0];
                if (!(downloadTask instanceof AsyncTask)) {
                    downloadTask.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) downloadTask, params);
                }
            } else {
                ToastUtils.showToast(holder.adapter.activity, "本地数据已被删除");
            }
        } else if (holder.pauseIcon.getVisibility() == View.VISIBLE) {
            // Without a label no player was registered, so there is nothing to resume.
            if (StringUtils.isEmpty(holder.audioController.label)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            AudioPlayer audioPlayer = holder.adapter.voicePlayer.getPlayer(holder.audioController.label);
            // Resumes only a player that is actually paused, so a tap whose icon does not match
            // the player's state changes nothing.
            if (audioPlayer != null && audioPlayer.isPaused()) {
                audioPlayer.resume();
                holder.applyState(VoiceCommentView.PlayerState.PLAYING);
            }
        } else if (holder.animationView.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(holder.audioController.label)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            AudioPlayer audioPlayer = holder.adapter.voicePlayer.getPlayer(holder.audioController.label);
            // Pauses only a player that is currently playing; otherwise the state is left as it
            // is.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
                holder.applyState(VoiceCommentView.PlayerState.PAUSING);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
