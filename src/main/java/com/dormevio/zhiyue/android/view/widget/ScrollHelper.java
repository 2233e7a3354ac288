package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Hides the floating container while the list scrolls down and shows it again when the list
 * scrolls back up or reaches its top.
 */
public class ScrollHelper {

    final Context context;
    final ViewGroup container;
    private int lastFirst;

    public ScrollHelper(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (container == null || firstVisibleItem == lastFirst) {
            return;
        }
        boolean show = firstVisibleItem < lastFirst || firstVisibleItem == 0;
        container.setVisibility(show ? View.VISIBLE : View.GONE);
        lastFirst = firstVisibleItem;
    }
}
