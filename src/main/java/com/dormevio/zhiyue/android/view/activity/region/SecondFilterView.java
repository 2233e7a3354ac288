/*
 * Builds a filter panel with two rows of tappable options (price presets and order) plus a price
 * box. Each row has a FilterHolder that tracks which option is highlighted. A tap records its
 * index in selectedIndex or selectedSubIndex, and both taps and the filter button call the
 * Runnable set by setListener. The host then reads getPrice and getOrder and runs its search
 * again.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * Filter of the goods list: a price range (a preset, or "min-max" typed in) and the order. Typing a
 * price drops the chosen presets (SecondFilterTextWatcher).
 */
public class SecondFilterView extends LinearLayout {

    /** Preset price ranges; 0 as the upper bound means none. */
    static final int[][] PRICES = {{0, 0}, {0, 100}, {100, 500}, {500, 0}};

    /** One row of options; selectedView is the chosen one. */
    static class FilterHolder {
        final Context owner;
        final SecondFilterView filterView;
        View selectedView;

        FilterHolder(Context owner, SecondFilterView filterView) {
            this.owner = owner;
            this.filterView = filterView;
        }

        /**
         * The old choice goes back to the plain colour before the new one is highlighted, so only
         * one option per row looks selected.
         */
        void select(View view) {
            if (selectedView != null) {
                selectedView.setSelected(false);
                ((TextView) selectedView).setTextColor(owner.getResources().getColor(R.color.iOS7_a));
            }
            selectedView = view;
            view.setSelected(true);
            ((TextView) view).setTextColor(owner.getResources().getColor(R.color.orders_selected));
        }
    }

    /** Chosen price preset, -1 for none. */
    int selectedIndex = -1;
    /** Chosen order (0 newest, 1 cheapest first), -1 for none. */
    int selectedSubIndex = -1;
    final EditText priceEdit;
    Runnable listener;

    public SecondFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.second_filter, this);
        priceEdit = (EditText) findViewById(R.id.edit_price);
        FilterHolder prices = new FilterHolder(context, this);
        // Price row taps write selectedIndex; the order row below writes selectedSubIndex.
        bindRow(prices, (LinearLayout) findViewById(R.id.lay_prices), false);
        bindRow(new FilterHolder(context, this), (LinearLayout) findViewById(R.id.lay_orders), true);
        // The watcher gets the price holder, so typing can act on the price row.
        priceEdit.addTextChangedListener(new SecondFilterTextWatcher(prices, this));
        findViewById(R.id.btn_filter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changed();
            }
        });
    }

    private void bindRow(final FilterHolder holder, LinearLayout row, final boolean order) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // The index is copied into a final local so each listener keeps its own position;
            // child i maps to PRICES[i].
            final int index = i;
            row.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.select(v);
                    if (order) {
                        selectedSubIndex = index;
                    } else {
                        selectedIndex = index;
                        // Picking a preset empties the typed price, so the box and the preset do
                        // not both show a value.
                        priceEdit.setText("");
                    }
                    changed();
                }
            });
        }
    }

    void setListener(Runnable listener) {
        this.listener = listener;
    }

    private void changed() {
        if (listener != null)
            listener.run();
    }

    /** Index 0 is the lower bound, 1 the upper one (0: none). */
    int[] getPrice() {
        // A preset wins over any typed text while selectedIndex is 0 or more; index 2 gives {100,
        // 500}. The PRICES row itself is returned, so writing into it would change the preset.
        if (selectedIndex >= 0)
            return PRICES[selectedIndex];
        // For example, "100-300" gives {100, 300} and "50" gives {50, 0}. Empty text, "abc" or
        // "-5" (whose first part is "") fail to parse and fall back to {0, 0}.
        String[] typed = priceEdit.getText().toString().split("-");
        try {
            return new int[]{Integer.parseInt(typed[0].trim()), typed.length > 1 ? Integer.parseInt(typed[1].trim()) : 0};
        } catch (NumberFormatException e) {
            return PRICES[0];
        }
    }

    int getOrder() {
        // With no order chosen (-1), order 0 is used.
        return Math.max(selectedSubIndex, 0);
    }
}
