/*
 * Models a product review: reviewer id and profile, rating, time, text and images. Besides the
 * read-only getters, three setters adapt a flatter input. setId writes reviewId. setUserId also
 * builds a stub creator when none exists. setImageIds turns a comma-separated string into
 * ImageInfo objects.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价: 评价人、评分、文字与图片
 */
public class ProductReviewMeta implements Serializable {
	private String reviewId;
	private String userId;
	private UserInfo creator;
	private float rating;
	private long createTime;
	private String review;
	private List<ImageInfo> images;

	public String getReviewId() {
		return reviewId;
	}

	public String getUserId() {
		return userId;
	}

	public UserInfo getCreator() {
		return creator;
	}

	public float getRating() {
		return rating;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getReview() {
		return review;
	}

	public List<ImageInfo> getImages() {
		return images;
	}

	/** 服务端记录的 id */
	public void setId(String id) {
		// Writes reviewId; there is no separate id field.
		this.reviewId = id;
	}

	/** 无评价人资料时评价人只有 id */
	public void setUserId(String userId) {
		this.userId = userId;
		// Only acts when creator is still null. An existing creator keeps its own user id, even if
		// it differs.
		if (creator == null) {
			creator = new UserInfo();
			creator.setUserId(userId);
		}
	}

	/** 发表时图片以逗号分隔的 id 传上 */
	public void setImageIds(String imageIds) {
		// Replaces any previous list. Example: "a,,b," gives images a and b, because empty pieces
		// are skipped. "" gives an empty list.
		images = new ArrayList<ImageInfo>();
		for (String imageId : imageIds.split(","))
			if (imageId.length() > 0) {
				ImageInfo image = new ImageInfo();
				image.setImageId(imageId);
				images.add(image);
			}
	}
}
