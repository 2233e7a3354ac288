package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

/**
 * The attach buttons (camera, album) under an input box.
 */
public class AttachPanel {

	public interface AttachClickListener {
		void onAttachClick(View v);
	}
}
