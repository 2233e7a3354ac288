/*
 * Sets the text of the activity's header_title view from a string resource or a plain string,
 * falling back to the char_null string for resource id 0 or for a null or empty string.
 */
package com.dormevio.zhiyue.android.view.activity.helpers;

import android.app.Activity;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

public class HeaderTitleSetter {
	
	private final Activity activity;
	
	public HeaderTitleSetter(Activity activity) {
		this.activity = activity;
	}

	public void setTitleRes(int resId) {
		TextView tv = (TextView)activity.findViewById(R.id.header_title);
		if (tv != null) {
			if (resId != 0) 
				tv.setText(resId);
			else
				tv.setText(R.string.char_null);				
		}
	}

	public void setTitleText(String text) {
		TextView tv = (TextView)activity.findViewById(R.id.header_title);
		// This method assumes the activity has a header_title view, whereas setTitleRes skips
		// silently when the view is absent.
		if ((text != null) && (text.length() > 0))
			tv.setText(text);
		else
			tv.setText(R.string.char_null);				
	}

}
