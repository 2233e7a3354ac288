/*
 * Writes and reads the app configuration text under the single cache name "config" with no
 * parsing. I/O failures go back to the caller.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.system.SystemManagers;

import java.io.IOException;

/**
 * 应用配置（JSON 文本）
 */
public class FileApi extends CacheApi {
	public FileApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public void saveConfig(String config) throws IOException {
		write("config", config);
	}

	public String loadConfig() throws IOException {
		return read("config");
	}
}
