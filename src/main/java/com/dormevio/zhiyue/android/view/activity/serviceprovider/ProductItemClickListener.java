/*
 * Handles a tap on a favourite row. It fetches the product's provider with an ActionTask and hands
 * the response to ProviderInfoCallback, which gets this listener and so reaches binder and
 * product.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * A tap on a favourite: loads its provider, then opens the product's detail.
 */
class ProductItemClickListener implements View.OnClickListener {
    final ServiceCollectionItemBinder binder;
    /**
     * The product is fixed when the listener is made, unlike FragmentFreePriceListener, which
     * reads the view's tag at click time.
     */
    final ProductMeta product;

    ProductItemClickListener(ServiceCollectionItemBinder binder, ProductMeta product) {
        this.binder = binder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        new ActionTask<ProviderRespMeta>() {
            @Override
            protected ProviderRespMeta doAction() throws Exception {
                return ZhiyueApi.getInstance().getProvider(product.getProvider_id());
            }
        }.setCallback(new ProviderInfoCallback(this)).execute();
    }
}
