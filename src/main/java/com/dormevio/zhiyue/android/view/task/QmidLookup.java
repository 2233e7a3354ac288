/*
 * Wraps the model's coupon query in a one-off ActionTask that starts right away, so the caller's
 * callback hears the begin and then the result or the failure.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;

/**
 * Looks up the coupon a push names by its qmid.
 */
public class QmidLookup {
    final ZhiyueModel model;

    public QmidLookup(ZhiyueModel model) {
        this.model = model;
    }

    /**
     * Each call builds and runs a new task, and no state is kept between lookups.
     */
    public void lookup(final String qmid, ActionTask.ActionCallback<CouponItemMeta> callback) {
        new ActionTask<CouponItemMeta>() {
            @Override
            protected CouponItemMeta doAction() throws Exception {
                return model.getCouponInfo(qmid);
            }
        }.setCallback(callback).execute();
    }
}
