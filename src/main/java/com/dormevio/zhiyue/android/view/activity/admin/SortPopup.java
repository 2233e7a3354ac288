/*
 * A focusable popup, dismissed by touches outside it, whose content is a ListView of category
 * names. Each showAt asks the SortListener for the current categories, rebuilds the adapter and
 * the item listener, and drops the list under the anchor. Tapping a row dismisses the popup, then
 * reports that category to the select listener if one is set.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandTypeMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * The category list of an offer, dropped under its anchor.
 */
class SortPopup extends PopupWindow {

    /** Gives the categories to list. */
    interface SortListener {
        /**
         * May return an empty list while categories are still loading, as SortItemListener does;
         * the popup then shows no rows.
         */
        List<SecondHandTypeMeta> getSorts();
    }

    interface OnSortSelectListener {
        void onSortSelected(SecondHandTypeMeta sort);
    }

    final Activity activity;
    final SortListener sortListener;
    /**
     * Optional; while it is null, a tap only closes the popup.
     */
    OnSortSelectListener selectListener;

    SortPopup(Activity activity, SortListener sortListener) {
        // The final true makes the popup focusable, so it takes touches and back presses before
        // the activity.
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.sortListener = sortListener;
        // An opaque white background; older platforms need a background for outside touches to
        // dismiss a PopupWindow.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
    }

    void setOnSortSelectListener(OnSortSelectListener listener) {
        selectListener = listener;
    }

    void showAt(View anchor) {
        // Read fresh on every show, so categories that arrived since the last show appear. Row
        // taps index into this same list.
        final List<SecondHandTypeMeta> sorts = sortListener.getSorts();
        List<String> names = new ArrayList<String>();
        for (SecondHandTypeMeta sort : sorts)
            names.add(sort.getName());
        ListView list = (ListView) getContentView();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before reporting, so the listener runs with the popup already closed.
                dismiss();
                if (selectListener != null)
                    selectListener.onSortSelected(sorts.get(position));
            }
        });
        showAsDropDown(anchor);
    }
}
