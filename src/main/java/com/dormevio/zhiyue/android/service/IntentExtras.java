package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.manager.PopMeta;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.task.CouponService;
import com.dormevio.zhiyue.android.view.widget.PopNotifier;

/**
 * A coupon pushed while the app is in use: once its qmid is looked up, it is shown in the app
 * instead of the notification bar. A coupon that cannot be found is recorded as a wrong id.
 */
class IntentExtras implements ActionTask.ActionCallback<CouponItemMeta> {

    final PushNotifier notifier;
    final PushVO pushVO;
    final String payload;

    IntentExtras(PushNotifier notifier, PushVO pushVO, String payload) {
        this.notifier = notifier;
        this.pushVO = pushVO;
        this.payload = payload;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, CouponItemMeta coupon, int what) {
        CouponService couponService = new CouponService(notifier.application);
        if (e != null || coupon == null) {
            couponService.record(pushVO.getCt() + "_" + pushVO.getQmid(), payload,
                    CouponService.Result.ARTICLE_WRONG_ID);
            return;
        }
        PopMeta meta = new PopMeta();
        meta.noticeType = NoticeType.COUPON;
        meta.content = StringUtils.isNotBlank(pushVO.getMsg()) ? pushVO.getMsg() : coupon.getTitle();
        PopNotifier.show(meta);
        couponService.record(pushVO.getCt() + "_" + pushVO.getQmid(), payload,
                CouponService.Result.NOTIFICATION_INAPP);
    }
}
