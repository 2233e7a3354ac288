package com.dormevio.zhiyue.android.view.async;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;

/**
 * Takes a coupon for the current user; the callback gets the taken coupon (result 0) or the
 * server's refusal.
 */
public class CouponTakeTask extends AsyncTask<Void, Void, CouponItemMeta> {

    public interface Callback {
        void onBegin();

        void onResult(Exception e, CouponItemMeta couponItemMeta);
    }

    final ZhiyueModel model;
    final String couponId;
    final Callback callback;
    Exception exception;

    public CouponTakeTask(ZhiyueModel model, String couponId, Callback callback) {
        this.model = model;
        this.couponId = couponId;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onBegin();
    }

    @Override
    protected CouponItemMeta doInBackground(Void... params) {
        try {
            return ZhiyueApi.getInstance().getCouponForCustomer(couponId, ZhiyueApplication.getInstance().getAppId(),
                    model.getUserId());
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(CouponItemMeta couponItemMeta) {
        callback.onResult(exception, couponItemMeta);
    }
}
