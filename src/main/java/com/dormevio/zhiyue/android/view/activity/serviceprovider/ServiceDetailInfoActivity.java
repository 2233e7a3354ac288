/*
 * Shows one service product, opened with a product id and possibly a provider already loaded.
 * onInit wires the chat, share and order buttons and fetches the product with an ActionTask for
 * ProductDetailCallback. showProduct fills the text, builds the picture strip once and fetches the
 * provider when none was passed. order needs both product and provider before it does anything.
 * The strip is released in onDestroy.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.share.ShareItemBuilder;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * A service product: pictures, title, price and text, its provider, and chat, share and order.
 */
public class ServiceDetailInfoActivity extends FrameActivity {

    /**
     * This may be null from the intent; showProduct then fetches it. Until then, order does
     * nothing.
     */
    ProviderMeta provider;
    ProductMeta product;
    ShareItemBuilder shareItemBuilder;
    ImageStripAdapter imageStrip;

    public static void start(Activity activity, ProviderMeta provider, String productId) {
        Intent intent = new Intent(activity, ServiceDetailInfoActivity.class);
        intent.putExtra("provider", provider);
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.service_detail);
        initHeader();
        ((TextView) findViewById(R.id.header_title)).setText(R.string.service_detail_title);
        // The extra may be missing, in which case provider stays null here.
        provider = (ProviderMeta) getIntent().getSerializableExtra("provider");
        findViewById(R.id.btn_chat).setOnClickListener(new PrivateChatClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new ShareDetailClickListener(this));
        findViewById(R.id.btn_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order();
            }
        });
        // The product arrives through ProductDetailCallback; product stays null until it is set
        // outside onInit.
        final String productId = getIntent().getStringExtra("productId");
        new ActionTask<ProductRespMeta>() {
            @Override
            protected ProductRespMeta doAction() throws Exception {
                return ZhiyueApi.getInstance().getProduct(productId);
            }
        }.setCallback(new ProductDetailCallback(this)).execute();
    }

    void showProduct() {
        ((TextView) findViewById(R.id.text_title)).setText(product.getTitle());
        ((TextView) findViewById(R.id.text_price)).setText(product.getPrice() < 0 ? "面议" : "￥" + product.getPrice());
        ((TextView) findViewById(R.id.text_description)).setText(product.getDescription());
        ((TextView) findViewById(R.id.text_provider)).setText(product.getProvider_name());
        // The strip is built only once, so later showProduct calls keep the pictures already
        // shown. Each picture is square, with a side equal to the screen width.
        if (product.getProduct_images() != null && imageStrip == null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            imageStrip = new ImageStripAdapter(this, (LinearLayout) findViewById(R.id.lay_images), this,
                    product.getProduct_images(), new LinearLayout.LayoutParams(width, width));
        }
        // A provider fetch happens only when none came with the intent. On a null result the
        // notice shows the exception message, or a fixed text when there is none.
        if (provider == null) {
            new ActionTask<ProviderRespMeta>() {
                @Override
                protected ProviderRespMeta doAction() throws Exception {
                    return ZhiyueApi.getInstance().getProvider(product.getProvider_id());
                }
            }.setCallback(new ActionTask.ActionCallback<ProviderRespMeta>() {
                @Override
                public void onBegin() {
                }

                @Override
                public void handle(Exception e, ProviderRespMeta result, int what) {
                    if (result != null)
                        provider = result.getData();
                    else
                        notice(e != null && e.getMessage() != null ? e.getMessage() : "服务商信息加载失败");
                }
            }).execute();
        }
    }

    /** Signed-in members go on to confirm the order; others are asked to sign in. */
    void order() {
        User user = app.getModel().getUser();
        // Taps before both the product and the provider have loaded are ignored with no message.
        if (product == null || provider == null)
            return;
        // A missing or anonymous user gets a sign-in prompt through VipLoginClickListener; anyone
        // else goes to the order-confirm screen.
        if (user == null || user.isAnonymous())
            DialogUtils.showConfirmDialog(this, getLayoutInflater(), getString(R.string.ask_login),
                    getString(R.string.action_ask_login), getString(R.string.btn_login), true, new VipLoginClickListener(this));
        else
            ServiceOrderConfirmActivity.start(this, product, provider);
    }

    void notice(String text) {
        ToastUtils.showMessage(this, text);
    }

    @Override
    protected void onDestroy() {
        // The strip exists only if the product had pictures when showProduct ran, hence the null
        // check.
        if (imageStrip != null)
            imageStrip.destory();
        super.onDestroy();
    }
}
