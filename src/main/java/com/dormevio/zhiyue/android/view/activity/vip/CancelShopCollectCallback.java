/*
 * Runs as the callback of an order lookup for a collected item, then chains a second task that
 * removes the product from favorites and, on success, drops the row from MyCollectedShopFragment.
 * The listener supplies both the fragment, through listener.parent.fragment, and the row position,
 * which is read only when the second answer arrives.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderShopInfo;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * With the collected item's order info at hand its product leaves the favorites, then the list.
 */
class CancelShopCollectCallback implements ActionTask.ActionCallback<OrderOrderMeta> {
    final CancelShopCollectListener listener;
    final OrderShopInfo shopInfo;

    CancelShopCollectCallback(CancelShopCollectListener listener, OrderShopInfo shopInfo) {
        this.listener = listener;
        this.shopInfo = shopInfo;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, OrderOrderMeta order, int what) {
        // The lookup's outcome is never treated as an error: when it failed or gave no non-blank
        // product id, the shop info's order id is sent as the product id instead.
        final String productId = order != null && StringUtils.isNotBlank(order.getProductId())
                ? order.getProductId() : shopInfo.getOrderId();
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return ZhiyueApi.getInstance().productsUndoFavor(productId);
            }
        }.setCallback(new ActionTask.ActionCallback<ActionMessage>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, ActionMessage result, int what) {
                MyCollectedShopFragment fragment = listener.parent.fragment;
                // Once the fragment is no longer attached to an activity, neither the row is
                // removed nor any toast shown.
                if (fragment.getActivity() == null)
                    return;
                // Only code 0 with no exception counts as removed; the list and its count header
                // change only then.
                if (e == null && result != null && result.getCode() == 0) {
                    fragment.remove(listener.position);
                    ToastUtils.showToast(fragment.context, R.string.vip_collect_cancelled);
                } else {
                    ToastUtils.showToast(fragment.context, e != null ? e.getMessage() : result != null ? result.getMessage() : "");
                }
            }
        }).execute();
    }
}
