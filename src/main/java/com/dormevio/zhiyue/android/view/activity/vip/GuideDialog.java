package com.dormevio.zhiyue.android.view.activity.vip;

import android.support.v4.app.DialogFragment;

/**
 * The first-start guide of the home screen; it closes once a region was chosen.
 */
public class GuideDialog extends DialogFragment {

	public void onRegionSelected(String regionId) {
		dismissAllowingStateLoss();
	}
}
