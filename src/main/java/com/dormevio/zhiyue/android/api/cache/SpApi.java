/*
 * Loads and stores merchant data: the category list, per-category merchant lists, the favourites
 * list, member order states per entry and the chosen categories. Per-category lists take their
 * keys from name, so the store methods and getSpItems meet on one key for one category. Item and
 * favourite lists share a paging rule: the first page keeps the caller's cache source, and any
 * later page uses REMOTE_ONLY through lastPage. The chosen categories are kept locally only.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.meta.sp.SpCatList;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商家（sp）：分类、各分类的商家列表、会员在商家的订单状态、选中的分类
 */
public class SpApi extends CacheApi {
	public SpApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	/**
	 * A null or empty catId maps to "sp_all", so storeSpItemList and a category-less getSpItems
	 * share that key; "c3" gives "sp_c3".
	 */
	private static String name(String catId) {
		return "sp_" + (catId == null || catId.isEmpty() ? "all" : catId);
	}

	public SpCatList getSpCategories(CacheSource cache) throws ApiException, HttpException, NetworkUnusableException, IOException {
		return load(cache, "spCategories", SpCatList.class, () -> remote().get(SpCatList.class, "spCategories"));
	}

	public void storeSpItems(String catId, SpItemList items) throws ApiJsonException, IOException {
		store(name(catId), items);
	}

	public void storeSpItemList(SpItemList items) throws ApiJsonException, IOException {
		store(name(null), items);
	}

	/** 调用方（SpItemsManager）按 (分类, 翻页位置) 传入；翻页只取服务器 */
	public SpItemList getSpItems(CacheSource cache, ApiResponse resp, String catId, String next)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// A next of null or "0" counts as the first page. A next of "20", for example, switches to
		// REMOTE_ONLY whatever cache the caller passed. resp goes to load alongside the key.
		return load(next == null || "0".equals(next) ? cache : CacheSource.REMOTE_ONLY, name(catId), SpItemList.class, resp,
				() -> lastPage(SpItemList.class, "shops", "catId", catId, "offset", next));
	}

	public SpItemList getSpItemsByCategory(CacheSource cache, String catId)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// Always asks for the first page, with no ApiResponse.
		return getSpItems(cache, null, catId, null);
	}

	/** 会员 id 到订单状态 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getSpUserOrders(CacheSource cache, String entryId, List<String> userIds)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// The raw Map class is used for both cache and server, hence the unchecked suppression.
		// The key depends only on entryId, so calls with different userIds lists for one entry
		// share a single cached copy.
		return load(cache, "spOrders_" + entryId, Map.class, () -> remote().get(Map.class, "spUserOrders/" + entryId, "userIds", userIds));
	}

	public void storeSpUserOrders(String entryId, Map<String, String> userOrders) throws ApiJsonException, IOException {
		store("spOrders_" + entryId, userOrders);
	}

	/** 写盘失败时只留在内存 */
	public void setSelectedCats(List<String> cats) {
		try {
			store("spSelectedCats", cats);
		} catch (IOException e) {
			remove("spSelectedCats");
		}
	}

	public List<String> getSelectedCats() {
		try {
			// A null list and an IOException both give a new empty list, so callers never get
			// null.
			List<String> cats = localList("spSelectedCats", String.class);
			return cats == null ? new ArrayList<String>() : cats;
		} catch (IOException e) {
			return new ArrayList<String>();
		}
	}

	/** 我收藏的商家；next 为翻页位置，翻页只取服务器 */
	public SpItemList getLikedSpItems(CacheSource cache, String next)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// Follows the same paging rule as getSpItems, on the single key "spLiked".
		return load(next == null || "0".equals(next) ? cache : CacheSource.REMOTE_ONLY, "spLiked", SpItemList.class,
				() -> lastPage(SpItemList.class, "spFavorites", "offset", next));
	}

	public void storeLikedSpItems(SpItemList items) throws ApiJsonException, IOException {
		store("spLiked", items);
	}
}
