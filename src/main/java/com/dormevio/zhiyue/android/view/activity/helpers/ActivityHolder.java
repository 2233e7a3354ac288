/*
 * Base helper that wraps an Activity and an optional root View, so screens and sub-views share one
 * set of lookups, toasts, strings and resources. When a view is given, findViewById searches only
 * inside it and setVisible toggles it. Without one, lookups fall back to the whole activity. The
 * activity is also kept as a FragmentActivity when it is one, and that field is null otherwise.
 */
package com.dormevio.zhiyue.android.view.activity.helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ToastUtils;

public class ActivityHolder {

	protected boolean visible = true;
	/**
	 * Taken from the application singleton when the holder is built, not from the wrapped
	 * activity.
	 */
	public ZhiyueApplication app = ZhiyueApplication.getInstance();
	public final Activity activity;
	protected final FragmentActivity fragmentActivity;
	protected View view;

	public ActivityHolder(Activity activity, View view) {
		this.activity = activity;
		this.view = view;

		if (activity instanceof FragmentActivity) {
			this.fragmentActivity = (FragmentActivity) activity;
		} else {
			this.fragmentActivity = null;
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		if ( view != null ) {
			this.visible = visible;
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else {
			// With no view there is nothing to hide, so the holder stays visible whatever the
			// argument.
			this.visible = true;
		}
	}

	public View findViewById(int resId) {
		// A null view means the holder stands for the whole activity, so the search covers its
		// full layout.
		return view != null ? view.findViewById(resId) : activity.findViewById(resId);
	}

	public Application getApplication() {
		return getActivity().getApplication();
	}

	protected Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}
	
	public void showToast(String msg) {
		ToastUtils.show(getActivity(), msg);
	}

	public void showToastRes(int resId) {
		ToastUtils.showRes(getActivity(), resId);
	}

	public Resources getResources() {
		return getActivity().getResources();
	}

	public String getString(int resId) {
		return getActivity().getString(resId);
	}
}
