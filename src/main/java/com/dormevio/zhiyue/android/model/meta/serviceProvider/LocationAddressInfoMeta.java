/*
 * Read-only address with latitude and longitude doubles; unset coordinates read 0.0.
 * ProviderLocationPatchMeta copies all three.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;

/**
 * 地图选点返回的位置: 地址与经纬度
 */
public class LocationAddressInfoMeta implements Serializable {
	private String address;
	private double lat;
	private double lng;

	public String getAddress() {
		return address;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
