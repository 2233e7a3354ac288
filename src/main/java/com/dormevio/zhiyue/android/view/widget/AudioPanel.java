/*
 * Binds one audio-comment row's views to a player state. The constructor wraps the row in a
 * CuttAudioView, hooks its click area to an AudioPlayClickListener and starts in the NULL state.
 * setState then maps each PlayerState to which icons, spinner and animation are visible. PanelHost
 * carries the file path, remote url and the shared playback tracker to the file and download
 * listeners it creates.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dormevio.zhiyue.android.utils.AudioPlayback;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;
import com.dormevio.zhiyue.android.view.task.AudioFileTask;

/**
 * Plays one audio comment in a row: a local file when it still exists, otherwise the remote url
 * after download. At most four players are tracked in playingTasks.
 */
class AudioPanel {

    final CuttAudioView audioView;
    final AudioPlayback playingTasks;
    final PanelHost audioInfo;

    AudioPanel(Activity activity, View row, AudioPlayback playingTasks, String audioFile, String remoteUrl) {
        this.audioView = new CuttAudioView(row);
        // playingTasks must be assigned before PanelHost is built, because PanelHost copies
        // AudioPanel.this.playingTasks in its field initializer and would otherwise copy null.
        this.playingTasks = playingTasks;
        this.audioInfo = new PanelHost(activity, audioFile, remoteUrl);
        audioView.clickArea.setOnClickListener(new AudioPlayClickListener(this, audioView, activity));
        // Runs last so a new row shows only the record icon, with pause icon, spinner and
        // animation hidden.
        resetState();
    }

    void setState(VoiceCommentView.PlayerState state) {
        // Example: PAUSING shows the pause icon and the animation view but stops the frame
        // animation. LOADING shows the spinner beside the record icon. NULL, or any other state,
        // shows just the record icon.
        boolean playing = state == VoiceCommentView.PlayerState.PLAYING;
        boolean paused = state == VoiceCommentView.PlayerState.PAUSING;
        // The record icon goes GONE, while the other views go INVISIBLE, so only the record icon
        // gives up its layout space.
        audioView.recordIcon.setVisibility(playing || paused ? View.GONE : View.VISIBLE);
        audioView.pauseIcon.setVisibility(paused ? View.VISIBLE : View.INVISIBLE);
        audioView.progressBar.setVisibility(state == VoiceCommentView.PlayerState.LOADING ? View.VISIBLE : View.INVISIBLE);
        audioView.animationView.setVisibility(playing || paused ? View.VISIBLE : View.INVISIBLE);
        if (playing) {
            audioView.frameAnimation.start();
        } else {
            audioView.frameAnimation.stop();
        }
    }

    void resetState() {
        setState(VoiceCommentView.PlayerState.NULL);
    }

    class PanelHost {
        final AudioPanel panel = AudioPanel.this;
        final AudioPlayback playingTasks = AudioPanel.this.playingTasks;
        final Context context;
        final String audioFile;
        final String remoteUrl;
        String playingPath;
        boolean downloading;

        PanelHost(Context context, String audioFile, String remoteUrl) {
            this.context = context;
            this.audioFile = audioFile;
            this.remoteUrl = remoteUrl;
        }

        /**
         * A new listener is made on each call; all of them share this host.
         */
        AudioFileTask.AudioTaskListener getFileTaskListener() {
            return new AudioTaskCallback(this);
        }

        AudioDownloadTask.DownloadListener getDownloadListener() {
            return new DownloadResultCallback(this);
        }
    }
}
