/*
 * Makes the avatar on an order message open its sender's page, taking the activity from the
 * holder's adapter.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.message.Message;

class OrderAvatarClickListener extends SenderClickListener {
    OrderAvatarClickListener(MessageListAdapter.OrderHolder holder, Message message) {
        super(holder.adapter.activity, message);
    }
}
