package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * 精选异步加载的频道: the selected items of the portal page, from the startup or loaded later.
 */
public class AppPortalItemsNewManager {
	final AppClipManager appClipManager;
	final CardMetaBuilder cardMetaBuilder;
	MixFeedBvo appPortalItems;

	public AppPortalItemsNewManager(AppClipManager appClipManager, CardMetaBuilder cardMetaBuilder) {
		this.appClipManager = appClipManager;
		this.cardMetaBuilder = cardMetaBuilder;
	}

	public synchronized MixFeedBvo getAppPortalItems() {
		return appPortalItems;
	}

	public synchronized void setAppPortalItems(MixFeedBvo items) {
		appPortalItems = items;
	}

	/**
	 * Loads the first page of the selected feed with its ads; a null answer keeps what is held.
	 */
	public MixFeedBvo loadAppPortalItems(CacheSource cacheSource) throws NetworkUnusableException,
			IOException, HttpException, ApiException {
		MixFeedBvo items = ZhiyueApi.getInstance().getMixFeed(cacheSource, "0", true, true, "");
		if (items != null)
			setAppPortalItems(items);
		return getAppPortalItems();
	}
}
