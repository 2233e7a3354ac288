/*
 * Handles the order button on a favourite row. The button's tag gives the ProductMeta, and an
 * ActionTask fetches that product's provider by provider id. OrderConfirmCallback, built with this
 * listener and the product, handles the response.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Order button of a favourite: loads the product's provider, then opens the order-confirm screen.
 * The button's tag is the ProductMeta.
 */
class FragmentFreePriceListener implements View.OnClickListener {
    final ServiceCollectionItemBinder binder;

    FragmentFreePriceListener(ServiceCollectionItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a ProductMeta, or this cast throws; a null tag makes the provider lookup
        // fail instead. The product is read at click time, so a recycled row orders what it
        // currently shows.
        final ProductMeta product = (ProductMeta) v.getTag();
        new ActionTask<ProviderRespMeta>() {
            @Override
            protected ProviderRespMeta doAction() throws Exception {
                return ZhiyueApi.getInstance().getProvider(product.getProvider_id());
            }
        }.setCallback(new OrderConfirmCallback(this, product)).execute();
    }
}
