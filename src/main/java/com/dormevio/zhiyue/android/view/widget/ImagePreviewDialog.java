/*
 * Builds and shows a full-screen dialog with an ImageGalleryView over the given pictures and a
 * position counter. Every item becomes a string: an ImageDraftImpl gives its path, and anything
 * else its String.valueOf. Gallery page changes update the counter, a tap dismisses the dialog,
 * and the caller's dismiss listener then runs.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of a list of pictures (image drafts or urls) starting at index, with a
 * "3/8" counter; a tap closes it.
 */
public class ImagePreviewDialog {

    public static Dialog show(Activity activity, LayoutInflater inflater, List images, int index,
                              DialogInterface.OnDismissListener dismissListener) {
        final List<String> urls = new ArrayList<String>();
        for (Object image : images) {
            // A null item becomes the text "null".
            urls.add(image instanceof ImageDraftImpl ? ((ImageDraftImpl) image).getPath() : String.valueOf(image));
        }
        final Dialog dialog = new Dialog(activity, R.style.common_dialog);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.widget_image_preview, null);
        final TextView counter = (TextView) root.findViewById(R.id.text);
        // The counter is 1-based, so index 2 of 8 images reads 3/8.
        counter.setText((index + 1) + "/" + urls.size());
        // The gallery is added at child index 0 so it is drawn beneath the counter.
        root.addView(new ImageGalleryView(activity, urls, index, new ImageGalleryView.GalleryListener() {
            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onPositionChanged(int position, int count) {
                counter.setText((position + 1) + "/" + count);
            }

            @Override
            public void onImageClick(int position) {
                dialog.dismiss();
            }
        }), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(root);
        // Sets the window to fill the screen once its content is in place.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnDismissListener(dismissListener);
        VdsAgent.showDialog(dialog);
        // The dialog is returned so the caller can dismiss it later.
        return dialog;
    }
}
