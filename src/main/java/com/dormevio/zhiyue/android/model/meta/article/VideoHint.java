/*
 * Serializable holder for a video's source, an image id and a VideoImage, with setters for filling
 * it after the no-argument constructor.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.Serializable;

public class VideoHint implements Serializable {

	private String src;
	private String imageId;
	VideoImage videoImage;

	public VideoHint() {
	}

	public VideoHint(String src, String imageId, VideoImage videoImage) {
		this.src = src;
		this.imageId = imageId;
		this.videoImage = videoImage;
	}

	public String getSrc() {
		return this.src;
	}

	public String getImageId() {
		return imageId;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public VideoImage getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(VideoImage videoImage) {
		this.videoImage = videoImage;
	}

	/**
	 * Requires both src and imageId to be non-empty; videoImage is not checked.
	 */
	public boolean isValid() {
		return StringUtils.isNotEmpty(this.src) && StringUtils.isNotEmpty(this.imageId);
	}

}
