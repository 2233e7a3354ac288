/*
 * Represents one entry of a mixed feed whose type string decides which of its many optional
 * payload fields matters. getEnumType maps that string onto the Type enum by comparing it with
 * each constant's value. typeSwitch uses the result to call at most one ITypeSwitch callback with
 * the matching payload, and calls none when the type is unknown or a checked payload is missing.
 * As a LinkTarget it also answers link queries. getLinkType, getLinkId, getClipId and needLoginIn
 * prefer the nested Link and fall back to the item's own fields.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.UserDynamic;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidFeedBvo;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;
import java.io.Serializable;

public class MixFeedItemBvo implements Serializable, LinkNavigator.LinkTarget {

	private String type;
	private FeedInfoBvo feedInfo;
	private ArticleStatBvo article;
	private ClipMeta clip;
	private FeedAdMeta ad;
	private MultiUserBvo multiUser;
	private MultiArticleBvo multiArticle;
	private MultiSubjectBvo multiSubject;
	private AnyBvo show;
	private FeedTopicBvo subjects;
	private TopicFeedBvo subject;
	private UserDynamic dynamic;
	private TabloidFeedBvo tabloid;
	private Link link;
	/**
	 * postion is settable and independent of the position inside feedInfo, so setting one does not
	 * change the other.
	 */
	private int postion;
	/**
	 * A public field that callers read and write directly rather than through accessors; it is
	 * false by default.
	 */
	public boolean isFromTopicMainDing;

	public String getType() { return type; }
	public FeedInfoBvo getFeedInfo() { return feedInfo; }
	public ArticleStatBvo getArticle() { return article; }
	public ClipMeta getClip() { return clip; }
	public FeedAdMeta getAd() { return ad; }
	public MultiUserBvo getMultiUser() { return multiUser; }
	public MultiArticleBvo getMultiArticle() { return multiArticle; }
	public MultiSubjectBvo getMultiSubject() { return multiSubject; }
	public AnyBvo getShow() { return show; }
	public FeedTopicBvo getSubjects() { return subjects; }
	public TopicFeedBvo getSubject() { return subject; }
	public UserDynamic getDynamic() { return dynamic; }
	public TabloidFeedBvo getTabloid() { return tabloid; }
	public Link getLink() { return link; }
	public int getPostion() { return postion; }
	public void setPostion(int postion) { this.postion = postion; }

	/**
	 * Each constant's value equals its own name, so matching is effectively against the constant
	 * names. A new constant also needs a case in typeSwitch, or items of that type dispatch to
	 * nothing.
	 */
	public static enum Type {
		article("article"), ad("ad"), multiUser("multiUser"), multiArticle("multiArticle"),
		multiSubject("multiSubject"), any("any"), subject("subject"), subjectArticle("subjectArticle"),
		userDynamic("userDynamic"), tabloid("tabloid");

		private final String value;

		Type(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/** 按条目类型分发 */
	public interface ITypeSwitch {
		void onUgc(ArticleStatBvo stat);
		void onPortal(VoArticleDetail article, ClipMeta clip);
		void onAd(FeedAdMeta ad);
		void onMultiUser(MultiUserBvo multiUser);
		void onMultiArticle(MultiArticleBvo multiArticle);
		void onMultiSubject(MultiSubjectBvo multiSubject);
		void onAny(AnyBvo any);
		void onSubject(FeedTopicBvo feedTopic);
		void onSubjectArticle(TopicFeedBvo feedTopic);
		void onUserDynamic(UserDynamic dynamic);
		void onTabloid(TabloidFeedBvo tabloid);
	}

	public interface ITypeSwitchHandle {
	}

	/**
	 * When present, a Link takes over navigation: its linkType, linkId and clipId replace the
	 * outer item's own answers.
	 */
	public static class Link implements LinkNavigator.LinkTarget, Serializable {
		private String id;
		private String linkType;
		private String linkId;
		private String clipId;
		private int login;

		public String getId() { return id; }
		public String getLinkType() { return linkType; }
		public String getLinkId() { return linkId; }
		public String getClipId() { return clipId; }
		/**
		 * Only the exact value 1 means login is required; 0 or any other number means it is not.
		 */
		public boolean needLoginIn() { return login == 1; }
	}

	/**
	 * This is a linear scan over the constants. A null or unrecognized type returns null, because
	 * a constant's value never equals null. For example, the type "ad" returns Type.ad, while "Ad"
	 * returns null because the match is case-sensitive.
	 */
	public Type getEnumType() {
		for (Type t : Type.values())
			if (t.getValue().equals(type))
				return t;
		return null;
	}

	/**
	 * Compares directly with the given constant's value without scanning, and returns false for a
	 * null constant.
	 */
	public boolean isType(Type t) {
		return t != null && t.getValue().equals(type);
	}

	/**
	 * True only when the type string matches one of the ten constants.
	 */
	public boolean isTypeValid() {
		return getEnumType() != null;
	}

	// 文章类条目有栏目时按门户文章处理，否则按用户发帖
	public void typeSwitch(ITypeSwitch s) {
		// Unknown types stop here with no callback, so a handler never receives an item that could
		// not be classified.
		Type t = getEnumType();
		if (t == null)
			return;
		switch (t) {
		case article:
			// An article item needs its stat object, and clip then picks the callback. If clip is
			// set, onPortal receives the nested VoArticleDetail, which may itself be null. If clip
			// is null, onUgc receives the stat object itself.
			if (article == null)
				break;
			if (clip != null)
				s.onPortal(article.getArticle(), clip);
			else
				s.onUgc(article);
			break;
		case ad: if (ad != null) s.onAd(ad); break;
		case multiUser: if (multiUser != null) s.onMultiUser(multiUser); break;
		case multiArticle: if (multiArticle != null) s.onMultiArticle(multiArticle); break;
		case multiSubject: if (multiSubject != null) s.onMultiSubject(multiSubject); break;
		case any: if (show != null) s.onAny(show); break;
		// The subject type carries the subjects field and subjectArticle carries subject; the
		// names cross over, so edit these two lines with care.
		case subject: if (subjects != null) s.onSubject(subjects); break;
		case subjectArticle: if (subject != null) s.onSubjectArticle(subject); break;
		// Unlike the cases above, userDynamic and tabloid are dispatched without a null check, so
		// their handlers may receive null.
		case userDynamic: s.onUserDynamic(dynamic); break;
		case tabloid: s.onTabloid(tabloid); break;
		}
	}

	/**
	 * Falls back to the raw type string when there is no Link, so a plain article item reports
	 * "article" as its link type.
	 */
	public String getLinkType() {
		return link != null ? link.getLinkType() : type;
	}

	/**
	 * Without a Link, this uses the itemId of the VoArticleDetail held inside the stat object, and
	 * it returns null if either level is missing.
	 */
	public String getLinkId() {
		if (link != null)
			return link.getLinkId();
		return article != null && article.getArticle() != null ? article.getArticle().getItemId() : null;
	}

	/**
	 * There is no fallback here: an item without a Link reports no clip id even when its clip
	 * field is set.
	 */
	public String getClipId() {
		return link != null ? link.getClipId() : null;
	}

	/**
	 * Without a Link, login is never required.
	 */
	public boolean needLoginIn() {
		return link != null && link.needLoginIn();
	}
}
