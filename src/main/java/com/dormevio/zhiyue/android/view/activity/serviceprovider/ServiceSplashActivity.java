/*
 * Lists service products fetched once when the screen opens; each row shows the title and provider
 * name, and a tap opens that product's detail. The products list and the adapter's strings are
 * filled together in one loop. That keeps a row's position equal to its index in products, which
 * the click handler relies on. The empty view stays up until rows arrive, and stays up if loading
 * fails.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMetas;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边服务 home: the service products; one opens its detail.
 */
public class ServiceSplashActivity extends FrameActivity {

    /**
     * Kept in step with the adapter: entry i is the product behind row i.
     */
    final List<ProductMeta> products = new ArrayList<ProductMeta>();

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ServiceSplashActivity.class), requestCode);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.service_splash);
        initHeader();
        ((TextView) findViewById(R.id.header_title)).setText(R.string.service_all);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.service_list);
        // Shown whenever the adapter is empty, which covers both the wait for the request and a
        // failed load.
        list.setEmptyView(findViewById(R.id.service_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes products by the row position. This is correct only because rows are
                // appended in the same order as products.
                ServiceDetailInfoActivity.start(getActivity(), null, products.get(position).getProduct_id());
            }
        });
        new ActionTask<ProductMetas>() {
            @Override
            protected ProductMetas doAction() throws Exception {
                return ZhiyueApi.getInstance().searchProducts("", "20", 0, 0, "", 0);
            }
        }.setCallback(new ActionTask.ActionCallback<ProductMetas>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, ProductMetas result, int what) {
                // An exception, a null result or a null item list all count as a failed load: a
                // toast is shown and the list stays empty.
                if (e != null || result == null || result.getItems() == null) {
                    showToast(R.string.load_fail);
                    return;
                }
                for (ProductMeta product : result.getItems()) {
                    products.add(product);
                    // The row text is the title, two spaces, then the provider name, e.g.
                    // "Cleaning  Home Help".
                    adapter.add(product.getTitle() + "  " + product.getProvider_name());
                }
            }
        }).execute();
    }
}
