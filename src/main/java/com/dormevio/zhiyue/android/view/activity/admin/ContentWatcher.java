package com.dormevio.zhiyue.android.view.activity.admin;

import android.text.Editable;

/**
 * Keeps the typed text in the clip's draft.
 */
class ContentWatcher extends TitleWatcher {
    ContentWatcher(TougaoAutoSaveActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        save(null, s.toString());
    }
}
