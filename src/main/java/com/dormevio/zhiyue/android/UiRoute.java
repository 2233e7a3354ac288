package com.dormevio.zhiyue.android;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.regex.Matcher;

/**
 * Opens the page of a list item and records where the user came from. The "ex" parameter is
 * built from a default format with the item's id; exfrom, when given, replaces its source key.
 */
public class UiRoute {

	public Route newRoute(Activity activity) {
		return new Route(activity);
	}

	public static class Route {
		final Activity activity;
		VoArticleDetail article;
		String exfrom;
		boolean openViewIfAbsent = true;
		final StringBuilder exParam = new StringBuilder();

		Route(Activity activity) {
			this.activity = activity;
		}

		public Route articleItem(VoArticleDetail article) {
			this.article = article;
			return this;
		}

		public Route exfrom(String exfrom) {
			this.exfrom = exfrom;
			return this;
		}

		/** false: an item without a page of its own opens nothing. */
		public Route openViewIfAbsent(boolean openViewIfAbsent) {
			this.openViewIfAbsent = openViewIfAbsent;
			return this;
		}

		public Params parameter() {
			return new Params(this);
		}

		public void route() {
			if (article == null || (StringUtils.isBlank(article.getId()) && !openViewIfAbsent))
				return;
			new ArticleLauncher(activity).openArticle(article.getId(), article.isShowComment(), 0);
			ActionTracker.track("route", article.getId(), exParam.length() > 0 ? exParam.toString() : exfrom);
		}
	}

	public static class Params {
		final Route route;

		Params(Route route) {
			this.route = route;
		}

		/** format takes the item id; sourceKey's value becomes exfrom when one was given. */
		public Params defaultExParam(String format, String sourceKey) {
			String ex = String.format(format, route.article != null ? route.article.getId() : "");
			if (StringUtils.isNotBlank(route.exfrom))
				ex = ex.replaceAll("(^|&)" + sourceKey + "=[^&]*", "$1" + sourceKey + "=" + Matcher.quoteReplacement(route.exfrom));
			route.exParam.setLength(0);
			route.exParam.append(ex);
			return this;
		}

		public Params asKeyValue(String key, Object value) {
			route.exParam.append(route.exParam.length() > 0 ? "&" : "").append(key).append('=').append(value);
			return this;
		}

		public Route done() {
			return route;
		}
	}
}
