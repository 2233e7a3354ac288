/*
 * Receives the product detail response for ServiceDetailInfoActivity. An exception, a missing
 * response or a nonzero code shows a failure notice, while a code-0 response with data is stored
 * on the activity and displayed through showProduct.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductRespMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class ProductDetailCallback implements ActionTask.ActionCallback {
    final ServiceDetailInfoActivity detailActivity;

    ProductDetailCallback(ServiceDetailInfoActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void handle(Exception e, Object raw, int key) {
        handleResult(e, (ProductRespMeta) raw, key);
    }

    /**
     * No loading indicator is shown when this request begins.
     */
    @Override
    public void onBegin() {

    }

    public void handleResult(Exception e, ProductRespMeta raw, int statusCode) {
        if (e != null || raw == null || raw.getCode() != 0) {
            detailActivity.notice(detailActivity.getString(R.string.service_get_product_fail));
            return;
        }
        // A code-0 response with null data passes both checks and leaves the screen unchanged.
        if (raw.getData() != null && raw.getCode() == 0) {
            detailActivity.product = raw.getData();
            detailActivity.showProduct();
        }
    }
}
