/*
 * Stores build parameters and resources as JSON text under copy names keyed by build id, and reads
 * them through CacheApi.load. Each stored build parameter is also written under "buildParam_", the
 * name getBuildParam uses when buildId is null. A read without an id therefore returns the most
 * recently stored parameters.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.AppResourceBvo;
import com.dormevio.zhiyue.android.api.model.meta.BuildParam;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 应用的构建参数与资源（闪屏等），按构建 id 存本地
 */
public class BuildApi extends CacheApi {
	public BuildApi(SystemManagers systemManagers, UserSettings userSettings) {
		super(systemManagers);
	}

	/** 以文本写入；写盘失败时本次不留副本 */
	private void keep(String name, Object value) throws ApiJsonException {
		try {
			// write clears the in-memory copy, so readers parse this text next time.
			write(name, ImageDraftJson.toJson(value));
		} catch (IOException e) {
			// After a failed write the possibly partial file is deleted, not left for local reads
			// to parse.
			remove(name);
		}
	}

	/** 另存一份为“最近的”，供不带 id 的读取 */
	public void storeBuildParam(BuildParam buildParam) throws ApiJsonException {
		keep("buildParam_" + buildParam.getId(), buildParam);
		keep("buildParam_", buildParam);
	}

	public void storeResources(String buildId, AppResourceBvo resources) throws ApiJsonException {
		keep("resources_" + buildId, resources);
	}

	public BuildParam getBuildParam(CacheSource cache, String buildId)
			throws ApiException, NetworkUnusableException, IOException, HttpException {
		return load(cache, "buildParam_" + (buildId == null ? "" : buildId), BuildParam.class,
				() -> remote().get(BuildParam.class, buildId == null ? "builds" : "builds/" + buildId));
	}

	public AppResourceBvo getResources(CacheSource cache, String buildId)
			throws ApiException, NetworkUnusableException, IOException, HttpException {
		// A null buildId gives the copy name "resources_null"; only the first resources record is
		// kept.
		return load(cache, "resources_" + buildId, AppResourceBvo.class,
				() -> remote().first(AppResourceBvo.class, "resources", "buildId", buildId));
	}
}
