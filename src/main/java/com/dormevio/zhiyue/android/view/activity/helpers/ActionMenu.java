/*
 * Builds and shows a dialog with one centered text row per action item. Tapping a row dismisses
 * the dialog and passes the row, tagged with the item's id, to the listener.
 */
package com.dormevio.zhiyue.android.view.activity.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

import java.util.List;

/**
 * A list of actions in a dialog. A tap closes it and hands the tapped row, whose tag is the item's
 * Integer id, to the listener.
 */
public class ActionMenu {

	public interface ActionMenuListener {
		void onMenuItemSelected(View v);
	}

	public static Dialog show(Activity activity, List<ActionMenuItem> items, final ActionMenuListener listener) {
		final Dialog dialog = new Dialog(activity, R.style.common_dialog);
		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(0xffffffff);
		// 14 dp in pixels: at density 2.0 the padding is 28 px.
		int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
		for (ActionMenuItem item : items) {
			TextView row = new TextView(activity);
			row.setText(item.getName());
			// The int id is boxed, so listeners read it back as an Integer.
			row.setTag(item.getId());
			row.setGravity(Gravity.CENTER);
			row.setPadding(padding, padding, padding, padding);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissed before the listener runs, so the menu closes whatever the listener
					// does.
					dialog.dismiss();
					listener.onMenuItemSelected(v);
				}
			});
			list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(list);
		// A touch outside closes the menu without calling the listener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}
}
