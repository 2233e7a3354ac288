/*
 * Stretches the fragment's dialog window to match its parent in both directions whenever the
 * fragment starts.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

/**
 * Dialog fragment whose window fills the screen.
 */
public class FullScreenDialogFragment extends DialogFragment {

    /**
     * Returns the hosting activity, which is null while the fragment is detached.
     */
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, which is where the dialog is shown.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
