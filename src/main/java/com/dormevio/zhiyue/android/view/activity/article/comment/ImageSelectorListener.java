/*
 * Removes the tapped thumbnail from the selector's image list and writes the shortened list back
 * to the selector.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.view.activity.ImageSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评论图片缩略图：去掉这张图
 */
class ImageSelectorListener implements ImageSelector.ImageClickListener {
    final CommentInputViewV2Controller controller;
    final CommentInputView inputView;

    ImageSelectorListener(CommentInputViewV2Controller controller, CommentInputView inputView) {
        this.controller = controller;
        this.inputView = inputView;
    }

    @Override
    public void onImageClick(int index) {
        // Works on a copy and then hands the whole list to setImageInfos, rather than editing the
        // selector's list in place.
        List<ImageDraftImpl> images = new ArrayList<ImageDraftImpl>(controller.imageSelector.getImageInfos());
        // An index outside 0..size-1 is ignored; for example, index 3 with three images does
        // nothing.
        if (index >= 0 && index < images.size()) {
            images.remove(index);
            controller.imageSelector.setImageInfos(images);
        }
    }
}
