/*
 * A process-wide singleton queues one-shot listeners until notifyAppInit, then calls each one once
 * and forgets it. Listeners added after that call wait for the next notifyAppInit.
 */
package com.dormevio.zhiyue.android.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用还没有页面启动时，推送等先登记监听，第一个页面起来后由 notifyAppInit 统一回调
 */
public class ConnectionMonitor {

	public interface AppInitListener {
		void onAppInit();
	}

	private static final ConnectionMonitor INSTANCE = new ConnectionMonitor();
	private final List<AppInitListener> listeners = new ArrayList<AppInitListener>();

	public static ConnectionMonitor getInstance() {
		return INSTANCE;
	}

	public synchronized void addListener(AppInitListener listener) {
		// Null and duplicate registrations (by equals) are ignored, so a listener is called at
		// most once per notify.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(AppInitListener listener) {
		listeners.remove(listener);
	}

	/** 回调并清空所有已登记的监听 */
	public void notifyAppInit() {
		List<AppInitListener> copy;
		// The list is snapshotted and cleared under the lock and the listeners are called outside
		// it. A listener can therefore add or remove listeners from its callback without a
		// ConcurrentModificationException.
		synchronized (this) {
			copy = new ArrayList<AppInitListener>(listeners);
			listeners.clear();
		}
		for (AppInitListener l : copy) {
			l.onAppInit();
		}
	}
}
