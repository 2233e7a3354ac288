/*
 * Builds image and page addresses from image ids and the remote client's base address. Ids that
 * look absolute pass through unchanged; others go under the server's img/ path, with an optional
 * size query. It also exposes the link prefixes used inside article HTML. With no RemoteApi
 * instance the base is empty, so the built addresses have no host part.
 */
package com.dormevio.zhiyue.android.api.client.image;

import com.dormevio.zhiyue.android.api.remote.client.RemoteApi;

/**
 * 图片与页面地址。图片 id 为绝对地址时原样使用，否则是服务器 img/ 下的文件名；
 * 正文 HTML 里的 "img:/名字" 换成服务器地址。app 内部链接的前缀也在这里。
 */
public class ImageUrlBuilder {
	private static final String IMAGE_PREFIX = "image://";
	private static final String IMAGE_LINK_PREFIX = "imagelink:/";
	private static final String ACTION_PREFIX = "action://";
	private static final String REMOTE_PREFIX = "img:/";

	private static String base() {
		RemoteApi api = RemoteApi.getInstance();
		return api == null ? "" : api.getUrl();
	}

	private static boolean absolute(String id) {
		// A null id counts as absolute, so getOriginalUrl returns null for it. buildImageUrl maps
		// null to an empty string first.
		return id == null || id.contains("://") || id.startsWith("/") || id.startsWith("file:") || id.startsWith("content:");
	}

	/** 正文里点图片的链接前缀，后接图片序号 */
	public static String getImagePrefix() {
		return IMAGE_PREFIX;
	}

	/** 正文里图片外链的前缀，后接 "/" 与目标地址 */
	public static String getImageLinkPrefix() {
		return IMAGE_LINK_PREFIX;
	}

	/** 正文里动作链接的前缀，后接 动作字符/id */
	public static String getActionPrefix() {
		return ACTION_PREFIX;
	}

	public static String getRemotePrefix() {
		return REMOTE_PREFIX;
	}

	public static String getLocalPrefix() {
		return base() + "img/";
	}

	public static String originalPrefix() {
		return getRemotePrefix();
	}

	public static String replacementPrefix() {
		return getLocalPrefix();
	}

	public static String getOriginalUrl(String imageId) {
		if (absolute(imageId)) return imageId;
		return getLocalPrefix() + imageId;
	}

	/** 服务器上的图片带上要的尺寸 */
	public static String getSizedUrl(String imageId, int width, int height) {
		// Size is added only to server ids with both sides positive. For example, "a.jpg", 200,
		// 100 gives base + "img/a.jpg?w=200&h=100", and a width of 0 gives no query.
		if (absolute(imageId) || width <= 0 || height <= 0) return getOriginalUrl(imageId);
		return getOriginalUrl(imageId) + "?w=" + width + "&h=" + height;
	}

	public static String build(String imageId, int width, int height) {
		return getSizedUrl(imageId, width, height);
	}

	/** 没有图片（null）时为空串，调用方拿它做 Uri */
	public static String buildImageUrl(String imageId, int width, int height) {
		return imageId == null ? "" : getSizedUrl(imageId, width, height);
	}

	/** 栏目没有链接时打开的页面 */
	public static String buildUrl(String catId) {
		return base() + "page/" + catId;
	}

	public static String giftDetailUrl(String prefix, String productId, String token) {
		// A null prefix or token becomes an empty string, and productId is appended as it is.
		return (prefix == null ? "" : prefix) + productId + "?token=" + (token == null ? "" : token);
	}
}
