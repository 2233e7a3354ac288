/*
 * Builds and shows a full-screen dialog for entering one price and reports a valid value through
 * PriceListener. showPriceDialog wires the helpers: ShowKeyboardTask focuses the field after 500
 * ms, DecimalTextWatcher limits decimals to PRECISION, PriceOkListener parses and reports,
 * PriceCancelListener closes, BackKeyListener swallows the back key and DialogDismissListener
 * restores the activity window after closing. The listeners reach back into this instance for
 * activity, listener and inputMethodManager.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class PriceDialog {
	LayoutInflater inflater;
	Activity activity;
	View dialogView;
	ZhiyueApplication app;;
	PriceListener listener;

	final InputMethodManager inputMethodManager;

	public interface PriceListener {
		void onPriceSet(double price);
	}

	public PriceDialog(Activity activity, LayoutInflater inflater, PriceListener listener) {
		this.activity = activity;
		this.inflater = inflater;
		this.app = (ZhiyueApplication) activity.getApplication();
		this.listener = listener;
		inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	}

	public void showPriceDialog(float price, boolean showZeroLimit) {

		final Dialog dialog = new Dialog(activity, R.style.common_dialog);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		dialogView = inflater.inflate(R.layout.dialog_second_hand_want_price_edit, null);

		final EditText priceInput = (EditText) dialogView.findViewById(R.id.price);
		if (showZeroLimit)
			dialogView.findViewById(R.id.price_limit).setVisibility(View.VISIBLE);
		priceInput.postDelayed(new ShowKeyboardTask(this, priceInput), 500);
		// Zero shows an empty field rather than a formatted zero; the cursor then goes to the end
		// of whatever text was set.
		if (price == 0)
			priceInput.setText(null);
		else
			priceInput.setText(StringUtils.formatPrice(price));
		priceInput.setSelection(priceInput.getText().toString().length());
		// The watcher is added after the initial text is set, so the preset value is not passed
		// through it.
		priceInput.addTextChangedListener(new DecimalTextWatcher(this, priceInput));
		dialogView.findViewById(R.id.text_ok).setOnClickListener(new PriceOkListener(this, priceInput, dialog));
		dialogView.findViewById(R.id.text_cancel).setOnClickListener(new PriceCancelListener(this, dialog));

		activity.getWindowManager().getDefaultDisplay();
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Dims the activity window to 0.7 alpha while the dialog is open; RestoreWindowAlphaTask
		// sets it back to 1 after dismissal.
		lp.alpha = 0.7f;
		activity.getWindow().setAttributes(lp);

		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);

		// Back presses are consumed and touch-outside is off, so the user closes the dialog
		// through the OK or cancel buttons.
		dialog.setOnKeyListener(new BackKeyListener(this));
		dialog.setOnDismissListener(new DialogDismissListener(this));
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
	}

	/**
	 * Maximum digits after the decimal point, read by DecimalTextWatcher; it is static and not
	 * final, so a change affects every dialog.
	 */
	static int PRECISION = 2;

}
