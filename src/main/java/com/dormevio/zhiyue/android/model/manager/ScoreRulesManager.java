package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.ScoreRuleItem;
import com.dormevio.zhiyue.android.api.model.meta.ScoreRules;
import com.dormevio.zhiyue.android.utils.UserSettings;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;

/**
 * Holds the score rules the startup sent; before that, they are read from the local copy.
 */
public class ScoreRulesManager {
	final UserSettings userSettings;
	ScoreRules scoreRules;

	public ScoreRulesManager(UserSettings userSettings) {
		this.userSettings = userSettings;
	}

	public synchronized ScoreRules getScoreRules() {
		return scoreRules;
	}

	public synchronized void setScoreRules(ScoreRules scoreRules) {
		this.scoreRules = scoreRules;
	}

	/**
	 * Reads the stored rules; an empty or missing copy leaves the rules as they are.
	 */
	public ScoreRules fetchScoreRules() throws ApiException, HttpException, NetworkUnusableException,
			IOException {
		List<ScoreRuleItem> items = ZhiyueApi.getInstance().getScoreRules(CacheSource.LOCAL);
		if (items != null && items.size() > 0)
			setScoreRules(new ScoreRules(items));
		return getScoreRules();
	}
}
