/*
 * Handles a tap on a search-history row in SecondSearchActivity: it reads the tapped word, saves
 * it again in the history store with the current time, sets an OK result carrying the word, opens
 * the goods list and closes the screen. It reads the activity's historyAdapter and historyStore,
 * so it must only be attached after the activity has created both.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.db.entity.SearchHistory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SecondSearchActivity activity;

    HistoryItemClickListener(SecondSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        VdsAgent.onItemClick(this,adapterView,view,i,l);
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // The word is trimmed before the emptiness check, so a row holding only spaces is ignored.
        String word = activity.historyAdapter.getWordAt(i).trim();
        if (TextUtils.isEmpty(word)) {
            // The exit hook is also called on this early return, so each enter hook is paired with
            // an exit.
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // The timestamp is stored as a decimal string of epoch milliseconds; a value of 12345
        // becomes "12345".
        activity.historyStore.add(new SearchHistory(word, System.currentTimeMillis() + ""));
        Intent intent = new Intent(activity, SecondGoodsListActivity.class);
        intent.putExtra("tab_word", word);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.openGoodsList(word);
        activity.finish();
        NBSEventTraceEngine.onItemClickExit();
    }
}
