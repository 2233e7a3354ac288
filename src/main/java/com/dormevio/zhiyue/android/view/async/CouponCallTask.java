package com.dormevio.zhiyue.android.view.async;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;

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
        new AsyncTask<Void, Void, CouponItemMeta>() {
            Exception exception;

            @Override
            protected void onPreExecute() {
                callback.onBegin();
            }

            @Override
            protected CouponItemMeta doInBackground(Void... params) {
                try {
                    application.getModel().traceSMS("", code, application.getAppId(), phone);
                    return application.getModel().verifyCoupon(code);
                } catch (Exception e) {
                    exception = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(CouponItemMeta meta) {
                callback.onResult(exception, meta);
            }
        }.execute();
    }
}
