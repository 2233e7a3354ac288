/*
 * Serializable view model of one article, built in one of two ways. The wide constructor copies a
 * subset of its arguments into fields, and the shorter one forwards to it with fixed defaults for
 * what it lacks. The parsed body, the counters, the viewer's state, the note, comments, user map
 * and trade data are not constructor arguments. They stay null, 0 or false until their setters
 * run, so screens must handle that empty case. A few getters compute their result rather than
 * return a field, for example the price parse and the content-empty check.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.ArticleRecommend;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvos;
import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.meta.draft.ItemLink;
import com.dormevio.zhiyue.android.model.meta.grab.GrabShareMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerFloorMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.SubjectArticleInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * An article or post as the screens show it. Times are in milliseconds. The int flags (href,
 * share, full, cmtAble, likeAble, closed) are 1 for yes. cat 7 is a red-envelope grab, cat 11 a
 * member's update.
 */
public class Article implements Serializable {
	private String id;
	private String itemId;
	private String title;
	private long articleTime;
	private long updateTime;
	private String url;
	private String shareText;
	private String imageId;
	private String cuttURL;
	private int href;
	private int share;
	private int full;
	private int cmtAble;
	private int likeAble;
	private int action;
	private int cat;
	private int pin;
	private int pinType;
	/**
	 * Kept as text; getSalePrice parses it anew on each call.
	 */
	private String sellItem;
	/**
	 * A UserInfo given to the constructor; it is separate from creater, which is a String set only
	 * through setCreater.
	 */
	private UserInfo creator;
	private String clipId;
	private int closed;
	private ArticleCreatorInfo contact;
	private CommentBvos cmts;
	private String prefix;
	private String cmtWords;
	private long startTime;
	private long endTime;
	private long remainSeconds;
	private int status;
	private List<UserInfo> winners;
	private List<AgreeUser> agreeUsers;
	private int shared;
	private int requireShare;
	private String owner;
	private int remainTimes;
	private String shareTitle;
	private int shareExtScore;
	private ArticleBvo.Urls urls;
	private String weiboShareText;
	private List<ArticleRecommend> recommends;
	private List<GrabWinnerFloorMeta> bonus;
	private SubjectArticleInfo subjectInfo;
	private String address;
	private SocialShare socialShare;
	private ItemLink itemLink;
	/**
	 * Filled from the constructor's entity argument, and dingClipMember from direct.
	 */
	private String dingClip;
	private boolean dingClipMember;
	/**
	 * From here down, each field is filled only by its setter, so a newly built Article holds
	 * null, 0 or false in them.
	 */
	private ArticleContent content;
	private ArticleStat stat;
	private UserStat userStat;
	private ArticleNote note;
	private List<ArticleComment> comment;
	private HashMap<String, User> users;
	private String related;
	private int tradeType;
	/**
	 * A String id set only by setCreater; nothing in this class keeps it in step with creator.
	 */
	private String creater;
	private boolean clientContribItem;

