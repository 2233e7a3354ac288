/*
 * Handles the provider lookup started by tapping a collection row, showing a loading toast when it
 * begins. When the result arrives it shows the exception message, the server message or a
 * load-failure toast. Only a response with data opens ServiceDetailInfoActivity for the tapped
 * product.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class ProviderInfoCallback implements ActionTask.ActionCallback {

    final ProductItemClickListener parentItem;

    ProviderInfoCallback(ProductItemClickListener parentItem) {
        this.parentItem = parentItem;
    }

    @Override
    public void handle(Exception e, Object raw, int key) {
        handleResult(e, (ProviderRespMeta) raw, key);
    }

    @Override
    public void onBegin() {
        parentItem.binder.activity.toast(R.string.loading);
    }

    public void handleResult(Exception e, ProviderRespMeta raw, int key) {
        if (e != null) {
            parentItem.binder.activity.notice(e.getMessage());
        } else {
            // A null raw skips this branch and ends at the load-failure toast below, and so does
            // code 0 with no data.
            if (raw != null && raw.getCode() != 0) {
                parentItem.binder.activity.notice(raw.getMessage());
            } else {
                if (raw != null && raw.getData() != null) {
                    // The product id comes from the row's product kept on the parent listener, not
                    // from the response.
                    ServiceDetailInfoActivity.start(parentItem.binder.activity.getActivity(), raw.getData(),
                            parentItem.product.getProduct_id());
                } else {
                    parentItem.binder.activity.toast(R.string.load_fail);
                }
            }
        }
    }
}
