/*
 * Clears the current filter choice as soon as the user types text. When the edited text is
 * non-empty and a filter view is selected, it unselects that view, resets its text color and sets
 * both selected indices on the holder's filter view to -1.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;

class SecondFilterTextWatcher implements TextWatcher {

    final SecondFilterView.FilterHolder holder;
    final SecondFilterView filterView;

    SecondFilterTextWatcher(SecondFilterView.FilterHolder holder, SecondFilterView filterView) {
        this.holder = holder;
        this.filterView = filterView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text leaves the selection untouched, so deleting the typed text does not restore a
        // choice.
        if (StringUtils.isNotEmpty(s.toString())) {
            // Typing with no selection does nothing. selectedView itself is not cleared, so each
            // later non-empty edit repeats the unselect on the same view.
            if (holder.selectedView != null) {
                holder.selectedView.setSelected(false);
                ((TextView)holder.selectedView).setTextColor(holder.owner.getResources().getColor(R.color.iOS7_a));
                holder.filterView.selectedIndex = -1;
                holder.filterView.selectedSubIndex = -1;
            }
        }
    }
}
