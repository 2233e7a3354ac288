/*
 * Keeps the latest share item for each article and target in a map guarded by its own lock.
 * addShare stores an item and notifies a single listener. getShareItem hands an item out once and
 * removes it. hasPendingShare reports whether any item is left for an article.
 */
package com.dormevio.zhiyue.android.utils.share;

import java.util.HashMap;
import java.util.Map;

/** 记下各文章的分享结果，文章页回到前台时按 target 查询 */
public class ShareSnsManager {

	public interface OnShareListener {
		void onShare(ShareSnsItem item);
	}

	private final Map<String, ShareSnsItem> items = new HashMap<String, ShareSnsItem>();
	private OnShareListener listener;

	public void setOnShareListener(OnShareListener listener) {
		this.listener = listener;
	}

	/** 记下结果并通知监听者 */
	public void addShare(ShareSnsItem item) {
		synchronized (items) {
			// The key is "articleId|target", for example "a1|wx". A second share for the same pair
			// replaces the first.
			items.put(item.getArticleId() + "|" + item.getTarget(), item);
		}
		// The listener is read once into a local and called outside the lock.
		OnShareListener l = listener;
		if (l != null) {
			l.onShare(item);
		}
	}

	public boolean hasPendingShare(String articleId) {
		synchronized (items) {
			for (ShareSnsItem item : items.values()) {
				// Scans every stored item, skipping those with a null article id.
				if (item.getArticleId() != null && item.getArticleId().equals(articleId)) {
					return true;
				}
			}
		}
		return false;
	}

	/** 取出（并移除）该文章在 target 下的结果 */
	public ShareSnsItem getShareItem(String articleId, String target) {
		synchronized (items) {
			return items.remove(articleId + "|" + target);
		}
	}
}
