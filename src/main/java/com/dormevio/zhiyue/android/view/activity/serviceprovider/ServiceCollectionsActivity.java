/*
 * Lists the member's favourite services and handles opening, ordering, sharing and cancelling
 * them. onInit builds a ListAdapterCore, with rows from ServiceProductAdapter.newView bound by
 * ServiceCollectionItemBinder, then calls load. Cancel and clear-expired go through request, which
 * reloads the list after a success. Package-level listeners call back into cancelFavorite,
 * removeFavorite, clearExpired, toast and notice.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.adapter.ServiceProductAdapter;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.share.ShareItemBuilder;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.commen.ItemAdapter;
import com.dormevio.zhiyue.android.view.commen.ListAdapterCore;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * 我的收藏: the member's favourite services. A favourite can be opened, ordered, shared or
 * cancelled; expired ones can be cleared together.
 */
public class ServiceCollectionsActivity extends FrameActivity {

    /**
     * Rows are created and bound by the two objects passed in onInit; setItems in load replaces
     * the whole list.
     */
    ListAdapterCore<ProductMeta> listAdapter;
    /** The member's own provider: its products cannot be ordered here. */
    String providerId;
    ShareItemBuilder shareItemBuilder;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ServiceCollectionsActivity.class));
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.service_collections);
        initHeader();
        ((TextView) findViewById(R.id.header_title)).setText(R.string.service_collections_title);
        // Row views come from ServiceProductAdapter.newView; ServiceCollectionItemBinder, given
        // this activity, fills them and wires their listeners.
        listAdapter = new ListAdapterCore<ProductMeta>(new ItemAdapter.ItemCreator() {
            @Override
            public View createItem(ViewGroup parent) {
                return ServiceProductAdapter.newView(getLayoutInflater(), parent);
            }
        }, new ServiceCollectionItemBinder(this));
        ListView list = (ListView) findViewById(R.id.service_list);
        list.setEmptyView(findViewById(R.id.service_empty));
        list.setAdapter(listAdapter);
        findViewById(R.id.btn_service_splash).setOnClickListener(new ServiceSplashClickListener(this));
        load();
    }

    void load() {
        new ActionTask<ProductMetas>() {
            @Override
            protected ProductMetas doAction() throws Exception {
                // The member's provider is fetched first. If this call throws, the whole load
                // fails and no favourites are shown.
                ProviderRespMeta mine = ZhiyueApi.getInstance().getProvider("", "");
                if (mine != null && mine.getData() != null)
                    providerId = mine.getData().getId();
                return ZhiyueApi.getInstance().getFavoriteProducts(0, 20);
            }
        }.setCallback(new ActionTask.ActionCallback<ProductMetas>() {
            @Override
            public void onBegin() {
                findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
            }

            @Override
            public void handle(Exception e, ProductMetas result, int what) {
                // The spinner is hidden first so it goes away on failure too. The error text is
                // followed by ":" and the exception message when there is one.
                findViewById(R.id.header_progress).setVisibility(View.GONE);
                if (e != null || result == null)
                    notice(getString(R.string.load_fail) + (e != null ? ":" + e.getMessage() : ""));
                else
                    listAdapter.setItems(result.getItems());
            }
        }).execute();
    }

    /** Asks first; ServiceNameClickListener then removes the favourite. */
    void cancelFavorite(String productId) {
        // The confirm button goes to ServiceNameClickListener with the product id;
        // EmptyClickListener handles the other button.
        DialogUtils.showConfirmDialog(this, getLayoutInflater(), getString(R.string.shop_favorited_cancel),
                getString(R.string.service_cancel_favorite_ask), "", "", true,
                new ServiceNameClickListener(this, productId), new EmptyClickListener(this));
    }

    void removeFavorite(final String productId) {
        // Removal goes through request, so the list reloads after a successful call.
        request(new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return ZhiyueApi.getInstance().productsUndoFavor(productId);
            }
        });
    }

    void clearExpired() {
        request(new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return ZhiyueApi.getInstance().accountFavorsInvalid();
            }
        });
    }

    /** Runs an action on the favourites; on success the list reloads. */
    private void request(ActionTask<ActionMessage> task) {
        task.setCallback(new ActionTask.ActionCallback<ActionMessage>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, ActionMessage result, int what) {
                // Only a non-null result with code 0 counts as success; then the list reloads from
                // the server. Any other code, a null result or an exception only shows a notice.
                if (e == null && result != null && result.getCode() == 0) {
                    toast(R.string.service_done);
                    load();
                } else {
                    // Unlike load, no ":" goes between the text and the exception message.
                    notice(getString(R.string.action_fail) + (e != null ? e.getMessage() : ""));
                }
            }
        }).execute();
    }

    /**
     * These wrappers let the package's listeners show messages through this activity.
     */
    void toast(int resId) {
        showToast(resId);
    }

    void notice(String text) {
        ToastUtils.showMessage(this, text);
    }
}
