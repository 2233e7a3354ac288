/*
 * Callback of the hot-words load for SecondSearchActivity: it fills the hot grid and shows its
 * layout. Picking a word records it in the search history, returns it as "tab_word" with
 * RESULT_OK, opens the goods list and closes the screen.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.db.entity.SearchHistory;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

/**
 * Shows the hot words, when there are any; picking one searches it like a typed word.
 */
class HotWordsCallback implements ActionTask.ActionCallback<List<String>> {
    final SecondSearchActivity activity;

    HotWordsCallback(SecondSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, final List<String> words, int what) {
        // An error, a null or empty list, or a finishing activity leaves the grid untouched and
        // the hot layout as it was.
        if (e != null || words == null || words.isEmpty() || activity.isFinishing())
            return;
        GridView grid = (GridView) activity.findViewById(R.id.gv_hot);
        grid.setAdapter(new ArrayAdapter<String>(activity, R.layout.search_history_item, words));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String word = words.get(position);
                // The history entry carries the current time in milliseconds as a string.
                activity.historyStore.add(new SearchHistory(word, System.currentTimeMillis() + ""));
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("tab_word", word));
                // The result is set before finish so that the caller receives the word.
                activity.openGoodsList(word);
                activity.finish();
            }
        });
        activity.hotLayout.setVisibility(View.VISIBLE);
    }
}
