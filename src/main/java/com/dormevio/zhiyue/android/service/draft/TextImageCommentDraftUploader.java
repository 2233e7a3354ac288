/*
 * Uploads a TextImageCommentDraft's images, then posts the comment with their comma-separated ids
 * and the draft's own comment type. An image failure returns its message before any comment
 * request is made, and a failed comment request becomes code -1.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;

/**
 * Uploads a comment's images, then posts its text with the image ids.
 */
public class TextImageCommentDraftUploader implements DraftHandler {

	final ZhiyueModel zhiyueModel;

	public TextImageCommentDraftUploader(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	@Override
	public Object submit(Draft draft) {
		TextImageCommentDraft d = (TextImageCommentDraft) draft;
		// A fresh uploader is needed for each submit because its fields collect the ids of a
		// single upload.
		DraftImageUploader uploader = new DraftImageUploader();
		ActionMessage result = uploader.uploadImages(zhiyueModel, d.getImages());
		if (result != null)
			return result;
		try {
			// The fast-comment flag is fixed to false here, while the text-only path reads it from
			// the draft.
			return zhiyueModel.commentArticle(d.getArticleId(), d.getArticleItemId(),
					d.getCommentId(), d.getPostText(), false, uploader.imageIds, d.getCommentType());
		} catch (Exception e) {
			return new ActionMessage(-1, "网络错误");
		}
	}
}
