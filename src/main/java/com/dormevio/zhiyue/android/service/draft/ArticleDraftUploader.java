/*
 * Submits an ArticleDraft in two steps that share one DraftImageUploader. The image upload fills
 * its textSuffix and imageId, and the post call then reads them. If the upload returns a message,
 * the article is never posted.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;

/**
 * Uploads an article's images, then posts it to its clip with the image lines appended.
 */
public class ArticleDraftUploader implements DraftHandler {

	final ZhiyueModel zhiyueModel;

	public ArticleDraftUploader(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	@Override
	public Object submit(Draft draft) {
		// Any other Draft subtype throws ClassCastException here.
		ArticleDraft d = (ArticleDraft) draft;
		DraftImageUploader uploader = new DraftImageUploader();
		ActionMessage result = uploader.uploadImages(zhiyueModel, d.getImages());
		// A non-null message from the upload is handed back as the submit result, and nothing is
		// posted.
		if (result != null)
			return result;
		try {
			return zhiyueModel.postArticle(d.getPostText() + uploader.textSuffix, uploader.imageId,
					d.getClipId(), d.getTitle(), "", d.getLoc(), d.getTarget(), 0, d.getTagId(),
					d.getEntry());
		} catch (Exception e) {
			// An exception from the post becomes code -1 with a network-error text, so a failed
			// post returns rather than throws.
			return new ActionMessage(-1, "网络错误");
		}
	}
}
