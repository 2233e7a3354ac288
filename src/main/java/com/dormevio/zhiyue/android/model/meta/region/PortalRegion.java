/*
 * Read-only id, name and app id of one region, with no setters; all three start null.
 */
package com.dormevio.zhiyue.android.model.meta.region;

import java.io.Serializable;

/**
 * 地区 (小区); appId 为该地区对应的应用
 */
public class PortalRegion implements Serializable {
	private String id;
	private String name;
	private String appId;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAppId() {
		return appId;
	}
}
