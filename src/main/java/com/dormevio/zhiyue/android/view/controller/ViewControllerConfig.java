package com.dormevio.zhiyue.android.view.controller;

/**
 * What a shown ViewController reports back to whoever showed it.
 */
public class ViewControllerConfig {

	public interface OnActionListener {
		void onAction(ViewController controller, int action);
	}
}
