/*
 * Callback for the provider request made when a collection row's order button is tapped. It shows
 * a loading toast when the request begins, then either posts a failure notice or opens
 * ServiceOrderConfirmActivity with the product and the returned provider data.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class OrderConfirmCallback implements ActionTask.ActionCallback {

    final FragmentFreePriceListener parentBinder;
    final ProductMeta product;

    OrderConfirmCallback(FragmentFreePriceListener parentBinder, ProductMeta product) {
        this.parentBinder = parentBinder;
        this.product = product;
    }

    @Override
    public void handle(Exception e, Object preResult, int key) {
        // The cast assumes the task delivers a ProviderRespMeta or null.
        handleResult(e, (ProviderRespMeta) preResult, key);
    }

    @Override
    public void onBegin() {
        parentBinder.binder.activity.toast(R.string.loading);
    }

    /**
     * Failures are checked in this order: an exception shows its message, then a missing result,
     * then a nonzero code or missing data shows the server message. Only code 0 with data opens
     * the confirm screen, so a response with code 3 shows the load-failure text, a colon and the
     * message.
     */
    public void handleResult(Exception e, ProviderRespMeta result, int key) {
        if (e != null) {

            parentBinder.binder.activity
                    .notice(parentBinder.binder.activity.getString(R.string.load_fail) + ":" + e.getMessage());

        } else if (result == null) {

            parentBinder.binder.activity.notice(parentBinder.binder.activity.getString(R.string.load_fail));
        } else if (result.getCode() != 0 || result.getData() == null) {

            parentBinder.binder.activity.notice(
                    parentBinder.binder.activity.getString(R.string.load_fail) + ":" + result.getMessage());
        } else {
            ServiceOrderConfirmActivity.start(parentBinder.binder.activity.getActivity(), product, result.getData());

        }
    }
}
