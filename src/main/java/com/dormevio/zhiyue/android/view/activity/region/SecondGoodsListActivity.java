/*
 * Lists the second-hand goods that match the keyword passed in, filtered by price and order. On
 * start, and each time the filter view fires, search reads the filter and queries the model in an
 * ActionTask. The callback rebuilds two lists in step: goods holds the items and the adapter holds
 * their titles at the same indices. Tapping a row opens the matching item's article by id.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of a second-hand channel found by a keyword, narrowed by the filter view; one opens its
 * post.
 */
public class SecondGoodsListActivity extends FrameActivity {

    /**
     * This list runs in step with the adapter's titles; row i's article is goods.get(i).
     */
    final List<ArticleBvo> goods = new ArrayList<ArticleBvo>();
    ArrayAdapter<String> adapter;
    SecondFilterView filterView;

    /**
     * The extra names here are the ones search reads back; "tab_word" carries the keyword.
     */
    public static void startGoodsList(Activity activity, String clipId, String tag, String title, String keyword) {
        Intent intent = new Intent(activity, SecondGoodsListActivity.class);
        intent.putExtra("clip_id", clipId);
        intent.putExtra("tag", tag);
        intent.putExtra("title", title);
        intent.putExtra("tab_word", keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.second_goods_list);
        initHeader();
        ((TextView) findViewById(R.id.header_title)).setText(getIntent().getStringExtra("title"));
        // The adapter holds titles only; goods keeps the items needed to open one.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.goods_list);
        // The empty view shows both for no results and after a failed search, since both leave the
        // list empty.
        list.setEmptyView(findViewById(R.id.goods_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes goods directly. This relies on the adapter being filled in
                // the same order.
                new ArticleLauncher(getActivity()).openArticle(goods.get(position).getId());
            }
        });
        filterView = (SecondFilterView) findViewById(R.id.second_filter);
        // Every filter change, whether a tap or the filter button, runs a new search.
        filterView.setListener(new Runnable() {
            @Override
            public void run() {
                search();
            }
        });
        // The first search uses the untouched filter. No preset and an empty box give price {0,
        // 0}, and order -1 becomes 0.
        search();
    }

    void search() {
        final Intent intent = getIntent();
        // Price and order are read on the UI thread before the task starts. The final copies are
        // what doAction sees, even if the filter changes later.
        final int[] price = filterView.getPrice();
        final int order = filterView.getOrder();
        new ActionTask<SecondHandsListItems>() {
            @Override
            protected SecondHandsListItems doAction() throws Exception {
                // The intent extras are the ones startGoodsList put in. price[0] and price[1] are
                // passed as the lower and upper bounds, and 0 as the upper bound means no limit.
                return app.getModel().searchSecondHands(intent.getStringExtra("clip_id"), intent.getStringExtra("tag"),
                        intent.getStringExtra("tab_word"), "", 0, app.getAppId(), 20, order, 0, price[0], price[1], 0);
            }
        }.setCallback(new ActionTask.ActionCallback<SecondHandsListItems>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, SecondHandsListItems result, int what) {
                // Both lists are cleared before the error check, so a failed search leaves an
                // empty list with the toast and the empty view.
                goods.clear();
                adapter.clear();
                if (e != null || result == null) {
                    showToast(R.string.load_fail);
                    return;
                }
                // A result with null items leaves the list empty without a toast.
                if (result.getItems() != null)
                    for (ArticleBvo item : result.getItems()) {
                        goods.add(item);
                        adapter.add(item.getTitle());
                    }
            }
        }).execute();
    }
}
