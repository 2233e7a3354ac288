/*
 * Holds an article paragraph as an ordered list of atoms and renders it as raw text or HTML. Atom
 * type 0 is text, 1 an image id, 2 a comment and 3 a hyperlink. toHtmlString() walks the atoms in
 * order into an HtmlBuilder. The Offset passed in numbers the images and can carry that count
 * across paragraphs.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.transform.ArticleImageUrlBuilder;
import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapScaler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Paragraph extends ArrayList<ParagraphAtom> implements Serializable {

	public String toRawText() {
		StringBuilder sb = new StringBuilder();
		for (ParagraphAtom atom : this)
			sb.append(atom.toRawText());
		return sb.toString();
	}

	/**
	 * A null or empty list adds nothing; each image goes through add(ImageInfo).
	 */
	public Paragraph add(List<ImageInfo> images) {
		if (images != null && images.size() > 0)
			for (ImageInfo image : images)
				add(image);
		return this;
	}

	/**
	 * Images without an id are skipped, so image atoms never hold an empty id.
	 */
	public Paragraph add(ImageInfo image) {
		if (image != null && StringUtils.isNotEmpty(image.getImageId())) {
			// type 1: image atom
			add(new ParagraphAtom(image.getImageId(), 1));
		}
		return this;
	}

	private int getImageDrawWidth(int paragraphWidth, int imageWidth) {
		return BitmapScaler.getImageDrawWidth(paragraphWidth, imageWidth);
	}

	public String toHtmlString(ArticleImageUrlBuilder builder,
			HashMap<String, ImageInfo> images, ArrayList<String> inlineImages,
			Paragraph.Offset offset, float paragraphWidth) {
		HtmlBuilder sb = new HtmlBuilder(100);

		for (ParagraphAtom atom : this) {
			switch (atom.getType()) {
			case 0: // text
				String text = atom.getText();
				sb.addText(text);
				break;

			case 1: // image
				String imageId = atom.getText();
				// An id missing from the map emits nothing and leaves the offset unchanged.
				ImageInfo image = images.get(imageId);
				if (image != null) {
					String remoteUrl = builder.getImageUrl(imageId, image);
					// The caller's list collects remote URLs even when the HTML uses the local
					// copy.
					if (inlineImages != null)
						inlineImages.add(remoteUrl);
					String imageUrl = remoteUrl;
					if (builder.getImageLocalDir() != null
							&& imageUrl != null)
						imageUrl = builder.getLocalImageUrl(imageUrl);

					BitmapScaler.ImageSize size = null;
					{
						int realWidth = getImageDrawWidth((int) paragraphWidth,
								image.getWidth());
						size = BitmapScaler.calculateImageSize(
								image.getWidth(), image.getHeight(), realWidth);
						sb.addImage(imageUrl, size.width, size.height, offset.getOffset());
					}

					// Increments only after an image is emitted, so emitted images get consecutive
					// offsets.
					offset.increase();
				}
				break;

			case 2: // comment
				sb.addComment(atom.getComment());
				break;

			case 3: // hyperlink
				// 解析
				String[] parsed = atom.getText().split("\\|");
				if (parsed != null && parsed.length == 3) {
					String type = parsed[0];
					String clazz = "lnk lnk-t" + type;
					String name = parsed[1];
					String hyperlink = parsed[2];
					if (type.equalsIgnoreCase("0")) {
						hyperlink = "tel:" + hyperlink;
					} else {
						// 如果远程和本地前缀不一致，则进行替换
						if (!ImageUrlBuilder.getRemotePrefix().equals(
								ImageUrlBuilder.getLocalPrefix()))
							hyperlink = hyperlink.replace(
									ImageUrlBuilder.getRemotePrefix(),
									ImageUrlBuilder.getLocalPrefix());
						hyperlink = "local:" + hyperlink;
					}
					sb.addAnchor(clazz, hyperlink, name);
				}
				break;
			}
		}

		return sb.toString();
	}

	/**
	 * 图片偏移
	 * 
	 */
	public static class Offset {
		/**
		 * Value handed to the next emitted image.
		 */
		int offset;

		public Offset(int offset) {
			this.offset = offset;
		}

		public int getOffset() {
			return offset;
		}

		public void increase() {
			++offset;
		}
	}
}
