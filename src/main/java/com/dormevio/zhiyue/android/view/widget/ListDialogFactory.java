/*
 * Builds a full-screen list dialog from inflated layouts: a title, one clickable row per item, and
 * a backdrop area that cancels. Each row gets a DialogItemClickListener carrying its index, and
 * the backdrop gets a DialogPreviewClickListener. The dialog is returned without being shown.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

public class ListDialogFactory {

    /**
     * Convenience form with no cancel listener.
     */
    public static Dialog showListDialog(Context ctx, LayoutInflater inflater, String title,
                                        CharSequence[] items, DialogInterface.OnClickListener clickListener) {
        return showListDialog(ctx, inflater, title, items, clickListener, null);
    }

    public static Dialog showListDialog(Context ctx, LayoutInflater inflater, String title,
                                        CharSequence[] items, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener) {

        Dialog dialog = new Dialog(ctx, R.style.common_dialog);
        // The window is stretched to fill the screen before any content is set.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = inflater.inflate(R.layout.dialog_cutt_style_list, null);
        ((TextView) contentView.findViewById(R.id.title)).setText(title);

        // With null items the dialog is returned before setContentView, so it has no content, no
        // listeners and no cancel-on-touch setting.
        if (null == items) {
            return dialog;
        }

        // Rows are added in array order, so the index passed to the click listener matches
        // items[i].
        for (int i = 0; i < items.length; i++) {
            View item = inflater
                    .inflate(R.layout.dialog_cutt_style_list_item, null);
            TextView name = (TextView) item.findViewById(R.id.action_name);
            name.setText(items[i]);
            name.setOnClickListener(new DialogItemClickListener(clickListener, dialog, i));
            ((LinearLayout) contentView.findViewById(R.id.names_list))
                    .addView(item);
        }

        contentView.findViewById(R.id.lay_preview).setOnClickListener(new DialogPreviewClickListener(cancelListener, dialog));

        // Only an Activity context gives access to a window manager here. Its default display size
        // becomes the backdrop's minimum size, so the tap-to-cancel area spans the screen.
        if (ctx instanceof Activity) {
            Display curDisplay = ((Activity) ctx).getWindowManager()
                    .getDefaultDisplay();
            ((LinearLayout) contentView.findViewById(R.id.lay_preview))
                    .setMinimumHeight(curDisplay.getHeight());
            ((LinearLayout) contentView.findViewById(R.id.lay_preview))
                    .setMinimumWidth(curDisplay.getWidth());
        }
        dialog.setContentView(contentView);
        // Outside touches cancel as well, and the same listener is registered on the dialog so
        // that those cancels report to it too.
        dialog.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }

        return dialog;
    }
}
