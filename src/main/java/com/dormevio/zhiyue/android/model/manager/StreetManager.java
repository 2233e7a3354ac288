/*
 * Keeps an in-memory cache of street data, keyed by street id and guarded by one read/write lock.
 * loadNew serves the cached entry or fetches the first page. Before storing the result, it filters
 * the products and builds headline objects. loadMore appends the next page onto the cached entry
 * using its next cursor, then reports the merged product count. getItems and getStreetClips only
 * read the cache, and the two clear methods drop all entries or one.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.api.model.meta.HeadLineBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.exception.GetClipFailedException;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.order.StreetMeta;
import com.dormevio.zhiyue.android.model.transform.ArticleAbstractTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class StreetManager {

	public static final String APP_STREET_TYPE_SELECTED = "1";
	public static final String APP_STREET_TYPE_GROUP = "6";
	final ZhiyueApi api;

	final ArticleAbstractTransform articleAbstractTransform;
	final HtmlParserImpl htmlParserImpl;
	/**
	 * Passed to ArticleBuilder.make for every headline article built in build.
	 */
	final int maxArticleImageWidthPixels;

	public StreetManager(ZhiyueApi api,
			ArticleAbstractTransform articleAbstractTransform,
			HtmlParserImpl htmlParserImpl, int maxArticleImageWidthPixels) {
		this.api = api;
		this.articleAbstractTransform = articleAbstractTransform;
		this.htmlParserImpl = htmlParserImpl;
		this.maxArticleImageWidthPixels = maxArticleImageWidthPixels;
	}

	/**
	 * Guards data: readers take the read lock, and every change to data takes the write lock.
	 */
	ReentrantReadWriteLock rwLocker = new ReentrantReadWriteLock();

	/**
	 * A TreeMap is not thread-safe on its own, which is why every access here goes through
	 * rwLocker.
	 */
	final Map<String, StreetMeta> data = new TreeMap<String, StreetMeta>();

	public void clear() {
		rwLocker.writeLock().lock();
		data.clear();
		rwLocker.writeLock().unlock();
	}

	public void clear(String catId) {
		rwLocker.writeLock().lock();
		if (!StringUtils.isBlank(catId)) {
			data.remove(catId);
		}
		rwLocker.writeLock().unlock();
	}

	public StreetMeta loadNew(String streetId, String city, String appStreetId,
			boolean readFromServer,
			DataLoadPolicy.ApiResponse apiResponse, boolean sell)
			throws NetworkUnusableException, IOException,
			GetClipFailedException, ApiException, HttpException {
		// A cached entry is reused only when it has at least one product and its sell flag equals
		// the requested one. For example, an entry cached with sell=true is refetched when loadNew
		// is called with sell=false, and it is then stored with the new flag.
		StreetMeta items = getItems(streetId);
		if (items == null
				|| items.getProducts() == null
				|| items.getProducts().size() <= 0
				|| (items != null && items.getProducts() != null && items
						.isSell() != sell)) {

			// Only the cache policy differs between the two branches. Both request cursor "0",
			// which is the first page.
			if (readFromServer)
				items = api.getStreet(streetId, "0", city, appStreetId,
						DataLoadPolicy.CacheSource.REMOTE_FIRST, apiResponse,
						sell);
			else
				items = api.getStreet(streetId, "0", city, appStreetId,
						DataLoadPolicy.CacheSource.LOCAL_FIRST, apiResponse,
						sell);
			// Filtering and headline building both happen before the entry is cached, so a cached
			// StreetMeta already holds its built headline list.
			if (items != null)
				items.filter();

			if (items != null)
				genHeadLineList(items);

			try {
				rwLocker.writeLock().lock();
				// An empty or null result is returned to the caller but not stored, so the next
				// loadNew call fetches again.
				if (items != null && items.getProducts() != null
						&& items.getProducts().size() > 0) {
					// Records the flag that the reuse check in loadNew compares against on later
					// calls.
					items.setIsSell(sell);
					this.putItems(streetId, items);
				}
			} catch (Throwable e) {
				return items;
			} finally {
				rwLocker.writeLock().unlock();
			}
		}

		return items;
	}

	/**
	 * Returns null for a blank id or an id that is not cached. The blank check runs inside the
	 * try, so the read lock is still released.
	 */
	public StreetMeta getItems(String catId) {
		try {
			rwLocker.readLock().lock();
			if (StringUtils.isBlank(catId))
				return null;
			return data.get(catId);
		} finally {
			rwLocker.readLock().unlock();
		}
	}

	/**
	 * Takes no lock itself, so a caller must hold the write lock, as loadNew does. A blank id is
	 * ignored.
	 */
	public void putItems(String catId, StreetMeta meta) {
		if (!StringUtils.isBlank(catId)) {
			data.put(catId, meta);
		}
	}

	/**
	 * Returns the total product count after the merge, not the size of the new page. For example,
	 * 20 cached products plus a page of 10 returns 30.
	 */
	public int loadMore(String catId, String city, String columnId,
			DataLoadPolicy.ApiResponse apiResponse, boolean sell)
			throws NetworkUnusableException, IOException,
			GetClipFailedException, ApiException, HttpException {
		StreetMeta items = getItems(catId);
		// With nothing cached, this becomes a forced server read of the first page.
		if (items == null) {
			items = loadNew(catId, city, columnId, true, apiResponse, sell);

			if (items != null && items.getProducts() != null) {
				return items.getProducts().size();
			} else {
				return 0;
			}
		} else if (items.getLongNext() <= 0) {
			return 0;
		} else {
			int sz = 0;
			// The next page is fetched with REMOTE_ONLY before the write lock is taken, so readers
			// are not blocked during the network call.
			StreetMeta more = api.getStreet(catId, items.getNext(), city,
					columnId, DataLoadPolicy.CacheSource.REMOTE_ONLY,
					apiResponse, sell);
			try {
				rwLocker.writeLock().lock();
				// A page is merged when it has products or a non-blank next cursor. Updating the
				// cursor here keeps the next loadMore moving forward even when a page has no
				// products.
				if (more != null
						&& ((more.getProducts() != null && more.getProducts()
								.size() > 0) || StringUtils.isNotBlank(more.getNext()))) {
					if (more.getProducts() != null)
						items.getProducts().addAll(more.getProducts());
					items.setNext(more.getNext());
				}
				// Runs the filter again over the whole merged list, not just the new page.
				items.filter();
				if (items != null && items.getProducts() != null) {
					sz = items.getProducts().size();
				} else {
					sz = 0;
				}
			} finally {
				rwLocker.writeLock().unlock();
			}
			return sz;
		}
	}

	/**
	 * 生成头条列表
	 */
	private void genHeadLineList(StreetMeta streetMeta) {

		// A null headline source still produces an empty list, so the built list set on streetMeta
		// is never null.
		List<HeadLineBvo> list = streetMeta.getHl();
		List<HeadLine> builedList = new ArrayList<HeadLine>();

		if (list != null) {
			for (HeadLineBvo bvo : list) {
				builedList.add(build(bvo));
			}
		}
		streetMeta.setHeadlineBuilded(builedList);
	}

	private HeadLine build(HeadLineBvo bvo) {
		HeadLine headLine = new HeadLine();
		headLine.setItemId(bvo.getItemId());
		headLine.setImageId(bvo.getImageId());
		headLine.setTitle(bvo.getTitle());
		headLine.setImageInfo(bvo.getImageInfo());

		// The headline keeps its copied fields even when building the article throws, because the
		// exception is caught; it is then returned without an atom.
		VoArticleDetail articleVo = bvo.getArticle();
		try {
			Article article = ArticleBuilder.make(articleVo, articleAbstractTransform,
					htmlParserImpl, maxArticleImageWidthPixels);
			// The atom uses the built article's item id and is typed as a HEADLINE.
			headLine.setAtom(new CardMetaAtom(article.getItemId(), article, null,
					CardMetaAtom.ArticleType.HEADLINE));
		} catch (Exception e) {
		}

		return headLine;
	}

	public List<ClipMeta> getStreetClips(String cityId) {
		// The given id is used directly as the cache key, so this returns null unless loadNew has
		// stored an entry under that id.
		StreetMeta items = getItems(cityId);
		return (items != null ? items.getColumns() : null);
	}

}
