/*
 * Read-only bundle of the startup reply: build parameters, the current region and a page of
 * regions, each null until filled from outside.
 */
package com.dormevio.zhiyue.android.model.meta.region;

import com.dormevio.zhiyue.android.api.model.meta.BuildParam;

import java.io.Serializable;

/**
 * 门户启动应答: 构建参数、当前地区与地区列表
 */
public class PortalStartup implements Serializable {
	private BuildParam buildParam;
	private PortalRegion region;
	private PortalRegions regions;

	public BuildParam getBuildParam() {
		return buildParam;
	}

	public PortalRegion getRegion() {
		return region;
	}

	public PortalRegions getRegions() {
		return regions;
	}
}
