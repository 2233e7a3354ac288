/*
 * Handles the confirm button of the cancel-collection dialog for a collected shop order. It wraps
 * the order item in an OrderShopInfo. When that info carries a non-blank order id, it asks
 * AccountRequest to load the order info and hands the result to CancelShopCollectCallback, along
 * with this listener and the shop info. The enclosing long-click listener supplies the fragment,
 * whose app provides the user context.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderShopInfo;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelShopCollectListener implements DialogUtils.DialogClickListener {

    /**
     * The parent, item and list position are stored together so the callback, which receives this
     * listener, can reach all three.
     */
    final CollectedShopLongClickListener parent;
    final OrderItemMeta orderItem;
    final int position;

    CancelShopCollectListener(CollectedShopLongClickListener parent, OrderItemMeta orderItem, int position) {
        this.parent = parent;
        this.orderItem = orderItem;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);

        OrderShopInfo shopInfo = new OrderShopInfo(orderItem);
        // A blank order id ends the click without any request, and the trace exit call still runs
        // so every enter is matched by an exit.
        if (shopInfo == null || StringUtils.isBlank(shopInfo.getOrderId())) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        AccountRequest accountRequest = new AccountRequest(parent.fragment.app
                .getUserContext());
        accountRequest.loadOrderInfo(shopInfo.getOrderId(), new CancelShopCollectCallback(this, shopInfo));
        NBSEventTraceEngine.onClickEventExit();
    }
}
