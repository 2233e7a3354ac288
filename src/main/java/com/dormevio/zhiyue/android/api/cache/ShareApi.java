/*
 * Loads the share-the-app text and channels as the first record of the "shareApps" endpoint,
 * cached under "shareApp" with the caller's cache source. The two enums name where a share goes
 * and where it was started from.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 分享应用的文案与渠道
 */
public class ShareApi extends CacheApi {
	/** 分享到哪里 */
	public enum ShareChannel {qq}

	/** 从哪里发起的分享 */
	public enum ShareSource {unkown}

	public ShareApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public SocialShare getShareShareApp(CacheSource cache) throws ApiException, HttpException, NetworkUnusableException, IOException {
		return load(cache, "shareApp", SocialShare.class, () -> remote().first(SocialShare.class, "shareApps"));
	}
}
