/*
 * Passes every row to an ItemViewBinder with the row's position wrapped in a ListItemInfo, so the
 * binder can be swapped without subclassing the adapter.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/**
 * Item adapter whose rows are filled by a separate binder that also gets the row's position.
 */
public class ListAdapterCore<T> extends ItemAdapter<T> {

    public interface ItemViewBinder<T> {
        void bindView(View convertView, T item, ListItemInfo info);
    }

    public static class ListItemInfo {
        final int position;

        public ListItemInfo(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    final ItemViewBinder<T> binder;

    public ListAdapterCore(ItemCreator creator, ItemViewBinder<T> binder) {
        setItemCreator(creator);
        this.binder = binder;
    }

    @Override
    protected void bindItem(View convertView, T data, int position) {
        binder.bindView(convertView, data, new ListItemInfo(position));
    }

    @Override
    public void bindItem(View convertView, T data) {
        // Without a position the binder gets -1, so getPosition is -1 whenever binding happens
        // outside getView.
        bindItem(convertView, data, -1);
    }
}
