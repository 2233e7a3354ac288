/*
 * Click handler for order rows that opens the order detail screen from the adapter's activity,
 * using the message's item id as the order to show.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;

/**
 * The shop confirmed the member's order: its detail, as the customer.
 */
class ConfirmedOrderClickListener implements View.OnClickListener {
    final MessageListAdapter.OrderHolder holder;
    final Message message;

    ConfirmedOrderClickListener(MessageListAdapter.OrderHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The third argument is the literal "1" for this listener whatever the message holds.
        OrderPlacedDetailActivity.open(holder.adapter.activity, message.getItemId(), "1");
    }
}
