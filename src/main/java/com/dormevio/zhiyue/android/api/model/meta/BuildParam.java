/*
 * Carries per-build configuration read-only. It holds an int id, the name, intro, icon, theme and
 * qr strings, a tingyunAndroid string, int switches for app type, list style, user upload, full,
 * default share and ad, and a runtime string map. Every int reads 0 and every string reads null
 * when absent.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.Map;

public class BuildParam implements Serializable {

	private int id;
	private String name;
	private String intro;
	private String icon;
	private String theme;
	private String qr;
	private String tingyunAndroid;
	private int appType;
	private int listStyle;
	private int userUpload;
	private int full;
	private int defaultShare;
	private int ad;
	/**
	 * runtime is a free-form map that is null when absent, so check it before any lookup.
	 */
	private Map<String,String> runtime;

	public int getId() { return id; }
	public String getName() { return name; }
	public String getIntro() { return intro; }
	public String getIcon() { return icon; }
	public String getTheme() { return theme; }
	public String getQr() { return qr; }
	public String getTingyunAndroid() { return tingyunAndroid; }
	public int getAppType() { return appType; }
	public int getListStyle() { return listStyle; }
	public int getUserUpload() { return userUpload; }
	public int getFull() { return full; }
	public int getDefaultShare() { return defaultShare; }
	public int getAd() { return ad; }
	public Map<String,String> getRuntime() { return runtime; }
}
