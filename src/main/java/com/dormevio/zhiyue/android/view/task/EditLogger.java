package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Statistics of the post editor.
 */
public class EditLogger {
    final CouponService service;

    public EditLogger(ZhiyueApplication application) {
        this.service = new CouponService(application);
    }

    /** A draft was discarded with the given text length. */
    public void logDiscard(int length, String entry, String target) {
        service.reportCancel(length, entry, target);
    }
}
