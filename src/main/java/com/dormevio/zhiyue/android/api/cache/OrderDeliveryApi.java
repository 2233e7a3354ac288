/*
 * Caches delivery details for each channel under "delivery_<channelName>". It fetches them through
 * the remote client's own getOrderDelivery call.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.meta.order.OrderDeliveryMeta;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 订单的收货信息，每个渠道一份
 */
public class OrderDeliveryApi extends CacheApi {
	public OrderDeliveryApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public OrderDeliveryMeta getOrderDelivery(CacheSource cache, String channelName)
			throws HttpException, IOException, ApiException, NetworkUnusableException {
		return load(cache, "delivery_" + channelName, OrderDeliveryMeta.class, () -> remote().getOrderDelivery(channelName));
	}

	/** 写盘失败时不留副本 */
	public void storeOrderDelivery(OrderDeliveryMeta delivery, String channelName) {
		// The IOException is swallowed, so callers cannot tell whether the copy was saved. remove
		// then clears whatever the failed write left under that channel's key.
		try {
			store("delivery_" + channelName, delivery);
		} catch (IOException e) {
			remove("delivery_" + channelName);
		}
	}
}