	/**
	 * Each assignment keeps the argument's reference, so lists such as winners, agreeUsers,
	 * recommends and bonus stay shared with the caller.
	 */
	public Article(String id, String itemId, String title, long articleTime,
			long updateTime, String url, String shareText, String source,
			String imageId, int showType, String cuttURL, int type,
			int href, int share, int full, int cmtAble,
			int likeAble, int action, int cat, String entity,
			int pin, int pinType, String sellItem, UserInfo creator,
			int direct, String orgUrl, String clipId, int ad,
			int closed, ArticleCreatorInfo contact, CommentBvos cmts, String prefix,
			String cmtWords, String desc, long startTime, long endTime,
			long remainSeconds, long endSeconds, int amount, int fee,
			int status, List<UserInfo> winners, int subscribed, List<String> imageIds,
			int read, int like, int commented, String rule,
			boolean win, String issueUrl, String canContribute, String contentShowType,
			long clientStartTime, long clientEndTime, boolean starred, boolean agreed,
			List<AgreeUser> agreeUsers, int shared, int times, int requireShare,
			int extraTimes, String owner, int wins, int remainTimes,
			int secondHand, String shareTitle, int shareExtScore, String shareExtScoreText,
			ArticleBvo.Urls urls, String weiboShareText, String summary, List<ArticleRecommend> recommends,
			List<GrabWinnerFloorMeta> bonus, GrabShareMeta shareInfo, SubjectArticleInfo subjectInfo, String address,
			SocialShare socialShare, String enrollUrl, ItemLink itemLink, String data) {
		this.id = id;
		this.itemId = itemId;
		this.title = title;
		this.articleTime = articleTime;
		this.updateTime = updateTime;
		this.url = url;
		this.shareText = shareText;
		this.imageId = imageId;
		this.cuttURL = cuttURL;
		this.href = href;
		this.share = share;
		this.full = full;
		this.cmtAble = cmtAble;
		this.likeAble = likeAble;
		this.action = action;
		this.cat = cat;
		this.pin = pin;
		this.pinType = pinType;
		this.sellItem = sellItem;
		this.creator = creator;
		this.clipId = clipId;
		this.closed = closed;
		this.contact = contact;
		this.cmts = cmts;
		this.prefix = prefix;
		this.cmtWords = cmtWords;
		this.startTime = startTime;
		this.endTime = endTime;
		this.remainSeconds = remainSeconds;
		this.status = status;
		this.winners = winners;
		this.agreeUsers = agreeUsers;
		this.shared = shared;
		this.requireShare = requireShare;
		this.owner = owner;
		this.remainTimes = remainTimes;
		this.shareTitle = shareTitle;
		this.shareExtScore = shareExtScore;
		this.urls = urls;
		this.weiboShareText = weiboShareText;
		this.recommends = recommends;
		this.bonus = bonus;
		this.subjectInfo = subjectInfo;
		this.address = address;
		this.socialShare = socialShare;
		this.itemLink = itemLink;
		// the clip the article is pinned ("dinged") into, and whether the user may ding there
		this.dingClip = entity;
		// Only exactly 1 gives true; 0, 2 or -1 all give false.
		this.dingClipMember = direct == 1;
	}

	/**
	 * The shorter form used for client-side contributions, which carry no grab, share or
	 * social fields.
	 */
	public Article(String id, String itemId, String title, long articleTime,
			long updateTime, String url, String shareText, String source,
			String imageId, int showType, String cuttURL, int type,
			int href, int share, int full, int cmtAble,
			int likeAble, int action, int cat, String entity,
			int pin, int pinType, String sellItem, UserInfo creator,
			int direct, String orgUrl, String clipId, String ad,
			int closed, ArticleCreatorInfo contact, CommentBvos cmts, String prefix,
			String cmtWords, String desc, long startTime, long endTime,
			long remainSeconds, long endSeconds, int amount, int fee,
			int status, List<UserInfo> winners, int subscribed, List<String> imageIds,
			int read, int like, int commented, String rule,
			boolean win, String issueUrl, String canContribute, String contentShowType,
			long clientStartTime, long clientEndTime, int shared, int times,
			int requireShare, int extraTimes, String owner, ArticleBvo.Urls urls,
			int remainTimes, String shareTitle, String weiboShareText) {
		// Java picks this overload by the type of ad, a String here and an int in the wide form.
		// The String ad is not forwarded, and 0 goes in its place. starred and agreed become
		// false, and wins, secondHand and shareExtScore become 0. agreeUsers, shareExtScoreText
		// and the ten trailing arguments from summary to data become null. As a result,
		// recommends, bonus, subjectInfo, address, socialShare and itemLink end up null on such an
		// Article.
		this(id, itemId, title, articleTime, updateTime, url, shareText, source, imageId,
				showType, cuttURL, type, href, share, full, cmtAble, likeAble, action, cat, entity, pin,
				pinType, sellItem, creator, direct, orgUrl, clipId, 0, closed, contact, cmts, prefix,
				cmtWords, desc, startTime, endTime, remainSeconds, endSeconds, amount, fee, status,
				winners, subscribed, imageIds, read, like, commented, rule, win, issueUrl, canContribute,
				contentShowType, clientStartTime, clientEndTime, false, false, null, shared, times,
				requireShare, extraTimes, owner, 0, remainTimes, 0, shareTitle, 0, null, urls,
				weiboShareText, null, null, null, null, null, null, null, null, null, null);
	}

	public String getId() {
		return id;
	}

	public String getItemId() {
		return itemId;
	}

	public String getTitle() {
		return title;
	}

