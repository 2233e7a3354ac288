/*
 * Models one notification: a type string, related item ids, text, time, and optional attached
 * objects such as a user, article, comment, audio, coupon, order or update summary, all read-only.
 * getEnumType maps the type string onto MessageType and falls back to unknown. isItemIdValid
 * checks that itemId parses as a positive long. The nested Ref, Audio and Update classes hold the
 * smaller attached objects.
 */
package com.dormevio.zhiyue.android.model.meta.message;

import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.api.model.meta.ContribBvo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.meta.order.OrderMessageMeta;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.SubjectArticleInfo;
import java.io.Serializable;
import java.util.List;

public class Message implements Serializable {

	private String id;
	private String type;
	private String itemId;
	private String tabloidItemId;
	private String msg;
	private long time;
	/**
	 * Images come as a single string, not a list.
	 */
	private String images;
	private UserInfo user;
	private Ref article;
	private ContribBvo contrib;
	private CommentBvo comment;
	private Audio audio;
	private Ref coupon;
	private Ref hotRecommend;
	private OrderMessageMeta order;
	private SubjectArticleInfo subjectInfo;
	private Update subjectUpdate;
	private Update friendArticleUpdate;

	public String getId() { return id; }
	public String getType() { return type; }
	public String getItemId() { return itemId; }
	public String getTabloidItemId() { return tabloidItemId; }
	public String getMsg() { return msg; }
	public long getTime() { return time; }
	public String getImages() { return images; }
	public UserInfo getUser() { return user; }
	public Ref getArticle() { return article; }
	public ContribBvo getContrib() { return contrib; }
	public CommentBvo getComment() { return comment; }
	public Audio getAudio() { return audio; }
	public Ref getCoupon() { return coupon; }
	public Ref getHotRecommend() { return hotRecommend; }
	public OrderMessageMeta getOrder() { return order; }
	public SubjectArticleInfo getSubjectInfo() { return subjectInfo; }
	public Update getSubjectUpdate() { return subjectUpdate; }
	public Update getFriendArticleUpdate() { return friendArticleUpdate; }

	/**
	 * Constant names are matched exactly against the type string, so adding a constant here makes
	 * that string recognized. unknown is itself a constant, so the string "unknown" maps to it
	 * directly.
	 */
	public static enum MessageType {
		system, sign_in, push, follow, like, comment, comment_like, article_like,
		subject_article_comment, subject_article_comment_comment, subject_article_comment_like,
		subject_article_like, placed_order, confirmed_order, group_product_notice, subject_update,
		follower_article_update, app_recommend, unknown
	}

	/** 未知类型按 unknown 处理 */
	public MessageType getEnumType() {
		// Scans values() in order. A null type never equals a name, so it falls through to
		// unknown. Example: "like" returns like, but "Like" returns unknown because the match is
		// case-sensitive.
		for (MessageType t : MessageType.values())
			if (t.name().equals(type))
				return t;
		return MessageType.unknown;
	}

	// itemId 为正整数时才可打开
	public boolean isItemIdValid() {
		// Long.parseLong throws on null, empty, non-numeric or out-of-range text, and the catch
		// turns each of these into false. Example: "123" gives true, while "0", "-5" and "12a"
		// give false.
		try {
			return Long.parseLong(itemId) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * One shape reused for article, coupon and hotRecommend. Fields that a given reply omits stay
	 * null or 0.
	 */
	public static class Ref implements Serializable {
		private String id;
		private String name;
		private String title;
		private int articleCnt;

		public String getId() { return id; }
		public String getName() { return name; }
		public String getTitle() { return title; }
		public int getArticleCnt() { return articleCnt; }
	}

	/**
	 * seconds is an int count with default 0; id and text are read-only strings.
	 */
	public static class Audio implements Serializable {
		private String id;
		private String text;
		private int seconds;

		public String getId() { return id; }
		public String getText() { return text; }
		public int getSeconds() { return seconds; }
	}

	/**
	 * Used for both subjectUpdate and friendArticleUpdate. name is a list of strings, and the two
	 * counts are ints that default to 0.
	 */
	public static class Update implements Serializable {
		private List<String> name;
		private int updateFriendCnt;
		private int updateArticleCnt;

		public List<String> getName() { return name; }
		public int getUpdateFriendCnt() { return updateFriendCnt; }
		public int getUpdateArticleCnt() { return updateArticleCnt; }
	}
}
