/*
 * Caches the current user's order list behind a read/write lock. loadNew replaces the list with
 * the first page, and loadMore appends later pages using the list's next cursor.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class UserOrderManager {

	public UserOrderManager(ZhiyueApi api) {
		this.api = api;
	}

	ReentrantReadWriteLock rwLocker = new ReentrantReadWriteLock();
	/**
	 * Replaced as a whole by loadNew and extended in place by loadMore.
	 */
	OrderItemMetas data;
	final ZhiyueApi api;

	public void clear() {
		rwLocker.writeLock().lock();
		if (data != null && data.getItems() != null) {
			data.getItems().clear();
		}
		rwLocker.writeLock().unlock();
	}

	public OrderItemMetas getItems() {
		try {
			rwLocker.readLock().lock();
			return data;
		} finally {
			rwLocker.readLock().unlock();
		}
	}

	/**
	 * Holds the write lock across the network fetch of cursor "0", so getItems callers wait until
	 * the request finishes.
	 */
	public OrderItemMetas loadNew(String userId, String vendorId)
			throws HttpException, ApiException {
		try {
			rwLocker.writeLock().lock();
			data = api
					.getOrderItemsByUrl(userId, "0", vendorId);
			return data;
		} finally {
			rwLocker.writeLock().unlock();
		}
	}

	/**
	 * The write lock is reentrant, so the nested locks taken by loadNew and the inner try are
	 * allowed, and each is paired with its own unlock. The method returns the size of the page
	 * just fetched, not the merged total.
	 */
	public int loadMore(String userId, String vendorId) throws HttpException,
			ApiException {
		int size = 0;
		rwLocker.writeLock().lock();
		try {
		if (data == null) {
			loadNew(userId, vendorId);
			size = (data != null ? data.size() : 0);
		} else if (data.getLongNext() <= 0) {
			return 0;
		} else {
			OrderItemMetas items = api.getOrderItemsByUrl(userId, data.getNext(),
					vendorId);
			try {
				rwLocker.writeLock().lock();
				// A page is merged when it has items, or when it has none but does have a
				// non-blank next cursor.
				if (items != null
						&& data != null
						&& (items.size() <= 0 ? StringUtils.isNotBlank(items.getNext())
								: true)) {
					data.getItems().addAll(items.getItems());
					data.setNext(items.getNext());
				}
				size = (items != null ? items.size() : 0);
			} finally {
				rwLocker.writeLock().unlock();
			}
		}
		} finally {
			rwLocker.writeLock().unlock();
		}
		return size;
	}
}
