package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * A tap on a contribution opens it as a community article; a tap on its share button offers the
 * share menu, the list's controller keeping the content while the share runs.
 */
class ContribItemClickListener implements View.OnClickListener {

	final ContribListController owner;

	ContribItemClickListener(ContribListController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ContribItem item = (ContribItem) v.getTag();
		if (v.getId() == R.id.contrib_share)
			share(item);
		else
			open(owner, item, false, false);
	}

	private void share(ContribItem item) {
		String summary = item.getContent() != null ? item.getContent().getSummary() : "";
		owner.shareContent = new ArticleShareContent(item.getTitle(), item.getId(),
				StringUtils.isNotBlank(item.getShareText()) ? item.getShareText() : summary, 0,
				item.getShareUrl(), item.getContent() != null ? item.getContent().getImageInfos() : null,
				((ZhiyueApplication) owner.host.application).getAppName(), summary, "");
		new ShareHelper((Activity) owner.host.context, owner.shareContent, owner.shareFlagA,
				owner.shareFlagB, owner.shareFlagC, null).show();
	}

	/** cmt opens the article at its comments, autoShow with the comment input shown. */
	static void open(ContribListController owner, ContribItem item, boolean cmt, boolean autoShow) {
		Article article = item.toArticle();
		if (article == null)
			return;
		CardMetaAtom atom = new CardMetaAtom(article.getItemId(), article, null, CardMetaAtom.ArticleType.COMMUNITY);
		ArticleLauncher.launch((Activity) owner.host.context, article.getTitle(), atom,
				article.getLikeAble() == 1, article.getShare() == 1, false, cmt, autoShow,
				ArticleLauncher.ArticleOpenMode.NORMAL, article.getAction());
	}
}
