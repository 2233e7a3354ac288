/*
 * Holds the portal's region list as one PortalRegions object, along with the region the user
 * picked and the startup data, and fills them from ZhiyueApi. loadNew fetches the first page only
 * when the stored list is empty, and loadMore appends the page at the caller's cursor.
 * portalStartup can replace the whole list with the one the startup call returns. search asks the
 * server only once a non-empty list is loaded, and portalSetRegion also writes the chosen region
 * onto the current User. The list is swapped or changed under the write lock, while region and
 * appStartup are plain fields without a lock.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.region.PortalStartup;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class PortalRegionListManager {
	ReentrantReadWriteLock rwLocker = new ReentrantReadWriteLock();
	final UserManager userManager;
	PortalRegion region;
	PortalStartup appStartup;
	PortalRegions data;

	public PortalRegionListManager(UserManager userManager) {
		this.userManager = userManager;
		this.region = null;
		// data is never null: it starts empty here, clear only empties it, and portalStartup
		// assigns only a non-null list.
		data = new PortalRegions();
		data.setItems(new ArrayList<PortalRegion>(0));
	}

	public void clear() {

		rwLocker.writeLock().lock();
		if (data != null) {
			data.setItems(new ArrayList<PortalRegion>(0));
			// After clear the size is 0, so the next loadNew fetches again.
			data.setNext("");
			data.setTotal("");
		}
		rwLocker.writeLock().unlock();
	}

	public PortalRegions loadNew(String user_id, String lat, String lng, String hash) throws HttpException, ApiException {
		PortalRegions items = getItems();

		// Fetches from cursor "0" only when nothing is loaded; results are copied into the
		// existing data object rather than replacing it, so callers that hold the result of
		// getItems see the new list.
		if (items == null || items.size() <= 0) {
			items = ZhiyueApi.getInstance().getPortalRegions(user_id, lat, lng, "0", hash);
			try {
				rwLocker.writeLock().lock();
				if (items != null && items.size() > 0) {
					data.setTotal(items.getTotal());
					data.setNext(items.getNext());
					data.setItems(items.getItems());
				}
			} catch (Throwable e) {
				rwLocker.writeLock().unlock();
				return items;
			}
			rwLocker.writeLock().unlock();
		}
		return items;
	}

	/**
	 * 搜索地区
	 * 
	 * @param q
	 * @param lat
	 * @param lng
	 * @param begin
	 * @param hash
	 * @return
	 * @throws HttpException
	 * @throws ApiException
	 */
	public PortalRegions search(String q, String lat, String lng, String begin, String hash) throws HttpException, ApiException {
		// An empty result with total and next set to "-1" is returned for a blank query or before
		// any region list is loaded, without calling the server.
		PortalRegions items = new PortalRegions();
		items.setItems(new ArrayList<PortalRegion>());
		items.setTotal("-1");
		items.setNext("-1");

		PortalRegions list = getItems();

		if (StringUtils.isBlank(q) || list == null || list.getItems() == null || list.getItems().size() == 0)
			return items;

		items = ZhiyueApi.getInstance().searchPortalRegions(q, lat, lng, begin, "0", hash);
		return items;
	}

	public PortalRegions getItems() {
		try {
			rwLocker.readLock().lock();
			// Returns the shared object itself, so callers see the live list; the read lock covers
			// only reading the reference.
			return data;
		} finally {
			rwLocker.readLock().unlock();
		}
	}

	public int loadMore(String user_id, String lat, String lng, PortalRegions listTmp, String orderBy) throws HttpException, ApiException {
		PortalRegions cached = getItems();

		// Without a cached list or a cursor, the first page is loaded; cached is the object
		// loadNew fills in place, so its size is read after that load.
		if (cached == null || listTmp == null) {
			loadNew(user_id, lat, "", orderBy);
			return cached != null ? cached.size() : 0;
		}

		// 如果已经加载到最后一页了,就不再加载了
		if (listTmp.getLongNext() > 0) {
			// The cursor comes from the caller's listTmp, not from the stored list.
			PortalRegions items = ZhiyueApi.getInstance().getPortalRegions(user_id, lat, lng, listTmp.getNext(), orderBy);
			rwLocker.writeLock().lock();
			try {
				PortalRegions listBappend = getItems();

				// A page is merged when it has items or a non-blank next cursor, so an empty page
				// can still move the cursor.
				if (items != null && (items.size() > 0 || StringUtils.isNotBlank(items.getNext()))) {
					if (listBappend.getItems() != null) {
						listBappend.getItems().addAll(items.getItems());
					} else {
						listBappend.setItems(items.getItems());
					}
					listBappend.setNext(items.getNext());
				}
				// Returns the size of the fetched page, not the total of the merged list.
				return items != null ? items.size() : 0;
			} finally {
				rwLocker.writeLock().unlock();
			}
		}

		return 0;
	}

	public PortalRegion portalSetRegion(String regionId) throws NetworkUnusableException, ApiJsonException, IOException, ApiException, HttpException {
		PortalRegion region = ZhiyueApi.getInstance().portalSetRegion(regionId);
		// Only a region with a non-blank app id is kept and copied to the user; otherwise the
		// server's region is returned but nothing is stored.
		if (region != null && StringUtils.isNotBlank(region.getAppId())) {
			this.region = region;
			User user = userManager.getUser();
			if (user != null)
				user.setRegion(region);
		}

		return region;
	}

	public PortalStartup portalStartup(String cityCode) throws ApiException, HttpException {
		PortalStartup appStartup = ZhiyueApi.getInstance().portalStartup(cityCode);
		if (appStartup != null) {
			this.appStartup = appStartup;
			// The startup region and list replace the current ones only when the response contains
			// them.
			if (appStartup.getRegion() != null)
				region = appStartup.getRegion();

			if (appStartup.getRegions() != null) {
				rwLocker.writeLock().lock();
				data = appStartup.getRegions();
				rwLocker.writeLock().unlock();
			}
		}
		return appStartup;
	}

	/**
	 * Falls back to the stored region and keeps it in the field; an exception yields null and
	 * leaves the field unchanged, so a later call tries again.
	 */
	public PortalRegion getSelectedRegionLocal() {
		if (region != null)
			return region;
		try {
			region = ZhiyueApi.getInstance().getStoredRegion();
			return region;
		} catch (Exception e) {
			return null;
		}
	}
}
