/*
 * Calls focusCommentEdit on every focus change of the watched view; hasFocus is ignored, so losing
 * focus triggers it too.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

/**
 * 输入框焦点监听器
 * 焦点变化时调用 focusCommentEdit
 */
class InputFocusListener implements View.OnFocusChangeListener {
    InputFocusListener(CommentInputController owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.focusCommentEdit();
    }

    private final CommentInputController owner;
}
