/*
 * Builds a dialog that shows the text passed to newInstance and ignores touches outside it. Clicks
 * anywhere on its view go to ScoreDialogClickListener and key events go to ScoreDialogKeyListener.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * Score notice after a ding. Only its button closes it (back is swallowed); the callback then
 * hears the close.
 */
public class ScoreDingDialogFragment extends FullScreenDialogFragment {

    public interface Callback {
        void onDialogClosed(boolean confirmed);
    }

    /**
     * Set only by newInstance and held as a plain field, unlike the text, which travels in the
     * arguments Bundle.
     */
    Callback callback;

    public static ScoreDingDialogFragment newInstance(String text, Callback callback) {
        ScoreDingDialogFragment dialog = new ScoreDingDialogFragment();
        Bundle bundle = new Bundle();
        // The text is read back under the same "title" key in onCreateDialog.
        bundle.putString("title", text);
        dialog.setArguments(bundle);
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.common_dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_ding_success, null);
        ((TextView) view.findViewById(R.id.tv_dds_success)).setText(getArguments().getString("title"));
        // The listener is set on the root of the inflated layout, so a click anywhere in it
        // reaches the listener.
        view.setOnClickListener(new ScoreDialogClickListener(this, dialog));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new ScoreDialogKeyListener(this));
        return dialog;
    }
}
