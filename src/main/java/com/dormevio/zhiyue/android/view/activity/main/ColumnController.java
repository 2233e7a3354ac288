package com.dormevio.zhiyue.android.view.activity.main;

import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;

/**
 * One kind of column content below MainController's header. MainController keeps one per kind,
 * all sharing its ClipListParams, and switches between them with leave and enter.
 */
public abstract class ColumnController implements ArticleActivityFrame.Frame {

	/**
	 * Shows the column. sameShowType means this controller was shown already and only the params
	 * changed, so its view stays in place.
	 */
	public abstract void enter(boolean sameShowType, boolean ownOnly);

	/**
	 * Hides the column. Without sameShowType its view leaves the container for the next one.
	 */
	public abstract void leave(boolean sameShowType);

	/**
	 * Loads the column again; refresh asks the server instead of a kept copy.
	 */
	public abstract void reload(boolean refresh);

	/**
	 * Asks the server for the first page again.
	 */
	public abstract void refreshList();

	/**
	 * Reloads after the params changed (a tag was picked): autoRefresh shows the pull indicator,
	 * scrollTop goes back to the first row.
	 */
	public abstract void refresh(boolean autoRefresh, boolean scrollTop);

	public abstract void resume();

	public abstract void pause();
}
