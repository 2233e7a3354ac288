package com.dormevio.zhiyue.android.model.transform;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

/**
 * Where the images of an article are read from when its paragraphs are rendered.
 */
public interface ArticleImageUrlBuilder {

	String getImageUrl(String imageId, ImageInfo image);

	/**
	 * Null when images are only read from the server.
	 */
	String getImageLocalDir();

	String getLocalImageUrl(String url);
}
