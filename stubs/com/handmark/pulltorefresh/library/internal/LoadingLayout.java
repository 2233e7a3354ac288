// Stand-in for the pull-to-refresh header: the state text and the last-updated line.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {

    final TextView label;
    final TextView subLabel;

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        label = new TextView(context);
        subLabel = new TextView(context);
        subLabel.setVisibility(View.GONE);
        addView(label);
        addView(subLabel);
    }

    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    void setState(CharSequence text) {
        label.setText(text);
    }

    public void pullToRefresh() {
        setState("下拉刷新");
    }

    public void releaseToRefresh() {
        setState("松开刷新");
    }

    public void refreshing() {
        setState("正在刷新…");
    }
}
