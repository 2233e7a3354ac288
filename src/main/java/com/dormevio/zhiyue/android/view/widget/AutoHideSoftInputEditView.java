/*
 * EditText that hides the soft keyboard through its own window token whenever it loses focus.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Edit box that puts the soft keyboard away when it loses focus.
 */
public class AutoHideSoftInputEditView extends EditText {

    public AutoHideSoftInputEditView(Context context) {
        super(context);
    }

    public AutoHideSoftInputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        // super runs first, so normal focus handling finishes before the keyboard is dismissed.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null; then the hide is skipped. Flag 0 hides the
            // keyboard however it was shown.
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }
}
