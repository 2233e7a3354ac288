/*
 * Two-step avatar save. onUploaded receives the upload result and, if the upload succeeded, starts
 * an ActionTask that stores the uploaded path as the user's avatar, with this object as that
 * task's callback. Only when the save returns result 0 does handle update the cached user, show
 * the bitmap, refresh the feed and recheck profile completeness.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.api.model.meta.ResultMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.task.ImageUploadTask;

/**
 * The profile's avatar was uploaded: it is saved as the member's avatar and shown.
 */
class AvatarSaveCallback implements ImageUploadTask.Callback, ActionTask.ActionCallback<ResultMessage> {
    final VipInfoActivityV2 activity;
    Bitmap bitmap;
    String avatar;

    AvatarSaveCallback(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onUploaded(Bitmap bitmap, String imagePath, String errorMessage, Exception ex) {
        // An exception is checked before the error message, and either one stops the save before
        // anything is stored.
        if (ex != null) {
            ToastUtils.showError(activity, ex);
            return;
        }
        if (errorMessage != null) {
            activity.showMessage("上传图片失败：" + errorMessage);
            return;
        }
        // Held in fields so that handle, which runs later, can show the same bitmap and store the
        // same path.
        this.bitmap = bitmap;
        this.avatar = imagePath;
        new ActionTask<ResultMessage>() {
            @Override
            protected ResultMessage doAction() throws Exception {
                return activity.zhiyueModel.updateUserAvatar(avatar);
            }
        }.setCallback(this).execute();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, ResultMessage result, int what) {
        if (e != null || result == null || result.getResult() != 0) {
            activity.showMessage("头像保存失败" + (e != null ? "：" + e.getMessage() : result != null ? "：" + result.getMessage() : ""));
            return;
        }
        activity.zhiyueModel.getUser().setAvatar(avatar);
        activity.avatarImage.setImageBitmap(bitmap);
        activity.application.refreshFeed();
        activity.checkProfileComplete();
    }
}