	public long getArticleTime() {
		return articleTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getUrl() {
		return url;
	}

	public String getShareText() {
		return shareText;
	}

	public String getImageId() {
		return imageId;
	}

	/**
	 * imageId, pin, status and agreeUsers are the only constructor-filled fields that can be
	 * replaced after construction.
	 */
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public int getHref() {
		return href;
	}

	public int getShare() {
		return share;
	}

	public int getCmtAble() {
		return cmtAble;
	}

	public int getLikeAble() {
		return likeAble;
	}

	public int getAction() {
		return action;
	}

	public int getCat() {
		return cat;
	}

	public int getPin() {
		return pin;
	}

	public void setPin(int pin) {
		this.pin = pin;
	}

	public int getPinType() {
		return pinType;
	}

	public UserInfo getCreator() {
		return creator;
	}

	public String getClipId() {
		return clipId;
	}

	public ArticleCreatorInfo getContact() {
		return contact;
	}

	public CommentBvos getCmts() {
		return cmts;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getCmtWords() {
		return cmtWords;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getRemainSeconds() {
		return remainSeconds;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<UserInfo> getWinners() {
		return winners;
	}

	public List<AgreeUser> getAgreeUsers() {
		return agreeUsers;
	}

	public void setAgreeUsers(List<AgreeUser> agreeUsers) {
		this.agreeUsers = agreeUsers;
	}

	public int getShared() {
		return shared;
	}

	public int getRequireShare() {
		return requireShare;
	}

	public String getOwner() {
		return owner;
	}

	public int getRemainTimes() {
		return remainTimes;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public int getShareExtScore() {
		return shareExtScore;
	}

	public ArticleBvo.Urls getUrls() {
		return urls;
	}

	public String getWeiboShareText() {
		return weiboShareText;
	}

	public List<ArticleRecommend> getRecommends() {
		return recommends;
	}

	public List<GrabWinnerFloorMeta> getBonus() {
		return bonus;
	}

	public SubjectArticleInfo getSubjectInfo() {
		return subjectInfo;
	}

	public String getAddress() {
		return address;
	}

	public SocialShare getSocialShare() {
		return socialShare;
	}

	public ItemLink getItemLink() {
		return itemLink;
	}

	public String getDingClip() {
		return dingClip;
	}

	public boolean isDingClipMember() {
		return dingClipMember;
	}

	/**
	 * The share link is the cuttURL constructor argument; url, returned by getUrl, is a separate
	 * value.
	 */
	public String getShareUrl() {
		return cuttURL;
	}

	/**
	 * Like isTradeClosed below, only exactly 1 counts as yes; 0, 2 or -1 all give false.
	 */
	public boolean isFull() {
		return full == 1;
	}

	public boolean isTradeClosed() {
		return closed == 1;
	}

	/**
	 * The price of a trade post, read from sellItem; -1 (negotiable) when it is not a number.
	 */
	public double getSalePrice() {
		// A null sellItem throws at trim and lands in the catch, as does text such as "abc"; "
		// 12.5 " trims and parses to 12.5. Because the text "-1" also parses to -1, a stored -1
		// and a failed parse look the same to callers.
		try {
			return Double.parseDouble(sellItem.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	public boolean isAgreed() {
		// Reads the viewer's own state from userStat, not from the agreeUsers list, and gives
		// false while no userStat has been set.
		return userStat != null && userStat.isAgreed();
	}

	public boolean isContentEmpty() {
		// length is a package-private field of ArticleContent, readable here because both classes
		// share a package; a null content and a length of 0 both count as empty.
		return content == null || content.length == 0;
	}

	public ArticleContent getContent() {
		return content;
	}

	public void setContent(ArticleContent content) {
		this.content = content;
	}

	public ArticleStat getStat() {
		return stat;
	}

	public void setStat(ArticleStat stat) {
		this.stat = stat;
	}

	public UserStat getUserStat() {
		return userStat;
	}

	public void setUserStat(UserStat userStat) {
		this.userStat = userStat;
	}

	public ArticleNote getNote() {
		return note;
	}

	public void setNote(ArticleNote note) {
		this.note = note;
	}

	public List<ArticleComment> getComment() {
		return comment;
	}

	public void setComment(List<ArticleComment> comment) {
		this.comment = comment;
	}

	/**
	 * Null until setUsers; the map passed in is kept by reference.
	 */
	public HashMap<String, User> getUsers() {
		return users;
	}

	public void setUsers(HashMap<String, User> users) {
		this.users = users;
	}

	public String getRelated() {
		return related;
	}

	public void setRelated(String related) {
		this.related = related;
	}

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	/**
	 * False unless setClientContribItem(true) is called; no constructor sets it, not even the
	 * shorter one used for client contributions.
	 */
	public boolean isClientContribItem() {
		return clientContribItem;
	}

	public void setClientContribItem(boolean clientContribItem) {
		this.clientContribItem = clientContribItem;
	}
}
