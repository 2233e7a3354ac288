package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * The want went into the draft box: as SaveDraftTask, then the form hears of it.
 */
class DraftSavedTask extends SaveDraftTask {
    final SecondHandWantTougaoFragment fragment;

    DraftSavedTask(SecondHandWantTougaoFragment fragment) {
        super(fragment.app);
        this.fragment = fragment;
    }

    @Override
    protected void onPostExecute(Integer count) {
        super.onPostExecute(count);
        fragment.onDraftSaved();
    }
}
