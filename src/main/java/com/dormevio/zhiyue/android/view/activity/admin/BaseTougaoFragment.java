/*
 * Shared leaving logic for a second-hand form hosted in an activity. Subclasses report unsaved
 * content and implement saving. onBackPressed then either closes the host activity at once or asks
 * whether to keep the draft.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * A second-hand form in SecondHandTougaoActivity: leaving it keeps or drops what was written.
 */
public abstract class BaseTougaoFragment extends Fragment {

    public abstract void onDraftSaved();

    /** Posted: the form closes. */
    public abstract void onPostSuccess();

    public abstract void saveDraftAndExit();

    /**
     * Decides whether leaving needs the keep-or-drop question.
     */
    protected abstract boolean hasUnsavedContent();

    /**
     * With nothing written the host activity finishes without a dialog. Otherwise "保存" runs
     * saveDraftAndExit and "不保存" finishes the activity without saving.
     */
    void onBackPressed() {
        if (!hasUnsavedContent()) {
            getActivity().finish();
            return;
        }
        DialogUtils.showConfirmDialog(getActivity(), getActivity().getLayoutInflater(), "是否保存草稿", null, "保存",
                "不保存", true, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDraftAndExit();
                    }
                }, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
    }
}
