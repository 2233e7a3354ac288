/*
 * The read-only counterpart of AppResource, with the same six fields and headlines held as
 * HeadLineBvo entries. It has no setters and no constructor fills its fields, so only
 * serialization or reflection can give them values.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class AppResourceBvo implements Serializable {

	private String splash;
	private int splashWidth;
	private int splashHeight;
	private String naviTitleImg;
	private List<HeadLineBvo> headLines;
	private String ad;

	public String getSplash() { return splash; }
	public int getSplashWidth() { return splashWidth; }
	public int getSplashHeight() { return splashHeight; }
	public String getNaviTitleImg() { return naviTitleImg; }
	public List<HeadLineBvo> getHeadLines() { return headLines; }
	public String getAd() { return ad; }
}
