package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ArticlePostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;

/**
 * Publishes a community contribution as an article of a clip. Its images are already on the
 * server, so they are only listed as "[image=id]" lines after the text.
 */
public class ArticlePostDraftUploader implements DraftHandler {

	final ZhiyueModel zhiyueModel;

	public ArticlePostDraftUploader(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	@Override
	public Object submit(Draft draft) {
		ArticlePostDraft d = (ArticlePostDraft) draft;
		StringBuilder text = new StringBuilder(d.getPostText() == null ? "" : d.getPostText());
		if (d.getImages() != null) {
			for (ImageInfo image : d.getImages())
				text.append("[image=").append(image.getImageId()).append("]\n");
		}
		try {
			return zhiyueModel.confirmContrib(d.getContribId(), d.getTitle(), text.toString(),
					d.getClipId(), d.getTagId(), "");
		} catch (Exception e) {
			return new ActionMessage(-1, "网络错误");
		}
	}
}
