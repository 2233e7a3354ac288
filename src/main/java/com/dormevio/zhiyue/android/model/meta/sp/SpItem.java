/*
 * One shop record with read-only fields; times is an int that reads 0 when unset.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.io.Serializable;

/**
 * 商家: 电话、被呼叫次数、封面与坐标 (lat/lng 为文本)
 */
public class SpItem implements Serializable {
	private String id;
	private String name;
	private String tel;
	private int times;
	private ImageInfo image;
	private String address;
	/**
	 * Coordinates are strings, so any numeric use must parse them and handle blank or bad text.
	 */
	private String lat;
	private String lng;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public int getTimes() {
		return times;
	}

	public ImageInfo getImage() {
		return image;
	}

	public String getAddress() {
		return address;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
