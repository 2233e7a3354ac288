/*
 * Tap handler for system rows that carry a coupon; it starts the coupon detail screen from the
 * adapter's activity.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.coupon.CouponCustomerDetailCheckActivity;

/**
 * A system message about a coupon: the coupon opens.
 */
class CouponClickListener implements View.OnClickListener {
    final MessageListAdapter.SystemHolder holder;
    final Message message;

    CouponClickListener(MessageListAdapter.SystemHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Needs message.getCoupon() to be non-null, since its id is read directly; the boolean
        // passed is always true here.
        CouponCustomerDetailCheckActivity.start(holder.adapter.activity, message.getCoupon().getId(), true);
    }
}
