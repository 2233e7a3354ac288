/*
 * Fetches the audio at a URL through the model's getAudio on a background thread and wraps the
 * outcome in a DownloadResult. The result holds either a file with a null error, or a null file
 * with an error text. A listener set before execute receives it on the main thread.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

import java.io.File;

/**
 * Downloads a voice comment to the local cache; the listener gets the file, or an error text.
 */
public class AudioDownloadTask extends AsyncTask<Void, Void, AudioDownloadTask.DownloadResult> {

    public interface DownloadListener {
        void onResult(DownloadResult result);
    }

    public static class DownloadResult {
        final File file;
        final String error;

        DownloadResult(File file, String error) {
            this.file = file;
            this.error = error;
        }

        public File getFile() {
            return file;
        }

        public String getError() {
            return error;
        }
    }

    final ZhiyueModel model;
    final String url;
    DownloadListener listener;

    public AudioDownloadTask(ZhiyueModel model, String url) {
        this.model = model;
        this.url = url;
    }

    public AudioDownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected DownloadResult doInBackground(Void... params) {
        try {
            File file = model.getAudio(url);
            // A null file without an exception still gets a fixed error text, so getError tells
            // the caller about the failure.
            return new DownloadResult(file, file == null ? "下载失败" : null);
        } catch (Exception e) {
            // The error here is the exception's message, which may itself be null. A null error
            // alone therefore does not prove success, and getFile needs checking too.
            return new DownloadResult(null, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        // Without a listener the result is dropped.
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
