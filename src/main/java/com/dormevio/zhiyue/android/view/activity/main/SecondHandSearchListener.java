package com.dormevio.zhiyue.android.view.activity.main;

/**
 * The second-hand column's search button; it searches as the header's search does.
 */
class SecondHandSearchListener extends SearchClickListener {

	SecondHandSearchListener(MainController controller) {
		super(controller);
	}
}
