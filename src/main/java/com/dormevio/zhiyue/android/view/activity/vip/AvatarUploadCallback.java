/*
 * Handles the result of an avatar upload for VipEditUserInfoActivity: an exception or a non-blank
 * error message stops with a message, and only a clean result updates the avatar view and the
 * activity's upload state.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ImageUploadTask;

class AvatarUploadCallback implements ImageUploadTask.Callback {
    final VipEditUserInfoActivity activity;

    AvatarUploadCallback(VipEditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploaded(Bitmap bitmap, String imagePath, String errorMessage, Exception ex) {
        // The exception is checked before errorMessage, so a failed request shows only the error
        // toast even if a message also came back.
        if (ex != null) {
            ToastUtils.showError(activity.getActivity(), ex);
            return;
        }
        if (StringUtils.isNotBlank(errorMessage)) {
            activity.showMessage("上传图片失败：" + errorMessage);
            return;
        }

        ((ImageView) activity.findViewById(R.id.iv_veui_avatar)).setImageBitmap(bitmap);

        // Recording the uploaded path as a draft and raising avatarChanged happen only on this
        // success path, after the new bitmap is shown.
        ImageDraftImpl img = new ImageDraftImpl(imagePath, true);
        activity.imageDrafts.add(img);

        activity.showMessage("上传图片成功");
        activity.avatarChanged = true;
    }
}
