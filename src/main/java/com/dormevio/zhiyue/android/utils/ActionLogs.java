/*
 * Defines the record ActionTracker logs for one user action: an action name, a target, a result
 * code string and the creation time. The factories build the action name from an ActionType or,
 * for login entry points, from a PostAction with a "LOGIN_" prefix.
 */
package com.dormevio.zhiyue.android.utils;

import java.util.List;

/** 用户操作日志的条目，交给 ActionTracker 记录 */
public class ActionLogs {

	public static class ActionLogEntry {
		// 结果：服务端返回码 0 为成功，负数为本地原因
		public static final String SUCCESS = "0";
		/**
		 * Several names share each code value, so aliases compare equal with equals; for example,
		 * RESULT_ERROR, NO_RESPONSE and STATUS_REQUEST_ERROR are all "-1".
		 */
		public static final String RESULT_SUCCESS = SUCCESS;
		public static final String RESULT_SUCCEEDED = SUCCESS;
		public static final String FAILURE = "1";
		public static final String RESULT_FAILED = FAILURE;
		public static final String REQUEST_FAILED = "-1";
		public static final String RESULT_ERROR = REQUEST_FAILED;
		public static final String STATUS_REQUEST_ERROR = REQUEST_FAILED;
		public static final String NO_RESPONSE = REQUEST_FAILED;
		public static final String INPUT_INVALID = "-2";
		public static final String INVALID_INPUT = INPUT_INVALID;
		public static final String STATUS_INPUT_ERROR = INPUT_INVALID;
		public static final String UNKNOWN = "-3";

		public enum ActionType {
			GETIDENTIFY, CHECKIDENTIFY, SETPASSWD, SETUSERPROFILE, AUTHRES
		}

		/** 登录入口：发帖前登录或其他 */
		public enum PostAction {
			POST, OTHER
		}

		public final String action;
		public final String target;
		public final String result;
		/**
		 * Set when the entry is constructed, not when it is written to the log.
		 */
		public final long time = System.currentTimeMillis();

		/**
		 * Package-private, so code outside this package builds entries through the create
		 * factories.
		 */
		ActionLogEntry(String action, String target, String result) {
			this.action = action;
			this.target = target;
			this.result = result;
		}

		public static ActionLogEntry create(ActionType type, String target, String result) {
			return new ActionLogEntry(type.name(), target, result);
		}

		/** 多个目标值以逗号连接 */
		public static ActionLogEntry create(ActionType type, List<String> targets, String result) {
			// For example, targets ["a", "b"] give "a,b", and null or empty targets give an empty
			// string, not null.
			StringBuilder sb = new StringBuilder();
			if (targets != null) {
				for (String t : targets) {
					if (sb.length() > 0) {
						sb.append(',');
					}
					sb.append(t);
				}
			}
			return new ActionLogEntry(type.name(), sb.toString(), result);
		}

		public static ActionLogEntry create(PostAction action, String resource) {
			// A login entry carries no result; for example, PostAction.POST becomes the action
			// "LOGIN_POST".
			return new ActionLogEntry("LOGIN_" + action.name(), resource, null);
		}
	}
}
