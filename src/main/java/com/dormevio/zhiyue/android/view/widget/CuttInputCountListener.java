/*
 * Keeps the image-count badge on the input view in step with the number of selected images
 * reported by the image selector.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.ImageSelectHelper;

/**
 * CuttInputView图片数量监听器
 * 负责更新UI显示
 */
class CuttInputCountListener implements ImageSelectHelper.CountListener {
    CuttInputCountListener(CommentInputController owner, CuttInputView inputView) {
        this.owner = owner;
        this.inputView = inputView;
    }

    @Override
    public void onCountChanged(int oldCount, int newCount) {
        // Any positive count shows the number on the badge, e.g. 3 shows "3"; zero or less hides
        // the badge, collapses the more panel and deselects the album icon.
        if (newCount > 0) {
            inputView.cueNumberButton.setText(newCount + "");
            inputView.cueNumberButton.setVisibility(View.VISIBLE);
        } else {
            inputView.cueNumberButton.setVisibility(View.GONE);
            inputView.morePanel.setVisibility(View.GONE);
            inputView.albumIcon.setSelected(false);
        }
    }

    private final CommentInputController owner;
    private final CuttInputView inputView;
}
