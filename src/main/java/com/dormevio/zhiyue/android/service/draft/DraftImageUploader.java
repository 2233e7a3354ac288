package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostResult;
import com.dormevio.zhiyue.android.utils.upload.ContactEditClickListener;

import java.util.List;

/**
 * Uploads a draft's images before its text is posted. On success uploadImages returns null and
 * leaves the first image id in imageId, all ids comma-separated in imageIds and one
 * "[image=id]\n" line per image in textSuffix (imageSuffix holds the same text).
 */
public class DraftImageUploader {
	public String imageId;
	public String imageIds = "";
	public String textSuffix = "";
	public String imageSuffix = "";

	/**
	 * Stops at the first image that fails and returns that image's error message.
	 */
	public ActionMessage uploadImages(ZhiyueModel zhiyueModel, List<ImageDraftImpl> images) {
		if (images == null || images.isEmpty())
			return null;
		ImageUploader uploader = new ImageUploader(zhiyueModel.getSystemManagers().getCacheDir()
				.getAbsolutePath(), new ContactEditClickListener(zhiyueModel));
		StringBuilder ids = new StringBuilder(), text = new StringBuilder();
		for (ImageDraftImpl image : images) {
			if (image == null || image.getPath() == null)
				continue;
			ImagePostResult result = uploader.uploadImage(image).postResult;
			ActionMessage message = result == null ? null : result.getActionMessage();
			if (message == null || message.getCode() != 0)
				return message != null ? message : new ActionMessage(-6, "图片上传失败");
			String id = message.getMessage();
			if (imageId == null)
				imageId = id;
			if (ids.length() > 0)
				ids.append(',');
			ids.append(id);
			text.append("[image=").append(id).append("]\n");
		}
		imageIds = ids.toString();
		textSuffix = imageSuffix = text.toString();
		return null;
	}
}
