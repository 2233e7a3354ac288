/*
 * Caches product clip lists in memory, keyed by clip id and optionally user id, and pages through
 * them from the API. loadNew and loadGroupNew return a cached list when it is non-empty; otherwise
 * they fetch the first page, filter it, convert its headlines and store it. loadMore and
 * loadGroupMore append the next page onto the cached list. All these paths share one TreeMap
 * guarded by a read-write lock, and group and plain lists use the same key scheme in that one map.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.api.model.meta.HeadLineBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.order.ProductClipMetas;
import com.dormevio.zhiyue.android.model.transform.ArticleAbstractTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class ProductClipManager {

	final ZhiyueApi api;
	final ArticleAbstractTransform articleAbstractTransform;
	final HtmlParserImpl htmlParserImpl;
	final int maxArticleImageWidthPixels;
	
	public ProductClipManager(ZhiyueApi api, ArticleAbstractTransform articleAbstractTransform, HtmlParserImpl htmlParserImpl, int maxArticleImageWidthPixels) {
		this.api = api;
		this.articleAbstractTransform = articleAbstractTransform;
		this.htmlParserImpl = htmlParserImpl;
		this.maxArticleImageWidthPixels = maxArticleImageWidthPixels;
	}
	
	public void clear() {
		rwLocker.writeLock().lock();
		try {
			data.clear();
		} finally {
			rwLocker.writeLock().unlock();
		}
	}
	
	/**
	 * A blank userId removes nothing. A blank clipId removes the entry keyed by userId alone;
	 * otherwise the key is clipId + "_" + userId.
	 */
	public void clear(String userId, String clipId) {
		rwLocker.writeLock().lock();
		
		// The write lock is taken before this check, so this early return must release it itself.
		if (StringUtils.isBlank(userId)) {
			rwLocker.writeLock().unlock();
			return;
		}

		if (StringUtils.isBlank(clipId)) {
			data.remove(userId);
		} else {
			data.remove(clipId + "_" + userId);
		}
		
		rwLocker.writeLock().unlock();
	}

	/**
	 * Fetches only when nothing is cached or the cached list is empty. It passes "0" where
	 * loadMore passes the next-page cursor. The page is filtered and its headlines built before
	 * caching, so cached lists are already processed.
	 */
	public ProductClipMetas loadNew(String clipId, String userId, String previewCount, String explainCount, String previewExclude, String dataSource) throws HttpException, ApiException {
		ProductClipMetas metas = getItems(clipId, userId);
		if (metas == null || metas.size() <= 0) {
			metas = api.getProductClipMetas(clipId, userId, previewCount, "0", explainCount, previewExclude, dataSource);
			metas.filter();
			genHeadLineList(metas);

			try {
				rwLocker.writeLock().lock();
				// An empty result is returned but not cached, so the next call fetches again.
				if (metas != null && metas.size() > 0) {
					putItems(clipId, userId, metas);
				}
			} catch (Throwable e) {
				rwLocker.writeLock().unlock();
				return metas;
			}
			rwLocker.writeLock().unlock();
		}
		return metas;
	}

	/**
	 * Same flow as loadNew for group lists, with fixed "20" and "0" arguments, groupFilter instead
	 * of filter, and storage through putGroupItems.
	 */
	public ProductClipMetas loadGroupNew(String clipId, String userId) throws HttpException, ApiException {
		ProductClipMetas metas = getGroupItems(clipId, userId);
		if (metas == null || metas.size() <= 0) {
			metas = api.getGroupProductClipMetas(clipId, userId, "20", "0");
			metas.groupFilter();
			genHeadLineList(metas);

			try {
				rwLocker.writeLock().lock();
				if (metas != null && metas.size() > 0) {
					putGroupItems(clipId, userId, metas);
				}
			} catch (Throwable e) {
				rwLocker.writeLock().unlock();
				return metas;
			}
			rwLocker.writeLock().unlock();
		}
		return metas;
	}

	/**
	 * Returns null for a blank clipId; a blank userId looks up the clip-only key.
	 */
	public ProductClipMetas getItems(String clipId, String userId) {
		try {
			rwLocker.readLock().lock();
			if (StringUtils.isBlank(clipId))
				return null;

			if (StringUtils.isBlank(userId)) {
				return data.get(clipId);
			} else {
				return data.get(clipId + "_" + userId);
			}
		} finally {
			rwLocker.readLock().unlock();
		}
	}

	/**
	 * Same lookup as getItems over the same map.
	 */
	public ProductClipMetas getGroupItems(String clipId, String userId) {
		try {
			rwLocker.readLock().lock();
			if (StringUtils.isBlank(clipId))
				return null;

			if (StringUtils.isBlank(userId)) {
				return data.get(clipId);
			} else {
				return data.get(clipId + "_" + userId);
			}
		} finally {
			rwLocker.readLock().unlock();
		}
	}

	/**
	 * Takes no lock itself; loadNew calls it while holding the write lock, and any other caller
	 * must do the same. A blank clipId stores nothing.
	 */
	public void putItems(String clipId, String userId, ProductClipMetas metas) {
		if (StringUtils.isBlank(clipId))
			return;

		if (StringUtils.isBlank(userId)) {
			data.put(clipId, metas);
		} else {
			data.put(clipId + "_" + userId, metas);
		}
	}

	public void putGroupItems(String clipId, String userId, ProductClipMetas metas) {
		if (StringUtils.isBlank(clipId))
			return;

		if (StringUtils.isBlank(userId)) {
			data.put(clipId, metas);
		} else {
			data.put(clipId + "_" + userId, metas);
		}
	}

	/**
	 * Returns the size of the page fetched by this call. With no cache entry it falls back to
	 * loadNew and returns that list's size. A negative getLongNext() skips fetching and returns 0.
	 */
	public int loadMore(String clipId, String userId, String previewCount, String explainCount, String previewExclude, String dataSource) throws HttpException, ApiException {
		int count = 0;
		ProductClipMetas metas = getItems(clipId, userId);
		if (metas == null) {
			metas = loadNew(clipId, userId, previewCount, explainCount, previewExclude, dataSource);
			count = metas != null ? metas.size() : 0;
		} else if (metas.getLongNext() >= 0) {
			// The page is fetched outside the lock using the cached next cursor, and the entry is
			// then re-read under the write lock. The nested getItems takes the read lock, which a
			// thread already holding a ReentrantReadWriteLock's write lock may acquire without
			// blocking.
			ProductClipMetas result = api.getProductClipMetas(clipId, userId, previewCount, metas.getNext(), explainCount, previewExclude, dataSource);
			try {
				rwLocker.writeLock().lock();
				metas = getItems(clipId, userId);
				// A page is merged when it has items or a non-blank next cursor, so an empty page
				// can still advance the cursor. The whole merged list is then refiltered and all
				// its headlines rebuilt.
				if (result != null && (result.size() > 0 || StringUtils.isNotBlank(result.getNext()))) {
					metas.getItems().addAll(result.getItems());
					metas.setNext(result.getNext());
					metas.setNextStatus(result.getNextStatus());
				}

				metas.filter();
				genHeadLineList(metas);

				if (result != null) {
					count = result.size();
				}
			} finally {
				rwLocker.writeLock().unlock();
			}
		}
		return count;
	}

	/**
	 * Group counterpart of loadMore, using groupFilter and the fixed "20" argument.
	 */
	public int loadGroupMore(String clipId, String userId) throws HttpException, ApiException {
		int count = 0;
		ProductClipMetas metas = getGroupItems(clipId, userId);
		if (metas == null) {
			metas = loadGroupNew(clipId, userId);
			count = metas != null ? metas.size() : 0;
		} else if (metas.getLongNext() >= 0) {
			ProductClipMetas result = api.getGroupProductClipMetas(clipId, userId, "20", metas.getNext());
			try {
				rwLocker.writeLock().lock();
				metas = getGroupItems(clipId, userId);
				if (result != null && (result.size() > 0 || StringUtils.isNotBlank(result.getNext()))) {
					metas.getItems().addAll(result.getItems());
					metas.setNext(result.getNext());
					metas.setNextStatus(result.getNextStatus());
				}

				metas.groupFilter();
				genHeadLineList(metas);

				if (result != null) {
					count = result.size();
				}
			} finally {
				rwLocker.writeLock().unlock();
			}
		}
		return count;
	}

	/**
	 * Replaces the built headlines on each call, so a null headline list yields an empty list
	 * instead of leaving earlier entries.
	 */
	private void genHeadLineList(ProductClipMetas metas) {
		List<HeadLineBvo> headlines = metas.getHeadline();
		List<HeadLine> newHeadlines = new ArrayList<HeadLine>();
		if (headlines != null) {
			for (HeadLineBvo each : headlines) {
				newHeadlines.add(build(each));
			}
		}
		metas.setHeadlineBuilded(newHeadlines);
	}

	private HeadLine build(HeadLineBvo vo) {
		HeadLine hl = new HeadLine();
		hl.setItemId(vo.getItemId());
		hl.setImageId(vo.getImageId());
		hl.setTitle(vo.getTitle());
		hl.setImageInfo(vo.getImageInfo());
		VoArticleDetail article = vo.getArticle();
		// If building the article throws, the headline keeps its id, image and title but gets no
		// atom, and the exception is discarded.
		try {
			Article atom = ArticleBuilder.make(article, articleAbstractTransform, htmlParserImpl, maxArticleImageWidthPixels);
			hl.setAtom(new CardMetaAtom(atom.getItemId(), atom, null, CardMetaAtom.ArticleType.HEADLINE));
		} catch (Exception e) {

		}
		return hl;
	}

	/**
	 * Readers take the read lock, and every write to data inside this class happens under the
	 * write lock.
	 */
	ReentrantReadWriteLock rwLocker = new ReentrantReadWriteLock();
	/**
	 * Keys are clipId alone when userId is blank, else clipId + "_" + userId; for clip "c1" and
	 * user "u9" the key is "c1_u9".
	 */
	final Map<String, ProductClipMetas> data = new TreeMap<String, ProductClipMetas>();

}
