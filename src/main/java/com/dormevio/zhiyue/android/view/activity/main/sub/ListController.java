package com.dormevio.zhiyue.android.view.activity.main.sub;

/**
 * The lists of card atoms in the second-hand pages.
 */
public interface ListController {

	/**
	 * A row's holder, kept as the row's tag, that binds the row's atom.
	 */
	interface AtomBinder extends SecondHandListAdapter.AtomBinder {
	}
}
