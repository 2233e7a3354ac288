/*
 * Loads the latest app version as the first record of "versions", cached under "version", with the
 * caller's cache source passed through unchanged.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.AppVersion;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 最新版本信息
 */
public class VersionApi extends CacheApi {
	public VersionApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public AppVersion getAppVersion(CacheSource cache) throws NetworkUnusableException, IOException, HttpException, ApiException {
		return load(cache, "version", AppVersion.class, () -> remote().first(AppVersion.class, "versions"));
	}
}
