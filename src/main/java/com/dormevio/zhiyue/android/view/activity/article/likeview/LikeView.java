/*
 * Keeps a like button and its count label in step with two fields, agreed and count. setAgreed
 * updates selection and icon together. setLikeIcons swaps the icon pair without losing the state.
 * setLikeCount formats the number with a cap. The remaining setters and getters forward to these
 * or read the fields.
 */
package com.dormevio.zhiyue.android.view.activity.article.likeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文章底栏的赞：图标（未赞/已赞两张图）与赞数
 */
public class LikeView {

    final View layout;
    final ImageView button;
    final TextView countView;
    int likeIcon;
    int likedIcon;
    /** 为 true 时赞数为 0 也显示 "0" */
    final boolean showZero;
    boolean agreed;
    int count;

    public LikeView(View layout, ImageView button, TextView countView, int likeIcon, int likedIcon, boolean showZero) {
        this.layout = layout;
        this.button = button;
        this.countView = countView;
        this.likeIcon = likeIcon;
        this.likedIcon = likedIcon;
        this.showZero = showZero;
        // A new view starts unliked, which matches agreed's default of false.
        button.setImageResource(likeIcon);
    }

    public void setLikeIcons(int likeIcon, int likedIcon) {
        this.likeIcon = likeIcon;
        this.likedIcon = likedIcon;
        // The icon is applied again for the current state, so swapping icons on a liked view keeps
        // it showing liked.
        button.setImageResource(agreed ? likedIcon : likeIcon);
    }

    /** 超过 max 显示为 "max+" */
    public void setLikeCount(int count, int max) {
        this.count = count;
        // Zero or negative counts show blank unless showZero is set.
        if (count <= 0 && !showZero) {
            countView.setText("");
        } else {
            // For example, count 150 with max 99 gives 99+, and count 42 gives 42. Count -2 with
            // showZero gives 0.
            countView.setText(count > max ? max + "+" : String.valueOf(Math.max(count, 0)));
        }
    }

    public void setCount(int count, int max) {
        setLikeCount(count, max);
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
        // Selection and icon are set together, so state-based drawables and the explicit icon
        // agree.
        button.setSelected(agreed);
        button.setImageResource(agreed ? likedIcon : likeIcon);
    }

    public void markAgreed() {
        setAgreed(true);
    }

    public void setLiked() {
        setAgreed(true);
    }

    public boolean isAgreed() {
        return agreed;
    }

    public int getCount() {
        return count;
    }

    /** 再点一次赞（登录回来后重做） */
    public void performClick() {
        // layout.performClick returns false when the layout has no click listener; in that case
        // the button is clicked instead.
        if (!layout.performClick()) {
            button.performClick();
        }
    }

    public void setEnabled(boolean enabled) {
        layout.setEnabled(enabled);
        button.setEnabled(enabled);
    }
}
