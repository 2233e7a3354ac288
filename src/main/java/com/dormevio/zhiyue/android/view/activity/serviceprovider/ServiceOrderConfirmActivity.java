/*
 * Order-confirmation screen for one service product. start() packs the product and provider into
 * the intent, and onInit reads them back to show the title, price and provider name. The submit
 * button builds a CreateOrderMeta from the product's ids, the typed count and the remark, then
 * sends it through an ActionTask. A response with code 0 shows a success toast and closes the
 * screen; any other outcome keeps the screen open and shows an error message.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Confirms an order of a service product with its provider: the count and a note, then the order
 * is placed.
 */
public class ServiceOrderConfirmActivity extends FrameActivity {

    /**
     * onInit reads both values back with getSerializableExtra under these same keys and
     * dereferences them at once, so a caller must pass both as non-null.
     */
    public static void start(Activity activity, ProductMeta product, ProviderMeta provider) {
        Intent intent = new Intent(activity, ServiceOrderConfirmActivity.class);
        intent.putExtra("product", product);
        intent.putExtra("provider", provider);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.service_order_confirm);
        initHeader();
        ((TextView) findViewById(R.id.header_title)).setText(R.string.service_order_title);
        final ProductMeta product = (ProductMeta) getIntent().getSerializableExtra("product");
        ProviderMeta provider = (ProviderMeta) getIntent().getSerializableExtra("provider");
        ((TextView) findViewById(R.id.text_title)).setText(product.getTitle());
        ((TextView) findViewById(R.id.text_price)).setText("￥" + product.getPrice());
        ((TextView) findViewById(R.id.text_provider)).setText(provider.getName());
        final EditText countEdit = (EditText) findViewById(R.id.edit_count);
        final EditText remarkEdit = (EditText) findViewById(R.id.edit_remark);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CreateOrderMeta meta = new CreateOrderMeta();
                meta.setProduct_id(product.getProduct_id());
                // The provider id comes from the product, not from the provider extra; the
                // provider extra is used only for the displayed name.
                meta.setProvider_id(product.getProvider_id());
                try {
                    // The count is parsed before any request is made. Blank or non-numeric text
                    // such as "2a" throws, shows the count warning and sends nothing, while "3"
                    // gives a count of 3.
                    meta.setCount(Integer.parseInt(countEdit.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    showToast(R.string.service_order_count_wrong);
                    return;
                }
                meta.setRemark(remarkEdit.getText().toString().trim());
                new ActionTask<CreateOrderRespMeta>() {
                    @Override
                    protected CreateOrderRespMeta doAction() throws Exception {
                        return ZhiyueApi.getInstance().createServiceOrder(meta);
                    }
                }.setCallback(new ActionTask.ActionCallback<CreateOrderRespMeta>() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void handle(Exception e, CreateOrderRespMeta result, int what) {
                        // Success needs all three: no exception, a response, and code 0. Only then
                        // does the screen close.
                        if (e == null && result != null && result.getCode() == 0) {
                            showToast(R.string.service_order_done);
                            finish();
                        } else {
                            // The message is the action_fail text followed by the exception
                            // message, or else the response message, or else nothing. A null
                            // response with no exception therefore shows only the prefix.
                            showMessage(getString(R.string.action_fail) + (e != null ? e.getMessage()
                                    : result != null ? result.getMessage() : ""));
                        }
                    }
                }).execute();
            }
        });
    }
}
