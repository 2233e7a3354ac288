/*
 * Draft of a recorded comment that waits to be uploaded. It keeps the article and comment ids, the
 * audio file path, the duration and the comment type, all as strings, on top of the base draft
 * fields. These fields have no setters, and only the full constructor fills them.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * 语音评论草稿: 录音文件路径与时长 (秒)
 */
public class AudioCommentDraft extends Draft {
	private String articleId;
	private String commentId;
	private String audioFile;
	private String duration;
	private String commentType;

	public AudioCommentDraft() {
	}

	public AudioCommentDraft(long postTime, String articleId, String commentId, String postText,
			String audioFile, String duration, UploadStat uploadStat, String commentType) {
		super(postTime, postText, uploadStat);
		this.articleId = articleId;
		this.commentId = commentId;
		this.audioFile = audioFile;
		this.duration = duration;
		this.commentType = commentType;
	}

	@Override
	public String name() {
		return "语音评论";
	}

	public String getArticleId() {
		return articleId;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getAudioFile() {
		return audioFile;
	}

	public String getDuration() {
		return duration;
	}

	public String getCommentType() {
		return commentType;
	}
}
