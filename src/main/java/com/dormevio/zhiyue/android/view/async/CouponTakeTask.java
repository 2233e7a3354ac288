package com.dormevio.zhiyue.android.view.async;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Takes a coupon for the current user; the callback gets the taken coupon (result 0) or the
 * server's refusal.
 */
public class CouponTakeTask extends ActionTask<CouponItemMeta> {

    public interface Callback {
        void onBegin();

        void onResult(Exception e, CouponItemMeta couponItemMeta);
    }

    /** The ActionTask callback that hands begin and result to a coupon Callback. */
    static ActionCallback<CouponItemMeta> adapt(final Callback callback) {
        return new ActionCallback<CouponItemMeta>() {
            @Override
            public void onBegin() {
                callback.onBegin();
            }

            @Override
            public void handle(Exception e, CouponItemMeta result, int what) {
                callback.onResult(e, result);
            }
        };
    }

    final ZhiyueModel model;
    final String couponId;

    public CouponTakeTask(ZhiyueModel model, String couponId, Callback callback) {
        this.model = model;
        this.couponId = couponId;
        setCallback(adapt(callback));
    }

    @Override
    protected CouponItemMeta doAction() throws Exception {
        return ZhiyueApi.getInstance().getCouponForCustomer(couponId, ZhiyueApplication.getInstance().getAppId(),
                model.getUserId());
    }
}
