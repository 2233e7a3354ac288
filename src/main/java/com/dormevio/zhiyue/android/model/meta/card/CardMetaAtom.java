/*
 * Pairs one list entry's article with its column and a type tag, and, for mixed feeds, with the
 * source item. atomId, clip and type are fixed at construction. The article and the mixed-feed
 * item can be replaced later. The getters that read the article return null or 0 when it is
 * absent, so callers need not check it themselves.
 */
package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.api.model.meta.MetaWithContent;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.io.Serializable;

/**
 * 列表中的一条: 文章及其所在栏目; 来自混排流时另带原条目
 */
public class CardMetaAtom implements Serializable {

	public enum ArticleType {
		HEADLINE, COMMUNITY
	}

	private final String atomId;
	private Article article;
	private final MetaWithContent<ClipMeta> clip;
	private final ArticleType type;
	private MixFeedItemBvo mixFeedItemBvo;

	public CardMetaAtom(String atomId, Article article, MetaWithContent<ClipMeta> clip, ArticleType type) {
		this.atomId = atomId;
		this.article = article;
		this.clip = clip;
		this.type = type;
	}

	public String getAtomId() {
		return atomId;
	}

	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}

	public MetaWithContent<ClipMeta> getClip() {
		return clip;
	}

	public ArticleType getType() {
		return type;
	}

	public String getArticleId() {
		return article == null ? null : article.getId();
	}

	public String getArticleTitle() {
		return article == null ? null : article.getTitle();
	}

	/**
	 * 置顶的文章
	 */
	public boolean isPin() {
		// Only a pin value of exactly 1 counts, and a missing article is never pinned.
		return article != null && article.getPin() == 1;
	}

	/**
	 * 0 为列表内置顶, 其他为移到头条区的置顶
	 */
	public int getPinType() {
		// Without an article this gives 0, which reads the same as an in-list pin.
		return article == null ? 0 : article.getPinType();
	}

	public int getTradeType() {
		return article == null ? 0 : article.getTradeType();
	}

	public MixFeedItemBvo getMixFeedItemBvo() {
		return mixFeedItemBvo;
	}

	public void setMixFeedItemBvo(MixFeedItemBvo mixFeedItemBvo) {
		this.mixFeedItemBvo = mixFeedItemBvo;
	}
}
