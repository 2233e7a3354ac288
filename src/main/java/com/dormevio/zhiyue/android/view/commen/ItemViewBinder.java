package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/**
 * Row binder that does not need the row's position.
 */
public abstract class ItemViewBinder<T> implements ListAdapterCore.ItemViewBinder<T> {

    public abstract void bindView(View convertView, T item);

    @Override
    public void bindView(View convertView, T item, ListAdapterCore.ListItemInfo info) {
        bindView(convertView, item);
    }
}
