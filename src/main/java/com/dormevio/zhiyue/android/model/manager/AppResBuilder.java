/*
 * Copies the splash, its size, the navigation title image and the ad straight across from the
 * server object into a new AppResource. Only the headlines need work: each is passed to the
 * private headline builder. That builder hands the headline's article to ArticleBuilder.make with
 * the transform, parser and width given at construction. Both build methods only read the final
 * fields, so one instance can serve any number of builds.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.model.meta.AppResourceBvo;
import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.api.model.meta.HeadLineBvo;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.transform.ArticleAbstractTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's app resources (splash, navigation title image, headlines, ad) into the form
 * the screens use; each headline gets its article built.
 */
public class AppResBuilder {
	final ArticleAbstractTransform articleAbstractTransform;
	final HtmlParserImpl htmlParserImpl;
	/**
	 * Pixel width limit passed to ArticleBuilder.make for every headline article.
	 */
	final int maxWidthPixels;

	public AppResBuilder(ArticleAbstractTransform articleAbstractTransform, HtmlParserImpl htmlParserImpl,
			int maxWidthPixels) {
		this.articleAbstractTransform = articleAbstractTransform;
		this.htmlParserImpl = htmlParserImpl;
		this.maxWidthPixels = maxWidthPixels;
	}

	public AppResource build(AppResourceBvo bvo) {
		AppResource res = new AppResource();
		res.setSplash(bvo.getSplash());
		res.setSplashWidth(bvo.getSplashWidth());
		res.setSplashHeight(bvo.getSplashHeight());
		res.setNaviTitleImg(bvo.getNaviTitleImg());
		res.setAd(bvo.getAd());
		// A null headline list from the server still leaves the resource with an empty list rather
		// than null.
		List<HeadLine> headLines = new ArrayList<HeadLine>();
		if (bvo.getHeadLines() != null)
			for (HeadLineBvo h : bvo.getHeadLines())
				headLines.add(build(h));
		res.setHeadLines(headLines);
		return res;
	}

	/**
	 * As in StreetManager: a headline whose article cannot be built keeps its id, image and title
	 * without an atom.
	 */
	private HeadLine build(HeadLineBvo bvo) {
		HeadLine headLine = new HeadLine();
		headLine.setItemId(bvo.getItemId());
		headLine.setImageId(bvo.getImageId());
		headLine.setTitle(bvo.getTitle());
		headLine.setImageInfo(bvo.getImageInfo());
		// Any exception from building the article is swallowed, so one bad headline neither fails
		// the whole resource nor loses its plain fields; it simply ends up with no atom.
		try {
			Article article = ArticleBuilder.make(bvo.getArticle(), articleAbstractTransform,
					htmlParserImpl, maxWidthPixels);
			// The atom takes the built article's item id, not the headline's own item id copied
			// above.
			if (article != null)
				headLine.setAtom(new CardMetaAtom(article.getItemId(), article, null,
						CardMetaAtom.ArticleType.HEADLINE));
		} catch (Exception e) {
		}
		return headLine;
	}
}
