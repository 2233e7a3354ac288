/*
 * Detects the soft keyboard by comparing the window's visible frame with the root view's height on
 * each global layout, and reports changes to the callback.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘可见性监听器
 * 自动检测键盘打开/关闭
 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    KeyboardVisibilityListener(CommentInputController owner, View root, CommentInputController.KeyboardCallback callback) {
        this.owner = owner;
        this.rootView = root;
        this.listener = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int visibleHeight = r.bottom - r.top;
        int rootHeight = rootView.getHeight();
        int heightDiff = rootHeight - visibleHeight;

        // The keyboard counts as shown when under 80% of the root height is visible; e.g. root
        // 2000 px, visible 1200 px gives 0.6, so it is shown with heightDiff 800. A root height of
        // 0 yields infinity or NaN, and both compare as hidden.
        boolean visible = ((double) visibleHeight / rootHeight) < 0.8;

        // The callback fires only on a change against the controller's keyboardShown flag, which
        // is updated on every pass.
        if (visible != owner.keyboardShown) {
            listener.onVisibilityChanged(visible, heightDiff, visibleHeight);
        }

        owner.keyboardShown = visible;
    }

    private final CommentInputController owner;
    private final View rootView;
    private final CommentInputController.KeyboardCallback listener;
}
