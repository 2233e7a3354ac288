/*
 * Describes one article as a wide read-only record. It holds identity and title, timestamps, share
 * and display settings, many int flags, the creator and contact, a comment page, winner, times and
 * bonus fields, social counters, recommendations and embedded media lists. Only type and agreed
 * have setters, so a caller can reclassify the article or record an agree locally; every other
 * field keeps whatever it was filled with. Lists and nested objects are returned as stored, so
 * each reads null if it was never filled.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.article.ArticleCreatorInfo;
import com.dormevio.zhiyue.android.model.meta.draft.ItemLink;
import com.dormevio.zhiyue.android.model.meta.grab.GrabShareMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerFloorMeta;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.SubjectArticleInfo;
import java.io.Serializable;
import java.util.List;

public class ArticleBvo implements Serializable {

	private String id;
	private String itemId;
	private String title;
	/**
	 * articleTime and updateTime are longs that default to 0; this class fixes no unit, so compare
	 * them only with values from the same source.
	 */
	private long articleTime;
	private long updateTime;
	private String url;
	private String shareText;
	private String imageId;
	private String imgDim;
	/**
	 * The int codes from showType through pinType have no named constants in this class, and each
	 * reads 0 wherever it was never set.
	 */
	private int showType;
	private String cuttURL;
	private int type;
	private int href;
	private int share;
	private int full;
	private int cmtAble;
	private int likeAble;
	private int action;
	private int cat;
	private String entity;
	private int pin;
	private int pinType;
	private String sellItem;
	private UserInfo creator;
	private int direct;
	private String orgUrl;
	private String clipId;
	private int ad;
	private int closed;
	private ArticleCreatorInfo contact;
	/**
	 * cmts is a comment page with its own cursor and total, while comments below is a plain list;
	 * the two fields are filled independently and can differ.
	 */
	private CommentBvos cmts;
	private String prefix;
	private String cmtWords;
	private String desc;
	/**
	 * These four longs are independent; nothing in this class derives one from another, so they
	 * agree only if the values they were filled with agree.
	 */
	private long startTime;
	private long endTime;
	private long remainSeconds;
	private long endSeconds;
	private int amount;
	private int fee;
	private int status;
	private List<UserInfo> winners;
	private int subscribed;
	/**
	 * imageIds holds bare ids, while images holds ImageInfo entries with width and height; nothing
	 * links the two lists, so their lengths may differ.
	 */
	private List<String> imageIds;
	private int read;
	private int like;
	private int commented;
	private String rule;
	/**
	 * win, starred and agreed are booleans that default to false when absent.
	 */
	private boolean win;
	private String issueUrl;
	/**
	 * canContribute and contentShowType are strings, not booleans, so test them by value.
	 */
	private String canContribute;
	private String contentShowType;
	private long clientStartTime;
	private long clientEndTime;
	private boolean starred;
	private boolean agreed;
	private List<AgreeUser> agreeUsers;
	private int shared;
	private int times;
	private int requireShare;
	private int extraTimes;
	private String owner;
	private int wins;
	private int remainTimes;
	private int secondHand;
	private String shareTitle;
	private int shareExtScore;
	private String shareExtScoreText;
	/**
	 * urls carries only an extra share-score string; see Urls below.
	 */
	private Urls urls;
	private String weiboShareText;
	private String summary;
	private List<ArticleRecommend> recommends;
	private List<GrabWinnerFloorMeta> bonus;
	private GrabShareMeta shareInfo;
	private SubjectArticleInfo subjectInfo;
	private String address;
	private SocialShare socialShare;
	private String enrollUrl;
	private ItemLink itemLink;
	private String data;
	private String related;
	private int tradeType;
	private String content;
	private VoSource source;
	private ArticleStatBvo stat;
	private String note;
	private UserInfo noteUser;
	private List<CommentBvo> comments;
	private List<ImageInfo> images;
	private List<VideoBvo> videos;
	private List<VoUserMe> users;

	public String getId() { return id; }
	public String getItemId() { return itemId; }
	public String getTitle() { return title; }
	public long getArticleTime() { return articleTime; }
	public long getUpdateTime() { return updateTime; }
	public String getUrl() { return url; }
	public String getShareText() { return shareText; }
	public String getImageId() { return imageId; }
	public String getImgDim() { return imgDim; }
	public int getShowType() { return showType; }
	public String getCuttURL() { return cuttURL; }
	public int getType() { return type; }
	/**
	 * One of only two setters; it changes what getType reports to any code that reads it
	 * afterwards.
	 */
	public void setType(int type) { this.type = type; }
	public int getHref() { return href; }
	public int getShare() { return share; }
	public int getFull() { return full; }
	public int getCmtAble() { return cmtAble; }
	public int getLikeAble() { return likeAble; }
	public int getAction() { return action; }
	public int getCat() { return cat; }
	public String getEntity() { return entity; }
	public int getPin() { return pin; }
	public int getPinType() { return pinType; }
	public String getSellItem() { return sellItem; }
	public UserInfo getCreator() { return creator; }
	public int getDirect() { return direct; }
	public String getOrgUrl() { return orgUrl; }
	public String getClipId() { return clipId; }
	public int getAd() { return ad; }
	public int getClosed() { return closed; }
	public ArticleCreatorInfo getContact() { return contact; }
	public CommentBvos getCmts() { return cmts; }
	public String getPrefix() { return prefix; }
	public String getCmtWords() { return cmtWords; }
	public String getDesc() { return desc; }
	public long getStartTime() { return startTime; }
	public long getEndTime() { return endTime; }
	public long getRemainSeconds() { return remainSeconds; }
	public long getEndSeconds() { return endSeconds; }
	public int getAmount() { return amount; }
	public int getFee() { return fee; }
	public int getStatus() { return status; }
	public List<UserInfo> getWinners() { return winners; }
	public int getSubscribed() { return subscribed; }
	public List<String> getImageIds() { return imageIds; }
	public int getRead() { return read; }
	public int getLike() { return like; }
	public int getCommented() { return commented; }
	public String getRule() { return rule; }
	public boolean isWin() { return win; }
	public String getIssueUrl() { return issueUrl; }
	public String getCanContribute() { return canContribute; }
	public String getContentShowType() { return contentShowType; }
	public long getClientStartTime() { return clientStartTime; }
	public long getClientEndTime() { return clientEndTime; }
	public boolean isStarred() { return starred; }
	public boolean isAgreed() { return agreed; }
	/**
	 * Sets only the flag; the agrees counter in stat and the agreeUsers list are not touched, so a
	 * caller that shows them must update them separately.
	 */
	public void setAgreed(boolean agreed) { this.agreed = agreed; }
	public List<AgreeUser> getAgreeUsers() { return agreeUsers; }
	public int getShared() { return shared; }
	public int getTimes() { return times; }
	public int getRequireShare() { return requireShare; }
	public int getExtraTimes() { return extraTimes; }
	public String getOwner() { return owner; }
	public int getWins() { return wins; }
	public int getRemainTimes() { return remainTimes; }
	public int getSecondHand() { return secondHand; }
	public String getShareTitle() { return shareTitle; }
	public int getShareExtScore() { return shareExtScore; }
	public String getShareExtScoreText() { return shareExtScoreText; }
	public Urls getUrls() { return urls; }
	public String getWeiboShareText() { return weiboShareText; }
	public String getSummary() { return summary; }
	public List<ArticleRecommend> getRecommends() { return recommends; }
	public List<GrabWinnerFloorMeta> getBonus() { return bonus; }
	public GrabShareMeta getShareInfo() { return shareInfo; }
	public SubjectArticleInfo getSubjectInfo() { return subjectInfo; }
	public String getAddress() { return address; }
	public SocialShare getSocialShare() { return socialShare; }
	public String getEnrollUrl() { return enrollUrl; }
	public ItemLink getItemLink() { return itemLink; }
	public String getData() { return data; }
	public String getRelated() { return related; }
	public int getTradeType() { return tradeType; }
	public String getContent() { return content; }
	public VoSource getSource() { return source; }
	public ArticleStatBvo getStat() { return stat; }
	public String getNote() { return note; }
	public UserInfo getNoteUser() { return noteUser; }
	public List<CommentBvo> getComments() { return comments; }
	public List<ImageInfo> getImages() { return images; }
	public List<VideoBvo> getVideos() { return videos; }
	public List<VoUserMe> getUsers() { return users; }

	/**
	 * A nested holder with one read-only string; its shareExtScore is text, separate from the
	 * outer class's int field of the same name.
	 */
	public static class Urls implements Serializable {
		private String shareExtScore;

		public String getShareExtScore() { return shareExtScore; }
	}
}
