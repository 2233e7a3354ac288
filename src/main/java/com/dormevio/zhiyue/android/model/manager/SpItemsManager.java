/*
 * Holds one category's item list and per-article like statuses, loading pages from ZhiyueApi with
 * local-first or remote-first policies. statusMap holds statuses for this category. statusAllMap
 * is passed in; getStatus consults it first, and remote loads and like changes write into it. The
 * loading and status methods serialize on locker, and the callback is told after each remote
 * reload.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.model.exception.GetClipFailedException;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;

public class SpItemsManager {
	static final String TAG = "SpItemsManager";
	/**
	 * Status values stored in both maps.
	 */
	public static final String Unliked = "0", Liked = "1";

	public SpItemsManager(ZhiyueApi api, String catId, boolean expired, Map<String, String> statusAllMap, ItemsCallback callback) {
		this.api = api;
		this.catId = catId;
		this.expired = expired;
		this.statusAllMap = statusAllMap;
		this.callback = callback;
	}

	public SpItemList getList() {
		return list;
	}

	/**
	 * Checks statusAllMap first and copies a hit into statusMap. Otherwise it fetches this one id
	 * local-first when statusMap lacks it. A null fetch returns Unliked without caching anything,
	 * and an id absent from the fetched map yields null.
	 */
	public String getStatus(String articleId) throws NetworkUnusableException, IOException, GetClipFailedException, ApiException, HttpException {
		synchronized (locker) {
			String result = null;
			if (statusAllMap != null && StringUtils.isNotBlank(result = statusAllMap.get(articleId))) {
				if (statusMap != null)
					statusMap.put(articleId, result);
				return result;
			}

			if (statusMap == null || statusMap.get(articleId) == null) {
				List<String> params = new ArrayList<String>();
				params.add(articleId);
				Map<String, String> status = api.getSpUserOrders(DataLoadPolicy.LOCAL_FIRST, articleId, params);
				if (status == null) {
					return Unliked;
				}
				if (statusMap == null) {
					statusMap = status;
				} else {
					statusMap.putAll(status);
				}
			}
			result = statusMap.get(articleId);
			return result;
		}
	}

	public Map<String, String> getStatusMap(String articleId) throws NetworkUnusableException, IOException, GetClipFailedException, ApiException, HttpException {
		String status = getStatus(articleId);
		Map<String, String> result = new HashMap<String, String>();
		result.put(articleId, status);
		return result;
	}

	/**
	 * Persists statusMap for the category only when it is already loaded; statusAllMap is updated
	 * regardless and must be non-null.
	 */
	public void addLiked(String articleId) throws ApiJsonException, IOException {
		if (statusMap != null) {
			statusMap.put(articleId, Liked);
			api.storeSpUserOrders(catId, statusMap);
		}
		statusAllMap.put(articleId, Liked);
	}

	public void addUnliked(String articleId) throws ApiJsonException, IOException {
		if (statusMap != null) {
			statusMap.put(articleId, Unliked);
			api.storeSpUserOrders(catId, statusMap);
		}
		statusAllMap.put(articleId, Unliked);
	}

	/**
	 * When not expired, a non-empty cached list is returned as is, and only an empty one is loaded
	 * local-first. When expired, every call reloads remote-first, merges statuses into
	 * statusAllMap and notifies the callback.
	 */
	public SpItemList getNew(ApiResponse response) throws NetworkUnusableException, IOException, GetClipFailedException, ApiException, HttpException {
		synchronized (locker) {
			if (!expired) {
				if (list == null || list.size() <= 0) {
					list = api.getSpItems(DataLoadPolicy.LOCAL_FIRST, response, catId, "0");
					if (list != null && list.size() > 0) {
						statusMap = api.getSpUserOrders(DataLoadPolicy.LOCAL_FIRST, catId, list.getIds());
					}
				}
			} else {
				list = api.getSpItems(DataLoadPolicy.REMOTE_FIRST, response, catId, "0");
				if (list != null && list.size() > 0) {
					statusMap = api.getSpUserOrders(DataLoadPolicy.REMOTE_FIRST, catId, list.getIds());
					if (statusMap != null) {
						statusAllMap.putAll(statusMap);
					}
				}
				if (callback != null)
					callback.onGetNew(catId, expired);
			}
			return list;
		}
	}

	/**
	 * Always reloads remote-first, like the expired branch of getNew.
	 */
	public SpItemList getNewRemote(ApiResponse response) throws NetworkUnusableException, IOException, GetClipFailedException, ApiException, HttpException {
		synchronized (locker) {
			list = api.getSpItems(DataLoadPolicy.REMOTE_FIRST, response, catId, "0");
			if (list != null && list.size() > 0) {
				statusMap = api.getSpUserOrders(DataLoadPolicy.REMOTE_FIRST, catId, list.getIds());
				if (statusMap != null) {
					statusAllMap.putAll(statusMap);
				}
			}
			if (callback != null)
				callback.onGetNew(catId, expired);
			return list;
		}
	}

	/**
	 * Returns the first page's size when nothing is loaded, -1 when the next cursor is "-1", and 0
	 * when the next page is missing; otherwise it returns the appended page's size. After
	 * appending, statuses are refetched for every id in the whole list, not just the new page.
	 */
	public int getMore(ApiResponse response) throws NetworkUnusableException, IOException, GetClipFailedException, ApiException, HttpException {
		synchronized (locker) {
			if (list == null) {
				list = api.getSpItems(DataLoadPolicy.REMOTE_FIRST, response, catId, "0");
				return list == null ? 0 : list.size();
			} else {
				if ("-1".equals(list.getNext()))
					return -1;
				SpItemList more = api.getSpItems(DataLoadPolicy.REMOTE_ONLY, response, catId, list.getNext());
				if (more != null && more.getItems() != null) {
					list.getItems().addAll(more.getItems());
					list.setNext(more.getNext());

					if (list != null && list.size() > 0) {
						statusMap = api.getSpUserOrders(DataLoadPolicy.REMOTE_FIRST, catId, list.getIds());
						if (statusMap != null) {
							statusAllMap.putAll(statusMap);
						}
					}

					return more.size();
				} else {
					return 0;
				}
			}
		}
	}

	/**
	 * Replaces the first item whose id matches and persists the list; with no match nothing is
	 * stored, and statuses are left untouched.
	 */
	public void updateItem(SpItem newItem) throws ApiJsonException, IOException {
		if (newItem == null || !(list != null && list.size() > 0))
			return;

		for (SpItem item : list.getItems()) {
			if (item != null && item.getId().equals(newItem.getId())) {
				int index = list.getItems().indexOf(item);
				list.getItems().set(index, newItem);
				api.storeSpItems(catId, list);
				return;
			}
		}
	}

	final ZhiyueApi api;
	final String catId;
	final boolean expired;

	Map<String, String> statusAllMap, statusMap;
	SpItemList list;
	final ItemsCallback callback;

	/**
	 * Held by getStatus and the loading methods; addLiked, addUnliked and updateItem do not take
	 * it.
	 */
	Object locker = new Object();

	public interface ItemsCallback {
		public void onGetNew(String catId, boolean expired);
	}
}
