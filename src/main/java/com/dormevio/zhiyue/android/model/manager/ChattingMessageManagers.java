package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.chatting.ChattingTasksWithDiscover;

import java.io.IOException;

/**
 * The chat data of one user: the chatting tasks (and whether discover entries show), kept once
 * loaded. Images sent in chat go up through the Qiniu manager; files live in the chat
 * directories.
 */
public class ChattingMessageManagers {
	final String userId;
	final QiniuUploadManager qiniuUploadManager;
	final String cacheDir;
	final String dataDir;
	ChattingTasksWithDiscover chattingTasks;

	public ChattingMessageManagers(String userId, QiniuUploadManager qiniuUploadManager,
			String cacheDir, String dataDir) {
		this.userId = userId;
		this.qiniuUploadManager = qiniuUploadManager;
		this.cacheDir = cacheDir;
		this.dataDir = dataDir;
	}

	/**
	 * Null until loaded.
	 */
	public synchronized ChattingTasksWithDiscover getChattingTasks() {
		return chattingTasks;
	}

	/**
	 * A null answer keeps what was loaded before.
	 */
	public ChattingTasksWithDiscover loadChattingTasks() throws IOException, ApiException {
		ChattingTasksWithDiscover tasks = ZhiyueApi.getInstance().getChattingTasks(userId);
		synchronized (this) {
			if (tasks != null)
				chattingTasks = tasks;
			return chattingTasks;
		}
	}
}
