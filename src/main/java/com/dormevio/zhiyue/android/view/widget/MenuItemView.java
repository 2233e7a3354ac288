package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * One column entry of the side menu: icon, title and an optional description. Style 0 is a plain
 * entry; any other style is a section row without icon.
 */
public class MenuItemView extends LinearLayout {

    final ImageView iconView;
    final TextView titleView;
    final TextView descView;

    public MenuItemView(Context context, int style) {
        super(context);
        View.inflate(context, R.layout.widget_menu_item, this);
        iconView = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.text);
        if (style != 0) {
            iconView.setVisibility(GONE);
        }
    }

    public ImageView getIcon() {
        return iconView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDescription(String desc) {
        descView.setText(desc);
    }

    public void showDescription() {
        descView.setVisibility(VISIBLE);
    }

    public void hideDescription() {
        descView.setVisibility(GONE);
    }
}
