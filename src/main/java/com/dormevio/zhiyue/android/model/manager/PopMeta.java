package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.service.NoticeType;

/**
 * One in-app popup about a new message, e.g. a reply to the user's comment on an article.
 */
public class PopMeta {
	public boolean isFromRongyun;
	public NoticeType noticeType;
	public String content;
	public String articleId;
	public String tiid;
	public String floor;
}
