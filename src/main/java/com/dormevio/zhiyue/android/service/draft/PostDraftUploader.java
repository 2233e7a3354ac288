/*
 * Uploads a PostDraft's images first, then sends its text with the comma-separated image ids
 * through the inherited submitContribute, using the draft's contribution id.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;

/**
 * Posts a community contribution, or updates it when the draft names one.
 */
public class PostDraftUploader extends ContributeSubmitter implements DraftHandler {

	public PostDraftUploader(ZhiyueModel zhiyueModel) {
		super(zhiyueModel);
	}

	@Override
	public Object submit(Draft draft) {
		PostDraft d = (PostDraft) draft;
		DraftImageUploader uploader = new DraftImageUploader();
		ActionMessage result = uploader.uploadImages(zhiyueModel, d.getImages());
		// A non-null message means an image failed, so the text is not posted with images missing.
		if (result != null)
			return result;
		// imageIds stays "" when the draft has no images, because uploadImages returns early
		// without changing it.
		return submitContribute(d.getContribId(), d.getPostText(), uploader.imageIds, "");
	}
}
