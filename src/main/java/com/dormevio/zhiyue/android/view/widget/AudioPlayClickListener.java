/*
 * Handles taps on an audio comment's play control, treating whichever of three icons is visible as
 * the current state. From idle it plays a local file if one exists, otherwise it starts a download
 * and hands the result to the download listener; it refuses when more than three tasks are already
 * tracked. From paused it resumes and from playing it pauses, each through the player found under
 * the panel's playingPath, and every exit from onClick closes the trace event opened at its start.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.AudioPlayback;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;
import com.dormevio.zhiyue.android.view.task.AudioFileTask;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
class AudioPlayClickListener implements View.OnClickListener {
    final AudioPanel panel;
    final CuttAudioView audioView;
    final Activity activity;

    AudioPlayClickListener(AudioPanel holder, CuttAudioView audioView, Activity activity) {
        this.panel = holder;
        this.audioView = audioView;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Both analytics hooks run before any branch, so each early return below must call
        // onClickEventExit to pair with the enter call.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (audioView.recordIcon.getVisibility() == View.VISIBLE) {
            // This caps concurrent playbacks: with 3 tasks tracked a new one may start, making 4,
            // but with 4 tracked the click is refused with a too-many-playbacks toast.
            if (panel.playingTasks.size() > 3) {
                ToastUtils.showToast(activity,"你打开太多语音播放了");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (panel.audioInfo.audioFile != null && new File(panel.audioInfo.audioFile).exists()) {
                // The path is recorded before playback so that a later pause or resume click can
                // look the player up by it.
                panel.audioInfo.playingPath = panel.audioInfo.audioFile;
                panel.setState(VoiceCommentView.PlayerState.PLAYING);
                AudioFileTask fileTask = new AudioFileTask(new File(panel.audioInfo.audioFile), panel.playingTasks).
                        setListener(panel.audioInfo.getFileTaskListener());
                Void[] params = new Void[0];
                // The task runs through the NBS wrapper when it is an AsyncTask and is executed
                // directly otherwise; either way it gets an empty parameter array.
                if (!(fileTask instanceof AsyncTask)) {
                    fileTask.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) fileTask, params);
                }
            } else if (panel.audioInfo.remoteUrl != null && !panel.audioInfo.remoteUrl.equals("-1") && !panel.audioInfo.downloading) {
                // LOADING stays shown while the download runs, and the listener from
                // getDownloadListener receives the result.
                panel.setState(VoiceCommentView.PlayerState.LOADING);
                ZhiyueApplication app = (ZhiyueApplication) activity.getApplicationContext();
                AudioDownloadTask downloadTask = new AudioDownloadTask(app.getModel(), panel.audioInfo.remoteUrl).setListener(panel.audioInfo.getDownloadListener());
                Void[] params = new Void[0];
                if (!(downloadTask instanceof AsyncTask)) {
                    downloadTask.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) downloadTask, params);
                }
            } else {
                // This is reached when there is no existing local file and no usable remote URL,
                // or a download is already in progress; the toast says local data was deleted.
                ToastUtils.showToast(activity,"本地数据已被删除");
            }
        } else if (audioView.pauseIcon.getVisibility() == View.VISIBLE) {
            /** 正在暂停播放, 重新播放 */
            if (StringUtils.isBlank(panel.audioInfo.playingPath)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            AudioPlayback.AudioPlayer player = panel.playingTasks.findPlayer(panel.audioInfo.playingPath);
            // Only a player that exists and reports paused is resumed; otherwise the click is
            // ignored and the displayed state is left unchanged.
            if (player == null || !player.isPaused()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            player.resume();
            panel.setState(VoiceCommentView.PlayerState.PLAYING);
        } else if (audioView.animationView.getVisibility() == View.VISIBLE) {
            /** 正在播放, 暂停播放 */
            if (StringUtils.isBlank(panel.audioInfo.playingPath)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            AudioPlayback.AudioPlayer player = panel.playingTasks.findPlayer(panel.audioInfo.playingPath);
            // This mirrors the resume branch: only a player that reports playing is paused, after
            // which the panel shows PAUSING.
            if (player == null || !player.isPlaying()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            player.pause();
            panel.setState(VoiceCommentView.PlayerState.PAUSING);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
