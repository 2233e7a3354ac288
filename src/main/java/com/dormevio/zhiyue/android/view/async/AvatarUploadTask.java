package com.dormevio.zhiyue.android.view.async;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.task.ImageUploadTask;

import java.io.File;

/**
 * Uploads a cropped avatar picture; the profile is saved with it later.
 */
public class AvatarUploadTask extends ImageUploadTask {

    public AvatarUploadTask(ZhiyueModel model, Bitmap bitmap, File dir) {
        super(model, bitmap, dir);
    }

    @Override
    public AvatarUploadTask setCallback(Callback callback) {
        super.setCallback(callback);
        return this;
    }
}
