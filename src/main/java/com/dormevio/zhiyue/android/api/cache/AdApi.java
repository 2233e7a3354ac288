/*
 * Keeps one square-feed ad under the fixed copy name "squareAd", written by CacheApi.store and
 * read back by CacheApi.local, so both paths fill the shared in-memory copy.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

/**
 * 广场广告：启动数据带来的一条，存在本地
 */
public class AdApi extends CacheApi {
	public AdApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public void storeSquareAd(MixFeedItemBvo ad) throws IOException {
		store("squareAd", ad);
	}

	/**
	 * Null when no copy exists or the stored text fails to parse.
	 */
	public MixFeedItemBvo getSquareAd() throws IOException, ApiException {
		return local("squareAd", MixFeedItemBvo.class);
	}
}
