/*
 * Validates and publishes a contribution draft. publish returns validate's code -3 before any
 * image is uploaded, then uploads images into [image=...] lines with the first image as cover. A
 * non-blank item id updates the existing item with contact details. Otherwise the draft goes to
 * postIssueTougao when it has an issue id, or to postTougao with its target.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostResult;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.upload.ContactEditClickListener;

import java.util.List;

public class TougaoUploader implements DraftHandler {

	ZhiyueModel zhiyueModel;
	ImageUploader imageUploader;
	ContributeService contributeService;

	@Override
	public Object submit(Draft draft) {
		return publish(draft);
	}

	public TougaoUploader(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
		imageUploader = new ImageUploader(zhiyueModel.getSystemManagers().getCacheDir()
				.getAbsolutePath(), new ContactEditClickListener(zhiyueModel));
		contributeService = new ContributeService(zhiyueModel);
	}

	/**
	 * Checks run in order and the first failure is returned, each with code -3; code 0 with an
	 * empty message means the draft is valid. Either a target or an issue id is enough. Example: a
	 * 51-character title fails even with a valid body, and a blank body passes only when the image
	 * list is non-empty.
	 */
	private ActionMessage validate(TougaoDraft draft) {
		if (StringUtils.isBlank(draft.getTarget())
				&& StringUtils.isBlank(draft.getIssueId())) {
			return new ActionMessage(-3,
					"未选择栏目");
		}

		if (StringUtils.isBlank(draft.getTitle())) {
			return new ActionMessage(-3,
					"标题为空");
		}
		if (draft.getTitle().length() > 50) {
			return new ActionMessage(-3,
					"标题长度不能大于50字");
		}
		if (StringUtils.isNotBlank(draft.getPostText())
				&& draft.getPostText().length() > 10000) {
			return new ActionMessage(-3,
					"内容长度不能大于1万字");
		}

		if (StringUtils.isBlank(draft.getPostText())
				&& (draft.getImages() == null || draft.getImages().isEmpty())) {
			return new ActionMessage(-3,
					"内容为空");
		}
		return new ActionMessage(0, "");
	}

	public ActionMessage publish(Draft draft) {
		TougaoDraft tougaoDraft = (TougaoDraft) draft;
		ActionMessage validate = validate(tougaoDraft);
		if (validate.getCode() != 0) {
			return validate;
		}

		List<ImageDraftImpl> images = tougaoDraft.getImages();
		String imgBody = "";
		String cover = null;
		if (images != null) {
			ImageUploader.UploadResult uploadResult;
			ImagePostResult postResult;
			// Images with a null path are skipped. The first failed upload returns its
			// ActionMessage, or null when the client gave no ActionMessage.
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

		String content = tougaoDraft.getPostText() + imgBody;
		ActionMessage postResult;
		// Updating passes no cover, and a missing contact sends three empty strings.
		if (StringUtils.isNotBlank(tougaoDraft.getItemId())) {
			String contactName = "";
			String contactAddress = "";
			String contactPhone = "";
			if (tougaoDraft.getContact() != null) {
				contactName = tougaoDraft.getContact().getName();
				contactAddress = tougaoDraft.getContact().getAddress();
				contactPhone = tougaoDraft.getContact().getPhone();
			}

			postResult = contributeService.updateTougao(
					tougaoDraft.getItemId(), tougaoDraft.getTitle(), content,
					contactName, contactAddress, contactPhone);
		} else {
			int hasContact = 0;
			if (tougaoDraft.getContact() != null
					&& StringUtils.isNotBlank(tougaoDraft.getContact().getName())) {
				hasContact = 1;
			}

			// The issue id takes precedence over the target when both are set.
			if (StringUtils.isNotBlank(tougaoDraft.getIssueId())) {
				postResult = contributeService
						.postIssueTougao(cover, content, "0",
								tougaoDraft.getTitle(), tougaoDraft.getLoc(),
								hasContact, tougaoDraft.getEntry(),tougaoDraft.getIssueId());
			} else {
				postResult = contributeService
						.postTougao(cover, content, "0",
								tougaoDraft.getTitle(), "",
								tougaoDraft.getLoc(), tougaoDraft.getTarget(),
								tougaoDraft.getTagInfoId(), hasContact,
								tougaoDraft.getTagId(), tougaoDraft.getEntry());
			}
		}

		return postResult;
	}

}
