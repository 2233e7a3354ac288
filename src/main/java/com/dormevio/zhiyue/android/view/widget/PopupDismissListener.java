/*
 * Restores full window opacity on dismiss, undoing the 0.7 alpha that RadiusWheelPopup.show
 * applies to the activity's window.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final RadiusWheelPopup popup;

    PopupDismissListener(RadiusWheelPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = this.popup.activity.getWindow()
                .getAttributes();
        lp.alpha = 1f;
        this.popup.activity.getWindow().setAttributes(lp);
    }
}
