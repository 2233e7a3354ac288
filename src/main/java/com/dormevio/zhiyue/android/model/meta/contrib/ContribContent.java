/*
 * Holds a post's summary text, lead image id and image list. ContribItem.build sets the lead image
 * to the first image's id, or to null when the list is empty.
 */
package com.dormevio.zhiyue.android.model.meta.contrib;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import java.io.Serializable;
import java.util.List;

public class ContribContent implements Serializable {

	private String summary;
	private String imageId;
	private List<ImageInfo> imageInfos;

	public String getSummary() { return summary; }
	public String getImageId() { return imageId; }
	public List<ImageInfo> getImageInfos() { return imageInfos; }

	public ContribContent() {
	}

	public ContribContent(String summary, String imageId, List<ImageInfo> imageInfos) {
		this.summary = summary;
		this.imageId = imageId;
		this.imageInfos = imageInfos;
	}
}
