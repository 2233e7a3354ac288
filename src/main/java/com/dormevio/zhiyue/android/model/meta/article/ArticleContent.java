package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The body of an article: the raw text, its summary, the images by id and either the split
 * paragraphs (plain types) or the rendered HTML.
 */
public class ArticleContent implements Serializable {

	/**
	 * Content types by their server number; numbers above HTML are read as HTML.
	 */
	public enum Type {
		RAW, RAW_WITH_IMAGE, HTML
	}

	public static Type getType(int type) {
		if (type < 0)
			return Type.RAW;
		return type < Type.values().length ? Type.values()[type] : Type.HTML;
	}

	final int length;
	private final Type type;
	private final String summary;
	private final HashMap<String, ImageInfo> images;
	private List<Paragraph> paragraphs;
	private String html;
	private final List<ImageInfo> imageInfos;
	private VideoHint videoHint;
	private final ArrayList<String> imageUrls = new ArrayList<String>();

	public ArticleContent(int length, Type type, String raw, String summary,
			HashMap<String, ImageInfo> images, List<Paragraph> paragraphs, List<ImageInfo> imageInfos) {
		this.length = length;
		this.type = type;
		this.summary = summary;
		this.images = images;
		this.paragraphs = paragraphs;
		this.imageInfos = imageInfos;
	}

	public ArticleContent(int length, Type type, String raw, String summary,
			HashMap<String, ImageInfo> images, String html, List<ImageInfo> imageInfos) {
		this(length, type, raw, summary, images, (List<Paragraph>) null, imageInfos);
		this.html = html;
	}

	public Type getType() {
		return type;
	}

	public String getSummary() {
		return summary;
	}

	public HashMap<String, ImageInfo> getImages() {
		return images;
	}

	public List<Paragraph> getParagraphs() {
		return paragraphs;
	}

	public String getHtml() {
		return html;
	}

	public List<ImageInfo> getImageInfos() {
		return imageInfos;
	}

	/**
	 * Remote URLs of the images shown inline, in page order. The renderer fills it (it is the
	 * inlineImages list of Paragraph.toHtmlString).
	 */
	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public VideoHint getVideoHint() {
		return videoHint;
	}

	public void setVideoHint(VideoHint videoHint) {
		this.videoHint = videoHint;
	}
}
