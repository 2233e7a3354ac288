/*
 * ArticleBvo with one extra mutable showComment flag; VoArticles and VoUserFeeds list it.
 */
package com.dormevio.zhiyue.android.api.model.meta;

public class VoArticleDetail extends ArticleBvo {

	private boolean showComment;

	public boolean isShowComment() { return showComment; }
	public void setShowComment(boolean showComment) { this.showComment = showComment; }
}
