package com.dormevio.zhiyue.android.view.badge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's badge counts and the views showing them. Counts start from what the server reported
 * (the model's app counts) and follow the badge broadcasts of the app; every listener is told
 * its count when added and on each change.
 */
public class BadgeListenerRegistry {

	final List<BadgeViewListener> listeners = new CopyOnWriteArrayList<BadgeViewListener>();
	final Map<String, Integer> counts = new HashMap<String, Integer>();
	BroadcastReceiver receiver;

	public synchronized void addListener(BadgeViewListener listener) {
		listen();
		listeners.add(listener);
		listener.show(countOf(listener.type, listener.tag));
	}

	/**
	 * Adds a listener not added yet.
	 */
	public void register(BadgeViewListener listener) {
		if (!listeners.contains(listener))
			addListener(listener);
	}

	public void remove(BadgeViewListener listener) {
		listeners.remove(listener);
	}

	public void clear() {
		listeners.clear();
	}

	/**
	 * A fresh report of the server: the counts start again from it.
	 */
	public synchronized void refresh() {
		counts.clear();
		for (BadgeViewListener listener : listeners)
			listener.show(countOf(listener.type, listener.tag));
	}

	private void listen() {
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		if (receiver != null || app == null)
			return;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				apply(BadgeUpdater.getBadgeAction(intent), BadgeUpdater.getBadgeType(intent),
						BadgeUpdater.getBadgeTag(intent), BadgeUpdater.getBadgeValue(intent));
			}
		};
		app.registerReceiver(receiver, new IntentFilter("badgeViewAction" + app.getAppId()));
	}

	static String key(BadgeType type, String tag) {
		return type.name() + "/" + (tag != null ? tag : "");
	}

	/**
	 * The count of a type and tag; a null tag sums the type's tags.
	 */
	public synchronized int countOf(BadgeType type, String tag) {
		if (tag == null) {
			if (!known(type))
				return reported(type, null);
			boolean whole = counts.containsKey(key(type, null));
			int sum = whole ? 0 : reported(type, null);
			for (Map.Entry<String, Integer> e : counts.entrySet())
				if (e.getKey().startsWith(type.name() + "/"))
					sum += e.getValue() - (whole ? 0 : reported(type, e.getKey().substring(type.name().length() + 1)));
			return sum;
		}
		Integer count = counts.get(key(type, tag));
		return count != null ? count : reported(type, tag);
	}

	private int reported(BadgeType type, String tag) {
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		ZhiyueModel model = app != null ? app.getModel() : null;
		return model == null ? 0
				: type.countIn(model.getAppCountsManager().getAppCounts(model.getUserId()), tag);
	}

	synchronized void apply(BadgeAction action, BadgeType type, String tag, int value) {
		if (action == null)
			return;
		if (action == BadgeAction.RESET_ALL) {
			for (String key : counts.keySet())
				counts.put(key, 0);
			for (BadgeViewListener listener : listeners) {
				counts.put(key(listener.type, listener.tag), 0);
				listener.show(0);
			}
			return;
		}
		if (type == null)
			return;
		String key = key(type, tag);
		// an untagged change keeps its own part of the type's sum
		int own = counts.containsKey(key) ? counts.get(key) : tag != null || !known(type) ? reported(type, tag) : 0;
		counts.put(key, Math.max(0, action == BadgeAction.SET ? value : own + value));
		for (BadgeViewListener listener : listeners)
			if (listener.type == type && (listener.tag == null || listener.tag.equals(tag)))
				listener.show(countOf(type, listener.tag));
	}

	private boolean known(BadgeType type) {
		for (String key : counts.keySet())
			if (key.startsWith(type.name() + "/"))
				return true;
		return false;
	}
}
