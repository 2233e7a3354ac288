package com.dormevio.zhiyue.android.view.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ScoreDialogKeyListener implements DialogInterface.OnKeyListener {
	final ScoreDingDialogFragment fragment;

	ScoreDialogKeyListener(ScoreDingDialogFragment fragment) {
		this.fragment = fragment;
	}

	// Consumes the back key press so the dialog is not cancelled by it
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			return true;
		}
		// Keys other than a back press go to the dialog's default handling.
		return false;
	}
}
