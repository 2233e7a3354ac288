/*
 * Reacts to changes in the comment's selected images by switching the input view to text mode and
 * keeping the more-panel shown.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.view.activity.ImageSelector;

import java.util.List;

/**
 * 评论图片有变动：有图时切到文字输入，图片面板留在可见处
 */
class ImageSelectorCallback implements ImageSelector.Callback {
    final CommentInputViewV2Controller controller;
    final CommentInputView inputView;

    ImageSelectorCallback(CommentInputViewV2Controller controller, CommentInputView inputView) {
        this.controller = controller;
        this.inputView = inputView;
    }

    @Override
    public void onImagesChanged(List<ImageDraftImpl> images) {
        // A null or empty list changes nothing, so removing the last image leaves the mode and
        // panel as they were.
        if (images != null && images.size() > 0) {
            inputView.setInputMode(true);
            inputView.showPanel(inputView.morePanel, true);
        }
    }
}
