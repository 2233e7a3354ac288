/*
 * Shows a dialog whose one text view displays a title carried in the fragment arguments;
 * newInstance is the way to set that argument, and onCreateDialog builds the view, click and key
 * listeners on each creation.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

public class DingSuccessDialogFragment extends FullScreenDialogFragment {

    public static DingSuccessDialogFragment newInstance(String title) {
        DingSuccessDialogFragment dialog = new DingSuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the title stored by newInstance; a fragment built without arguments has none to
        // read.
        String title = getArguments().getString("title");

        final Dialog dialog = new Dialog(getContext(), R.style.common_dialog);
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_ding_success, null);

        TextView textView = (TextView) view.findViewById(R.id.tv_dds_success);
        textView.setText(title);

        view.setOnClickListener(new DismissOnClickListener(dialog));

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DismissOnKeyListener(this, dialog));

        return dialog;
    }

}
