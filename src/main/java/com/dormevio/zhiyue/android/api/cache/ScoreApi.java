/*
 * Stores score rules and payment items as lists under "scoreRules" and "appPay". Each list is
 * loaded back with the caller's cache source. Each getter reads the same key that its store method
 * writes.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.ScoreRuleItem;
import com.dormevio.zhiyue.android.model.meta.app.AppPayItem;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;
import java.util.List;

/**
 * 积分规则与支付项，随启动数据存下
 */
public class ScoreApi extends CacheApi {
	public ScoreApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public void storeScoreRules(List<ScoreRuleItem> rules) throws ApiJsonException, IOException {
		store("scoreRules", rules);
	}

	public void storeAppPay(List<AppPayItem> items) throws ApiJsonException, IOException {
		store("appPay", items);
	}

	public List<ScoreRuleItem> getScoreRules(CacheSource cache) throws ApiException, HttpException, NetworkUnusableException, IOException {
		// Uses loadList with the element class, so the result is a List of ScoreRuleItem read from
		// the "scoreRules" key and server path.
		return loadList(cache, "scoreRules", ScoreRuleItem.class, () -> remote().list(ScoreRuleItem.class, "scoreRules"));
	}

	public List<AppPayItem> getAppPay(CacheSource cache) throws ApiException, HttpException, NetworkUnusableException, IOException {
		// The cache key "appPay" and the server path "payItems" differ, so renaming one does not
		// rename the other.
		return loadList(cache, "appPay", AppPayItem.class, () -> remote().list(AppPayItem.class, "payItems"));
	}
}
