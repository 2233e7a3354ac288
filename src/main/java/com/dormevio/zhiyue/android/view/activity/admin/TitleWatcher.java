package com.dormevio.zhiyue.android.view.activity.admin;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevio.zhiyue.android.store.entity.DraftRecord;

/**
 * Keeps the typed title in the clip's draft; the first text of a clip starts its draft.
 */
class TitleWatcher implements TextWatcher {
    final TougaoAutoSaveActivity activity;

    TitleWatcher(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        save(s.toString(), null);
    }

    /** title or content (the other null) goes into the clip's record. */
    final void save(String title, String content) {
        if (activity.clipId == null)
            return;
        if (!activity.hasDraftForClip()) {
            if (title != null && title.isEmpty() || content != null && content.isEmpty())
                return;
            DraftRecord record = new DraftRecord();
            record.userId = activity.userId;
            record.clipId = activity.clipId;
            activity.draftCache.insert(record);
        }
        if (title != null)
            activity.draftCache.updateTitle(title, activity.clipId);
        else
            activity.draftCache.updateContent(content, activity.clipId);
    }
}
