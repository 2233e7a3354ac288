/*
 * Starts playback of a local file through an AudioPlayback in the task's background step, then
 * calls the listener's onStarted on the main thread. Later completion or failure arrives through
 * onFinished or onError, forwarded from the playback's own listener. The String result is an error
 * text, null when play returned without throwing.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.utils.AudioPlayback;

import java.io.File;

/**
 * Plays a local voice file through the page's player registry, which keeps the player under the
 * file path so it can be paused, resumed and released with the page.
 */
public class AudioFileTask extends AudioTask {
    final File file;
    final AudioPlayback playback;
    AudioTaskListener listener;

    public AudioFileTask(File file, AudioPlayback playback) {
        this.file = file;
        this.playback = playback;
    }

    public AudioFileTask setListener(AudioTaskListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Same as setListener: both store the one listener field.
     */
    public AudioFileTask setCallback(AudioTaskListener listener) {
        return setListener(listener);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            playback.play(file.getAbsolutePath(), new AudioPlayback.Listener() {
                @Override
                public void onFinished() {
                    // The field is read when playback ends, not when it starts, so a listener set
                    // in the meantime gets the event.
                    if (listener != null) {
                        listener.onFinished();
                    }
                }

                @Override
                public void onError(String error) {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
            return null;
        } catch (Exception e) {
            // Any exception from play becomes a fixed error text, and its message is dropped.
            return "播放失败";
        }
    }

    @Override
    protected void onPostExecute(String error) {
        if (listener != null) {
            // Receives null when playback started, otherwise the error text.
            listener.onStarted(error);
        }
    }
}
