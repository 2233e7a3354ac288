package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.transform.ArticleAbstractTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;

/**
 * Builds the cards of a feed: each item's article is built with the shared parser and transform
 * at the article image width.
 */
public class CardMetaBuilder {
	final ArticleManager articleManager;
	final AppClipManager appClipManager;
	final ClipManager clipManager;
	final ArticleAbstractTransform articleAbstractTransform;
	final HtmlParserImpl htmlParserImpl;
	final int maxArticleImageWidth;

	public CardMetaBuilder(ArticleManager articleManager, AppClipManager appClipManager,
			ClipManager clipManager, ArticleAbstractTransform articleAbstractTransform,
			HtmlParserImpl htmlParserImpl, int maxArticleImageWidth) {
		this.articleManager = articleManager;
		this.appClipManager = appClipManager;
		this.clipManager = clipManager;
		this.articleAbstractTransform = articleAbstractTransform;
		this.htmlParserImpl = htmlParserImpl;
		this.maxArticleImageWidth = maxArticleImageWidth;
	}

	/**
	 * One atom per feed item, in order, each keeping its item. Pinned articles whose pin type is
	 * not 0 become the headlines; the page's cursor is kept for the next page. An article that
	 * cannot be built leaves its atom without one.
	 */
	public CardLink build(String clipId, MixFeedBvo page) {
		CardLink link = new CardLink(clipId);
		if (page == null)
			return link;
		if (page.getItems() != null) {
			int index = 0;
			for (MixFeedItemBvo item : page.getItems()) {
				Article article = null;
				if (item.getArticle() != null) {
					try {
						article = ArticleBuilder.make(item.getArticle().getArticle(),
								articleAbstractTransform, htmlParserImpl, maxArticleImageWidth);
					} catch (Exception e) {
					}
				}
				String atomId = article != null ? article.getItemId()
						: item.getFeedInfo() != null ? item.getFeedInfo().getFeedId() : clipId + "_" + index;
				CardMetaAtom.ArticleType type = article != null && article.getPin() == 1
						&& article.getPinType() != 0 ? CardMetaAtom.ArticleType.HEADLINE : null;
				CardMetaAtom atom = new CardMetaAtom(atomId, article, null, type);
				atom.setMixFeedItemBvo(item);
				link.getAtoms().add(atom);
				index++;
			}
		}
		link.splitHeadline(true);
		link.setNext(page.getNext());
		return link;
	}
}
