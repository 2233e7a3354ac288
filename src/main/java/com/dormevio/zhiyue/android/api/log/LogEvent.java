/*
 * Defines the enums for log entries and a mutable EventInfo record with factory methods. Every
 * factory starts from info, which sets only id and notice mode, then fills in the fields for its
 * own context. Fields a factory does not set stay null or 0.
 */
package com.dormevio.zhiyue.android.api.log;

import com.dormevio.zhiyue.android.model.meta.article.Article;

/**
 * 日志事件：ZhiyueModel.log 的类别与动作，以及 ActionTracker 记录的点击事件（EventInfo）
 */
public class LogEvent {
	public enum Category {app, column}

	public enum Action {start, enter, exit}

	public enum Label {}

	public enum Value {}

	public enum EventType {MESSAGE_NOTICE}

	public enum NoticeMode {UNKNOW, NORMAL}

	public enum Source {ARTICLE_LINK, SECOND_HAND}

	public enum Page {HOME_PAGE}

	/** 一次点击：在哪里（page/source/clipId）、点了什么（id）、第几个、提醒方式 */
	public static class EventInfo {
		public EventType type;
		public Page page;
		public Source source;
		public String clipId;
		public String itemId;
		public String id;
		public int position;
		public NoticeMode noticeMode;

		/**
		 * Prints every field, nulls included, for log output.
		 */
		@Override
		public String toString() {
			return "EventInfo{type=" + type + ", page=" + page + ", source=" + source + ", clipId=" + clipId
					+ ", itemId=" + itemId + ", id=" + id + ", position=" + position + ", noticeMode=" + noticeMode + "}";
		}
	}

	/**
	 * Shared starting point for the factories; position stays 0 unless a factory sets it.
	 */
	private static EventInfo info(String id, NoticeMode mode) {
		EventInfo e = new EventInfo();
		e.id = id;
		e.noticeMode = mode;
		return e;
	}

	public static EventInfo create(EventType type, String id, NoticeMode mode) {
		EventInfo e = info(id, mode);
		e.type = type;
		return e;
	}

	/** 正文里的链接：itemId 为所在文章 */
	public static EventInfo create(String itemId, String id, Source source) {
		// Article links carry no notice mode, so UNKNOW is fixed here.
		EventInfo e = info(id, NoticeMode.UNKNOW);
		e.itemId = itemId;
		e.source = source;
		return e;
	}

	/** 栏目列表里第 position 个（从 1 起） */
	public static EventInfo createEvent(String clipId, String id, int position, NoticeMode mode) {
		EventInfo e = info(id, mode);
		e.clipId = clipId;
		e.position = position;
		return e;
	}

	public static EventInfo build(Page page, String id, int position, NoticeMode mode) {
		EventInfo e = info(id, mode);
		e.page = page;
		e.position = position;
		return e;
	}

	public static NoticeMode getNoticeMode(Article article) {
		// Any non-null article gives NORMAL; only null gives UNKNOW.
		return article == null ? NoticeMode.UNKNOW : NoticeMode.NORMAL;
	}

	public static NoticeMode noticeModeOf(Article article) {
		return getNoticeMode(article);
	}
}
