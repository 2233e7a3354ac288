package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid showing every item at full height (no own scrolling).
 */
public class AllGridView extends GridViewForEmbed {

    public AllGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
