package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

/**
 * Base of the voice tasks; the listener hears whether playback started (a blank error), and later
 * that it finished or failed.
 */
public abstract class AudioTask extends AsyncTask<Void, Void, String> {

    public interface AudioTaskListener {
        void onStarted(String error);

        void onFinished();

        void onError(String error);
    }
}
