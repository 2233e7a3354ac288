/*
 * Read-only serializable holder for an app counts response. It carries contribution feedback, user
 * message counts, order states, several new-item counts, per-clip count maps and a nested UserExt.
 * There are no setters, so every value comes from whatever builds the object.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.personal.UserMessageCount;
import java.io.Serializable;
import java.util.Map;

public class AppCounts implements Serializable {

	private MyFeedback contrib;
	private UserMessageCount user;
	private Map<String,String> order;
	private int mpNewCount;
	private int contribNewCount;
	private UserExt userExt;
	private Map<String,Integer> clips;
	private Map<String,Integer> ctimeClips;
	private Map<String,Integer> newMsgs;
	private int viewMeLast;
	private int newFriends;

	public MyFeedback getContrib() { return contrib; }
	public UserMessageCount getUser() { return user; }
	public Map<String,String> getOrder() { return order; }
	public int getMpNewCount() { return mpNewCount; }
	public int getContribNewCount() { return contribNewCount; }
	public UserExt getUserExt() { return userExt; }
	public Map<String,Integer> getClips() { return clips; }
	public Map<String,Integer> getCtimeClips() { return ctimeClips; }
	public Map<String,Integer> getNewMsgs() { return newMsgs; }
	public int getViewMeLast() { return viewMeLast; }
	public int getNewFriends() { return newFriends; }

	/**
	 * Nested holder for the single viewMeIcons string.
	 */
	public static class UserExt implements Serializable {
		private String viewMeIcons;

		public String getViewMeIcons() { return viewMeIcons; }
	}
}
