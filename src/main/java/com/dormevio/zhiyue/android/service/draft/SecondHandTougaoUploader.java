/*
 * Publishes a second-hand draft. Each image with a path goes through ImageUploader, and the
 * returned URLs are appended to the text as [image=...] lines. ContributeService then posts the
 * text with the first image as cover, along with the draft's trade, price and quality fields.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostResult;
import com.dormevio.zhiyue.android.model.meta.draft.SecondHandTougaoDraft;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.upload.ContactEditClickListener;

import java.util.List;

public class SecondHandTougaoUploader implements DraftHandler {

	ZhiyueModel zhiyueModel;
	ImageUploader imageUploader;
	ContributeService contributeService;

	@Override
	public Object submit(Draft draft) {
		return postSecondHand(draft);
	}

	public SecondHandTougaoUploader(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
		// Each uploader builds its own ImageUploader that writes temporary files under the system
		// cache directory.
		imageUploader = new ImageUploader(zhiyueModel.getSystemManagers().getCacheDir()
				.getAbsolutePath(), new ContactEditClickListener(zhiyueModel));
		contributeService = new ContributeService(zhiyueModel);
	}

	public ActionMessage postSecondHand(Draft draft) {
		SecondHandTougaoDraft draftNew = (SecondHandTougaoDraft) draft;
		List<ImageDraftImpl> images = draftNew.getImages();
		String imgBody = "";
		String cover = null;
		if (images != null) {
			ImageUploader.UploadResult uploadResult;
			ImagePostResult postResult;
			// The first failing image aborts the post and returns its ActionMessage, or null when
			// the client gave no ActionMessage; images already uploaded stay marked remote.
			// Example: URLs u1 then u2 give imgBody "[image=u1]\n[image=u2]\n" and cover u1.
			for (ImageDraftImpl image : images) {
				if (image.getPath() != null) {
					uploadResult = imageUploader.uploadImage(image);
					postResult = uploadResult.postResult;
					if (postResult != null
							&& postResult.getActionMessage() != null
							&& postResult.getActionMessage().getCode() == 0) {
						imgBody += "[image="
								+ postResult.getActionMessage().getMessage()
								+ "]\n";
						cover = cover == null ? postResult.getActionMessage()
								.getMessage() : cover;
					} else {
						return postResult == null ? null : postResult.getActionMessage();
					}
				}
			}
		}

		String content = draftNew.getPostText() + imgBody;
		// hasContact is 1 only when a contact exists with a non-blank name.
		int hasContact = 0;
		if (draftNew.getContact() != null
				&& StringUtils.isNotBlank(draftNew.getContact().getName())) {
			hasContact = 1;
		}
		return contributeService
				.postSecondHandTougao(content, cover, "0",
						draftNew.getTitle(), "", draftNew.getLoc(),
						draftNew.getTarget(), hasContact, draftNew.getTagId(),
						draftNew.getEntry(),draftNew.getIssueId(),draftNew.getTypeId(),String.valueOf(draftNew.getTradeType()),
						draftNew.getSalePrice(),draftNew.getOldPrice(),draftNew.getQualityLevel());
	}
}
