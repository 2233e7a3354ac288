/*
 * Shows a themed dialog with a title and an optional score line. A delayed handler dismisses it
 * after 1500 ms. Every dismissal, whether timed or by the user, is forwarded to the optional
 * OnDismissListener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * A short popup with a title and the points won ("+5"); it closes by itself after 1.5 s and then
 * tells the listener.
 */
public class SignScorePopup {

	public interface OnDismissListener {
		void onDismiss();
	}

	final Activity activity;
	final OnDismissListener listener;

	public SignScorePopup(Activity activity, OnDismissListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void showScore(String score) {
		show(activity.getString(R.string.vip_sign_success), "+" + score);
	}

	/** score may be null: the title alone shows. */
	public void show(String title, String score) {
		final Dialog dialog = new Dialog(activity, R.style.signin_dialog);
		View view = View.inflate(activity, R.layout.vip_sign_score_popup, null);
		((TextView) view.findViewById(R.id.text_popup_title)).setText(title);
		TextView scoreView = (TextView) view.findViewById(R.id.text_popup_score);
		scoreView.setText(score);
		scoreView.setVisibility(score != null ? View.VISIBLE : View.GONE);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// A null listener is allowed; the dialog then just closes.
				if (listener != null)
					listener.onDismiss();
			}
		});
		dialog.show();
		// new Handler() binds to the calling thread's looper, so show must be called on a thread
		// that has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips a dialog the user already closed and an activity that is finishing.
				if (dialog.isShowing() && !activity.isFinishing())
					dialog.dismiss();
			}
		}, 1500);
	}
}
