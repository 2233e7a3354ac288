package com.dormevio.zhiyue.android.view.async;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Reports a coupon used by phone: the shop's phone was dialled with the coupon's code, which the
 * server then verifies.
 */
public class CouponCallTask {
    final ZhiyueApplication application;

    public CouponCallTask(ZhiyueApplication application) {
        this.application = application;
    }

    public void verify(final String phone, final String code, final CouponTakeTask.Callback callback) {
        new ActionTask<CouponItemMeta>() {
            @Override
            protected CouponItemMeta doAction() throws Exception {
                application.getModel().traceSMS("", code, application.getAppId(), phone);
                return application.getModel().verifyCoupon(code);
            }
        }.setCallback(CouponTakeTask.adapt(callback)).execute();
    }
}
