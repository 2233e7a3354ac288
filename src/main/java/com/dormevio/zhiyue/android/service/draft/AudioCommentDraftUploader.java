/*
 * Sends a voice comment draft to the model in one call. The file and the duration are passed as
 * strings.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;

/**
 * Uploads a voice comment. Returns the posted ArticleComment, or null when the upload failed.
 */
public class AudioCommentDraftUploader implements DraftHandler {

	final ZhiyueModel zhiyueModel;

	public AudioCommentDraftUploader(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	@Override
	public Object submit(Draft draft) {
		AudioCommentDraft d = (AudioCommentDraft) draft;
		try {
			return zhiyueModel.uploadAudio(String.valueOf(d.getAudioFile()), d.getCommentType(),
					String.valueOf(d.getDuration()), d.getArticleId(), d.getCommentId(),
					d.getPostText());
		} catch (Exception e) {
			// The exception message is stored on the draft as its reason. A caller that gets null
			// can read why from the draft, though the message itself may be null.
			d.setReason(e.getMessage());
			return null;
		}
	}
}
