/*
 * Holds the start-up visual resources as a mutable bean: a splash image string with its width and
 * height, a navigation title image, a list of HeadLine entries and an ad string. Every field has a
 * getter and a setter, so a caller can build or change an instance one piece at a time. It mirrors
 * AppResourceBvo field for field, except that its headlines are editable HeadLine objects rather
 * than read-only HeadLineBvo entries.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class AppResource implements Serializable {

	private String splash;
	/**
	 * Both dimensions stay 0 until set, so any aspect ratio computed from them must guard against
	 * a zero height.
	 */
	private int splashWidth;
	private int splashHeight;
	private String naviTitleImg;
	private List<HeadLine> headLines;
	private String ad;

	public String getSplash() { return splash; }
	public void setSplash(String splash) { this.splash = splash; }
	public int getSplashWidth() { return splashWidth; }
	public void setSplashWidth(int splashWidth) { this.splashWidth = splashWidth; }
	public int getSplashHeight() { return splashHeight; }
	public void setSplashHeight(int splashHeight) { this.splashHeight = splashHeight; }
	public String getNaviTitleImg() { return naviTitleImg; }
	public void setNaviTitleImg(String naviTitleImg) { this.naviTitleImg = naviTitleImg; }
	public List<HeadLine> getHeadLines() { return headLines; }
	public void setHeadLines(List<HeadLine> headLines) { this.headLines = headLines; }
	public String getAd() { return ad; }
	public void setAd(String ad) { this.ad = ad; }
}
