package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

/**
 * Loads the hot search words of the channel the search screen was opened for.
 */
class HotWordsTask extends ActionTask<List<String>> {
    final SecondSearchActivity activity;

    HotWordsTask(SecondSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<String> doAction() throws Exception {
        return activity.zhiyueModel.getHotKeywords(activity.getIntent().getStringExtra("clip_id"), "");
    }
}
