/*
 * Wraps an inflated top message bar with a text label, a left icon and a clickable right icon,
 * exposing setters for the text, both icons, the left icon's visibility and two click listeners.
 * Inflation does not attach the view, so callers add getView() to a parent themselves.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

public class TopMessageBar {

    private final TextView descView;
    private final ImageView leftImage;
    private final ImageView rightImage;

    private View rootView;

    public TopMessageBar(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false: parent only supplies layout params, and the caller adds the view.
        rootView = inflater.inflate(R.layout.layout_top_message_bar, parent, false);

        descView = (TextView) rootView.findViewById(R.id.tv_ltmb_desc);
        leftImage = (ImageView) rootView.findViewById(R.id.iv_ltmb_left);
        rightImage = (ImageView) rootView.findViewById(R.id.iv_ltmb_right);

        // Clickable so the right icon can take its own listener, separate from the whole bar's.
        rightImage.setClickable(true);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Each setter skips its view when findViewById found none for that id.
     */
    public void setDesc(String desc) {
        if (descView != null) {
            descView.setText(desc);
        }
    }

    public void setLeftImageResource(int resId) {
        if (leftImage != null) {
            leftImage.setImageResource(resId);
        }
    }

    public void setRightImageResource(int resId) {
        if (rightImage != null) {
            rightImage.setImageResource(resId);
        }
    }

    public void setLeftImageVisibility(int visibility) {
        if (leftImage != null) {
            leftImage.setVisibility(visibility);
        }
    }

    /**
     * Covers the whole bar; a tap on the clickable right icon is taken by that icon, not passed to
     * this listener.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (rootView != null) {
            rootView.setOnClickListener(listener);
        }
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        if (rightImage != null) {
            rightImage.setOnClickListener(listener);
        }
    }

}
