/*
 * Saves the chosen portal region under "region" and reads it back from local storage only, never
 * from the server.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 选中的地区
 */
public class RegionApi extends CacheApi {
	public RegionApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	/** 写盘失败时不留副本 */
	public void storeRegion(PortalRegion region) {
		try {
			store("region", region);
		} catch (IOException e) {
			remove("region");
		}
	}

	public PortalRegion getStoredRegion() throws HttpException, ApiException {
		try {
			// A local read error becomes an ApiException with the IOException as cause, so callers
			// handle a single exception type.
			return local("region", PortalRegion.class);
		} catch (IOException e) {
			throw new ApiException("读取地区失败", e);
		}
	}
}
