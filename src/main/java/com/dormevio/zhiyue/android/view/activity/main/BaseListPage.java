package com.dormevio.zhiyue.android.view.activity.main;

import android.os.Bundle;

import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;

/**
 * A column that shows a list of cards. Pages override the steps they do themselves; the others
 * are routed to those: a page overrides loadData or reloadData, and refresh(boolean) or
 * refreshList(boolean).
 */
public abstract class BaseListPage extends ColumnController {

	protected boolean paused;

	/**
	 * The click log of a list row. position is 1-based; unpinned rows are counted after the pins.
	 */
	public static LogEvent.EventInfo buildEventInfo(String articleId, ClipListParams params, boolean pin,
			int pinnedCount, int position, LogEvent.NoticeMode noticeMode) {
		int pos = pin || position <= pinnedCount ? position : position - pinnedCount;
		return LogEvent.createEvent(params.getClipId(), articleId, pos, noticeMode);
	}

	public abstract void loadMore();

	/**
	 * Drops the shown items; destroyDraw keeps the view in its container.
	 */
	public abstract void resetList(boolean destroyDraw);

	@Override
	public void enter(boolean sameShowType, boolean ownOnly) {
		loadData(sameShowType, false);
		resume();
	}

	@Override
	public void leave(boolean sameShowType) {
		resetList(sameShowType);
		pause();
	}

	@Override
	public void reload(boolean refresh) {
		if (refresh)
			refreshList(false);
		else
			reload();
	}

	public void reload() {
		loadData(true, false);
	}

	/**
	 * First page; isRefresh keeps the bound view and only replaces its items.
	 */
	public void loadData(boolean isRefresh, boolean fromErrorClip) {
		reloadData(isRefresh, true);
	}

	public void reloadData(boolean refresh, boolean defaultSort) {
		loadData(refresh, false);
	}

	@Override
	public void refreshList() {
		refreshList(false);
	}

	/**
	 * menualRefresh only shows the pull indicator, whose listener then loads.
	 */
	public void refreshList(boolean menualRefresh) {
		refresh(menualRefresh);
	}

	public void refresh(boolean autoRefresh) {
		refreshList(autoRefresh);
	}

	@Override
	public void refresh(boolean autoRefresh, boolean scrollTop) {
		resetList(true);
		loadData(true, false);
	}

	/**
	 * Redraws the items shown.
	 */
	public void refreshAdapter() {
		resume();
	}

	public void onAtomSelected(CardMetaAtom atom) {
		onCardSelected(atom);
	}

	/**
	 * Opens a tapped card; pages without their own opening ignore the tap.
	 */
	public void onCardSelected(CardMetaAtom atom) {
	}

	@Override
	public void resume() {
		onResume();
	}

	@Override
	public void pause() {
		onPause();
	}

	public void onResume() {
		paused = false;
	}

	public void onPause() {
		paused = true;
	}

	public void onDestroy() {
		paused = true;
	}

	/**
	 * A page with views of its own saves their state here; the base keeps none.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}
}
