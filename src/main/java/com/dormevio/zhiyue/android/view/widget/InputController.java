package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;

import com.dormevio.zhiyue.android.utils.emoticon.meta.Emoticon;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;

/**
 * The comment bar of the fixed-navigation screen: tells the screen when the soft keyboard comes
 * and goes, and when the bar closes so the footer can come back.
 */
public class InputController extends CommentInputController {

    public interface InputListener {
        void onFooterShown();
    }

    InputListener inputListener;

    public InputController(Activity activity, CuttInputView inputView, final EmoticonTextEdit.EditListener editListener,
                           boolean finishAfterUpload) {
        super(activity, inputView, finishAfterUpload, new KeyboardCallback() {
            @Override
            public void onVisibilityChanged(boolean visible, int heightDiff, int visibleHeight) {
                if (editListener != null) {
                    editListener.onSoftKeyboardChanged(visible, visibleHeight, heightDiff);
                }
            }
        });
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    public View getInputView() {
        return inputView;
    }

    public View getRootView() {
        return inputView.inputRootView;
    }

    /** Inserts the emoticon's code at the cursor, drawn as its picture. */
    public void insertEmoticon(Emoticon emoticon) {
        SpannableString code = new SpannableString(emoticon.getCode());
        Drawable d = activity.getResources().getDrawable(emoticon.getResId());
        int size = (int) inputView.commentEdit.getTextSize();
        d.setBounds(0, 0, size, size);
        code.setSpan(new ImageSpan(d), 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(inputView.commentEdit.getSelectionStart(), 0);
        inputView.commentEdit.getText().insert(start, code);
    }

    public void backspace() {
        inputView.commentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        inputView.commentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /** With the keyboard gone and no panel open, the bar closes and the footer comes back. */
    public void onKeyboardHidden() {
        if (inputView.emoticonPanel.getVisibility() != View.VISIBLE
                && inputView.voiceLayout.getVisibility() != View.VISIBLE
                && inputView.morePanel.getVisibility() != View.VISIBLE) {
            if (inputListener != null) {
                inputListener.onFooterShown();
            } else {
                resetInputView();
            }
        }
    }

    public void resetInputView() {
        closeInput();
    }
}
