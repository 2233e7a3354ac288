/*
 * One account binding: a tag naming its kind and a key of token and secret. The four tag constants
 * can be passed to Vendors.getVendor to find a binding.
 */
package com.dormevio.zhiyue.android.model.meta.user;

import java.io.Serializable;

public class Vender implements Serializable {

	private String tag;
	private Key key;

	public String getTag() { return tag; }
	public Key getKey() { return key; }

	public static final String SINA_WEIBO_TAG = "sina_weibo";
	public static final String TENGXUN_WEIBO_TAG = "tengxun_weibo";
	public static final String RENREN_TAG = "renren";
	public static final String WEIXIN_TAG = "weixin";

	public static class Key implements Serializable {
		private String token;
		private String secret;

		public String getToken() { return token; }
		public String getSecret() { return secret; }
	}
}
