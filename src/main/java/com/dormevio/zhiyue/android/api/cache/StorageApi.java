/*
 * Tracks read article ids for each column. The ids are written as raw JSON text under
 * "readIds_<clipId>" and read back as a string list that becomes a set.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

/**
 * 每个栏目已读文章的 id
 */
public class StorageApi extends CacheApi {
	public StorageApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public HashSet<String> getReadIds(String clipId) throws ApiException, IOException {
		List<String> ids = localList("readIds_" + clipId, String.class);
		// A missing list gives an empty set, and duplicate ids in the stored text collapse to one.
		return ids == null ? new HashSet<String>() : new HashSet<String>(ids);
	}

	public void storeReadIds(String clipId, String content) throws IOException {
		write("readIds_" + clipId, content);
	}
}
