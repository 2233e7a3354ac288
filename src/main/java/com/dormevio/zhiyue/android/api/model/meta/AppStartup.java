/*
 * Gathers in one read-only object result and auth codes, a message, a token, build parameters, the
 * version, column clips, the current user, feeds, contributions, resources, counts, settings,
 * styles, an ad item, score rules, a mixed feed page, pay items and three strings. It ties other
 * types of this package together. The contrib field is a ContribWithUserBvo page, resources is an
 * AppResourceBvo, items is a MixFeedBvo page and ad is a single MixFeedItemBvo, so the ad can go
 * through the same typeSwitch dispatch as any feed item.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.app.AppPayItem;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import java.io.Serializable;
import java.util.List;

public class AppStartup implements Serializable {

	/**
	 * result and auth are plain ints with no named constants here, and both read 0 when absent.
	 */
	private int result;
	private int auth;
	private String message;
	private String token;
	private BuildParam buildParam;
	private AppVersion version;
	private List<ClipMeta> columns;
	private VoUserMe user;
	private VoUserFeeds feed;
	private ContribWithUserBvo contrib;
	private AppResourceBvo resources;
	private AppCounts counts;
	private VoSetting setting;
	private VoCss css;
	private MixFeedItemBvo ad;
	private List<ScoreRuleItem> scoreRules;
	private MixFeedBvo items;
	private List<AppPayItem> pay;
	private String digest;
	private String talentRuleUrl;
	private String downloadUrl;

	public int getResult() { return result; }
	public int getAuth() { return auth; }
	public String getMessage() { return message; }
	public String getToken() { return token; }
	public BuildParam getBuildParam() { return buildParam; }
	public AppVersion getVersion() { return version; }
	public List<ClipMeta> getColumns() { return columns; }
	public VoUserMe getUser() { return user; }
	public VoUserFeeds getFeed() { return feed; }
	public ContribWithUserBvo getContrib() { return contrib; }
	public AppResourceBvo getResources() { return resources; }
	public AppCounts getCounts() { return counts; }
	public VoSetting getSetting() { return setting; }
	public VoCss getCss() { return css; }
	public MixFeedItemBvo getAd() { return ad; }
	public List<ScoreRuleItem> getScoreRules() { return scoreRules; }
	public MixFeedBvo getItems() { return items; }
	public List<AppPayItem> getPay() { return pay; }
	public String getDigest() { return digest; }
	public String getTalentRuleUrl() { return talentRuleUrl; }
	public String getDownloadUrl() { return downloadUrl; }
}
