/*
 * Writes the bitmap to a JPEG file in dir on a background thread, uploads that file through the
 * model's upload manager, and turns the answer into one of three callback shapes on the main
 * thread. Any exception while writing or uploading is kept in exception, and the background step
 * then returns null. onPostExecute uses that to choose between a failure with an exception, a
 * failure with the server's error text, and a success.
 */
package com.dormevio.zhiyue.android.view.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a bitmap as a JPEG in the given folder and uploads it. The callback gets the bitmap and
 * the uploaded image's name, or the server's error text, or the exception.
 */
public class ImageUploadTask extends AsyncTask<Void, Void, ActionMessage> {

    public interface Callback {
        void onUploaded(Bitmap bitmap, String imagePath, String errorMessage, Exception ex);
    }

    final ZhiyueModel model;
    final Bitmap bitmap;
    final File dir;
    Callback callback;
    Exception exception;

    public ImageUploadTask(ZhiyueModel model, Bitmap bitmap, File dir) {
        this.model = model;
        this.bitmap = bitmap;
        this.dir = dir;
    }

    public ImageUploadTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        try {
            // The name carries the current time in milliseconds, so calls made at different times
            // get different files.
            File file = new File(dir, "upload-" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closing in finally releases the stream even when compress throws, and the upload
                // starts only after the file is fully written.
                out.close();
            }
            return model.getQiniuUploadManager().upload(file.getAbsolutePath(), 0);
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ActionMessage result) {
        if (callback == null) {
            return;
        }
        // A null answer with no exception is reported like an exception, so ex may be null here.
        if (exception != null || result == null) {
            callback.onUploaded(bitmap, null, null, exception);
        } else if (result.getCode() != 0) {
            // A nonzero code means the message is the server's error text and imagePath is null.
            callback.onUploaded(bitmap, null, result.getMessage(), null);
        } else {
            callback.onUploaded(bitmap, result.getMessage(), null, null);
        }
    }
}
