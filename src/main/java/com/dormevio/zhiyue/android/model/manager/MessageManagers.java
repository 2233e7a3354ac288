package com.dormevio.zhiyue.android.model.manager;

/**
 * State of the chat (IM) connection, as the last connect attempt reported it.
 */
public class MessageManagers {
	int chatStatus;

	public synchronized void setChatStatus(int chatStatus) {
		this.chatStatus = chatStatus;
	}
}
