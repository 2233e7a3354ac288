/*
 * Shows the category picked in the sort popup on the second-hand sale screen and stores its id in
 * that screen's draft as the type.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandTypeMeta;

/**
 * The chosen category is shown and filed in the draft.
 */
class SortSelectListener implements SortPopup.OnSortSelectListener {
    final SecondHandSaleTougaoActivity activity;

    SortSelectListener(SecondHandSaleTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(SecondHandTypeMeta sort) {
        // The name is only shown; the id is what the draft keeps, so a later post carries the type
        // id.
        activity.sortView.setText(sort.getName());
        activity.draft.setTypeId(sort.getId());
    }
}
