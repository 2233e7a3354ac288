/*
 * ListView that grows to the height of all its rows, leaving the scrolling to an outer scroll
 * view.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List that shows all its rows, for use inside a scrolling parent.
 */
public class ListViewForEmbed extends ListView {

    public ListViewForEmbed(Context context) {
        super(context);
    }

    public ListViewForEmbed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST bound lets the list size itself to every row; the shift keeps the bound
        // within a measure spec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
