/*
 * Submits the typed search word when Enter is pressed. It saves the word with the current time in
 * the history store, sets an OK result with the word, opens the goods list and closes
 * SecondSearchActivity.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dormevio.zhiyue.android.db.entity.SearchHistory;

class SearchKeyListener implements View.OnKeyListener {
    final SecondSearchActivity activity;

    SearchKeyListener(SecondSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returning false always lets the EditText still handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the key-down event gets here, so one Enter press submits once and not again on
            // key-up. Unlike a history tap, the text is not trimmed, so a word made of spaces
            // passes the empty check and is saved as typed.
            String word = activity.searchEdit.getText().toString();
            if (TextUtils.isEmpty(word))
                return false;
            activity.historyStore.add(new SearchHistory(word, System.currentTimeMillis() + ""));
            Intent intent = new Intent(activity, SecondGoodsListActivity.class);
            intent.putExtra("tab_word", word);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.openGoodsList(word);
            activity.finish();
        }
        return false;
    }
}
