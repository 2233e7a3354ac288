/*
 * Keeps the user's liked items list and mirrors like changes into the status map obtained from
 * SpItemManagers and into the matching category manager. like and unlike call the server first and
 * change local state only when the reply code is 0, then persist the list through
 * saveLikedSpItems. The loading methods hold locker while replacing or extending the list.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.exception.GetClipFailedException;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpException;

public class SpLikedManager {
	static final String TAG = "SpLikedManager";

	public SpLikedManager(ZhiyueApi api, SpItemManagers managers) {
		this.api = api;
		this.managers = managers;
		this.statusAllMap = managers.getStatusAllMap();
	}

	public void clear() {
		if (list != null) {
			list.clear();
		}
	}

	public void add(SpItem item) {
		synchronized (locker) {
			if (list != null) {
				// New likes go to the front; nothing is added before the list has been loaded.
				list.getItems().add(0, item);
			}
		}
	}

	public boolean remove(String id) {
		synchronized (locker) {
			if (list != null) {
				for (Iterator<SpItem> it = list.getItems().iterator(); it.hasNext();) {
					SpItem item = it.next();
					// Removes only the first matching id; returns false when the list is unloaded
					// or has no match.
					if (StringUtils.equals(item.getId(), id)) {
						it.remove();
						return true;
					}
				}
			}
		}
		return false;
	}

	public ActionMessage like(String catId, SpItem item) throws HttpException, ApiException, ApiJsonException, IOException {
		// A null item makes no server call and returns a default ActionMessage.
		if (item == null)
			return new ActionMessage();

		ActionMessage result = api.addSpFavorite(item.getId());
		if (result != null && result.getCode() == 0) {
			add(item);
			if (list != null)
				api.saveLikedSpItems(list);
			// The status is set even when the list is unloaded, and the category manager is
			// updated only for a non-blank catId.
			statusAllMap.put(item.getId(), SpItemsManager.Liked);
			if (StringUtils.isNotBlank(catId)) {
				managers.grab(catId).addLiked(item.getId());
			}
		}
		return result;
	}

	public ActionMessage unlike(String catId, SpItem item) throws HttpException, ApiException, ApiJsonException, IOException {
		if (item == null)
			return new ActionMessage();

		ActionMessage result = api.removeSpFavorite(item.getId());
		if (result != null && result.getCode() == 0) {
			// The list is persisted only when an item was actually removed.
			if (list != null && remove(item.getId()))
				api.saveLikedSpItems(list);
			statusAllMap.put(item.getId(), SpItemsManager.Unliked);
			if (StringUtils.isNotBlank(catId)) {
				managers.grab(catId).addUnliked(item.getId());
			}
		}
		return result;
	}

	public SpItemList getList() {
		// Hands out SpItemList.clone(list) rather than the field itself.
		return SpItemList.clone(list);
	}

	public SpItemList getNew() throws NetworkUnusableException, IOException, GetClipFailedException, ApiException,
			HttpException {
		synchronized (locker) {
			// Loads local-first and, unlike getNewRemote, does not mark the items Liked in
			// statusAllMap.
			SpItemList newClip = api.getLikedSpItems(DataLoadPolicy.LOCAL_FIRST, "0");
			if (newClip != null) {
				list = SpItemList.clone(newClip);
			}
			return newClip;
		}
	}

	public SpItemList getNewRemote() throws NetworkUnusableException, IOException, GetClipFailedException, ApiException, HttpException {
		synchronized (locker) {
			SpItemList newItems = api.getLikedSpItems(DataLoadPolicy.REMOTE_FIRST, "0");
			if (newItems != null) {
				list = SpItemList.clone(newItems);
				addLikedStatus(list);
			}
			return newItems;
		}
	}

	/**
	 * Returns the first page's size when nothing is loaded, -1 at the "-1" cursor, 0 for a missing
	 * page, and otherwise the new page's size. Every fetched item is marked Liked.
	 */
	public int getMore() throws NetworkUnusableException, IOException, GetClipFailedException, ApiException, HttpException {
		synchronized (locker) {
			if (list == null) {
				list = api.getLikedSpItems(DataLoadPolicy.REMOTE_FIRST, "0");
				if (list == null)
					return 0;
				addLikedStatus(list);
				return list.size();
			} else {
				if ("-1".equals(list.getNext()))
					return -1;

				SpItemList newClip = api.getLikedSpItems(DataLoadPolicy.REMOTE_ONLY, list.getNext());
				if (newClip != null && newClip.getItems() != null) {
					addLikedStatus(newClip);
					list.getItems().addAll(newClip.getItems());
					list.setNext(newClip.getNext());
					return newClip.size();
				} else {
					return 0;
				}
			}
		}
	}

	private void addLikedStatus(SpItemList newClip) {
		if (newClip != null && newClip.getItems() != null) {
			for (SpItem item : newClip.getItems()) {
				// Items without an id are skipped.
				if (item.getId() != null)
					statusAllMap.put(item.getId(), SpItemsManager.Liked);
			}
		}
	}

	/**
	 * Persists the list even when no item matched.
	 */
	public void updateItem(SpItem newItem) throws ApiJsonException, IOException {
		if (newItem == null || list == null)
			return;

		for (SpItem item : list.getItems()) {
			if (item != null && item.getId().equals(newItem.getId())) {
				int index = list.getItems().indexOf(item);
				list.getItems().set(index, newItem);
				break;
			}
		}
		api.saveLikedSpItems(list);
	}

	final ZhiyueApi api;
	SpItemList list;
	Object locker = new Object();

	SpItemManagers managers;
	Map<String, String> statusAllMap;
}
