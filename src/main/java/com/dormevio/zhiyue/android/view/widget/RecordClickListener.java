/*
 * Handles a tap on an idle voice comment. It first looks for a playable local file, trying the
 * owner's cacheName and then audioFile as a path. If one exists, it switches the view to PLAYING
 * and starts an AudioFileTask on it with the owner's record callback. Otherwise, when audioFile is
 * set, the view goes to LOADING and an AudioDownloadTask fetches it through the app model, handing
 * the result to the owner's play callback. All state read and written lives on the shared
 * AudioController.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;
import com.dormevio.zhiyue.android.view.task.AudioFileTask;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * Click in the idle state: plays the cached file when it is on disk, otherwise downloads the audio
 * first; DownloadCallback plays it when it arrives.
 */
@NBSInstrumented
class RecordClickListener implements View.OnClickListener {
    final VoiceCommentView.AudioController owner;

    RecordClickListener(VoiceCommentView.AudioController owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Blank names give null instead of a File built on an empty path.
        File cached = StringUtils.isNotBlank(owner.cacheName) ? new File(owner.cacheName) : null;
        if (cached == null || !cached.exists()) {
            cached = StringUtils.isNotBlank(owner.audioFile) ? new File(owner.audioFile) : null;
        }
        if (cached != null && cached.exists()) {
            // label is set to the absolute path of the file about to play.
            owner.label = cached.getAbsolutePath();
            owner.voiceCommentView.applyState(VoiceCommentView.PlayerState.PLAYING);
            NBSAsyncTaskInstrumentation.execute(new AudioFileTask(cached, owner.listener)
                    .setCallback(owner.getRecordCallback()), new Void[0]);
        } else if (StringUtils.isNotBlank(owner.audioFile)) {
            owner.voiceCommentView.applyState(VoiceCommentView.PlayerState.LOADING);
            ZhiyueApplication app = (ZhiyueApplication) owner.context.getApplicationContext();
            NBSAsyncTaskInstrumentation.execute(new AudioDownloadTask(app.getModel(), owner.audioFile)
                    .setListener(owner.getPlayCallback()), new Void[0]);
        }
        // Reached on every path, including the one where nothing is played or downloaded, so each
        // enter call is paired with an exit.
        NBSEventTraceEngine.onClickEventExit();
    }
}
