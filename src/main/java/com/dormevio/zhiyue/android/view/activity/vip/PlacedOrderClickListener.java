/*
 * Links an order message row to the placed-order detail screen. The holder supplies the starting
 * activity through its adapter, and the message supplies the item id.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;

/**
 * An order placed with the member's shop: its detail, as the shop.
 */
class PlacedOrderClickListener implements View.OnClickListener {
    final MessageListAdapter.OrderHolder holder;
    final Message message;

    PlacedOrderClickListener(MessageListAdapter.OrderHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The fixed "2" is passed unchanged on every click. The holder is used here only to reach
        // the activity.
        OrderPlacedDetailActivity.open(holder.adapter.activity, message.getItemId(), "2");
    }
}
