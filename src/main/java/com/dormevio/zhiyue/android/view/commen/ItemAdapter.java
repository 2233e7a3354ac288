/*
 * Keeps its own list of the items and builds rows through an ItemCreator, which must be set before
 * the first row is made. getView reuses a recycled row or asks the creator for one, then hands the
 * row, item and position to bindItem.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items; rows come from the item creator (which sets the row's holder as its
 * tag) and are filled by bindItem.
 */
public abstract class ItemAdapter<T> extends BaseAdapter {

    public interface ItemCreator {
        View createItem(ViewGroup parent);
    }

    final List<T> items = new ArrayList<T>();
    ItemCreator creator;

    public void setItemCreator(ItemCreator creator) {
        this.creator = creator;
    }

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The live list, not a copy: changes made through it need notifyDataSetChanged.
     */
    public List<T> getData() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // creator is used only when there is no recycled row, and getView fails if it is still
        // null then.
        View view = convertView != null ? convertView : creator.createItem(parent);
        bindItem(view, getItem(position), position);
        return view;
    }

    /**
     * By default this drops the position; subclasses that need it override this one.
     */
    protected void bindItem(View convertView, T data, int position) {
        bindItem(convertView, data);
    }

    public abstract void bindItem(View convertView, T data);
}
