/*
 * Request body for updating a provider's location, built from a map pick plus an app id.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;

/**
 * 更新服务商位置的请求: 选点结果加上应用 id
 */
public class ProviderLocationPatchMeta implements Serializable {
	private String app_id;
	private String address;
	private double lat;
	private double lng;

	public ProviderLocationPatchMeta() {
	}

	/**
	 * Copies address and coordinates but not app_id, which stays null until setApp_id; a null info
	 * throws NullPointerException.
	 */
	public ProviderLocationPatchMeta(LocationAddressInfoMeta info) {
		this.address = info.getAddress();
		this.lat = info.getLat();
		this.lng = info.getLng();
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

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
