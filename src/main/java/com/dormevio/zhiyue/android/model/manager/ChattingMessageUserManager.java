package com.dormevio.zhiyue.android.model.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * One ChattingMessageManagers per user id, created on first use, so a user change keeps each
 * user's chat data apart.
 */
public class ChattingMessageUserManager {
	final QiniuUploadManager qiniuUploadManager;
	final String cacheDir;
	final String dataDir;
	final Map<String, ChattingMessageManagers> managers = new HashMap<String, ChattingMessageManagers>();

	public ChattingMessageUserManager(QiniuUploadManager qiniuUploadManager, String cacheDir,
			String dataDir) {
		this.qiniuUploadManager = qiniuUploadManager;
		this.cacheDir = cacheDir;
		this.dataDir = dataDir;
	}

	public synchronized ChattingMessageManagers getManagers(String userId) {
		ChattingMessageManagers m = managers.get(userId);
		if (m == null) {
			m = new ChattingMessageManagers(userId, qiniuUploadManager, cacheDir, dataDir);
			managers.put(userId, m);
		}
		return m;
	}
}
