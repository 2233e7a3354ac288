/*
 * Flattens a community post for display. build copies a server ContribBvo together with author
 * details that are passed in separately. It converts times from seconds to milliseconds and
 * reduces the HTML text to a plain summary. When the server left images or stats null, build fills
 * in defaults. The fields have getters only, and build writes them directly. toArticle hands the
 * item to ArticleBuilder.
 */
package com.dormevio.zhiyue.android.model.meta.contrib;

import com.dormevio.zhiyue.android.api.model.meta.ArticleStatBvo;
import com.dormevio.zhiyue.android.api.model.meta.ContribBvo;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.manager.ArticleBuilder;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleStat;
import com.dormevio.zhiyue.android.model.meta.article.UserStat;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import java.util.ArrayList;
import java.util.List;

public class ContribItem extends CommunityItem {

	private String id;
	private String itemId;
	private String title;
	private long createTime;
	private long updateTime;
	private String shareUrl;
	private String shareText;
	private int type;
	private boolean pin;
	private String creater;
	private String createrName;
	private String createrImageId;
	private int createrLevel;
	private int createrRole;
	private String createrRoleTitle;
	private int position;
	private ContribContent content;
	private ArticleStat stat;
	private UserStat userStat;
	private List<ArticleComment> comments;

	public String getId() { return id; }
	public String getItemId() { return itemId; }
	public String getTitle() { return title; }
	public long getCreateTime() { return createTime; }
	public long getUpdateTime() { return updateTime; }
	public String getShareUrl() { return shareUrl; }
	public String getShareText() { return shareText; }
	public int getType() { return type; }
	public boolean isPin() { return pin; }
	public String getCreater() { return creater; }
	public String getCreaterName() { return createrName; }
	public String getCreaterImageId() { return createrImageId; }
	public int getCreaterLevel() { return createrLevel; }
	public int getCreaterRole() { return createrRole; }
	public String getCreaterRoleTitle() { return createrRoleTitle; }
	public int getPosition() { return position; }
	public ContribContent getContent() { return content; }
	public ArticleStat getStat() { return stat; }
	public UserStat getUserStat() { return userStat; }
	public List<ArticleComment> getComments() { return comments; }

	/**
	 * 由服务端帖子生成：正文去掉标签作摘要，图片按 id 列出（有尺寸的用服务端尺寸）。
	 */
	public static ContribItem build(ContribBvo c, HtmlParserImpl parser, String name, int level, int role,
			String roleTitle, String avatar, int position, int type) {
		ContribItem item = new ContribItem();
		item.id = c.getId();
		item.itemId = c.getItemId();
		item.title = c.getTitle();
		// Server times are in seconds. The long literal keeps the product in long arithmetic:
		// 1,500,000,000 s becomes 1,500,000,000,000 ms.
		item.createTime = c.getCreateTime() * 1000L;
		// An update time of 0 or less falls back to the creation time, so the item always has an
		// update time in milliseconds.
		item.updateTime = c.getUpdateTime() > 0 ? c.getUpdateTime() * 1000L : item.createTime;
		item.shareUrl = c.getShareUrl();
		item.shareText = c.getShareText();
		// Any positive pin value counts as pinned.
		item.pin = c.getPin() > 0;
		// Only the author id comes from the nested user. The name, level, role, title and avatar
		// come from the arguments.
		item.creater = c.getUser() != null ? c.getUser().getUserId() : null;
		item.createrName = name;
		item.createrLevel = level;
		item.createrRole = role;
		item.createrRoleTitle = roleTitle;
		item.createrImageId = avatar;
		item.position = position;
		item.type = type;
		String summary = c.getText();
		// Without a parser, or when the text is null, the raw text is kept as the summary. A parse
		// exception is swallowed, and the raw text is kept because summary is only reassigned when
		// parsing succeeds.
		if (parser != null && summary != null) {
			try {
				summary = parser.getText(parser.build(summary).getNodeList()).trim();
			} catch (Exception e) {
			}
		}
		// The server's sized images are used when that list is non-empty. Only when it is null or
		// empty are entries built from the id list, and each of those carries just an id.
		List<ImageInfo> images = c.getImages() != null ? c.getImages() : new ArrayList<ImageInfo>();
		if (images.isEmpty() && c.getImageIds() != null) {
			for (String id : c.getImageIds()) {
				ImageInfo i = new ImageInfo();
				i.setImageId(id);
				images.add(i);
			}
		}
		// The first image's id becomes the lead image, or null when there are no images.
		item.content = new ContribContent(summary, images.isEmpty() ? null : images.get(0).getImageId(), images);
		// A missing stat is replaced by a fresh ArticleStatBvo, so the counts then take that
		// object's defaults.
		ArticleStatBvo s = c.getStat() != null ? c.getStat() : new ArticleStatBvo();
		item.stat = new ArticleStat(s.getViews(), s.getLikes(), s.getShares(), s.getComments(), s.getSubscribe(), s.getAgrees());
		// Only the like state comes from the post, and agreed and starred start false.
		item.userStat = new UserStat(c.getLiked(), false, false, false, false);
		// The comments start as an empty list rather than null.
		item.comments = new ArrayList<ArticleComment>();
		return item;
	}

	public Article toArticle() {
		return ArticleBuilder.make(this);
	}
}
