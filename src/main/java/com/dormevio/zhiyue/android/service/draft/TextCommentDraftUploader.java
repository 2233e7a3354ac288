/*
 * Sends a TextCommentDraft's text to commentArticle as an article comment with no images, and
 * turns any exception from that request into an ActionMessage with code -1.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.CommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.TextCommentDraft;

/**
 * Posts a text-only comment on an article.
 */
public class TextCommentDraftUploader implements DraftHandler {

	final ZhiyueModel zhiyueModel;

	public TextCommentDraftUploader(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	@Override
	public Object submit(Draft draft) {
		// The cast assumes this handler is only given TextCommentDraft instances, and it sits
		// outside the try.
		TextCommentDraft d = (TextCommentDraft) draft;
		try {
			// The empty string fills the image-ids argument, the same position where
			// TextImageCommentDraftUploader passes its comma-separated ids.
			return zhiyueModel.commentArticle(d.getArticleId(), d.getArticleItemId(),
					d.getCommentId(), d.getPostText(), d.isFastComment(), "",
					CommentDraft.COMMENT_TYPE_ARTICLE);
		} catch (Exception e) {
			return new ActionMessage(-1, "网络错误");
		}
	}
}
