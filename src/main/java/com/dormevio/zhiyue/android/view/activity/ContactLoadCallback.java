package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.task.SplashLoadTask;

/**
 * Start-up data (user and columns) is there: the home screen is entered after the poll interval
 * for these columns. Without columns the splash says the network failed and waits longer.
 */
class ContactLoadCallback implements SplashLoadTask.Listener {

	final SplashActivity activity;

	ContactLoadCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(Exception e, ClipMetaList clips) {
		if (clips == null) {
			TextView hint = (TextView) activity.findViewById(R.id.hint);
			hint.setText(R.string.splash_load_failed);
			hint.setVisibility(View.VISIBLE);
		}
		activity.scheduleEnter(activity.getPollInterval(clips));
	}
}
