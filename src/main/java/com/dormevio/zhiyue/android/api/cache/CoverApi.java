/*
 * Fetches the first cover or all covers with a fixed REMOTE_FIRST policy: the server answer is
 * stored, and when the network is down or the request throws HttpException the last stored copy is
 * returned.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.CoverBvo;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;
import java.util.List;

/**
 * 封面：取服务器，连不上时用上次的
 */
public class CoverApi extends CacheApi {
	public CoverApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public CoverBvo getCover() throws ApiException, HttpException, NetworkUnusableException, IOException {
		// Single and list results live in separate copies, "cover" and "covers".
		return load(DataLoadPolicy.REMOTE_FIRST, "cover", CoverBvo.class, () -> remote().first(CoverBvo.class, "covers"));
	}

	public List<CoverBvo> getCovers() throws ApiException, HttpException, NetworkUnusableException, IOException {
		return loadList(DataLoadPolicy.REMOTE_FIRST, "covers", CoverBvo.class, () -> remote().list(CoverBvo.class, "covers"));
	}
}
