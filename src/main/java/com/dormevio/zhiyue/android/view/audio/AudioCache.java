/*
 * Finds the most recently modified file in one folder and plays it with a MediaPlayer, keeping at
 * most one player alive by releasing the previous one before each new play.
 */
package com.dormevio.zhiyue.android.view.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;

import java.io.File;
import java.io.IOException;

/**
 * Voice messages kept in the audio cache folder; play() plays the newest one.
 */
public class AudioCache {

    final Context context;
    final File dir;
    MediaPlayer player;

    public AudioCache(Context context, String dir) {
        this.context = context;
        this.dir = new File(dir);
    }

    /**
     * listFiles gives null when the folder is missing or is not a directory, so the result is then
     * null, as for an empty folder; subfolders are skipped and a tie keeps the file listed first.
     */
    File newest() {
        File newest = null;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        return newest;
    }

    /** With showAnim a notice tells what is playing; nothing cached plays nothing. */
    public void play(UserSettings settings, boolean showAnim, Activity activity) {
        File file = newest();
        if (file == null) {
            return;
        }
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
            if (showAnim) {
                ToastUtils.showToast(activity, "正在播放语音");
            }
        } catch (IOException e) {
            // A failed source or prepare leaves no player behind, so the next play starts fresh.
            player.release();
            player = null;
        }
    }
}
