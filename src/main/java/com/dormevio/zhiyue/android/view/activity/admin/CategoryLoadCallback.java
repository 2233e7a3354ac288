/*
 * Receives the category list for the sale form. On failure it starts another load through the
 * activity; on success it hands the list to the sort listener.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandTypeMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

/**
 * The categories go to the sort list; a failed load is tried once more.
 */
class CategoryLoadCallback implements ActionTask.ActionCallback<List<SecondHandTypeMeta>> {
    final SecondHandSaleTougaoActivity activity;

    CategoryLoadCallback(SecondHandSaleTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        // Each start of a load adds one to the activity's attempt counter.
        activity.categoryLoadAttempts++;
    }

    @Override
    public void handle(Exception e, List<SecondHandTypeMeta> types, int what) {
        // An exception and a null list are both treated as a failure.
        if (e != null || types == null) {
            activity.loadCategories();
            return;
        }
        ((SortItemListener) activity.sortListener).sorts = types;
    }
}
