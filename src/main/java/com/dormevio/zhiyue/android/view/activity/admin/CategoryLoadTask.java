/*
 * Fetches, in the background, the second-hand categories matching the draft's target. The result
 * goes to whatever callback the activity attaches.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandTypeMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

/**
 * Loads the categories an offer can be filed under.
 */
class CategoryLoadTask extends ActionTask<List<SecondHandTypeMeta>> {
    final SecondHandSaleTougaoActivity activity;

    CategoryLoadTask(SecondHandSaleTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<SecondHandTypeMeta> doAction() throws Exception {
        // Without a draft the request still goes out, with an empty target.
        return activity.secondHandManager.getTypes(activity.draft == null ? "" : activity.draft.getTarget());
    }
}
