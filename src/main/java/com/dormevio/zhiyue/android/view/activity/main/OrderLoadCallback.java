/*
 * Turns the result of loading the user's orders into navigation: an error or a missing result
 * shows a message, and otherwise the number of orders chooses between a product detail, the order
 * list or a new order form.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.activity.order.OrderDetailEditActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderListActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailEditActivity;

class OrderLoadCallback implements AccountRequest.LoadCallback {

    final OrderEntryClickListener parent;

    OrderLoadCallback(OrderEntryClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBegin() {
        ToastUtils.show(
                parent.mainActivity.columnContext.getContext(), R.string.loading_location);
    }

    @Override
    public void onLoaded(Exception e, OrderItemMetas metas, int firstReceivedPos, boolean add) {
        if (e != null || metas == null) {
            // The exception text is appended to the failure message; when only metas is null
            // nothing is appended, so just the load_data_failed string is shown.
            parent.mainActivity.showMessage(parent.mainActivity .getString(R.string.load_data_failed)
                    + (e != null ? e.getMessage() : ""));
            return;
        }
        if (metas.size() == 1) {// 跳转到产品详情
            // With exactly one order, the list activity is started first and then the detail for
            // that single item with request code 22; the sells count becomes a string by
            // concatenation.
            OrderListActivity.start(parent.mainActivity.getActivity());
            OrderItemMeta meta = metas.get(0);
            OrderProductDetailEditActivity.startForResult(parent.mainActivity.getActivity(), null, meta.getItemId(),
                    meta.getOwnerAvatar(), meta.getOwnerUserName(), meta.getSellStat().getSells() + "", meta
                            .getSellStat().getRate(), meta.canPay(), meta.canCash(), true, 22);
        } else if (metas.size() > 1) {// 跳转到产品列表
            OrderListActivity.open(parent.mainActivity.getActivity(), true);
        } else {// 没有历史交易， 调到新的卖货单表单
            // Zero orders opens a blank order form with request code 23.
            OrderDetailEditActivity.startNew(parent.mainActivity.getActivity(), null, true, true, 23);
        }
    }
}
