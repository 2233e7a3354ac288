/*
 * Stores the home mixed feed that arrives with launch data as raw text under "mixFeed". It loads
 * that feed back, parsed as MixFeedBvo, from the same key, with the "feeds" endpoint as the server
 * source.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 首页混合信息流；启动数据带来的一份存下
 */
public class MixFeedApi extends CacheApi {
	public MixFeedApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public void storeItems(String content) throws IOException {
		write("mixFeed", content);
	}

	/** position 为翻页位置：翻页只取服务器 */
	public MixFeedBvo getMixFeed(CacheSource cache, String position, boolean withAd, boolean selected, String imprId)
			throws NetworkUnusableException, IOException, HttpException, ApiException {
		// The selected flag goes out as 1 when true and as null otherwise. storeItems writes the
		// same "mixFeed" key that this load reads, so both must keep the same JSON shape.
		return load(page(cache, position), "mixFeed", MixFeedBvo.class,
				() -> remote().get(MixFeedBvo.class, "feeds", "offset", position, "selected", selected ? 1 : null));
	}
}
