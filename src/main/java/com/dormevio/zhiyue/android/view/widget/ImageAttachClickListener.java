/*
 * Reacts to taps in the attach panel. It marks the camera icon when the photo button was tapped,
 * shows the keyboard for the comment box, and sends at once if images are already selected.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.view.activity.AttachPanel;

/**
 * 图片附件点击监听器
 *
 * 点击拍照按钮时选中相机图标，已有图片时调用 sendImages
 */
class ImageAttachClickListener implements AttachPanel.AttachClickListener {
    ImageAttachClickListener(CommentInputController owner, CuttInputView inputView, Activity activity) {
        this.owner = owner;
        this.inputView = inputView;
        this.activity = activity;
    }

    @Override
    public void onAttachClick(View v) {
        // This is a reference comparison against the take-photo button; other attach views leave
        // the camera icon as it is.
        if (v == inputView.takePhotoButton) {
            inputView.cameraIcon.setSelected(true);
        }
        InputUtils.setKeyboardShown(inputView.commentEdit, activity, true);
        // With no selected images nothing is sent.
        if (owner.imageList.getImageInfos().size() > 0) {
            owner.sendImages();
        }
    }

    private final CommentInputController owner;
    private final CuttInputView inputView;
    private final Activity activity;
}
