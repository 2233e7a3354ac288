package com.dormevio.zhiyue.android.model.transform;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.model.meta.article.Paragraph;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns an article's paragraphs into the HTML its web view shows, and names the server URL and the
 * local file of each of its images. With a local image directory, images are shown from there.
 */
public class ArticleContentTransform implements ArticleImageUrlBuilder {
	final String imageLocalDir;

	public ArticleContentTransform(String imageLocalDir) {
		this.imageLocalDir = imageLocalDir;
	}

	/**
	 * "[image=a1]" and "a1" both give "a1"; blank text gives null.
	 */
	public static String getImageId(String text) {
		if (text == null)
			return null;
		String id = text.trim();
		if (id.startsWith("[image=") && id.endsWith("]"))
			id = id.substring("[image=".length(), id.length() - 1).trim();
		return id.length() > 0 ? id : null;
	}

	/**
	 * Sized to the image when its size is known, else the original.
	 */
	@Override
	public String getImageUrl(String imageId, ImageInfo image) {
		if (image != null && image.getWidth() > 0 && image.getHeight() > 0)
			return ImageUrlBuilder.getSizedUrl(imageId, image.getWidth(), image.getHeight());
		return ImageUrlBuilder.getOriginalUrl(imageId);
	}

	@Override
	public String getImageLocalDir() {
		return imageLocalDir;
	}

	/**
	 * The file an image URL is cached in: the local directory plus a name made from the URL.
	 */
	public String getLocalImageFileName(String url) {
		String name = Integer.toHexString(url == null ? 0 : url.hashCode()) + ".jpg";
		return imageLocalDir == null ? name : new File(imageLocalDir, name).getAbsolutePath();
	}

	public String getLocalImageFileName(ImageInfo image) {
		return getLocalImageFileName(getImageUrl(image.getImageId(), image));
	}

	@Override
	public String getLocalImageUrl(String url) {
		return "file://" + getLocalImageFileName(url);
	}

	/**
	 * One &lt;p&gt; per paragraph; images are numbered in order across paragraphs and their server
	 * URLs added to inlineImages.
	 */
	public String toHtml(List<Paragraph> paragraphs, HashMap<String, ImageInfo> images,
			ArrayList<String> inlineImages, float width) {
		StringBuilder sb = new StringBuilder();
		Paragraph.Offset offset = new Paragraph.Offset(0);
		if (paragraphs != null)
			for (Paragraph p : paragraphs)
				sb.append("<p>").append(p.toHtmlString(this, images, inlineImages, offset, width))
						.append("</p>");
		return sb.toString();
	}
}
