/*
 * Caches the second-hand type list per source key, fetched through ZhiyueModel. A source is
 * fetched again on each call until a non-null list comes back, and is then served from the map.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandTypeMeta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;

/**
 * The second-hand categories a new offer can be filed under, loaded once per source.
 */
public class SecondHandManager {
	final ZhiyueModel zhiyueModel;
	final Map<String, List<SecondHandTypeMeta>> types = new HashMap<String, List<SecondHandTypeMeta>>();

	public SecondHandManager(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	public List<SecondHandTypeMeta> getTypes(String source) throws HttpException, ApiException {
		synchronized (types) {
			List<SecondHandTypeMeta> list = types.get(source);
			if (list != null)
				return list;
		}
		// The fetch runs outside the lock, so two callers missing the same source may both fetch,
		// and the later put wins.
		List<SecondHandTypeMeta> list = zhiyueModel.getAllSecondHandTypes(source);
		synchronized (types) {
			if (list != null)
				types.put(source, list);
		}
		return list;
	}
}
