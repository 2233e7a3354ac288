package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.content.DialogInterface;

import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.view.widget.ListDialogFactory;

/**
 * Menu of the contribution types; the labels follow the order of ContribFilter.Type.
 */
public class ContribTypeMenu {

	public interface OnTypeSelectedListener {
		void onTypeSelected(ContribFilter.Type type, boolean forceRefresh);
	}

	final Activity activity;
	final String[] labels;
	final OnTypeSelectedListener listener;

	public ContribTypeMenu(Activity activity, String[] labels, OnTypeSelectedListener listener) {
		this.activity = activity;
		this.labels = labels;
		this.listener = listener;
	}

	public static String getTypeName(ContribFilter.Type type, String[] labels) {
		return type.ordinal() < labels.length ? labels[type.ordinal()] : type.name();
	}

	/** A pick shows the type's list as kept, loading it when none is. */
	public void show() {
		ListDialogFactory.showListDialog(activity, activity.getLayoutInflater(), "", labels,
				(DialogInterface dialog, int which) -> {
					dialog.dismiss();
					listener.onTypeSelected(ContribFilter.Type.values()[which], false);
				}).show();
	}
}
