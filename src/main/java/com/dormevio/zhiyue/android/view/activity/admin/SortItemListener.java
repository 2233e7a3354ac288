package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandTypeMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded categories for the sort list; before they arrive they are loaded again.
 */
class SortItemListener implements SortPopup.SortListener {
    final SecondHandSaleTougaoActivity activity;
    List<SecondHandTypeMeta> sorts;

    SortItemListener(SecondHandSaleTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<SecondHandTypeMeta> getSorts() {
        if (sorts == null) {
            activity.categoryLoadAttempts = 0;
            activity.loadCategories();
            return new ArrayList<SecondHandTypeMeta>();
        }
        return sorts;
    }
}
