package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One SpItemsManager per shop category, created on first use, all sharing one like-status map
 * (item id to SpItemsManager.Liked or Unliked).
 */
public class SpItemManagers {
	final ZhiyueApi api;
	final Map<String, String> statusAllMap = new ConcurrentHashMap<String, String>();
	final Map<String, SpItemsManager> managers = new HashMap<String, SpItemsManager>();

	public SpItemManagers(ZhiyueApi api) {
		this.api = api;
	}

	public Map<String, String> getStatusAllMap() {
		return statusAllMap;
	}

	public synchronized SpItemsManager grab(String catId) {
		SpItemsManager manager = managers.get(catId);
		if (manager == null) {
			manager = new SpItemsManager(api, catId, false, statusAllMap, null);
			managers.put(catId, manager);
		}
		return manager;
	}

	public synchronized void clear() {
		managers.clear();
		statusAllMap.clear();
	}
}
