/*
 * Stores each draft type's JSON list as raw text under "drafts_" plus the type's text form; reads
 * return it unparsed and skip the in-memory copies.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

/**
 * 草稿：每种类型一个 JSON 列表
 */
public class DraftApi extends CacheApi {
	public DraftApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	/** 没有时为 null */
	public String loadDraftJson(DraftType type) throws IOException {
		return read("drafts_" + type);
	}

	public void storeDraftJson(String json, DraftType type) throws IOException {
		// Replaces the whole list for that type.
		write("drafts_" + type, json);
	}
}
