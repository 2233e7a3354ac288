/*
 * On any touch of the input area, re-enables the comment box and makes it focusable and focused.
 * On a press, when clicks aren't locked and commenting is allowed, it also runs the user-info
 * check.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.view.async.UserInfoChecker;

/**
 * 输入框触摸焦点监听器
 * 处理触摸事件，使输入框获得焦点
 */
class InputTouchFocusListener implements View.OnTouchListener {
    InputTouchFocusListener(CommentInputController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.focusCommentEdit();
        // A disabled or non-focusable view cannot take focus, so these setters come before
        // requestFocus; the voice record listener disables the box while recording.
        owner.inputView.commentEdit.setEnabled(true);
        owner.inputView.commentEdit.setFocusable(true);
        owner.inputView.commentEdit.setFocusableInTouchMode(true);
        owner.inputView.commentEdit.findFocus();
        owner.inputView.commentEdit.requestFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN && !owner.clickLocked && owner.canComment()) {
            if (UserInfoChecker.checkUserInfo(owner.zhiyueModel.getUser(), owner.activity)) {
                // 用户信息检查
            }
        }
        // Returning false passes every event on to the view's own touch handling.
        return false;
    }

    private final CommentInputController owner;
}
