/*
 * Serves as the app's single entry point to its server API and local caches. Callers register
 * settings with init and then share the one instance returned by getInstance. Each public method
 * forwards either straight to the RemoteApi singleton or to one of the cache-backed helper objects
 * built in the constructor. Construction must come after init, because getInstance builds the
 * object from the stored Config, and the constructor sets up RemoteApi before restoring the saved
 * token, app key and salt into its auth handler. Startup, login and registration responses pass
 * through storeStartup, which writes each section present to its own local store. Profile updates
 * patch the locally stored user only after the server reports a zero result, and methods that send
 * an object body serialize it to JSON first, answering with a -1 result without any request when
 * that fails.
 */
package com.dormevio.zhiyue.android.api;

import com.dormevio.zhiyue.android.api.remote.client.RemoteApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.cache.AdApi;
import com.dormevio.zhiyue.android.api.cache.AppApi;
import com.dormevio.zhiyue.android.api.cache.ArticlesApi;
import com.dormevio.zhiyue.android.api.cache.AudioApi;
import com.dormevio.zhiyue.android.api.cache.BuildApi;
import com.dormevio.zhiyue.android.api.cache.ClipApi;
import com.dormevio.zhiyue.android.api.cache.ClipPageApi;
import com.dormevio.zhiyue.android.api.cache.CommentMessageApi;
import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.api.cache.CouponApi;
import com.dormevio.zhiyue.android.api.cache.CoverApi;
import com.dormevio.zhiyue.android.api.cache.CssApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.cache.DraftApi;
import com.dormevio.zhiyue.android.api.cache.FeedApi;
import com.dormevio.zhiyue.android.api.cache.FileApi;
import com.dormevio.zhiyue.android.api.cache.FollowApi;
import com.dormevio.zhiyue.android.api.cache.LocalDataApi;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.api.cache.MessagesApi;
import com.dormevio.zhiyue.android.api.cache.MixFeedApi;
import com.dormevio.zhiyue.android.api.cache.MpApi;
import com.dormevio.zhiyue.android.api.cache.OrderDeliveryApi;
import com.dormevio.zhiyue.android.api.cache.RegionApi;
import com.dormevio.zhiyue.android.api.cache.ScoreApi;
import com.dormevio.zhiyue.android.api.cache.ShareApi;
import com.dormevio.zhiyue.android.api.cache.SpApi;
import com.dormevio.zhiyue.android.api.cache.StorageApi;
import com.dormevio.zhiyue.android.api.cache.StreetApi;
import com.dormevio.zhiyue.android.api.cache.UserApi;
import com.dormevio.zhiyue.android.api.cache.VersionApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessageWithToken;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUsersMeta;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.api.model.meta.AppDistrict;
import com.dormevio.zhiyue.android.api.model.meta.AppResourceBvo;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.api.model.meta.AppVersion;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.BindUser;
import com.dormevio.zhiyue.android.api.model.meta.BlockedUserList;
import com.dormevio.zhiyue.android.api.model.meta.BuildParam;
import com.dormevio.zhiyue.android.api.model.meta.ClipItemPage;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvos;
import com.dormevio.zhiyue.android.api.model.meta.ContribMessageListBvo;
import com.dormevio.zhiyue.android.api.model.meta.ContribWithUserBvo;
import com.dormevio.zhiyue.android.api.model.meta.CoverBvo;
import com.dormevio.zhiyue.android.api.model.meta.DataMessage;
import com.dormevio.zhiyue.android.api.model.meta.HostQueryResult;
import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.api.model.meta.MemberVerifyMeta;
import com.dormevio.zhiyue.android.api.model.meta.MetaWithContent;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.MpMessageBvo;
import com.dormevio.zhiyue.android.api.model.meta.MpMessageListBvo;
import com.dormevio.zhiyue.android.api.model.meta.ResultMessage;
import com.dormevio.zhiyue.android.api.model.meta.ScoreMallRecommend;
import com.dormevio.zhiyue.android.api.model.meta.ScoreRuleItem;
import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.dormevio.zhiyue.android.api.model.meta.TalkPostData;
import com.dormevio.zhiyue.android.api.model.meta.UpdateUserResult;
import com.dormevio.zhiyue.android.api.model.meta.UserSignLog;
import com.dormevio.zhiyue.android.api.model.meta.VoActionResult;
import com.dormevio.zhiyue.android.api.model.meta.VoArticles;
import com.dormevio.zhiyue.android.api.model.meta.VoCss;
import com.dormevio.zhiyue.android.api.model.meta.VoDingActionResult;
import com.dormevio.zhiyue.android.api.model.meta.VoScore;
import com.dormevio.zhiyue.android.api.model.meta.VoSearchResult;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.api.model.meta.VoUserFeeds;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.api.model.meta.WalletMeta;
import com.dormevio.zhiyue.android.model.manager.ArticleBuilder;
import com.dormevio.zhiyue.android.model.meta.AccountHistory;
import com.dormevio.zhiyue.android.model.meta.ad.AdItemMetas;
import com.dormevio.zhiyue.android.model.meta.app.AppInfo;
import com.dormevio.zhiyue.android.model.meta.app.AppPayItem;
import com.dormevio.zhiyue.android.model.meta.app.BookmarkApps;
import com.dormevio.zhiyue.android.model.meta.app.PortalAll;
import com.dormevio.zhiyue.android.model.meta.app.PortalApps;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.model.meta.article.ArticleEditText;
import com.dormevio.zhiyue.android.model.meta.article.ArticleIssue;
import com.dormevio.zhiyue.android.model.meta.article.ArticleMetas;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.chatting.ChattingTasksWithDiscover;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverDiscover;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverMyGroups;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverUsers;
import com.dormevio.zhiyue.android.model.meta.chatting.GroupMeta;
import com.dormevio.zhiyue.android.model.meta.chatting.GroupMetas;
import com.dormevio.zhiyue.android.model.meta.chatting.Sticker;
import com.dormevio.zhiyue.android.model.meta.chatting.WhoViewMeMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponClipMetas;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMetas;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.model.meta.draft.ItemLink;
import com.dormevio.zhiyue.android.model.meta.grab.GrabActionMessage;
import com.dormevio.zhiyue.android.model.meta.grab.GrabApplyResultMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabBarrageMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabResultMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabSettingsMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinBoardMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinDetailMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerFloorMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMetas;
import com.dormevio.zhiyue.android.model.meta.image.QiniuMeta;
import com.dormevio.zhiyue.android.model.meta.image.QiniuUploadResult;
import com.dormevio.zhiyue.android.model.meta.message.Messages;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.dormevio.zhiyue.android.model.meta.order.DiscountMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderDefaultsMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderDeliveryMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.model.meta.order.OrderMemberMetas;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMetas;
import com.dormevio.zhiyue.android.model.meta.order.OrderPayParams;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMetas;
import com.dormevio.zhiyue.android.model.meta.order.OrderRemoveMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderWithdrawMetas;
import com.dormevio.zhiyue.android.model.meta.order.ProductClipMetas;
import com.dormevio.zhiyue.android.model.meta.order.ProductListClipsMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductRecommendMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReferMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;
import com.dormevio.zhiyue.android.model.meta.order.ShareInfoMeta;
import com.dormevio.zhiyue.android.model.meta.order.ShareStatMeta;
import com.dormevio.zhiyue.android.model.meta.order.StreetMeta;
import com.dormevio.zhiyue.android.model.meta.pay.PayInfoMeta;
import com.dormevio.zhiyue.android.model.meta.pay.PayReportRespMeta;
import com.dormevio.zhiyue.android.model.meta.personal.CommentMessageListBvo;
import com.dormevio.zhiyue.android.model.meta.personal.Message2MeListBvo;
import com.dormevio.zhiyue.android.model.meta.personal.MyCommentBvo;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.region.PortalStartup;
import com.dormevio.zhiyue.android.model.meta.second_hand.SecondHandPortalData;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandPostActionMessage;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandTypeMeta;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AccountMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressAreaMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CanFavorMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CanLikeMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateProviderCategoryMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.PostReviewMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.ProductModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.TokenMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ReviewMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ThemeApp;
import com.dormevio.zhiyue.android.model.meta.sp.SpCallHomeHeader;
import com.dormevio.zhiyue.android.model.meta.sp.SpCallHomeSpecial;
import com.dormevio.zhiyue.android.model.meta.sp.SpCallHomeTopic;
import com.dormevio.zhiyue.android.model.meta.sp.SpCatList;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.model.meta.user.UserBasicMeta;
import com.dormevio.zhiyue.android.model.meta.user.WxAccessToken;
import com.dormevio.zhiyue.android.model.meta.user.WxUserInfo;
import com.dormevio.zhiyue.android.model.meta.userfollow.LocalContactMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.NewFriendsMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.NewFriendsResultMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.UserFollowMetaList;
import com.dormevio.zhiyue.android.service.draft.DraftJsonSerializer;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;
import com.dormevio.zhiyue.android.utils.http.AuthHandler;
import com.dormevio.zhiyue.android.utils.http.TokenAuthHandler;
import com.dormevio.zhiyue.android.utils.http.stream.StreamListener;
import com.dormevio.zhiyue.android.api.model.parser.JsonMapParser;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidBean;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidHistoryBvo;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.SubjectArticleInfo;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicAttentionMain;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBeans;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListHeadMainBean;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListMainBean;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicTopBean;
import com.okhttplib.a.e;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpException;

/**
 * 此类是供前台调用入口，具体实现跟踪到各个*Api实现类中
 */
@SuppressWarnings("deprecation")
public class ZhiyueApi {

	/**
	 * Settings captured by init and read only when getInstance first builds the facade; calling
	 * init again after that has no effect on the existing instance.
	 */
	private static Config config;
	/**
	 * The lazily created shared facade; it stays null until getInstance runs with a non-null
	 * config.
	 */
	private static ZhiyueApi zhiyueApi;

	/**
	 * Builds the facade on the first call after init and returns that same object from then on;
	 * before init it returns null, so callers must have called init during app start-up.
	 */
	public static ZhiyueApi getInstance() {
		// Both conditions are needed: an existing instance is reused as is, and without a config
		// there is nothing to build from, so null falls through to the return.
		if (zhiyueApi == null && config != null) {
			zhiyueApi = new ZhiyueApi(config.url, config.device,
					config.version, config.key, config.channel,
					config.debugMode, config.testMode, config.systemManagers,
					config.userSettings, config.secret);
		}
		// Returns null if init was never called; otherwise the cached instance, which is never
		// rebuilt.
		return zhiyueApi;
	}

	/**
	 * Only records the values in a Config; no network or storage work happens until the first
	 * getInstance call constructs the facade.
	 */
	public static void init(String url, String device, String version, String key,
                         String channel, boolean debugMode, boolean testMode,
                         SystemManagers systemManagers, UserSettings userSettings,
                         String secret) {
		// Replaces any earlier config, but an instance already created by getInstance keeps the
		// settings it was built with.
		config = new Config(url, device, version, key, channel, debugMode,
				testMode, systemManagers, userSettings, secret);
	}

	/**
	 * Cache-backed article list access, built with the shared SystemManagers; used by getArticles,
	 * searchArticles and the user article loaders near the end.
	 */
	final ArticlesApi articlesApi;
	/**
	 * Contribution helper that also stores the contrib section of startup data for the current
	 * user id.
	 */
	final ContribFilter contribApi;
	/**
	 * Holds delivery settings per channel name; read through the CacheSource overload of
	 * getOrderDelivery and written by updateOrderDelivery.
	 */
	final OrderDeliveryApi orderDeliveryApi;
	/**
	 * Serves appVerion, which always asks it with REMOTE_FIRST.
	 */
	final VersionApi versionApi;

	/**
	 * Wraps this facade and the caller's callback in a ContactEditClickListener and passes that
	 * wrapper to RemoteApi instead of the raw callback.
	 */
	public void demo(Object tag, String tempUrl, e<TopicTopBean> callback) {
		// The wrapper receives this facade as well as the callback, so the work done on completion
		// can reach other facade methods.
		ContactEditClickListener c = new ContactEditClickListener(this, callback);
		// The tag is passed through unchanged so the asynchronous request can be matched by it
		// later.
		RemoteApi.getInstance().demo(tag, tempUrl, c);
	}

	/**
	 * Asynchronous: returns at once and delivers the result through the callback; no local cache
	 * is consulted.
	 */
	public void getNewFriends(Object tag, e<NewFriendsResultMeta> callBack) {
		// RemoteApi is looked up on every call rather than held in a field, so these delegators
		// depend on RemoteApi.init having run in the constructor.
		RemoteApi.getInstance().getNewFriends(tag, callBack);
	}

	/* 通过手机通讯录操作 */
	public void getPhoneFriends(Object tag, LocalContactMeta data,
			int timestamp, e<NewFriendsMeta> callback) {
		// Sends the local contact data with the caller's timestamp; the reply arrives
		// asynchronously through the callback.
		RemoteApi.getInstance().getPhoneFriends(tag, data, timestamp, callback);
	}

	/**
	 * Asynchronous removal; the ActionMessage outcome goes to the callback, not to the caller.
	 */
	public void removeNewFriend(Object tag, String userId,
			e<ActionMessage> callback) {
		// Nothing local is updated here; any cached friend list is left for the caller to refresh.
		RemoteApi.getInstance().removeNewFriend(tag, userId, callback);
	}

	/**
	 * Asks the server to turn a URL into an ItemLink; the answer arrives through the callback.
	 */
	public void resolveUrl(Object tag, String url,
			e<ItemLink> callback) {
		// The URL is passed as given, with no local normalisation.
		RemoteApi.getInstance().resolveUrl(tag, url, callback);
	}

	/**
	 * Looks up the default subject for the given code asynchronously; the result comes back
	 * through the callback.
	 */
	public void getDefaultSubject(Object tag, String dimensionalCode, e<SubjectArticleInfo> callback) {
		// Like the other callback-based methods, this never throws and returns nothing.
		RemoteApi.getInstance().getDefaultSubject(tag, dimensionalCode, callback);
	}

	/**
	 * Private so the only way in is getInstance, which feeds it the stored Config values.
	 */
	private ZhiyueApi(String url, String device, String version, String key,
			String channel, boolean debugMode, boolean testMode,
			SystemManagers systemManagers, UserSettings userSettings,
			String secret) {
		// Must be assigned before loadToken, loadAppKey and loadSalt run, since all three read
		// from userSettings.
		this.userSettings = userSettings;
		// RemoteApi has to exist before the load calls below, because they reach its auth handler
		// through getAuthHandler.
		RemoteApi.init(url, device, version, key, channel, debugMode, testMode, secret);
		// Restores a previously saved access token into the auth handler so requests made straight
		// after start-up are already authenticated.
		loadToken();
		// Same restore step for the app key; each of the three load calls skips a blank saved
		// value.
		loadAppKey();
		// Restores the salt last; the three load calls are independent of each other in order.
		loadSalt();
		// Each cache-backed helper is built with the same SystemManagers, which the helpers
		// receive as their shared dependency.
		clipApi = new ClipApi(systemManagers);
		coverApi = new CoverApi(systemManagers);
		feedApi = new FeedApi(systemManagers);
		messageApi = new CommentMessageApi(systemManagers);
		draftApi = new DraftApi(systemManagers);
		userApi = new UserApi(systemManagers);
		adApi = new AdApi(systemManagers);
		clipPageApi = new ClipPageApi(systemManagers);

		// Built here although its field is declared above the constructor; Java lets a constructor
		// assign final fields wherever they are declared.
		articlesApi = new ArticlesApi(systemManagers);

		localDataApi = new LocalDataApi(systemManagers);

		storageApi = new StorageApi(systemManagers);
		contribApi = new ContribFilter(systemManagers);
		audioApi = new AudioApi(systemManagers);
		cssApi = new CssApi(systemManagers);
		// The only helper that also receives userSettings.
		buildApi = new BuildApi(systemManagers, userSettings);

		mpApi = new MpApi(systemManagers);

		appApi = new AppApi(systemManagers);

		shareApi = new ShareApi(systemManagers);
		followApi = new FollowApi(systemManagers);
		messagesApi = new MessagesApi(systemManagers);
		spApi = new SpApi(systemManagers);
		regionApi = new RegionApi(systemManagers);
		couponApi = new CouponApi(systemManagers);
		scoreApi = new ScoreApi(systemManagers);
		streetApi = new StreetApi(systemManagers);
		orderDeliveryApi = new OrderDeliveryApi(systemManagers);
		mixFeedApi = new MixFeedApi(systemManagers);
		versionApi = new VersionApi(systemManagers);
		// After this line every final helper field has been assigned, as Java requires before a
		// constructor returns.
		fileApi = new FileApi(systemManagers);
	}

	/**
	 * Helper fields are declared after the constructor but are still final and set exactly once
	 * inside it.
	 */
	final FeedApi feedApi;
	final CommentMessageApi messageApi;
	final DraftApi draftApi;
	final UserApi userApi;
	final AdApi adApi;
	/**
	 * Paged clip listings, including liked items for a user.
	 */
	final ClipPageApi clipPageApi;
	/**
	 * Keeps the app digest map on the device.
	 */
	final LocalDataApi localDataApi;
	/**
	 * Stores the set of item ids already read, keyed by clip id.
	 */
	final StorageApi storageApi;
	final AudioApi audioApi;
	final CssApi cssApi;
	/**
	 * Stores the build parameters and resources from startup data, keyed by build id.
	 */
	final BuildApi buildApi;
	final MpApi mpApi;
	final AppApi appApi;
	final ShareApi shareApi;
	final FollowApi followApi;
	final MessagesApi messagesApi;
	final SpApi spApi;
	/**
	 * Keeps the portal region stored on the device; written by the startup, region and profile
	 * update paths.
	 */
	final RegionApi regionApi;
	final CouponApi couponApi;
	final ScoreApi scoreApi;
	final StreetApi streetApi;
	final MixFeedApi mixFeedApi;
	/**
	 * Persistent settings that hold the access token, app key and salt between launches.
	 */
	final UserSettings userSettings;
	final CoverApi coverApi;
	final ClipApi clipApi;
	/**
	 * Reads and writes the raw config text used by saveConfig and loadConfig.
	 */
	final FileApi fileApi;

	/**
	 * Always asks RemoteApi for its current handler rather than caching it, so a handler replaced
	 * inside RemoteApi is seen at once.
	 */
	public AuthHandler getAuthHandler() {
		return RemoteApi.getInstance().getAuthHandler();
	}

    /**
     * Pushes the saved access token into the live auth handler; unlike setNewToken, it never
     * writes to userSettings.
     */
    public void loadToken() {
        String access_token;
        access_token = userSettings.getAccessToken();

        // A blank or missing saved token leaves the handler as it is rather than clearing it.
        if (StringUtils.isNotBlank(access_token)) {
            // Only a TokenAuthHandler can take a token; any other handler type is skipped
            // silently.
            AuthHandler handler = getAuthHandler();
            // The null check is covered by instanceof, which is false for null, so a missing
            // handler is skipped.
            if (handler != null && handler instanceof TokenAuthHandler) {
                ((TokenAuthHandler) handler).setToken(access_token);
            }
        }
    }

	/**
	 * Sets the token on the live handler and persists it, so the next launch restores it through
	 * loadToken; unlike loadToken it does not skip blank values.
	 */
	public void setNewToken(String access_token) {
		AuthHandler handler = getAuthHandler();
		if (handler != null && handler instanceof TokenAuthHandler) {
			((TokenAuthHandler) handler).setToken(access_token);
		}
		// Persisted even when the handler is not a TokenAuthHandler, so the saved value and the
		// handler can differ in that case.
		userSettings.setAccessToken(access_token);
	}

    /**
     * Restores the saved salt into the handler, with the same blank check and handler-type check
     * as loadToken.
     */
    public void loadSalt() {
        String salt;
        salt = userSettings.getSalt();

        if (StringUtils.isNotBlank(salt)) {
            AuthHandler handler = getAuthHandler();
            if (handler != null && handler instanceof TokenAuthHandler) {
                ((TokenAuthHandler) handler).setSalt(salt);
            }
        }
    }

	/**
	 * Live update plus persistence of the salt, mirroring setNewToken.
	 */
	public void setNewSalt(String salt) {
		AuthHandler handler = getAuthHandler();
		if (handler != null && handler instanceof TokenAuthHandler) {
			((TokenAuthHandler) handler).setSalt(salt);
		}
		userSettings.setSalt(salt);
	}

    /**
     * Restores the saved app key into the handler through setApp_key, following the same rules as
     * loadToken.
     */
    public void loadAppKey() {
        String app_key;
        app_key = userSettings.getAppKey();

        if (StringUtils.isNotBlank(app_key)) {
            AuthHandler handler = getAuthHandler();
            if (handler != null && handler instanceof TokenAuthHandler) {
                ((TokenAuthHandler) handler).setApp_key(app_key);
            }
        }
    }

	/**
	 * Live update plus persistence of the app key, mirroring setNewToken.
	 */
	public void setNewAppKey(String app_key) {
		AuthHandler handler = getAuthHandler();
		if (handler != null && handler instanceof TokenAuthHandler) {
			((TokenAuthHandler) handler).setApp_key(app_key);
		}
		userSettings.setAppKey(app_key);
	}

	/**
	 * Writes the raw config text through fileApi; an IOException reaches the caller, unlike
	 * loadConfig, which swallows all failures.
	 */
	public void saveConfig(String config) throws IOException {
		fileApi.saveConfig(config);
	}

	/**
	 * Reads the stored config text and parses it into a string map, returning an empty TreeMap
	 * when nothing usable is found.
	 */
	public Map<String, String> loadConfig() {
		try {
			String config = fileApi.loadConfig();
			// A blank stored text skips parsing and ends in the empty-map return below.
			if (StringUtils.isNotBlank(config)) {

				// A fresh JsonMapParser with a new HttpRequestHelper is built on each call;
				// nothing is kept between loads.
				Map<String, String> config_new = new JsonMapParser(
						new HttpRequestHelper()).parse(config);
				return config_new;
			}
		} catch (Exception e) {
		}

		// Reached for blank text and for any exception from reading or parsing, so callers always
		// get a non-null, modifiable map.
		return new TreeMap<String, String>();
	}

	/**
	 * Sends the impression report to the server at once and returns its ActionMessage; nothing is
	 * queued locally.
	 */
	public ActionMessage commitUserShow(String item_id, String context)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().commitUserShow(item_id, context);
	}

	/**
	 * The fullest commitUserClick overload; the shorter ones omit location and context and leave
	 * RemoteApi to fill them in.
	 */
	public ActionMessage commitUserClick(String item_id, String detail_type,
			String detail_id, String location, String context)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().commitUserClick(item_id, detail_type, detail_id,
				location, context);
	}

	/**
	 * Three-argument form without location or context.
	 */
	public ActionMessage commitUserClick(String item_id, String detail_type,
			String detail_id) throws HttpException, ApiException {
		return RemoteApi.getInstance().commitUserClick(item_id, detail_type, detail_id);
	}

	/**
	 * Four-argument form with location but no context.
	 */
	public ActionMessage commitUserClick(String item_id, String detail_type,
			String detail_id, String location) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().commitUserClick(item_id, detail_type, detail_id,
				location);
	}

	/**
	 * Forwards the four SMS trace fields unchanged; failures surface as HttpException or
	 * ApiException.
	 */
	public ActionMessage traceSMS(String source_type, String code,
			String source_key, String source_extension) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().traceSMS(source_type, code, source_key,
				source_extension);
	}

	/**
	 * Both settings are sent as strings and passed straight to RemoteApi.
	 */
	public ActionMessage commitSetting(String private_level, String allow_letter)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().commitSetting(private_level, allow_letter);
	}

	public void log(LogEvent.Category category, LogEvent.Action action, String text,
			LogEvent.Label label, LogEvent.Value value) {
	}

	public void closeLogger() {
	}

	public void stopBackgroundPost() {
	}

	public boolean tryPost() throws FileNotFoundException, HttpException,
			ApiException {
		return true;
	}

	/**
	 * Reads the app share info through shareApi, which honours the given CacheSource, so
	 * IOException and NetworkUnusableException can come from either side.
	 */
	public SocialShare getShareShareApp(CacheSource cache) throws ApiException,
			HttpException, NetworkUnusableException, IOException {
		return shareApi.getShareShareApp(cache);
	}

	/**
	 * Changes the user agent RemoteApi sends on its requests from now on.
	 */
	public void resetUserAgent(String userAgent) {
		RemoteApi.getInstance().resetUserAgent(userAgent);
	}

	/**
	 * Paged portal app listing, cache-aware through appApi; after is the paging cursor handed in
	 * by the caller.
	 */
	public PortalApps getPortalApps(CacheSource cache, String type, String after)
			throws NetworkUnusableException, IOException, HttpException,
			ApiException {
		return appApi.getPortalApps(cache, type, after);
	}

	/**
	 * Cache-aware fetch of the whole portal listing through appApi.
	 */
	public PortalAll getPortalAll(CacheSource cache) throws NetworkUnusableException,
			IOException, HttpException, ApiException {
		return appApi.getPortalAll(cache);
	}

	/**
	 * Search goes through appApi; UnsupportedEncodingException is declared because the keyword may
	 * be encoded before sending.
	 */
	public List<AppInfo> searchApp(String keyword, String after)
			throws HttpException, ApiException, UnsupportedEncodingException {
		return appApi.searchApp(keyword, after);
	}

	/**
	 * Direct server call to set the push URL of one mp id.
	 */
	public ActionMessage mpSetPushUrl(String mpId, String url)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().mpSetPushUrl(mpId, url);
	}

	/**
	 * Saves a message list locally under both the mp id and the user id, so a list stored for one
	 * user is kept apart from another's.
	 */
	public void storeMpMessages(String mpId, MpMessageListBvo messages,
			String userId) throws IOException, ApiJsonException {
		mpApi.storeMpMessages(mpId, messages, userId);
	}

	/**
	 * Clears the locally stored messages for this mp and user pair.
	 */
	public void clearMpMessages(String mpId, String userId) throws IOException {
		mpApi.clearMpMessages(mpId, userId);
	}

	/**
	 * Builds the chatting task list through mpApi for the given user.
	 */
	public ChattingTasksWithDiscover getChattingTasks(String userId)
			throws IOException, ApiException {
		return mpApi.getChattingTasks(userId);
	}

	/**
	 * Cache-aware message paging; count, rank and timestamp choose the page and are passed on
	 * unchanged.
	 */
	public MpMessageListBvo getMpMessages(CacheSource cache, String mpId,
			String userId, int count, String rank, String timestamp)
			throws NetworkUnusableException, IOException, HttpException,
			ApiException {
		return mpApi.getMpMessages(cache, mpId, userId, count, rank, timestamp);
	}

	/**
	 * Posting goes through mpApi rather than straight to RemoteApi, so the helper can also update
	 * its local copy.
	 */
	public MpMessageBvo postMpMessage(String mpId, String content, String userId)
			throws NetworkUnusableException, IOException, HttpException,
			ApiException {
		return mpApi.postMpMessage(mpId, content, userId);
	}

	/**
	 * Sticker posts follow the same mpApi path as text posts.
	 */
	public MpMessageBvo postMpSticker(String mpId, String userId, Sticker sticker)
			throws HttpException, NetworkUnusableException, ApiException,
			IOException {
		return mpApi.postMpSticker(mpId, userId, sticker);
	}

	/**
	 * Sends straight to the server with a type string, bypassing mpApi and its local store.
	 */
	public MpMessageBvo sendMpMessage(String mpId, String content, String type)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().sendMpMessage(mpId, content, type);
	}

	/**
	 * Like postMpMessage but with an int type code, again going through mpApi.
	 */
	public MpMessageBvo postMpTypedMessage(String mpId, int type, String content,
			String userId) throws NetworkUnusableException, IOException,
			HttpException, ApiException {
		return mpApi.postMpTypedMessage(mpId, type, content, userId);
	}

	/**
	 * Confirms a contribution on the server; the result is not written to contribApi's store.
	 */
	public ActionMessage confirmContrib(String id, String title, String content,
			String clipId, String tag, String format) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().confirmContrib(id, title, content, clipId, tag, format);
	}

	/**
	 * Server-side removal only; any stored contribution list is left unchanged.
	 */
	public ActionMessage destoryContrib(String id) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().destoryContrib(id);
	}

	/**
	 * Stores the VIP flag inside RemoteApi, where later requests can read it.
	 */
	public void setIsVip(boolean isVip) {
		RemoteApi.getInstance().setIsVip(isVip);
	}

	/**
	 * Reads RemoteApi's VIP-banned flag; this facade keeps no copy.
	 */
	public boolean isVipBaned() {
		return RemoteApi.getInstance().isVipBaned();
	}

	/**
	 * Fetches startup data and writes every section present to the local stores before returning
	 * the same object to the caller.
	 */
	public AppStartup appStartup(String build) throws HttpException,
			ApiException {
		// A null response is allowed; storeStartup ignores it and null is returned.
		AppStartup appStartup = RemoteApi.getInstance().appStartup(build);
		// Stored before returning so screens reading LOCAL caches right after this call see the
		// new data.
		storeStartup(appStartup);
		return appStartup;
	}

	/**
	 * Logs in, stores whatever startup data came back, then resets RemoteApi's auth state when the
	 * response reports auth 0.
	 */
	public AppStartup appLogin(String build, String account, String password)
			throws HttpException, ApiException {
		AppStartup appStartup = RemoteApi.getInstance().appLogin(build, account, password);
		// Stored even before the auth check, so user, clips and other sections are saved whatever
		// the auth value is.
		storeStartup(appStartup);
		// The null check comes first so a missing response skips the reset instead of throwing.
		if (appStartup != null && appStartup.getAuth() == 0) {
			RemoteApi.getInstance().resetAuth();
		}
		return appStartup;
	}

	/**
	 * Writes each part of a startup response to its own store, one section at a time.
	 */
	private void storeStartup(AppStartup appStartup) {
		// A null startup is a no-op, which lets callers pass the server reply without checking it
		// first.
		if (appStartup == null) {
			return;
		}

		// Stays null when the response has no user, and that null is then the user id the contrib
		// section is stored under.
		String uid = null;
		// Each section below is stored only when present, and each has its own try so a failure in
		// one does not stop the rest.
		VoUserMe user = appStartup.getUser();
		if (user != null) {
			uid = user.getUserId();
			// The user is turned into JSON text before userApi stores it; a serialization failure
			// simply skips this section.
			try {
				String content = ImageDraftJson.toJson(user);
				userApi.storeUser(content);
			} catch (ApiJsonException ex) {
			}
		}
		// The column list is stored as one JSON text through clipApi.
		List<ClipMeta> clips = appStartup.getColumns();
		if (clips != null) {
			try {
				String content = ImageDraftJson.toJson(clips);
				clipApi.storeClips(content);
			} catch (ApiJsonException ex) {
			} catch (IOException e) {
			}
		}
		// Only the article part of the CSS is stored; a CSS object without it is skipped.
		VoCss css = appStartup.getCss();
		if (css != null && css.getArticle() != null) {
			try {
				cssApi.storeCss(css.getArticle());
			} catch (IOException e) {
			}
		}
		// The square ad is handed to adApi as an object, not as pre-built JSON.
		MixFeedItemBvo mixFeedItemBvo = appStartup.getAd();
		if (mixFeedItemBvo != null) {
			try {
				adApi.storeSquareAd(mixFeedItemBvo);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The feed is stored as JSON text through feedApi.
		VoUserFeeds voUserFeeds = appStartup.getFeed();
		if (voUserFeeds != null) {
			try {
				String content = ImageDraftJson.toJson(voUserFeeds);
				feedApi.storeFeed(content);
			} catch (ApiJsonException ex) {
			} catch (IOException e) {
			}
		}
		// Stored for scope ALL under the uid found above, with null as the last argument.
		ContribWithUserBvo contribWithUserBvo = appStartup.getContrib();
		if (contribWithUserBvo != null) {
			try {
				contribApi.storeContrib(uid, contribWithUserBvo, ContribFilter.Scope.ALL, null);
			} catch (ApiJsonException ex) {
			} catch (IOException e) {
			}
		}

		// Default build id used when no build parameters arrived; resources are then stored under
		// this empty key.
		String buildId = "";

		// Build parameters must be handled before resources because resources are keyed by the id
		// taken from them.
		BuildParam buildParam = appStartup.getBuildParam();
		if (buildParam != null) {
			// Concatenating with "" turns the id into text whatever its type; for example an id of
			// 42 becomes "42".
			buildId = buildParam.getId() + "";
			try {
				buildApi.storeBuildParam(buildParam);
			} catch (ApiJsonException e) {
				e.printStackTrace();
			}
		}
		// Stored under buildId, so resources that arrive without build parameters land under the
		// empty id.
		AppResourceBvo appResourceBvo = appStartup.getResources();
		if (appResourceBvo != null) {
			try {
				buildApi.storeResources(buildId, appResourceBvo);
			} catch (ApiJsonException e) {
				e.printStackTrace();
			}
		}
		// Score rules are stored as a list through scoreApi.
		List<ScoreRuleItem> scoreRuleItems = appStartup.getScoreRules();
		if (scoreRuleItems != null) {
			try {
				scoreApi.storeScoreRules(scoreRuleItems);
			} catch (ApiJsonException ex) {
			} catch (IOException e) {
			}
		}

		// Mix feed items are stored as JSON text through mixFeedApi.
		MixFeedBvo mixFeedBvo = appStartup.getItems();
		if (mixFeedBvo != null) {
			try {
				String content = ImageDraftJson.toJson(mixFeedBvo);
				mixFeedApi.storeItems(content);
			} catch (ApiJsonException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Pay items are stored through scoreApi, next to the score rules.
		List<AppPayItem> appPayItems = appStartup.getPay();
		if (appPayItems != null) {
			try {
				scoreApi.storeAppPay(appPayItems);
			} catch (ApiJsonException ex) {
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Cache-aware read of the build parameters stored by storeStartup or storePortalStartup for
	 * that id.
	 */
	public BuildParam getBuildParam(CacheSource cache, String buildId)
			throws ApiException, NetworkUnusableException, IOException,
			HttpException {
		return buildApi.getBuildParam(cache, buildId);
	}

	/**
	 * Cache-aware read of the resources stored under the given build id.
	 */
	public AppResourceBvo getResources(CacheSource cache, String buildId)
			throws ApiException, NetworkUnusableException, IOException,
			HttpException {
		return buildApi.getResources(cache, buildId);
	}

	/**
	 * Startup variant that also sends an impression id; the result is stored exactly as in
	 * appStartup.
	 */
	public AppStartup appStartupWithBuild(String build, String imprID) throws ApiException,
			HttpException {
		AppStartup appStartup = RemoteApi.getInstance().appStartupWithBuild(build, imprID);
		storeStartup(appStartup);
		return appStartup;
	}

	/**
	 * Cache-aware mixed feed for one position; withAd, selected and imprID are passed on
	 * unchanged.
	 */
	public MixFeedBvo getMixFeed(CacheSource cache, String position, boolean withAd,
			boolean selected, String imprID) throws NetworkUnusableException,
			IOException, HttpException, ApiException {
		return mixFeedApi.getMixFeed(cache, position, withAd, selected, imprID);
	}

	/**
	 * Always asks versionApi with REMOTE_FIRST, so callers cannot choose the cache source here.
	 */
	public AppVersion appVerion() throws NetworkUnusableException, IOException,
			HttpException, ApiException {
		return versionApi.getAppVersion(DataLoadPolicy.CacheSource.REMOTE_FIRST);
	}

	/**
	 * Streams the named resource into the caller's stream, reporting progress through the handler;
	 * the caller owns the stream and must close it.
	 */
	public boolean getStream(String name, OutputStream stream,
			StreamListener handler) throws HttpException {
		return RemoteApi.getInstance().getStream(name, stream, handler);
	}

	/**
	 * Reads the square ad that storeStartup stored, through adApi.
	 */
	public MixFeedItemBvo getSquareAD() throws IOException, ApiException {
		return adApi.getSquareAd();
	}

	/**
	 * The name of the CSS file as cssApi reports it.
	 */
	public String getCssFileName() {
		return cssApi.getCssFileName();
	}

	/**
	 * Returns the CSS file through cssApi; HttpException is declared because the file may have to
	 * be fetched first.
	 */
	public File getCssFile() throws HttpException, IOException {
		return cssApi.getCssFile();
	}

	/**
	 * Builds the local CSS file through cssApi; this is where the article CSS stored at startup
	 * can be written out.
	 */
	public void genLocalCssFile() throws IOException {
		cssApi.genLocalCssFile();
	}

	/**
	 * Returns a local File for an audio URL through audioApi; HttpException is declared because it
	 * may need to download it.
	 */
	public File getAudio(String url) throws HttpException {
		return audioApi.getAudio(url);
	}

	/**
	 * Fetches the upload settings from the server on each call; nothing is cached here.
	 */
	public QiniuMeta getQiniuInfo() throws HttpException, ApiException {
		return RemoteApi.getInstance().getQiniuInfo();
	}

	/**
	 * Uploads the file at path with the given token and key; the token normally comes from
	 * getQiniuInfo.
	 */
	public QiniuUploadResult uploadQiniu(String path, String token, String key)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().uploadQiniu(path, token, key);
	}

	/**
	 * Uploads an audio comment through audioApi and converts the returned value into an
	 * ArticleComment with ArticleBuilder.transform.
	 */
	public ArticleComment uploadAudio(String userId, String user_name,
			String user_avatar, String path, String key, String duration)
			throws HttpException, ApiException {
		// The conversion is needed because audioApi returns a different type from the one callers
		// receive.
		return ArticleBuilder.transform(audioApi.uploadAudio(userId, user_name,
				user_avatar, path, key, duration));
	}

	/**
	 * Returns the server's boolean outcome directly.
	 */
	public boolean feedback(String content) throws HttpException, ApiException {
		return RemoteApi.getInstance().feedback(content);
	}

	/**
	 * Reports an item by id; returns the server's boolean.
	 */
	public boolean reportItem(String id) throws HttpException, ApiException {
		return RemoteApi.getInstance().reportItem(id);
	}

	/**
	 * Posts an article comment; anonymous is the only flag sent as a boolean, the rest go as
	 * strings.
	 */
	public ActionMessage commentArticle(String id, String content,
			String format, String recommend, boolean anonymous, String print,
			String alert) throws HttpException, ApiException {
		return RemoteApi.getInstance().commentArticle(id, content, format, recommend,
				anonymous, print, alert);
	}

	/**
	 * Comment action on a grab item, identified by id.
	 */
	public ActionMessage commentGrab(String id) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().commentGrab(id);
	}

	/**
	 * liked and action are passed as strings and not checked here.
	 */
	public LikeResult likeArticle(String id, String liked, String action)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().likeArticle(id, liked, action);
	}

	/**
	 * Likes or unlikes one comment under an article, depending on liked.
	 */
	public LikeResult likeArticleComment(String articleId, String commentId, boolean liked)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().likeArticleComment(articleId, commentId, liked);
	}

	/**
	 * Separate like and unlike calls exist for items, unlike likeArticleComment, which takes a
	 * flag.
	 */
	public LikeResult likeItem(String id) throws HttpException, ApiException {
		return RemoteApi.getInstance().likeItem(id);
	}

	public LikeResult unlikeItem(String id) throws HttpException, ApiException {
		return RemoteApi.getInstance().unlikeItem(id);
	}

	/**
	 * Like state keyed by URL rather than by id.
	 */
	public LikeResult likeUrl(String url, boolean liked) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().likeUrl(url, liked);
	}

	/**
	 * Hot articles for a source over a time range whose unit RemoteApi defines.
	 */
	public TopicListMainBean getHotArticles(String src, int timeRange) throws HttpException, ApiException {
		return RemoteApi.getInstance().getHotArticles(src, timeRange);
	}

	/**
	 * Posts text tied to a position in an article; format is sent as an int.
	 */
	public VoActionResult postArticleText(String articleId, String content, String type,
			String textpos, String text, int format) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().postArticleText(articleId, content, type, textpos, text, format);
	}

	/**
	 * Fetches one article; showOrigin is passed on unchanged.
	 */
	public ArticleBvo getArticle(String id, boolean showOrigin) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getArticle(id, showOrigin);
	}

	/**
	 * Server action on a second-hand listing by its id.
	 */
	public VoActionResult secondHandReExposed(String second_hand_id) throws HttpException, ApiException {
		return RemoteApi.getInstance().secondHandReExposed(second_hand_id);
	}

	/**
	 * Reports a comment; reason is an int code whose meaning is set by the server.
	 */
	public VoActionResult reportComment(String articleId, String commentId, String anchor,
			String id, int reason) throws HttpException, ApiException {
		return RemoteApi.getInstance().reportComment(articleId, commentId, anchor, id, reason);
	}

	/**
	 * Posts a comment attached to one or two anchors within the article.
	 */
	public VoActionResult commentAnchor(String articleId, String content, String anchor,
			String anchor1) throws HttpException, ApiException {
		return RemoteApi.getInstance().commentAnchor(articleId, content, anchor, anchor1);
	}

	/**
	 * Records a share event with its source.
	 */
	public VoActionResult recordShare(String id, String source)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().recordShare(id, source);
	}

	/**
	 * Counts fetched after the given cursor.
	 */
	public AppCounts getAppCounts(String after) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getAppCounts(after);
	}

	/**
	 * Grade share data for the current user, fetched on every call.
	 */
	public UserGradeShareMeta getUserGradeShare() throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getUserGradeShare();
	}

	/**
	 * Current user, cache-aware; the profile update methods below read this with LOCAL and write
	 * back through userApi.
	 */
	public VoUserMe getUserMe(CacheSource cache) throws HttpException,
			ApiException, NetworkUnusableException, IOException {
		return userApi.getUserMe(cache);
	}

	/**
	 * Any user by id, cache-aware through userApi.
	 */
	public VoUserMe getUser(String userId, CacheSource cache)
			throws ApiException, HttpException, NetworkUnusableException,
			IOException {
		return userApi.getUser(userId, cache);
	}

	/**
	 * Blocks a user on the server; nothing is written locally.
	 */
	public ActionMessage blockUser(String userId, String blockedUserId, String follow,
			String reason) throws HttpException, ApiException {
		return RemoteApi.getInstance().blockUser(userId, blockedUserId, follow, reason);
	}

	/**
	 * 屏蔽
	 */
	public ActionMessage blockItem(String userId, String itemId, String uid, String follow,
			String reason) throws HttpException, ApiException {
		// Blocks an item; both userId and uid are passed through for RemoteApi to use.
		return RemoteApi.getInstance().blockItem(userId, itemId, uid, follow, reason);
	}

	/**
	 * Paged contributions through contribApi, which also holds the contrib data stored by
	 * storeStartup.
	 */
	public ContribWithUserBvo getContribs(String userId, CacheSource cache,
			String fromContribType, String fromId, ContribFilter.Scope from,
			String rank, String timestamp) throws HttpException,
			ApiException, NetworkUnusableException, IOException {
		return contribApi.getContribs(userId, cache, fromContribType, fromId, from, rank,
				timestamp);
	}

	/**
	 * Contribution messages between fromTime and toTime, cache-aware.
	 */
	public ContribMessageListBvo getContribMessages(CacheSource cache, String contribType,
			String rank, String fromTime, String toTime)
			throws NetworkUnusableException, IOException, HttpException,
			ApiException {
		return contribApi.getContribMessages(cache, contribType, rank, fromTime, toTime);
	}

	/**
	 * Goes through contribApi rather than RemoteApi so the helper can handle its local state.
	 */
	public ActionMessage markContribRead(String fromContribId)
			throws HttpException, ApiException {
		return contribApi.markContribRead(fromContribId);
	}

	/**
	 * Blocked user list, cache-aware through contribApi.
	 */
	public BlockedUserList getBlockedUsers(CacheSource cache, String rank, String timestamp)
			throws NetworkUnusableException, IOException, HttpException,
			ApiException {
		return contribApi.getBlockedUsers(cache, rank, timestamp);
	}

	/**
	 * Blocks by user name on the server, unlike contribRemoveBlock, which takes a user id.
	 */
	public ActionMessage contribBlock(String userName) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().contribBlock(userName);
	}

	public ActionMessage contribRemoveBlock(String userId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().contribRemoveBlock(userId);
	}

	/**
	 * Returns the raw article detail JSON text rather than a parsed object; pageNumber picks the
	 * page.
	 */
	public String getArticleDetailJSONFromId(String articleId,
			boolean couponSupport, int pageNumber) throws ApiException,
			HttpException {
		return RemoteApi.getInstance().getArticleDetailJSONFromId(articleId, couponSupport,
				pageNumber);
	}

	/**
	 * Same as the id-based variant, but keyed by item id.
	 */
	public String getArticleDetailJSONFromItemId(String items_id,
			boolean couponSupport, int pageNumber) throws ApiException,
			HttpException {
		return RemoteApi.getInstance().getArticleDetailJSONFromItemId(items_id, couponSupport,
				pageNumber);
	}

	/**
	 * Raw JSON for the grab view of an article.
	 */
	public String getArticleGrabJSONFromId(String articleId)
			throws ApiException, HttpException {
		return RemoteApi.getInstance().getArticleGrabJSONFromId(articleId);
	}

	/**
	 * Sends an info comment; report is an int code.
	 */
	public ActionMessage infoComment(String type, int report, String content)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().infoComment(type, report, content);
	}

	/**
	 * Fetches the list of report reasons from the server each time.
	 */
	public List<String> informReasons() throws HttpException, ApiException {
		return RemoteApi.getInstance().informReasons();
	}

	/**
	 * Cache-aware user feed; apiMode is passed through to feedApi.
	 */
	public VoUserFeeds getUserFeeds(String userId, CacheSource cache,
			ApiResponse apiMode) throws ApiException, HttpException,
			NetworkUnusableException, IOException {
		return feedApi.getUserFeeds(userId, cache, apiMode);
	}

	/**
	 * Posts a barrage entry and returns only the meta part of the wrapped response.
	 */
	public CommentBvos postBarrage(String articleId, String itemId, int tag,
			String color, int text, int align) throws HttpException,
			ApiException {
		// The response wraps a meta object together with the raw content; only the meta is used.
		MetaWithContent<CommentBvos> commentMetaWithContent = RemoteApi
				.getInstance().postBarrage(articleId, itemId, tag, color, text, align);
		// A null response gives null instead of throwing.
		return commentMetaWithContent != null ? commentMetaWithContent.getMeta()
				: null;
	}

	/**
	 * 获的专栏列表文章列表
	 */
	public ClipItemPage getClipItemPage(String position, String userId, CacheSource cache)
			throws ApiException, HttpException, NetworkUnusableException,
			IOException {
		// Paged clip items for a position and user, through clipPageApi.
		return clipPageApi.getClipItemPage(position, userId, cache);
	}

	/**
	 * Same listing filtered by tag.
	 */
	public ClipItemPage getClipItemPageByTag(String position, String userId, CacheSource cache,
			String tag) throws ApiException, HttpException,
			NetworkUnusableException, IOException {
		return clipPageApi.getClipItemPageByTag(position, userId, cache, tag);
	}

	/**
	 * Array variant; is_array is passed as a string flag.
	 */
	public ClipItemPage getClipArrayItemPage(String position, String is_array,
			CacheSource cache, String tag) throws ApiException, HttpException,
			NetworkUnusableException, IOException {
		return clipPageApi.getClipArrayItemPage(position, is_array, cache, tag);
	}

	/**
	 * Cache-aware article list; since and withUp are passed on unchanged.
	 */
	public VoArticles getArticles(String position, String withUp, CacheSource cache,
			String since) throws ApiException, HttpException,
			NetworkUnusableException, IOException {
		return articlesApi.getArticles(position, withUp, cache, since);
	}

	/**
	 * Article search with a skip offset, cache-aware through articlesApi.
	 */
	public VoArticles searchArticles(String appId, String key, String type, CacheSource cache, String skip)
			throws HttpException, IOException, ApiException, NetworkUnusableException {
		return articlesApi.searchArticles(appId, key, type, cache, skip);
	}

	/**
	 * Fetches raw item type JSON, then parses it with RemoteApi's shared JSON parser.
	 */
	public ItemTypeMetas getItemTypes(String itemId, String key, long skip, int count) throws HttpException, IOException, ApiException, NetworkUnusableException {
		// skip and count are turned into strings for the request; for example skip 20 and count 10
		// are sent as "20" and "10".
		String tags = RemoteApi.getInstance().getItemTypesJson(itemId,key,String.valueOf(skip),String.valueOf(count));
		// Parsing is done separately from the fetch, so a parse failure comes out as an
		// ApiException after the network call has succeeded.
		return RemoteApi.getInstance().getJsonParser().parseItemTypes(tags);
	}

	/**
	 * 专栏列表获取
	 */
	public ClipMetaList getAppClips(CacheSource cache, boolean followUserSet, boolean ignoreVip) throws ApiException, HttpException, NetworkUnusableException, IOException {
		// Cache-aware clip list; the two flags are passed through to clipApi.
		return clipApi.getAppClips(cache, followUserSet, ignoreVip);
	}

	/**
	 * 获取专栏的文章列表
	 */
	public ClipItemPage getClipPage(String clipId, ClipItemPage.ClipType mPageId, String pageInfo,
						  String currentUserId, boolean forceReload, CacheSource cache, ApiResponse resp_mode, String interval, String count)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// All paging and reload arguments go to clipApi untouched; forceReload and resp_mode are
		// interpreted there.
		return clipApi.getClipPage(clipId, mPageId, pageInfo, currentUserId, forceReload, cache, resp_mode, interval, count);
	}

	/**
	 * 获取专栏的文章列表
	 */
	public MixFeedBvo getClipMixFeed(String clipId, ClipItemPage.ClipType mPageId, String pageInfo, String currentUserId, boolean forceReload,
			CacheSource cache, ApiResponse resp_mode, String loadMore, String feedMode, String feedType, String imprId) throws ApiException, HttpException, NetworkUnusableException, IOException {
		// Mixed-feed version of the clip page, with the extra feed mode, feed type and impression
		// id arguments.
		return clipApi.getClipMixFeed(clipId, mPageId, pageInfo, currentUserId, forceReload, cache, resp_mode, loadMore, feedMode,
				feedType, imprId);
	}

	/**
	 * Removes one stored clip page, identified by user, clip, type and order.
	 */
	public void removeStoredClip(String currentUserId, String clipId,
			String clipType, String order) throws IOException {
		clipApi.removeStoredClip(currentUserId, clipId, clipType, order);
	}

	/**
	 * Cover through coverApi; no CacheSource is taken here.
	 */
	public CoverBvo getCover() throws ApiException, HttpException,
			NetworkUnusableException, IOException {
		return coverApi.getCover();
	}

	/**
	 * Fetches CSS straight from the server and returns only its meta; it is not stored, unlike the
	 * CSS stored by storeStartup.
	 */
	public VoCss getCss() throws ApiException, HttpException {
		// Null-safe unwrap of the wrapped response, as in postBarrage.
		MetaWithContent<VoCss> cssMetaWithContent = RemoteApi.getInstance().getCssMeta();
		return cssMetaWithContent != null ? cssMetaWithContent.getMeta() : null;
	}

	/**
	 * All covers through coverApi.
	 */
	public List<CoverBvo> getCovers() throws ApiException,
			HttpException, NetworkUnusableException, IOException {
		return coverApi.getCovers();
	}

	/**
	 * Push entries fetched directly, with no caching.
	 */
	public List<PushVO> getPush() throws HttpException, ApiException {
		return RemoteApi.getInstance().getPush();
	}

	/**
	 * Loads the stored drafts of one type; if the stored JSON cannot be parsed, it is overwritten
	 * with an empty list and that list is returned.
	 */
	public List<Draft> getDraftHistory(DraftType draftType) throws IOException {

		// Starts empty so a parse failure returns an empty list, never null.
		List<Draft> list = new ArrayList<>();
		try {
			// An IOException while reading is not caught and reaches the caller, as the signature
			// declares.
			String draftJson = draftApi.loadDraftJson(draftType);

			// Parsing uses RemoteApi's JSON parser even though the data is local.
			list = RemoteApi.getInstance().getJsonParser().parseDrafts(draftJson, draftType);
		} catch (ApiException ex) {
			// Writing the empty list replaces the unreadable data, so the next call reads a valid
			// empty list instead of failing again.
			storeDraft(list, draftType);
		}
		return list;
	}

	/**
	 * Serializes the whole list and replaces what is stored for that draft type; there is no merge
	 * with earlier drafts.
	 */
	public void storeDraft(List<Draft> drafts, DraftType draftType)
			throws IOException {
		draftApi.storeDraftJson(DraftJsonSerializer.toJson(drafts), draftType);
	}

	/**
	 * Reports an article view together with its paging counters and channel; returns the server's
	 * boolean.
	 */
	public boolean viewArticle(String id, String user_id, String position,
			String imprId, int order, int load_more_count, int load_new_count,
			String channel) throws HttpException, ApiException {
		return RemoteApi.getInstance().viewArticle(id, user_id, position, imprId, order,
				load_more_count, load_new_count, channel);
	}

	/**
	 * Reports a clip view with its load counters and impression id.
	 */
	public boolean viewClip(String user_id, int order, int load_more_count,
			int load_new_count, int load_first, String impId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().viewClip(user_id, order, load_more_count,
				load_new_count, load_first, impId);
	}

	/**
	 * Reports a product view.
	 */
	public boolean viewProduct(String position, String userId,
			String productId, String impId) throws HttpException, ApiException {
		return RemoteApi.getInstance().viewProduct(position, userId, productId, impId);
	}

	/**
	 * Article search paged by skip and count, both strings.
	 */
	public VoSearchResult searchMoreArticles(String keyword, String skip,
			String count) throws HttpException, ApiException {
		return RemoteApi.getInstance().searchMoreArticles(keyword, skip, count);
	}

	/**
	 * Creates or posts an article with all fields passed through unchanged; format is the only
	 * int.
	 */
	public ActionMessage postArticle(String id, String title, String content,
									 String tag, String tradeItemMeta, String purchaseUrl,
									 String share_tag, String trade_id, int format, String tradeType,
									 String position,
									 String geoloc,
									 String channel,
									 String clipId)
			throws HttpException, ApiException {

		// No local draft or cache is updated here; the server's ActionMessage is returned as is.
		return RemoteApi.getInstance().postArticle(id, title, content, tag, tradeItemMeta, purchaseUrl, share_tag, trade_id, format,
				tradeType, position, geoloc, channel, clipId);
	}

	/**
	 * Second-hand post; every field goes to RemoteApi in the same order.
	 */
	public SecondHandPostActionMessage postSecondHand(String title, String images, String contact,
													  String show_area, String product_description, String expired_time,
													  String price, int format, String type, String channel_id,
													  String second_hand_id, String user_secondary_hand_id, String geoloc,
													  String tag, String user_avatar, String user_name) throws HttpException, ApiException {
		return RemoteApi.getInstance().postSecondHand(title, images, contact, show_area, product_description,
				expired_time, price, format, type, channel_id,
				second_hand_id, user_secondary_hand_id, geoloc,
				tag, user_avatar, user_name);
	}

	/**
	 * Fetches the editable text of an article.
	 */
	public ArticleEditText getEditTextArticle(String articleId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().getEditTextArticle(articleId);
	}

	/**
	 * Updates an article on the server; format goes as a string here, unlike postArticle.
	 */
	public ActionMessage updateArticle(String id, String title,
			String content, String tag, String trade, String format)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().updateArticle(id, title, content, tag, trade, format);
	}

	/**
	 * Cache-aware bookmark apps through appApi.
	 */
	public BookmarkApps getBookmarkApps(CacheSource cache) throws IOException,
			NetworkUnusableException, ApiException, HttpException {
		return appApi.getBookmarkApps(cache);
	}

	/**
	 * Stores the bookmark list as the given text.
	 */
	public void storeBookmarkApps(String apps) throws IOException {
		appApi.storeBookmarkApps(apps);
	}

	/**
	 * Comments by a user, paged by rank and skip.
	 */
	public List<MyCommentBvo> getUserComments(String uid, String fid,
			String rank, String skip) throws HttpException, ApiException {
		return RemoteApi.getInstance().getUserComments(uid, fid, rank, skip);
	}

	/**
	 * Comments addressed to the current user, cache-aware through messageApi.
	 */
	public CommentMessageListBvo getComment2Me(CacheSource cache,
			String rank, int count, String timestamp) throws HttpException,
			ApiException, NetworkUnusableException, IOException {
		return messageApi.getComment2Me(cache, rank, count, timestamp);
	}

	/**
	 * Messages addressed to the current user, cache-aware.
	 */
	public Message2MeListBvo getMessage2Me(CacheSource cache, String rank,
			int count, String timestamp) throws HttpException, ApiException,
			NetworkUnusableException, IOException {
		return messageApi.getMessage2Me(cache, rank, count, timestamp);
	}

	/**
	 * Updates name and avatar on the server, then patches the locally stored user on success.
	 */
	public ResultMessage userUpdate(String name, String avatar)
			throws HttpException, ApiException, NetworkUnusableException,
			IOException, ApiJsonException {
		// The result is read without a null check, so this path expects a non-null reply.
		ResultMessage resultMessage = RemoteApi.getInstance().userUpdate(name, avatar);
		// Only a zero result changes local data; any other code leaves the stored user as it was.
		if (resultMessage.getResult() == 0) {
			// Reads only the local copy so the patch needs no extra request; with no stored user,
			// nothing is written.
			VoUserMe user = userApi.getUserMe(CacheSource.LOCAL);
			if (user != null) {
				// The name is set even when blank, whereas the avatar below is set only when
				// non-blank.
				user.setName(name);
				// A blank avatar keeps the stored one.
				if (StringUtils.isNotBlank(avatar))
					user.setAvatar(avatar);
				// Writes the patched user back so later LOCAL reads of getUserMe see the new
				// values.
				userApi.storeUserMe(user);
			}
		}
		return resultMessage;
	}

	/**
	 * Adds gender and birthday; each optional field updates the local copy only when non-blank.
	 */
	public UpdateUserResult userUpdate(String name, String avatar,
			String gender, String birthday) throws HttpException,
			ApiException, NetworkUnusableException, IOException,
			ApiJsonException {
		UpdateUserResult result = RemoteApi.getInstance().userUpdate(name, avatar, gender,
				birthday);
		// Same success gate and local patch as the two-argument form.
		if (result.getResult() == 0) {
			VoUserMe user = userApi.getUserMe(CacheSource.LOCAL);
			if (user != null) {
				// As in the two-argument version, the name is applied even when blank.
				user.setName(name);
				if (StringUtils.isNotBlank(avatar))
					user.setAvatar(avatar);
				if (StringUtils.isNotBlank(gender))
					user.setGender(gender);
				if (StringUtils.isNotBlank(birthday))
					user.setBirth(birthday);
				userApi.storeUserMe(user);
			}
		}
		return result;
	}

	/**
	 * Five-argument form; here the name too is applied only when non-blank, and a returned region
	 * is saved as well.
	 */
	public UpdateUserResult userUpdate(String name, String avatar,
			String gender, String birthday, String address)
			throws HttpException, ApiException, NetworkUnusableException,
			IOException, ApiJsonException {
		UpdateUserResult result = RemoteApi.getInstance().userUpdate(name, avatar, gender,
				birthday, address);
		if (result.getResult() == 0) {
			VoUserMe user = userApi.getUserMe(CacheSource.LOCAL);
			if (user != null) {
				// Unlike the shorter overloads, a blank name keeps the stored one.
				if (StringUtils.isNotBlank(name))
					user.setName(name);
				if (StringUtils.isNotBlank(avatar))
					user.setAvatar(avatar);
				if (StringUtils.isNotBlank(gender))
					user.setGender(gender);
				if (StringUtils.isNotBlank(birthday))
					user.setBirth(birthday);
				// The region comes from the server reply, not from the caller's arguments.
				PortalRegion region = result.getRegion();
				// A region without an app id is neither stored nor set on the user.
				if (region != null && StringUtils.isNotBlank(region.getAppId())) {
					regionApi.storeRegion(region);
					user.setRegion(region);
				}
				userApi.storeUserMe(user);
			}
		}
		return result;
	}

	/**
	 * Updates the address on the server and, on a zero result, in the locally stored user.
	 */
	public ResultMessage updateUserAddr(String addr) throws HttpException,
			ApiException, NetworkUnusableException, IOException,
			ApiJsonException {
		ResultMessage resultMessage = RemoteApi.getInstance().updateUserAddr(addr);
		if (resultMessage.getResult() == 0) {
			VoUserMe user = userApi.getUserMe(CacheSource.LOCAL);
			if (user != null) {
				user.setAddr(addr);
				userApi.storeUserMe(user);
			}
		}
		return resultMessage;
	}

	/**
	 * Description update; success here is a zero code rather than a zero result.
	 */
	public ActionMessage updateUserDesc(String desc) throws ApiException,
			HttpException, NetworkUnusableException, IOException,
			ApiJsonException {
		ActionMessage actionMessage = RemoteApi.getInstance().updateUserDesc(desc);
		// Only code 0 writes the new description locally.
		if (actionMessage.getCode() == 0) {
			VoUserMe user = userApi.getUserMe(CacheSource.LOCAL);
			if (user != null) {
				user.setDesc(desc);
				userApi.storeUserMe(user);
			}
		}
		return actionMessage;
	}

	/**
	 * Local only: sets the shop value on the stored user without any server call.
	 */
	public void updateUserShop(int shop) throws HttpException, ApiException,
			NetworkUnusableException, IOException, ApiJsonException {
		VoUserMe user = userApi.getUserMe(CacheSource.LOCAL);
		if (user != null) {
			user.setShop(shop);
			userApi.storeUserMe(user);
		}
	}
	
	/**
	 * Local only: stores the given score object on the stored user.
	 */
	public void updateUserScore(VoScore voScore) throws HttpException, ApiException,
			NetworkUnusableException, IOException, ApiJsonException {
		VoUserMe user = userApi.getUserMe(CacheSource.LOCAL);
		if (user != null) {
			user.setScore(voScore);
			userApi.storeUserMe(user);
		}
	}

	/**
	 * Asks the server for a new IM token, which arrives in the result's message field, and stores
	 * it on the local user.
	 */
	public VoActionResult updateUserImToken() throws ApiException,
			HttpException, NetworkUnusableException, IOException,
			ApiJsonException {
		VoActionResult voActionResult = RemoteApi.getInstance().updateUserImToken();
		// Both a zero result and a non-blank message are needed, so an empty token never
		// overwrites a stored one.
		if (voActionResult.getResult() == 0 && StringUtils.isNotBlank(voActionResult.getMessage())) {
			VoUserMe user = userApi.getUserMe(CacheSource.LOCAL);
			if (user != null) {
				// The message field holds the token itself here.
				user.setImToken(voActionResult.getMessage());
				userApi.storeUserMe(user);
			}
		}
		return voActionResult;
	}

	/**
	 * Variant where the token comes in a DataMessage's data field; it is stored under the same
	 * rules.
	 */
	public DataMessage updateImTokenData() throws ApiException,
			HttpException, NetworkUnusableException, IOException,
			ApiJsonException {
		DataMessage dataMessage = RemoteApi.getInstance().getImTokenData();
		// Code must be 0 and data non-blank before the local user changes.
		if (dataMessage.getCode() == 0 && StringUtils.isNotBlank(dataMessage.getData())) {
			VoUserMe user = userApi.getUserMe(CacheSource.LOCAL);
			if (user != null) {
				user.setImToken(dataMessage.getData());
				userApi.storeUserMe(user);
			}
		}
		return dataMessage;
	}

	/**
	 * Sends an access token and open id to the server.
	 */
	public ActionMessage commitToken(String access_token, String open_id)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().commitToken(access_token, open_id);
	}

	/**
	 * Sends only the open id.
	 */
	public ActionMessage commitTokenData(String open_id)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().commitTokenData(open_id);
	}

	/**
	 * Finds users by area; after is the paging cursor.
	 */
	public DiscoverUsers discoverUsersByArea(String province, String district, String card,
			String after) throws HttpException, ApiException {
		return RemoteApi.getInstance().discoverUsersByArea(province, district, card, after);
	}

	/**
	 * Finds users by any of the given contact fields.
	 */
	public DiscoverUsers discoverUsersByContact(String weChat, String kuUid, String phone)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().discoverUsersByContact(weChat, kuUid, phone);
	}

	/**
	 * Nearby groups from coordinates given as strings.
	 */
	public GroupMetas discoverGroupsNearby(String longitude, String latitude, String after)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().discoverGroupsNearby(longitude, latitude, after);
	}

	/**
	 * Binds a phone to a third-party account using the profile fields given.
	 */
	public BindUser bindUser(String phone, String openId, String source,
			String nickname, String sex, String headimgurl)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().bindUser(phone, openId, source, nickname, sex, headimgurl);
	}

	/**
	 * Same fields as bindUser, sent as a rebind.
	 */
	public BindUser rebindUser(String phone, String openId, String source,
			String nickname, String sex, String headimgurl)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().rebindUser(phone, openId, source, nickname, sex, headimgurl);
	}

	/**
	 * Exchanges an authorization code for an access token through RemoteApi.
	 */
	public WxAccessToken getWxAccessToken(String wxAppId, String wxSecret,
			String code, String id) throws HttpException, ApiException {
		return RemoteApi.getInstance().getWxAccessToken(wxAppId, wxSecret, code, id);
	}

	/**
	 * Fetches third-party user info with the token from getWxAccessToken.
	 */
	public WxUserInfo getWxUserInfo(String access_token, String openid)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().getWxUserInfo(access_token, openid);
	}

	/**
	 * Requests an SMS code; type selects the purpose and oldPhone matters only for some types.
	 */
	public VoSendSmsResult memberSendSms(int type, String oldPhone,
			String phone, String refer) throws HttpException, ApiException {
		return RemoteApi.getInstance().memberSendSms(type, oldPhone, phone, refer);
	}

	/**
	 * SMS login; unlike appLogin, startup data is stored only when the result is 0, and no auth
	 * reset follows.
	 */
	public AppStartup memberLoginBySms(String phone, String code) throws HttpException,
			ApiException {
		AppStartup appStartup = RemoteApi.getInstance().memberLoginBySms(phone, code);
		// A failed login, with a non-zero result, leaves every local store untouched.
		if (appStartup != null && appStartup.getResult() == 0) {
			storeStartup(appStartup);
		}
		return appStartup;
	}

	/**
	 * Token exchange returns startup data but, unlike the login paths, stores nothing.
	 */
	public AppStartup memberExchangeToken(String token, String exchange) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().memberExchangeToken(token, exchange);
	}

	/**
	 * Checks a phone and token pair.
	 */
	public MemberVerifyMeta memberVerify(String phone, String token)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().memberVerify(phone, token);
	}

	/**
	 * Check that also sends a password.
	 */
	public MemberVerifyMeta memberVerify(String phone, String token,
			String password) throws HttpException, ApiException {
		return RemoteApi.getInstance().memberVerify(phone, token, password);
	}

	/**
	 * Sets a password for a verified phone and token.
	 */
	public ActionMessage memberSetPwd(String phone, String token,
			String password) throws HttpException, ApiException {
		return RemoteApi.getInstance().memberSetPwd(phone, token, password);
	}

	/**
	 * Password change keyed by phone and code.
	 */
	public ActionMessage memberChgPwd(String phone, String code)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().memberChgPwd(phone, code);
	}

	/**
	 * Registers, stores the startup data, then resets RemoteApi's auth state when auth is 0, in
	 * the same order as appLogin.
	 */
	public AppStartup memberRegister(String phone, String token, String password,
			String refer, String agree) throws ApiException, HttpException {
		AppStartup appStartup = RemoteApi.getInstance().memberRegister(phone, token, password, refer,
				agree);

		// Stored before the auth check whatever the result, as in appLogin.
		storeStartup(appStartup);
		// A null response skips the reset.
		if (appStartup != null && appStartup.getAuth() == 0) {
			RemoteApi.getInstance().resetAuth();
		}
		return appStartup;
	}

	/**
	 * Registration that returns a token message instead of startup data; nothing is stored
	 * locally.
	 */
	public ActionMessageWithToken memberRegisterForToken(String phone, String token,
			String password, String refer, String agree) throws ApiException,
			HttpException {
		return RemoteApi.getInstance().memberRegisterForToken(phone, token, password, refer, agree);
	}

	/**
	 * Phone and password login that stores and resets like appLogin.
	 */
	public AppStartup memberLogin(String phone, String password, String refer,
			String agree) throws ApiException, HttpException {
		AppStartup appStartup = RemoteApi.getInstance().memberLogin(phone, password, refer, agree);

		// Stored first so the local user is in place before any auth reset.
		storeStartup(appStartup);

		// The reset runs only for a non-null response with auth 0.
		if (appStartup != null && appStartup.getAuth() == 0) {
			RemoteApi.getInstance().resetAuth();
		}

		return appStartup;
	}

	/**
	 * Checks whether a phone belongs to a member.
	 */
	public ActionMessage memberCheck(String phone) throws ApiException,
			HttpException {
		return RemoteApi.getInstance().memberCheck(phone);
	}

	/**
	 * Separate phone check; the difference from memberCheck lies in RemoteApi.
	 */
	public ActionMessage memberCheckPhone(String phone) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().memberCheckPhone(phone);
	}

	/**
	 * Member info as an ActionMessage.
	 */
	public ActionMessage memberInfo() throws ApiException,
			HttpException {
		return RemoteApi.getInstance().memberInfo();
	}

	/**
	 * Deletes the user's ad on the server.
	 */
	public ActionMessage userAdDel() throws HttpException,
			ApiException {
		return RemoteApi.getInstance().userAdDel();
	}

	/**
	 * Saves the user's ad; duration is the only int field.
	 */
	public ActionMessage userAdSave(String thumb, String imgRadio, String url,
			String title, int duration, String imgUrl) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().userAdSave(thumb, imgRadio, url, title, duration, imgUrl);
	}

	/**
	 * Sends an agree value for an id.
	 */
	public ActionMessage userAgree(String id, int agree) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().userAgree(id, agree);
	}

	/**
	 * Cache-aware message list through messagesApi; all paging values are strings.
	 */
	public Messages getMessages(CacheSource cache, String rank, String count,
			String skip, String state) throws HttpException,
			NetworkUnusableException, ApiException, IOException {
		return messagesApi.getMessages(cache, rank, count, skip, state);
	}

	/**
	 * Host query sent on each call.
	 */
	public HostQueryResult getHost() throws HttpException, ApiException {
		return RemoteApi.getInstance().getHost();
	}

	/**
	 * Returns the host verification reply as text for the given callback value.
	 */
	public String getHostVerify(String callBack) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getHostVerify(callBack);
	}

	/**
	 * Clears an mp conversation on the server; stored messages are removed separately with
	 * clearMpMessages.
	 */
	public ActionMessage mpClear(String mpid) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().mpClear(mpid);
	}

	/**
	 * Removes an mp on the server.
	 */
	public ActionMessage mpRemove(String mpid) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().mpRemove(mpid);
	}

	/**
	 * Deletes a user from an mp.
	 */
	public ActionMessage mpDelete(String mpid, String uId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().mpDelete(mpid, uId);
	}

	/**
	 * Applies to join an mp.
	 */
	public ActionMessage mpApply(String mpid) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().mpApply(mpid);
	}

	/**
	 * Group info for an mp.
	 */
	public GroupMeta mpGroup(String mpid) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().mpGroup(mpid);
	}
	
	/**
	 * Discovers users, excluding those listed in nin.
	 */
	public DiscoverUsers discoverUsers(String count, String after, String nin)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().discoverUsers(count, after, nin);
	}

	/**
	 * Removes comments given as one string.
	 */
	public ActionMessage userRemoveComment(String comments)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().userRemoveComment(comments);
	}

	/**
	 * Removes items given as one string.
	 */
	public ActionMessage userRemoveItem(String items) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().userRemoveItem(items);
	}

	/**
	 * Order defaults fetched on each call.
	 */
	public OrderDefaultsMeta getOrderDefaults() throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getOrderDefaults();
	}

	/**
	 * Order items by type and origin.
	 */
	public OrderItemMetas getOrderItems(String orderType, String orderOrigin)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().getOrderItems(orderType, orderOrigin);
	}

	/**
	 * Same listing taken from an explicit URL.
	 */
	public OrderItemMetas getOrderItemsByUrl(String orderType, String orderOrigin,
			String orderURL) throws HttpException, ApiException {
		return RemoteApi.getInstance().getOrderItemsByUrl(orderType, orderOrigin, orderURL);
	}

	/**
	 * Order items filtered by a cash value.
	 */
	public OrderItemMetas getOrderItemsWithCash(String orderURL, String orderOrigin,
			String orderType, String orderCash) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getOrderItemsWithCash(orderURL, orderOrigin, orderType, orderCash);
	}

	/**
	 * Creates an order item from eighteen string fields passed through in order.
	 */
	public OrderItemMeta createOrderItem(String itemId, String itemIcon, String itemURL,
			String itemTitle, String itemProp1, String itemProp2,
			String itemProp3, String itemScale, String itemScale1,
			String itemScale2, String itemPrice, String itemCash,
			String itemVenue, String itemStart, String itemEnd,
			String itemExpire, String itemRefund, String itemRemind)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().createOrderItem(itemId, itemIcon, itemURL, itemTitle, itemProp1,
				itemProp2, itemProp3, itemScale, itemScale1, itemScale2,
				itemPrice, itemCash, itemVenue, itemStart, itemEnd, itemExpire,
				itemRefund, itemRemind);
	}

	/**
	 * Removes one entry from an order item.
	 */
	public OrderRemoveMeta removeOrderItem(String itemId, String removeId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().removeOrderItem(itemId, removeId);
	}

	/**
	 * Updates an order item; every field is sent again, not just the changed ones.
	 */
	public OrderItemMeta updateOrderItem(String itemId, String itemUrl, String itemType,
			String itemTitle, String itemIcon, String itemAvatar,
			String itemPlace, String itemStart, String itemEnd, String itemUid,
			String itemOrder, String itemOutId, String itemOutType,
			String itemDesc, String itemPrice, String iyemVenue,
			String itemRefund, String itemFace, String itemCode)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().updateOrderItem(itemId, itemUrl, itemType, itemTitle, itemIcon,
				itemAvatar, itemPlace, itemStart, itemEnd, itemUid, itemOrder,
				itemOutId, itemOutType, itemDesc, itemPrice, iyemVenue,
				itemRefund, itemFace, itemCode);
	}

	/**
	 * One order item by id.
	 */
	public OrderItemMeta getOrderItem(String itemId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getOrderItem(itemId);
	}

	/**
	 * Creates an order; formData and passenger are passed as prepared strings.
	 */
	public OrderOrderMeta createOrderOrder(String originId, String orderType,
			String orderUnit, String itemCount, String itemURL,
			String detailURL, String formData, String passenger)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().createOrderOrder(originId, orderType, orderUnit, itemCount, itemURL,
				detailURL, formData, passenger);
	}

	/**
	 * Order looked up by origin id.
	 */
	public OrderOrderMeta getOrderByOrigin(String originId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getOrderByOrigin(originId);
	}

	/**
	 * Marks an order finished on the server.
	 */
	public ActionMessage finishOrder(String orderId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().finishOrder(orderId);
	}

	/**
	 * Posts an order.
	 */
	public ActionMessage postOrder(String orderId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().postOrder(orderId);
	}

	/**
	 * One order by id.
	 */
	public OrderOrderMeta getOrderOrder(String orderId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getOrderOrder(orderId);
	}

	/**
	 * Orders for a clip, filtered by out id, price and count.
	 */
	public OrderOrderMetas getClipOrders(String clipUrl, String clipOutId,
			String clipPrice, String prodCount) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getClipOrders(clipUrl, clipOutId, clipPrice, prodCount);
	}

	/** type "1": the orders the member placed; otherwise the orders of the member's shop */
	public OrderOrderMetas getUserOrders(String userId, String type) throws HttpException, ApiException {
		// Uses the generic get on the "orders" resource, choosing which query key carries the user
		// id; a null type also picks ownerUserId.
		return RemoteApi.getInstance().get(OrderOrderMetas.class, "orders", "1".equals(type) ? "userId" : "ownerUserId", userId);
	}

	/**
	 * Orders of a group within a challenge.
	 */
	public OrderOrderMetas orderGroupOrders(String groupId, String challengeId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().orderGroupOrders(groupId, challengeId);
	}

	/**
	 * Creates a product; ints and strings are passed in order with no checks here.
	 */
	public OrderProductMeta createOrderProduct(String itemDesc, String prodDesc,
			String prodData, String prodUrl, String prodPreview,
			String prodCheck, String prodCurrency, int prodExpire,
			int prodQuota, String prodPrice, int prodPostage, int prodCount,
			int prodOrder, String prodOption, String prodExpress,
			String prodAddress, int prodDiscount, String prodFront, int prodMember)
			throws HttpException, ApiException {
		// The call spans several lines only because of its long argument list; it is a plain
		// forward.
		return RemoteApi
				.getInstance()
				.createOrderProduct(itemDesc, prodDesc, prodData, prodUrl, prodPreview,
						prodCheck, prodCurrency, prodExpire, prodQuota,
						prodPrice, prodPostage, prodCount, prodOrder,
						prodOption, prodExpress, prodAddress, prodDiscount,
						prodFront, prodMember);
	}

	/**
	 * Closes a product on the server.
	 */
	public ActionMessage closeProduct(String productId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().closeProduct(productId);
	}

	/**
	 * Reopens a closed product.
	 */
	public ActionMessage openProduct(String productId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().openProduct(productId);
	}

	/**
	 * Refunds an order, fully or not as refundAll says.
	 */
	public ActionMessage refundOrder(String orderId, boolean refundAll)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().refundOrder(orderId, refundAll);
	}

	/**
	 * Toggles the shop's open state.
	 */
	public ActionMessage setShopOpen(String shared, boolean openShop)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().setShopOpen(shared, openShop);
	}

	/**
	 * Toggles sharing for a share type.
	 */
	public ActionMessage setShareOpen(String shareType, boolean openTwo)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().setShareOpen(shareType, openTwo);
	}

	/**
	 * Product search with optional location preferences; hasCategory tells whether productCategory
	 * applies.
	 */
	public OrderProductMetas getOrderProducts(String productType, String productCategory,
			boolean hasCategory, String usePrefer, String preferLongitude,
			String preferLatitude, String preferRadius, String preferCity,
			String preferRange) throws HttpException, ApiException {
		return RemoteApi.getInstance().getOrderProducts(productType, productCategory, hasCategory,
				usePrefer, preferLongitude, preferLatitude, preferRadius,
				preferCity, preferRange);
	}

	/**
	 * Clips available for products, optionally only those with quota.
	 */
	public ProductListClipsMeta productListClips(String clipUrl,
			boolean hasQuota) throws HttpException, ApiException {
		return RemoteApi.getInstance().productListClips(clipUrl, hasQuota);
	}

	/**
	 * Applies a product to a clip.
	 */
	public ActionMessage productApplyClip(String clipId, String productId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().productApplyClip(clipId, productId);
	}

	/**
	 * Product clips fetched fresh, not cached.
	 */
	public List<ClipMeta> loadProductClips() throws HttpException,
			ApiException {
		return RemoteApi.getInstance().loadProductClips();
	}

	/**
	 * Product details by id.
	 */
	public OrderProductMeta productInfo(String productId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().productInfo(productId);
	}

	/**
	 * Commitment info as a string map.
	 */
	public Map<String, String> getCommitmentInfo(String committmentId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().getCommitmentInfo(committmentId);
	}

	/**
	 * Share info for a product.
	 */
	public ShareInfoMeta getShareInfo(String productId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getShareInfo(productId);
	}

	/**
	 * Requests a notice for an entry; notice is an int flag.
	 */
	public ActionMessage productRequestNotice(String entryId, int notice)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().productRequestNotice(entryId, notice);
	}

	/**
	 * Receives a notice for an entry.
	 */
	public ActionMessage productReceiveNotice(String entryId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().productReceiveNotice(entryId);
	}

	/**
	 * Current contact fetched from the server with no cache.
	 */
	public Contact contactGet() throws HttpException, ApiException {
		return RemoteApi.getInstance().contactGet();
	}

	/**
	 * Cache-aware contact through userApi; contactUpdate refreshes this cache.
	 */
	public Contact getContact(String userId, CacheSource cache) throws HttpException,
			ApiException, IOException, NetworkUnusableException {
		return userApi.getContact(userId, cache);
	}

	/**
	 * Updates the contact on the server and stores the reply locally when it carries a user id.
	 */
	public Contact contactUpdate(String karchForm, String realName,
			String gender) throws HttpException, ApiException, IOException,
			NetworkUnusableException, ApiJsonException {
		Contact contact = RemoteApi.getInstance().contactUpdate(karchForm, realName, gender);
		// A null reply or one without a user id is returned but not stored.
		if (contact != null && contact.getUserId() != null) {
			userApi.storeContact(contact);
		}
		return contact;
	}

	/**
	 * Likes a product in the order context.
	 */
	public ActionMessage orderLike(String productId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().orderLike(productId);
	}

	/**
	 * Undoes orderLike.
	 */
	public ActionMessage orderUnlike(String productId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().orderUnlike(productId);
	}

	/**
	 * Due items by type and state.
	 */
	public OrderItemMetas getDueItems(String dueType, String dueState)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().getDueItems(dueType, dueState);
	}

	/**
	 * Maps comment ids to values returned by the server.
	 */
	public Map<String, String> getCommentMap(List<String> commentIds)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().getCommentMap(commentIds);
	}

	/**
	 * Opens membership on an item with a code.
	 */
	public OrderItemMeta orderOpenMember(String itemId, String memberCode)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().orderOpenMember(itemId, memberCode);
	}

	/**
	 * Joins an item's membership.
	 */
	public ActionMessage orderJoinMember(String itemId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().orderJoinMember(itemId);
	}

	/**
	 * Leaves an item's membership.
	 */
	public ActionMessage orderRemoveMember(String itemId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().orderRemoveMember(itemId);
	}

	/**
	 * Members of an item, for a user.
	 */
	public OrderMemberMetas orderMembers(String itemId, String userId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().orderMembers(itemId, userId);
	}

	/**
	 * Checks SMS content on the server.
	 */
	public VoSendSmsResult smsCheck(String content) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().smsCheck(content);
	}

	/**
	 * Starts a refund request for an order.
	 */
	public ActionMessage refundApply(String orderId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().refundApply(orderId);
	}

	/**
	 * Complaint about a refund, with a reason.
	 */
	public ActionMessage refundComplain(String orderId, String reason)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().refundComplain(orderId, reason);
	}

	/**
	 * Confirms a refund.
	 */
	public ActionMessage refundConfirm(String orderId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().refundConfirm(orderId);
	}

	/**
	 * Denies a refund.
	 */
	public ActionMessage refundDeny(String orderId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().refundDeny(orderId);
	}

	/**
	 * Cancels an order with extra and reason text.
	 */
	public ActionMessage orderCancel(String orderId, String extraMsg,
			String reasonMsg) throws HttpException, ApiException {
		return RemoteApi.getInstance().orderCancel(orderId, extraMsg, reasonMsg);
	}

	/**
	 * Cancel reasons fetched each time.
	 */
	public List<String> getCancelReasons() throws HttpException, ApiException {
		return RemoteApi.getInstance().getCancelReasons();
	}

	/**
	 * Reviews for a category and item; hideStars is passed through.
	 */
	public ProductReviewMetas getReviews(String category, String item,
			boolean hideStars) throws HttpException, ApiException {
		return RemoteApi.getInstance().getReviews(category, item, hideStars);
	}

	/**
	 * Adds a review with an int grade.
	 */
	public ActionMessage addReview(String orderId, String category,
			String organism, String title, int grade) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().addReview(orderId, category, organism, title, grade);
	}

	/**
	 * Removes a review; grade and category identify it.
	 */
	public ActionMessage removeReview(String grade, String category)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().removeReview(grade, category);
	}

	/**
	 * Account info for a bank id.
	 */
	public AccountInfoMeta accountInfo(String bankId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().accountInfo(bankId);
	}

	/**
	 * Sets bank account details, with the SMS code from accountSms.
	 */
	public AccountInfoMeta accountSet(String bankId, String bankName,
			String bankBranch, String bankAreaId, String bankMobile,
			String bankAccount, String bankSmsCode) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().accountSet(bankId, bankName, bankBranch,
				bankAreaId, bankMobile, bankAccount, bankSmsCode);
	}

	/**
	 * Sends the SMS code needed by accountSet and withdrawApply.
	 */
	public VoSendSmsResult accountSms() throws HttpException,
			ApiException {
		return RemoteApi.getInstance().accountSms();
	}

	/**
	 * Withdraw request; amount is a boxed Float and is passed as is.
	 */
	public AccountInfoMeta withdrawApply(String bankId, Float amount,
			String bankSmsCode) throws HttpException, ApiException {
		return RemoteApi.getInstance().withdrawApply(bankId, amount, bankSmsCode);
	}

	/**
	 * Withdrawal list; page is a string while count is an int.
	 */
	public OrderWithdrawMetas getWithdrawals(String page, int count, String dueType,
			String dueState) throws HttpException, ApiException {
		return RemoteApi.getInstance().getWithdrawals(page, count, dueType, dueState);
	}

	/**
	 * Banks allowed for withdrawal.
	 */
	public List<BankInfoMeta> withdrawBanks() throws HttpException,
			ApiException {
		return RemoteApi.getInstance().withdrawBanks();
	}

	/**
	 * Turns online payment on or off for an item.
	 */
	public ActionMessage orderSetOnlinePay(String itemId,
                                           boolean accept) throws HttpException, ApiException {
		return RemoteApi.getInstance().orderSetOnlinePay(itemId, accept);
	}

	/**
	 * Turns cash payment on or off for an item.
	 */
	public ActionMessage orderSetCashPay(String itemId, boolean accept)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().orderSetCashPay(itemId, accept);
	}

	/**
	 * Subscribes to a grab.
	 */
	public VoActionResult grabSubscribe(String grabId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().grabSubscribe(grabId);
	}

	/**
	 * Discount for a group rate; groupRateDue is an int.
	 */
	public DiscountMeta orderGetDiscount(String groupRateMeta,
			String groupRateDefault, int groupRateDue) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().orderGetDiscount(groupRateMeta, groupRateDefault,
				groupRateDue);
	}

	/**
	 * Share stats for an order.
	 */
	public ShareStatMeta orderGetShareStat(String orderId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().orderGetShareStat(orderId);
	}

	/**
	 * Maps codes to values returned by the server.
	 */
	public Map<String, String> getCodeMap(List<String> codes)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().getCodeMap(codes);
	}

	/**
	 * Coupon order items through couponApi, cache-aware.
	 */
	public OrderItemMetas getCouponOrderItems(CacheSource cache, String types)
			throws HttpException, ApiException, IOException,
			NetworkUnusableException {
		return couponApi.getCouponOrderItems(cache, types);
	}

	/**
	 * Sends a notice message to a group.
	 */
	public ActionMessage memberGroupNotice(String groupId, String message)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().memberGroupNotice(groupId, message);
	}

	/**
	 * Cache-aware category list through spApi.
	 */
	public SpCatList getSpCategories(CacheSource cache)
			throws ApiException, HttpException, NetworkUnusableException,
			IOException {
		return spApi.getSpCategories(cache);
	}

	/**
	 * Stores an item list under a directory id.
	 */
	public void storeSpItems(String directoryId, SpItemList spItemList)
			throws ApiJsonException, IOException {
		spApi.storeSpItems(directoryId, spItemList);
	}

	/**
	 * Cache-aware items for a category and user.
	 */
	public SpItemList getSpItems(CacheSource cache, ApiResponse apiResponse,
			String currentUserId, String catId) throws ApiException,
			HttpException, NetworkUnusableException, IOException {
		return spApi.getSpItems(cache, apiResponse, currentUserId, catId);
	}

	/**
	 * Adds a favorite on the server; no local list is changed here.
	 */
	public ActionMessage addSpFavorite(String id) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().addSpFavorite(id);
	}

	/**
	 * Removes a favorite on the server.
	 */
	public ActionMessage removeSpFavorite(String id) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().removeSpFavorite(id);
	}

	/**
	 * Cache-aware items for one category only.
	 */
	public SpItemList getSpItemsByCategory(CacheSource cache, String catId)
			throws ApiException, HttpException, NetworkUnusableException,
			IOException {
		return spApi.getSpItemsByCategory(cache, catId);
	}

	/**
	 * Stores an item list that is not tied to a directory id.
	 */
	public void storeSpItemList(SpItemList spItemList) throws ApiJsonException,
			IOException {
		spApi.storeSpItemList(spItemList);
	}

	/**
	 * Per-user orders for an entry, returned as a map and cache-aware.
	 */
	public Map<String, String> getSpUserOrders(CacheSource cache, String entryId,
			List<String> userIds) throws ApiException, HttpException,
			NetworkUnusableException, IOException {
		return spApi.getSpUserOrders(cache, entryId, userIds);
	}

	/**
	 * Stores the per-user order map for an entry.
	 */
	public void storeSpUserOrders(String entryId, Map<String, String> userOrder)
			throws ApiJsonException, IOException {
		spApi.storeSpUserOrders(entryId, userOrder);
	}

	/**
	 * Keeps the selected categories inside spApi.
	 */
	public void setSelectedCats(List<String> cats) {
		spApi.setSelectedCats(cats);
	}

	/**
	 * Returns the categories last set through setSelectedCats, as spApi keeps them.
	 */
	public List<String> getSelectedCats() {
		return spApi.getSelectedCats();
	}

	/**
	 * Region list query; all filters are strings.
	 */
	public PortalRegions getPortalRegions(String code, String type, String pid,
			String data, String tag) throws HttpException, ApiException {
		return RemoteApi.getInstance().getPortalRegions(code, type, pid, data,
				tag);
	}

	/**
	 * Region search by area, radius, center and left.
	 */
	public PortalRegions searchPortalRegions(String code, String type, String area,
			String radius, String center, String left) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().searchPortalRegions(code, type, area, radius,
				center, left);
	}

	/**
	 * Sets the region on the server, then saves it and copies it onto the locally stored user.
	 */
	public PortalRegion portalSetRegion(String code) throws HttpException,
			ApiException, IOException, NetworkUnusableException,
			ApiJsonException {
		PortalRegion region = RemoteApi.getInstance().portalSetRegion(code);
		// A null region changes nothing locally.
		if (region != null) {
			regionApi.storeRegion(region);
			// The region is stored even when no local user exists; only the user patch is skipped
			// then.
			VoUserMe user = userApi.getUserMe(CacheSource.LOCAL);
			if (user != null) {
				user.setRegion(region);
				userApi.storeUserMe(user);
			}
		}
		return region;
	}

	/**
	 * Reads the region last stored by portalSetRegion, a startup or a profile update.
	 */
	public PortalRegion getStoredRegion() throws HttpException, ApiException {
		return regionApi.getStoredRegion();
	}

	/**
	 * Portal startup for an app id; its build parameters and region are stored before it is
	 * returned.
	 */
	public PortalStartup portalStartup(String appId)
			throws ApiException, HttpException {
		PortalStartup portalStartup = RemoteApi.getInstance().portalStartup(appId);
		// Stored before returning, as in appStartup.
		storePortalStartup(portalStartup);
		return portalStartup;
	}

	/**
	 * A smaller form of storeStartup that handles only build parameters and region.
	 */
	private void storePortalStartup(PortalStartup portalStartup) {
		if (portalStartup == null) {
			return;
		}
		// The build id is worked out here but, unlike storeStartup, not used, since no resources
		// are stored on this path.
		String buildId = "";
		BuildParam buildParam = portalStartup.getBuildParam();
		if (buildParam != null) {
			buildId = buildParam.getId() + "";
			try {
				buildApi.storeBuildParam(buildParam);
			} catch (ApiJsonException e) {
				e.printStackTrace();
			}
		}
		// The region is stored without the app-id check that the profile update uses.
		PortalRegion region = portalStartup.getRegion();
		if (region != null) {
			regionApi.storeRegion(region);
		}
	}

	/**
	 * Creates a coupon; couponCash is the only int.
	 */
	public CouponItemMeta createCoupon(String itemId, String prodId,
			String couponCount, String couponMode, String couponRequired,
			String proposed, int couponCash, String expired)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().createCoupon(itemId, prodId, couponCount, couponMode,
				couponRequired, proposed, couponCash, expired);
	}

	/**
	 * Updates a coupon; all fields are sent.
	 */
	public CouponItemMeta updateCoupon(String couponItem, String itemId,
			String couponCount, String couponMode, String couponRequired,
			String proposed, int couponCash) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().updateCoupon(couponItem, itemId, couponCount, couponMode,
				couponRequired, proposed, couponCash);
	}

	/**
	 * Deletes a coupon on the server.
	 */
	public ActionMessage removeCoupon(String couponId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().removeCoupon(couponId);
	}

	/**
	 * User coupons up to count.
	 */
	public CouponItemMetas getUserCoupons(String userId, int count)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().getUserCoupons(userId, count);
	}

	/**
	 * Users of a coupon item.
	 */
	public CouponItemMetas getCouponUsers(String itemId, String rank,
			String userId) throws HttpException, ApiException {
		return RemoteApi.getInstance().getCouponUsers(itemId, rank, userId);
	}

	/**
	 * Stored coupons read through couponApi with a limit and rank.
	 */
	public CouponItemMetas getStoredCoupons(CacheSource cache, int limit, String rank)
			throws HttpException, ApiException, IOException,
			NetworkUnusableException {
		return couponApi.getStoredCoupons(cache, limit, rank);
	}

	/**
	 * Stores coupons under a limit value, which pairs with the limit in getStoredCoupons.
	 */
	public void storeCoupons(int limit, CouponItemMetas couponItems)
			throws HttpException, ApiException, IOException,
			NetworkUnusableException {
		couponApi.storeCoupons(limit, couponItems);
	}

	/**
	 * Coupon shown to a customer for a clip and app.
	 */
	public CouponItemMeta getCouponForCustomer(String clipId,
			String appId, String userId) throws HttpException, ApiException {
		return RemoteApi.getInstance().getCouponForCustomer(clipId, appId, userId);
	}

	/**
	 * Coupon tied to a product.
	 */
	public CouponItemMeta getProductCoupon(String productId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getProductCoupon(productId);
	}

	/**
	 * Coupon preview.
	 */
	public CouponItemMeta previewCoupon(String couponId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().previewCoupon(couponId);
	}

	/**
	 * Order preview keyed by a coupon id.
	 */
	public OrderOrderMeta previewOrder(String couponId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().previewOrder(couponId);
	}

	/**
	 * Shop info for a product.
	 */
	public SpItem getSpShopInfo(String productId) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().getSpShopInfo(productId);
	}

	/**
	 * Verifies a coupon.
	 */
	public CouponItemMeta verifyCoupon(String couponId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().verifyCoupon(couponId);
	}

	/**
	 * Coupon clips by item, channel and area.
	 */
	public CouponClipMetas getCouponClips(String itemId, String channelId, String areaId,
			String rank) throws HttpException, ApiException {
		return RemoteApi.getInstance().getCouponClips(itemId, channelId, areaId, rank);
	}

	/**
	 * Coupon details by id.
	 */
	public CouponItemMeta getCouponInfo(String couponId)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().getCouponInfo(couponId);
	}

	/**
	 * Updates coupon parameters with a backup value.
	 */
	public CouponItemMeta updateCouponParam(String itemId,
			String prodId, String oldBackup) throws HttpException,
			ApiException {
		return RemoteApi.getInstance().updateCouponParam(itemId, prodId, oldBackup);
	}

	/**
	 * Sets a state for a platform record.
	 */
	public ActionMessage updatePlatformState(String platform, String createId, String state)
			throws HttpException, ApiException {
		return RemoteApi.getInstance().updatePlatformState(platform, createId, state);
	}

	/**
	 * Read ids stored for a clip; getting this set and saving it back with storeReadIds makes a
	 * read-modify-write cycle.
	 */
	public HashSet<String> getReadIds(String clipId) throws ApiException,
			IOException {
		return storageApi.getReadIds(clipId);
	}

	/**
	 * Saves the read-id set as JSON under the clip id; a blank clip id or null set is ignored, and
	 * write errors are swallowed.
	 */
	@SuppressWarnings("UnusedAssignment")
	public void storeReadIds(String clipId, HashSet<String> ids) {
		// Both checks guard the storage key and the data, so an empty set is still saved.
		if (StringUtils.isNotBlank(clipId) && ids != null) {
			try {
				// Serializing first means a failure here leaves the stored set as it was.
				String content = ImageDraftJson.toJson(ids);
				storageApi.storeReadIds(clipId, content);
			} catch (ApiJsonException ex) {
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Daily sign-in on the server.
	 */
	public VoUserSign userSign() throws HttpException, ApiException {
		return RemoteApi.getInstance().userSign();
	}
	
	/**
	 * Turns the sign-in reminder on or off.
	 */
	public ActionMessage userSignRemind(String enabled) throws HttpException, ApiException {
		return RemoteApi.getInstance().userSignRemind(enabled);
	}
	
	/**
	 * Sign-in logs for a page.
	 */
	public List<UserSignLog> getUserSignLogs(String page) throws HttpException, ApiException {
		return RemoteApi.getInstance().getUserSignLogs(page);
	}
	
	/**
	 * Fetches the user's score.
	 */
	public VoScore getUserSorce() throws HttpException, ApiException {
		return RemoteApi.getInstance().getUserSorce();
	}
	
	/**
	 * Sign-in log as a string map.
	 */
	public Map<String, String> getUserSignLog(String enabled) throws HttpException, ApiException {
		return RemoteApi.getInstance().getUserSignLog(enabled);
	}
	
	/**
	 * Make-up sign-in with coordinates; startAnimal is passed as is.
	 */
	public VoUserSign userSupplementSign(boolean startAnimal, String latitude, String longitude) throws HttpException, ApiException{
		return RemoteApi.getInstance().userSupplementSign(startAnimal, latitude, longitude);
	}
	
	/**
	 * Sign-in info.
	 */
	public VoUserSign userSignInfo() throws HttpException, ApiException{
		return RemoteApi.getInstance().userSignInfo();
	}

	/**
	 * Cache-aware score rules; storeStartup fills this store.
	 */
	public List<ScoreRuleItem> getScoreRules(CacheSource cache)
			throws ApiException, HttpException, NetworkUnusableException,
			IOException {
		return scoreApi.getScoreRules(cache);
	}

	/**
	 * Cache-aware pay items, also filled by storeStartup.
	 */
	public List<AppPayItem> getAppPay(CacheSource cache)
			throws ApiException, HttpException, NetworkUnusableException,
			IOException {
		return scoreApi.getAppPay(cache);
	}

    /**
     * Ad list fetched fresh.
     */
    public AdItemMetas getAd() throws HttpException, ApiException {
        return RemoteApi.getInstance().getAd();
    }


	/**
	 * Issue info for a URL.
	 */
	public ArticleIssue getIssue(String url) throws HttpException, ApiException {
		return RemoteApi.getInstance().getIssue(url);
	}

	/**
	 * Pay parameters for an item.
	 */
	public OrderPayParams getPayParams(String itemUrl, String itemCash, String itemChannel) throws HttpException, ApiException {
		return RemoteApi.getInstance().getPayParams(itemUrl, itemCash, itemChannel);
	}

	/**
	 * Reports a pay result.
	 */
	public ActionMessage orderPayResult(String itemId, String chargeUrl, String itemChannel) throws HttpException, ApiException {
		return RemoteApi.getInstance().orderPayResult(itemId, chargeUrl, itemChannel);
	}

	/**
	 * Pay parameters for a grab.
	 */
	public OrderPayParams getGrabPayParams(String itemUrl, String userId) throws HttpException, ApiException {
		return RemoteApi.getInstance().getGrabPayParams(itemUrl, userId);
	}

	/**
	 * Barrage data for an item.
	 */
	public GrabBarrageMeta getGrabBarrageData(String itemId) throws HttpException, ApiException {
		return RemoteApi.getInstance().getGrabBarrageData(itemId);
	}

	/**
	 * Pay result for a grab.
	 */
	public GrabActionMessage grabPayResult(String grabId, String grabType) throws HttpException, ApiException {
		return RemoteApi.getInstance().grabPayResult(grabId, grabType);
	}

	/**
	 * Win detail for a join.
	 */
	public GrabWinDetailMeta grabWinDetail(String grabId, String joinId) throws HttpException, ApiException {
		return RemoteApi.getInstance().grabWinDetail(grabId, joinId);
	}

	/**
	 * Winner floors for a join.
	 */
	public List<GrabWinnerFloorMeta> getGrabWinnerFloorMetaList(String joinId) throws HttpException, ApiException {
		return RemoteApi.getInstance().getGrabWinnerFloorMetaList(joinId);
	}

	/**
	 * Like action on a winner floor.
	 */
	public ActionMessage doLikeToGrabWinner(String join, String floorId, String likeUrl, String likeType) throws HttpException, ApiException {
		return RemoteApi.getInstance().doLikeToGrabWinner(join, floorId, likeUrl, likeType);
	}

	/**
	 * Loads more grab results using the given cursors.
	 */
	public GrabWinBoardMeta loadMoreGrabResultListData(String joinId, String moreUrl, String more, String before) throws HttpException, ApiException {
		return RemoteApi.getInstance().loadMoreGrabResultListData(joinId, moreUrl, more, before);
	}

	/**
	 * Topic list from a URL.
	 */
	public TopicListBeans loadTopicListData(String url,String id) throws HttpException, ApiException {
		return RemoteApi.getInstance().loadTopicListData(url,id);
	}
	/**
	 * Subject search by content.
	 */
	public TopicListBeans searchSubjectData(String url, String id,String content) throws HttpException, ApiException {
		return RemoteApi.getInstance().searchSubjectData(url, id,content);
	}

	/**
	 * Product clips filtered by rate, month, rank and date range.
	 */
	public ProductClipMetas getProductClips(String rate, String isRand, String mouth, String rank, String skip,
							  String start, String end) throws HttpException, ApiException {
		return RemoteApi.getInstance().getProductClips(rate, isRand, mouth, rank, skip, start, end);
	}

	/**
	 * Nearby product clips from the city and coordinates given.
	 */
	public ProductClipMetas getNearbyProductClips(String city, String latitude, String longitude, String radius) throws HttpException, ApiException {
		return RemoteApi.getInstance().getNearbyProductClips(city,latitude,radius,longitude);
	}

	/**
	 * Grab results paged by rank and count.
	 */
	public GrabResultMeta getGrabResults(String rank, String count,String loadNew) throws HttpException, ApiException {
		return RemoteApi.getInstance().getGrabResults(rank, loadNew, count);
	}

    /**
     * Winners of a grab.
     */
    public GrabWinnerMetas getGrabWinners(String grabId) throws HttpException, ApiException {
		return RemoteApi.getInstance().getGrabWinners(grabId);
    }

	/**
	 * Street data through streetApi; the skip values page the separate street sections.
	 */
	public StreetMeta getStreet(String skip, String store_skip, String category_skip, String channels_skip, CacheSource cache,
											  ApiResponse apiMode, boolean nextPage) throws ApiException, HttpException, NetworkUnusableException, IOException {
		return streetApi.getStreet(skip, store_skip, category_skip, channels_skip, cache, apiMode, nextPage);
	}

	/**
	 * Commits a product recommendation.
	 */
	public ProductRecommendMeta commitProductRecommend(String url, String recommend) throws HttpException, ApiException {
		return RemoteApi.getInstance().commitProductRecommend(url, recommend);
	}

	/**
	 * Likes a comment with an int reason.
	 */
	public LikeCommentMeta likeComment(String commentId, int reason) throws HttpException, ApiException {
		return RemoteApi.getInstance().likeComment(commentId, reason);
	}

	/**
	 * Delivery info fetched straight from the server, without the local store used by the overload
	 * below.
	 */
	public OrderDeliveryMeta getOrderDelivery(String channelName) throws HttpException, ApiException {
		return RemoteApi.getInstance().getOrderDelivery(channelName);
	}

	/**
	 * Cache-aware delivery info per channel through orderDeliveryApi.
	 */
	public OrderDeliveryMeta getOrderDelivery(CacheSource cache, String channelName) throws HttpException, IOException, ApiException, NetworkUnusableException {
		return orderDeliveryApi.getOrderDelivery(cache, channelName);
	}

	/**
	 * Sets delivery on the server only; call updateOrderDelivery to keep the local copy in step.
	 */
	public ActionMessage setOrderDelivery(String orderDeliveryUrl, OrderDeliveryMeta delivery) throws HttpException, ApiException {
		return RemoteApi.getInstance().setOrderDelivery(orderDeliveryUrl, delivery);
	}

	/**
	 * Writes delivery info locally; this method declares no checked exceptions.
	 */
	public void updateOrderDelivery(OrderDeliveryMeta stored, String channelName)  {
		orderDeliveryApi.storeOrderDelivery(stored,channelName);
	}

	/**
	 * Refer info for a subscription.
	 */
	public ProductReferMeta getProductRefer(String subsId, String barterUrl) throws HttpException, ApiException {
		return RemoteApi.getInstance().getProductRefer(subsId, barterUrl);
	}

	/**
	 * Account history.
	 */
	public AccountHistory getAccountHistory(String clipVip, String clipTail) throws HttpException, ApiException {
		return RemoteApi.getInstance().getAccountHistory(clipVip, clipTail);
	}

	/**
	 * Sends a push log and discards the reply.
	 */
	public void collectPushLog(String messageId, String textNavigate, String pathStart) throws HttpException, ApiException {
		 RemoteApi.getInstance().collectPushLog(messageId, textNavigate, pathStart);
	}

	/**
	 * Operation trace with no return value.
	 */
	public void traceOp(String clipUseid, String clipType) throws HttpException, ApiException {
		RemoteApi.getInstance().traceOp(clipUseid, clipType);
	}

	/**
	 * Pay log with no return value.
	 */
	public void collectPayLog(String message, String logType) throws HttpException, ApiException {
		RemoteApi.getInstance().collectPayLog(message, logType);
	}

	/**
	 * Action trace with no return value.
	 */
	public void traceAction(String traceFrom) throws HttpException, ApiException {
		RemoteApi.getInstance().traceAction(traceFrom);
	}

	/**
	 * Location trace sent to the given URL.
	 */
	public void traceLbs(String traceUrl) throws HttpException, ApiException {
		RemoteApi.getInstance().traceLbs(traceUrl);
	}
	/**
	 * The user's own grab results.
	 */
	public GrabResultMeta getMyGrabResults(String rank, String count, String loadNew) throws HttpException, ApiException {
		return  RemoteApi.getInstance().getMyGrabResults(rank, count, loadNew);
	}
	/**
	 * Cancels a grab.
	 */
	public GrabActionMessage grabCancel(String grabKey) throws HttpException, ApiException{
		return  RemoteApi.getInstance().grabCancel(grabKey);
	}

	/**
	 * Grab settings fetched fresh.
	 */
	public GrabSettingsMeta getGrabSettings() throws HttpException, ApiException{
		return  RemoteApi.getInstance().getGrabSettings();
	}


	/**
	 * Applies for a grab; the two trailing ints are passed through unchanged.
	 */
	public GrabApplyResultMeta applyGrab(
			String style_key, String image_size, String images, String func,
			String type_key,
			String contact,
			String key_word,String desc,String money,String area,String time,
			int grab_start,int close_time) throws HttpException, ApiException {
		return  RemoteApi.getInstance().applyGrab(style_key, image_size, images, func, type_key,
				contact, key_word, desc, money, area, time,
				grab_start, close_time);
	}
	/**
	 * Score mall recommendations; skip is an int while count is a string.
	 */
	public ScoreMallRecommend getScoreMallRecommend(String version, int skip, String count) throws HttpException, ApiException {
		return  RemoteApi.getInstance().getScoreMallRecommend(version, skip, count);
	}
	/**
	 * Users who agreed with an item.
	 */
	public AgreeUsersMeta getAgreeUsers(String id,String skip,String recommend) throws HttpException, ApiException {
		return RemoteApi.getInstance().getAgreeUsers(id, skip, recommend);
	}
	/**
	 * Recommended agreeing users.
	 */
	public AgreeUsersMeta getRecommendAgreeUsers(String id,String skip,String recommend) throws HttpException, ApiException {
		return RemoteApi.getInstance().getRecommendAgreeUsers(id,skip,recommend);
	}
	/**
	 * Hot keywords.
	 */
	public List<String> getHotKeywords(String id, String trade) throws HttpException, ApiException {
		return RemoteApi.getInstance().getHotKeywords(id, trade);
	}
	/**
	 * Reports an ad view and returns the reply text.
	 */
	public String adView(String adUrl, String position) throws HttpException, ApiException {
		return RemoteApi.getInstance().adView(adUrl, position);
	}
	/**
	 * Reports a feed view.
	 */
	public String feedView(String feedAdsId, String postion, String userId, String imprId, String clickId) throws HttpException, ApiException {
		return RemoteApi.getInstance().feedView(feedAdsId, postion, userId,imprId, clickId);
	}

	/**
	 * District info.
	 */
	public AppDistrict appAppDistrictInfo() throws HttpException, ApiException {
		return RemoteApi.getInstance().appAppDistrictInfo();
	}
	/**
	 * Pay info for an app and subject.
	 */
	public PayInfoMeta payPayInfo(String appId,String subject)throws HttpException, ApiException{
		return RemoteApi.getInstance().payPayInfo(appId,subject);
	}
	/**
	 * Starts a payment with the integral and total amounts as floats.
	 */
	public OrderPayParams payPay(String payType,String describe,String orderNo,float integralMount,float totalMount)  throws HttpException, ApiException{
		return RemoteApi.getInstance().payPay(payType,describe,orderNo,integralMount,totalMount);
	}

	/**
	 * Reports a pay result.
	 */
	public PayReportRespMeta payReportPayResult(String appId,String orderNo,String chargeNo,String payType)  throws HttpException, ApiException{
		return RemoteApi.getInstance().payReportPayResult(appId,orderNo,chargeNo,payType);
	}

	/**
	 * Category list; type is an int.
	 */
	public ServiceCategoryMetas listCategories(String pageIndex, int type, String parentId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().listCategories(pageIndex,type,parentId);
	}
	/**
	 * One category.
	 */
	public ServiceCategoryRespMeta getCategory(String categoryId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getCategory(categoryId);
	}

	/**
	 * Provider found by auth type and location.
	 */
	public ProviderRespMeta getProvider(String authType, String longitudeLatitude)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getProvider(authType, longitudeLatitude);
	}

	/**
	 * Provider categories.
	 */
	public ServiceCategoryMetas listProviderCategories(String num,String pageIndex)  throws HttpException, ApiException{
		return RemoteApi.getInstance().listProviderCategories(num, pageIndex);
	}

	/**
	 * Product search; several filters are ints.
	 */
	public ProductMetas searchProducts(String keyWord, String num, int type, int cateId, String longitudeLatitude, int action)  throws HttpException, ApiException{
		return RemoteApi.getInstance().searchProducts(keyWord, num, type, cateId, longitudeLatitude, action);
	}

	/**
	 * Provider search with price bounds as ints.
	 */
	public ProviderMetas searchProviders(String type, String num, String tagId, int lowPrice, int hightPrice, String keyWord, int scoreLevel, String longitudeLatitude, String PageIndex)  throws HttpException, ApiException{
		return RemoteApi.getInstance().searchProviders(type, num, tagId, lowPrice, hightPrice, keyWord, scoreLevel, longitudeLatitude, PageIndex);
	}

	/**
	 * Product by id and location.
	 */
	public ProductRespMeta getProduct(String productId,String longitudeLatitude)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getProduct(productId, longitudeLatitude);
	}
	/**
	 * Products of a provider.
	 */
	public ProductMetas getProviderProducts(String providerId,String keyWord,int first,int num,String authType,int cateId,String longitudeLatitude)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getProviderProducts(providerId, keyWord, first, num, authType, cateId, longitudeLatitude);
	}


	/**
	 * Provider reviews.
	 */
	public ReviewMetas getProviderReviews(String providerId, int productId, int num, String authType, int scoreLevel, String first)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getProviderReviews(providerId, productId, num, authType, scoreLevel, first);
	}

	/**
	 * Product reviews.
	 */
	public ReviewMetas getProductReviews(String providerId,String productId, int first, int num, String authType, int scoreLevel, String keyWord)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getProductReviews(providerId, productId, first, num, authType, scoreLevel, keyWord);
	}
	/**
	 * Shop token.
	 */
	public TokenMeta getTokenInShop()  throws HttpException, ApiException{
		return RemoteApi.getInstance().getTokenInShop();
	}

	/**
	 * Address areas below an area id.
	 */
	public AddressAreaMetas getAddressAreas(String areaId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getAddressAreas(areaId);
	}

	/**
	 * Whether a product can be favorited.
	 */
	public CanFavorMeta productsCanFavor(String productId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().productsCanFavor(productId);
	}

	/**
	 * Favorites a product.
	 */
	public ActionMessage productsDoFavor(String productId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().productsDoFavor(productId);
	}

	/**
	 * Removes a product favorite.
	 */
	public ActionMessage productsUndoFavor(String productId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().productsUndoFavor(productId);
	}
	/**
	 * Invalid favorites of the account.
	 */
	public ActionMessage accountFavorsInvalid()  throws HttpException, ApiException{
		return RemoteApi.getInstance().accountFavorsInvalid();
	}
	/**
	 * Service order details.
	 */
	public OrderDetailMeta getOrder(String orderId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getOrder(orderId);
	}
	/**
	 * Serializes the modification to JSON and sends it; returns a -1 ActionMessage without any
	 * request when the object is null or cannot be turned into text.
	 */
	public ActionMessage modifyOrder(String orderId,OrderModifyMeta orderModifyMeta)  throws HttpException, ApiException{
		ActionMessage actionMessage = null;
		// A null body is reported as code -1 with an empty message, using the same shape as a
		// server reply.
		if(orderModifyMeta == null){
			actionMessage = new ActionMessage(-1, "");
		}else{
			// Starts as "" so a failed serialization is caught by the blank check below.
			String modifyString = "";
			try {
				// Any exception while serializing is swallowed, leaving the empty string in place.
				modifyString = ImageDraftJson.toJson(orderModifyMeta);
			} catch (Exception e) {
			}
			// A blank JSON string is treated as failure, so no request is sent with an empty body.
			if(StringUtils.isBlank(modifyString)){
				actionMessage =  new ActionMessage(-1, "");

			}else{
				// Only valid JSON text reaches the server, together with the order id.
				actionMessage =  RemoteApi.getInstance().modifyOrder(orderId, modifyString);
			}
		}
		return actionMessage;
	}

	/**
	 * Provider by id, the single-argument overload.
	 */
	public ProviderRespMeta getProvider(String providerId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getProvider(providerId);
	}

	/**
	 * Same null, serialize and blank-check steps as modifyOrder, for any object sent as the
	 * provider change.
	 */
	public ActionMessage modifyProvider(Object objectRequest)  throws HttpException, ApiException{
		ActionMessage actionMessage = null;
		if(objectRequest == null){
			actionMessage = new ActionMessage(-1, "");
		}else{
			String modifyString = "";
			try {
				modifyString = ImageDraftJson.toJson(objectRequest);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(modifyString)){
				actionMessage =  new ActionMessage(-1, "");

			}else{
				actionMessage =  RemoteApi.getInstance().modifyProvider(modifyString);
			}
		}
		return actionMessage;
	}

	/**
	 * Same serialize-or-return-minus-one steps, applied to a ProviderMeta.
	 */
	public ActionMessage updateProvider(ProviderMeta provider)  throws HttpException, ApiException{
		ActionMessage actionMessage = null;
		if(provider == null){
			actionMessage = new ActionMessage(-1, "");
		}else{
			String providerString = "";
			try {
				providerString = ImageDraftJson.toJson(provider);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(providerString)){
				actionMessage =  new ActionMessage(-1, "");

			}else{
				actionMessage =  RemoteApi.getInstance().updateProvider(providerString);
			}
		}
		return actionMessage;
	}

	/**
	 * Account fetched fresh.
	 */
	public AccountMeta getAccount()  throws HttpException, ApiException{
		return RemoteApi.getInstance().getAccount();
	}

	/**
	 * Serialize-or-return-minus-one steps for a new provider category.
	 */
	public ActionMessage createProviderCategory(CreateProviderCategoryMeta createProviderCategory)  throws HttpException, ApiException{
		ActionMessage actionMessage = null;
		if(createProviderCategory == null){
			actionMessage = new ActionMessage(-1, "");
		}else{
			String providerString = "";
			try {
				providerString = ImageDraftJson.toJson(createProviderCategory);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(providerString)){
				actionMessage =  new ActionMessage(-1, "");

			}else{
				actionMessage =  RemoteApi.getInstance().createProviderCategory(providerString);
			}
		}
		return actionMessage;
	}

	/**
	 * Deletes a category by id.
	 */
	public ActionMessage deleteProviderCategory(String categoryId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().deleteProviderCategory(categoryId);
	}


	/**
	 * Same steps, but failure is reported as CreateProductRespMeta(-1, "") so the return type
	 * matches the success case.
	 */
	public CreateProductRespMeta createServiceProduct(ProductMeta product)  throws HttpException, ApiException{
		CreateProductRespMeta createProductRespMeta = null;
		if(product == null){
			createProductRespMeta = new CreateProductRespMeta(-1, "");
		}else{
			String productString = "";
			try {
				productString = ImageDraftJson.toJson(product);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(productString)){
				createProductRespMeta =  new CreateProductRespMeta(-1, "");
			}else{
				createProductRespMeta =  RemoteApi.getInstance().createServiceProduct(productString);
			}
		}
		return createProductRespMeta;
	}


	/**
	 * Own products, filtered by the shop flag and status.
	 */
	public ProductMetas getMyProducts(int isShop, int productStatus)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getMyProducts(isShop, productStatus);
	}

	/**
	 * Favorite products paged by first and page.
	 */
	public ProductMetas getFavoriteProducts(int first, int page)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getFavoriteProducts(first, page);
	}

	/**
	 * Orders of a product, filtered by state.
	 */
	public OrderDetailMetas getProductOrders(String productId,String orderState,int first,int page)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getProductOrders(productId, orderState, first,page);
	}
	/**
	 * Incoming order details.
	 */
	public OrderDetailMeta getInOrder(String orderId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getInOrder(orderId);
	}
	/**
	 * Same steps as modifyOrder, for incoming orders.
	 */
	public ActionMessage modifyInOrder(String orderId,OrderModifyMeta orderModifyMeta)  throws HttpException, ApiException{
		ActionMessage actionMessage = null;
		if(orderModifyMeta == null){
			actionMessage = new ActionMessage(-1, "");
		}else{
			String modifyString = "";
			try {
				modifyString = ImageDraftJson.toJson(orderModifyMeta);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(modifyString)){
				actionMessage =  new ActionMessage(-1, "");

			}else{
				actionMessage =  RemoteApi.getInstance().modifyInOrder(orderId, modifyString);
			}
		}
		return actionMessage;
	}

	/**
	 * Incoming orders for a product.
	 */
	public OrderDetailMetas getInOrders(String productId,
                              int first, int page, String orderState)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getInOrders(productId, first, page, orderState);
	}

	/**
	 * Failure here is reported as CreateOrderRespMeta(-1, ""), matching the type of a successful
	 * reply.
	 */
	public CreateOrderRespMeta createServiceOrder(CreateOrderMeta meta)  throws HttpException, ApiException{
		CreateOrderRespMeta createOrderRespMeta = null;
		if(meta == null){
			createOrderRespMeta = new CreateOrderRespMeta(-1, "");
		}else{
			String metaString = "";
			try {
				metaString = ImageDraftJson.toJson(meta);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(metaString)){
				createOrderRespMeta =  new CreateOrderRespMeta(-1, "");

			}else{
				createOrderRespMeta =  RemoteApi.getInstance().createServiceOrder(metaString);
			}
		}
		return createOrderRespMeta;
	}

	/**
	 * Cancels a service order.
	 */
	public ActionMessage cancelServiceOrder(String orderId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().cancelServiceOrder(orderId);
	}

	/**
	 * Product by id alone.
	 */
	public ProductRespMeta getProduct(String productId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getProduct(productId);
	}

	/**
	 * Serialize-or-return-minus-one steps for a product change, sent with the product id.
	 */
	public ActionMessage modifyServiceProduct(String productId,ProductModifyMeta productModifyMeta)  throws HttpException, ApiException{
		ActionMessage actionMessage = null;
		if(productModifyMeta == null){
			actionMessage = new ActionMessage(-1, "");
		}else{
			String productString = "";
			try {
				productString = ImageDraftJson.toJson(productModifyMeta);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(productString)){
				actionMessage =  new ActionMessage(-1, "");

			}else{
				actionMessage =  RemoteApi.getInstance().modifyServiceProduct(productId, productString);
			}
		}
		return actionMessage;
	}


	/**
	 * Deletes a service product.
	 */
	public ActionMessage deleteServiceProduct(String productId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().deleteServiceProduct(productId);
	}

	/**
	 * Same steps, but the body is a full ProductMeta instead of a ProductModifyMeta.
	 */
	public ActionMessage updataServiceProduct(String productId,ProductMeta productModifyMeta)  throws HttpException, ApiException{
		ActionMessage actionMessage = null;
		if(productModifyMeta == null){
			actionMessage = new ActionMessage(-1, "");
		}else{
			String productString = "";
			try {
				productString = ImageDraftJson.toJson(productModifyMeta);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(productString)){
				actionMessage =  new ActionMessage(-1, "");

			}else{
				actionMessage =  RemoteApi.getInstance().updataServiceProduct(productId, productString);
			}
		}
		return actionMessage;
	}

	/**
	 * Whether a product can be liked.
	 */
	public CanLikeMeta productsCanLike(String productId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().productsCanLike(productId);
	}

	/**
	 * Likes a product.
	 */
	public ActionMessage productsDoLike(String productId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().productsDoLike(productId);
	}

	/**
	 * Serialize-or-return-minus-one steps for posting a review.
	 */
	public ActionMessage postReview(PostReviewMeta postReviewMeta)  throws HttpException, ApiException{
		ActionMessage actionMessage = null;
		if(postReviewMeta == null){
			actionMessage = new ActionMessage(-1, "");
		}else{
			String productString = "";
			try {
				productString = ImageDraftJson.toJson(postReviewMeta);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(productString)){
				actionMessage =  new ActionMessage(-1, "");

			}else{
				actionMessage =  RemoteApi.getInstance().postReview(productString);
			}
		}
		return actionMessage;
	}

	/**
	 * Own reviews paged by first and page.
	 */
	public ReviewMetas getMyReviews(int first, int page)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getMyReviews(first, page);
	}

	/**
	 * Deletes a review.
	 */
	public ActionMessage deleteReview(String commentId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().deleteReview(commentId);
	}

	/**
	 * Accepts an incoming order with a reason.
	 */
	public ActionMessage acceptInOrder(String orderId,String reason)  throws HttpException, ApiException{
		return RemoteApi.getInstance().acceptInOrder(orderId, reason);
	}

	/**
	 * Sets the default address.
	 */
	public ActionMessage setDefaultAddress(String addressId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().setDefaultAddress(addressId);
	}

	/**
	 * Lists addresses.
	 */
	public AddressDetailMetas listAddress()  throws HttpException, ApiException{
		return RemoteApi.getInstance().listAddress();
	}

	/**
	 * Serialize-or-return-minus-one steps for a new address.
	 */
	public ActionMessage createAddress(AddressDetailMeta addressDetailMeta)  throws HttpException, ApiException{
		ActionMessage actionMessage = null;
		if(addressDetailMeta == null){
			actionMessage = new ActionMessage(-1, "");
		}else{
			String productString = "";
			try {
				productString = ImageDraftJson.toJson(addressDetailMeta);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(productString)){
				actionMessage =  new ActionMessage(-1, "");

			}else{
				actionMessage =  RemoteApi.getInstance().createAddress(productString);
			}
		}
		return actionMessage;
	}

	/**
	 * Same steps for an address change; the id comes from the object itself.
	 */
	public ActionMessage modifyAddress(AddressDetailMeta addressDetailMeta)  throws HttpException, ApiException{
		ActionMessage actionMessage = null;
		if(addressDetailMeta == null){
			actionMessage = new ActionMessage(-1, "");
		}else{
			String productString = "";
			try {
				productString = ImageDraftJson.toJson(addressDetailMeta);
			} catch (Exception e) {
			}
			if(StringUtils.isBlank(productString)){
				actionMessage =  new ActionMessage(-1, "");

			}else{
				// The address id is read from the object, not passed separately by the caller.
				actionMessage =  RemoteApi.getInstance().modifyAddress(addressDetailMeta.getAddress_id(), productString);
			}
		}
		return actionMessage;
	}
	/**
	 * Deletes an address.
	 */
	public ActionMessage deleteAddress(String addressId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().deleteAddress(addressId);
	}

	/**
	 * Second-hand portal data for a channel.
	 */
	public SecondHandPortalData getSecondHandPortal(String channel) throws HttpException, ApiException {
		return RemoteApi.getInstance().getSecondHandPortal(channel);
	}

	/**
	 * Second-hand listing with paging and load counters passed through.
	 */
	public SecondHandsListItems getSecondHands(String url, String type, String filter,
											   int skip, String imprId, int load_more_count, int load_new_count,
											   int order, int load_first, int load_new, int related_cate) throws HttpException, ApiException {
		return RemoteApi.getInstance().getSecondHands(url, type, filter, skip, imprId, load_more_count, load_new_count, order,
				load_first, load_new, related_cate);
	}

	/**
	 * All second-hand types for an id.
	 */
	public List<SecondHandTypeMeta> getAllSecondHandTypes(String shid) throws HttpException, ApiException {
		return RemoteApi.getInstance().getAllSecondHandTypes(shid);
	}

	/**
	 * Second-hand search with the same paging arguments as getSecondHands plus a keyword.
	 */
	public SecondHandsListItems searchSecondHands(String url, String shid, String keyword, String type,
												  int skip, String imprId, int load_more_count, int load_new_count,
												  int order, int load_first, int load_new, int related_cate) throws HttpException, ApiException {
		return RemoteApi.getInstance().searchSecondHands(url, shid, keyword, type, skip, imprId, load_more_count, load_new_count,
				order, load_first, load_new, related_cate);
	}

	/**
	 * Theme fetched from a URL.
	 */
	public ThemeApp getTheme(String url)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getTheme(url);
	}

	/**
	 * Posts raw content to a URL and returns the reply text.
	 */
	public String postContent(String url, String content)  throws HttpException, ApiException{
		return RemoteApi.getInstance().postContent(url, content);
	}

	/**
	 * Call-home header data.
	 */
	public SpCallHomeHeader getCallHomeHeader(String content)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getCallHomeHeader(content);
	}
	/**
	 * Call-home special data.
	 */
	public SpCallHomeSpecial getCallHomeSpecial(String content)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getCallHomeSpecial(content);
	}
	/**
	 * Call-home topics paged by skip and count.
	 */
	public SpCallHomeTopic getCallHomeTopic(String type,int skip, int count)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getCallHomeTopic(type,skip,count);
	}

	/**
	 * Recommended products.
	 */
	public ProductMetas listRecommendedProducts(String id, String display, String origin)  throws HttpException, ApiException{
		return RemoteApi.getInstance().listRecommendedProducts(id, display, origin);
	}
	/**
	 * Wallet fetched fresh.
	 */
	public WalletMeta myWallet()  throws HttpException, ApiException{
		return RemoteApi.getInstance().myWallet();
	}

	/**
	 * Talk post data.
	 */
	public TalkPostData getTalkPostData(String type,String content)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getTalkPostData(type, content);
	}

	/**
	 * Adds a talk post, discarding the reply.
	 */
	public void addTalkPost(String title,String content,String type,String gps)  throws HttpException, ApiException{
		 RemoteApi.getInstance().addTalkPost(title, content, type, gps);
	}
	
	/**
	 * Related articles paged by skip.
	 */
	public ArticleMetas getRelatedArticles(String id, String clipId, String areaId,int skip)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getRelatedArticles(id, clipId, areaId, skip);
	}

    /**
     * Follows through followApi, which can also update its follow list cache.
     */
    public ActionMessage follow(String userId, String source) throws ApiException, HttpException {
        return followApi.follow(userId, source);
    }

	/**
	 * Unfollows through followApi.
	 */
	public ActionMessage unfollow(String userId, String source) throws ApiException, HttpException {
		return followApi.unfollow(userId, source);
	}

	/**
	 * Users who agreed, paged by loadMore and count.
	 */
	public UserFollowMetaList userAgreeusers(String url,String recommend,String loadMore,int count)  throws HttpException, ApiException{
		return RemoteApi.getInstance().userAgreeusers(url, recommend, loadMore, count);
	}

    /**
     * Cache-aware follow list through followApi.
     */
    public UserFollowMetaList getFollowList(String recommend, String loadMore, String userId, int count, DataLoadPolicy.CacheSource cache) throws HttpException, ApiException, NetworkUnusableException, IOException {
        return followApi.getFollowList(recommend, loadMore, userId, count, cache);
    }

	/**
	 * Discover data from a URL.
	 */
	public DiscoverDiscover getDiscoverDiscover(String url)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getDiscoverDiscover(url);
	}
	/**
	 * Groups the user belongs to.
	 */
	public DiscoverMyGroups getDiscoverMyGroups() throws HttpException, ApiException{
		return RemoteApi.getInstance().getDiscoverMyGroups();
	}

	/**
	 * Admin chat for an mp.
	 */
	public ActionMessage mpChatAdmin(String mpId) throws HttpException, ApiException{
		return RemoteApi.getInstance().mpChatAdmin(mpId);
	}
	/**
	 * A recommended article.
	 */
	public ArticleBvo recommendArticle() throws HttpException, ApiException {
		return RemoteApi.getInstance().recommendArticle();
	}

	/**
	 * Subject index for a list id.
	 */
	public TopicTopBean subjectIndex(String listId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().subjectIndex(listId);
	}
	/**
	 * Subject items with paging and follow filters.
	 */
	public TopicListMainBean subjectItems(String catId, String load_first, String order, int skip, String load_more_count,
									   String city, String follow_status) throws HttpException, ApiException{
		return RemoteApi.getInstance().subjectItems(catId, load_first, order, skip, load_more_count, city, follow_status);
	}
	/**
	 * Subject follows paged by next size and skip.
	 */
	public TopicAttentionMain subjectFollows(String id, int mNextSize, int skipSize) throws HttpException, ApiException {
		return RemoteApi.getInstance().subjectFollows(id, mNextSize, skipSize);
	}

	/**
	 * Subject list for a city.
	 */
	public TopicAttentionMain subjectList(String cityCode, int mNextSize, int skipSize, String head) throws HttpException, ApiException {
		return RemoteApi.getInstance().subjectList(cityCode,mNextSize,skipSize,head);
	}

	/**
	 * Subject detail for a city.
	 */
	public TopicListHeadMainBean subjectDetail(String id, String city, int skipSize) throws HttpException, ApiException {
		return RemoteApi.getInstance().subjectDetail(id, city, skipSize);
	}
	/**
	 * Follows a subject.
	 */
	public VoActionResult subjectFollow(String id) throws HttpException, ApiException {
		return RemoteApi.getInstance().subjectFollow(id);
	}

	/**
	 * Unfollows a subject.
	 */
	public VoActionResult subjectUnFollow(String id) throws HttpException, ApiException {
		return RemoteApi.getInstance().subjectUnFollow(id);
	}

	/**
	 * New posts from friends; response_version is an int.
	 */
	public MixFeedBvo friendNewPosts(String userId,int response_version,String follow_status,String imprId)  throws HttpException, ApiException{
		return RemoteApi.getInstance().friendNewPosts(userId, response_version, follow_status, imprId);
	}

	/**
	 * Who viewed the user, for a city.
	 */
	public WhoViewMeMeta getWhoViewMe(String city,String user_id,int view_page_size)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getWhoViewMe(city, user_id, view_page_size);
	}

	/**
	 * Basic user info.
	 */
	public UserBasicMeta getUserBasic(String user_id)  throws HttpException, ApiException{
		return RemoteApi.getInstance().getUserBasic(user_id);
	}

	/**
	 * Clip tag filters from a URL.
	 */
	public List<ClipTagFilterMeta> getClipTags(String url) throws HttpException, ApiException {
		return RemoteApi.getInstance().getClipTags(url);
	}

	/**
	 * Reports an app status change.
	 */
	public void appAppStatusChange() throws HttpException, ApiException {
		RemoteApi.getInstance().appAppStatusChange();
	}

	/**
	 * Tabloid for a date string.
	 */
	public TabloidBean getTabloid(String date) throws HttpException, ApiException {
		return RemoteApi.getInstance().getTabloid(date);
	}

	/**
	 * Marks a tabloid item read.
	 */
	public ActionMessage readTabloidItem(String itemUrl) throws HttpException, ApiException {
		return RemoteApi.getInstance().readTabloidItem(itemUrl);
	}
	/**
	 * Tabloid article detail as raw text.
	 */
	public String getTabloidArticleDetail(String itemId) throws HttpException, ApiException {
		return RemoteApi.getInstance().getTabloidArticleDetail(itemId);
	}

	/**
	 * Tabloid history.
	 */
	public TabloidHistoryBvo getTabloidHistory(String url, String versions) throws HttpException, ApiException {
		return RemoteApi.getInstance().getTabloidHistory(url, versions);
	}
	/**
	 * Fetches the comment data and copies it into a new ArticleComments, converting the comment
	 * lists with ArticleBuilder.transform.
	 */
	public ArticleComments getArticleComments(String articleId, String itemId, String count) throws HttpException, ApiException {
		ArticleComments comments = new ArticleComments();
		// The reply is used without a null check, so a null here ends in a NullPointerException on
		// the next line.
		CommentBvos commentBvos = RemoteApi.getInstance().getCommentBvos(articleId,itemId,count);
		comments.setNext(commentBvos.getNext());
		comments.setWinners(commentBvos.getWinners());
		comments.setLikes(commentBvos.getLikes());
		comments.setTotal(commentBvos.getTotal());
		// A null item list stays null instead of becoming an empty converted list.
		comments.setItems(commentBvos.getItems()==null?null:ArticleBuilder.transform( commentBvos.getItems()));
		comments.setUsers(commentBvos.getUsers());
		// The hot list gets the same null-preserving conversion as items.
		comments.setHot(commentBvos.getHot()!=null?ArticleBuilder.transform(commentBvos.getHot()):null);
		return comments;
	}

	/**
	 * Asynchronous: the result reaches the callback and nothing is returned.
	 */
	public void dingArticle(Object tag, String postUrl, String itemUrl, String text, e<VoDingActionResult> callback) {
		RemoteApi.getInstance().dingArticle(tag, postUrl, itemUrl, text, callback);
	}

	/**
	 * Asynchronous try with the tag passed through.
	 */
	public void tryDing(Object tag, String tryUrl, String articleId, String refer, String action, e<VoDingActionResult> callback) {
		RemoteApi.getInstance().tryDing(tag, tryUrl, articleId, refer, action, callback);
	}

	/**
	 * Digest map read from local data.
	 */
	public Map<String, String> getAppDigest() {
		return localDataApi.getAppDigest();
	}

	/**
	 * Saves the digest text locally.
	 */
	public void saveAppDigest(String digest) throws IOException {
		localDataApi.saveAppDigest(digest);
	}

	/**
	 * Drops the credentials held by RemoteApi and returns the startup data of a visitor.
	 */
	public AppStartup logout(String token) throws HttpException, ApiException {
		// The token is passed to RemoteApi unchanged; no local store is changed here.
		return RemoteApi.getInstance().logout(token);
	}

	public ActionMessage postContribute(String images, String text, String location, String token)
			throws HttpException, ApiException {
		// A null item id makes this a new contribution; updateContribute sends a real id on the
		// same path.
		return RemoteApi.getInstance().postContribute(null, text, images, location);
	}

	public ActionMessage updateContribute(String itemId, String text, String images, String location, String token)
			throws HttpException, ApiException {
		// Shares the RemoteApi call with postContribute, told apart only by the item id.
		return RemoteApi.getInstance().postContribute(itemId, text, images, location);
	}

	public ActionMessage shareArticle(String contentType, String itemId, String target, String ptag, String token,
			int isVip) throws HttpException, ApiException {
		// Shares through the common share call with the caller's content type.
		return RemoteApi.getInstance().share(contentType, itemId, target, ptag);
	}

	public ActionMessage shareCoupon(String couponId, String itemId, String target, String ptag, int isVip)
			throws HttpException, ApiException {
		// Uses the fixed content type "coupon" with the coupon id as the shared item.
		return RemoteApi.getInstance().share("coupon", couponId, target, ptag);
	}

	public ActionMessage shareUser(String contentType, String userId, String target, String ptag)
			throws HttpException, ApiException {
		// User share through the same share call.
		return RemoteApi.getInstance().share(contentType, userId, target, ptag);
	}

	public ActionMessage shareApp(String target, String ptag) throws HttpException, ApiException {
		// App share with type "app" and a null item id.
		return RemoteApi.getInstance().share("app", null, target, ptag);
	}

	/**
	 * Unbinds a channel and returns the server's boolean.
	 */
	public boolean unbind(String channel) throws HttpException, ApiException {
		return RemoteApi.getInstance().unbind(channel);
	}

	/**
	 * Agrees on an article item.
	 */
	public LikeResult agreeArticle(String id, String itemId, String agree) throws HttpException, ApiException {
		return RemoteApi.getInstance().agreeArticle(id, itemId, agree);
	}

	/**
	 * Stars an article, forwarding the id and star value.
	 */
	public LikeResult starArticle(String id, String star, boolean deviceType) throws HttpException, ApiException {
		return RemoteApi.getInstance().starArticle(id, star);
	}

	public ActionMessage likeArticle(String id, boolean deviceType) throws HttpException, ApiException {
		// Rates with "like"; dislikeArticle and resetArticle use "dislike" and "none" on the same
		// call.
		return RemoteApi.getInstance().rateArticle(id, "like");
	}

	public ActionMessage dislikeArticle(String id) throws HttpException, ApiException {
		// Rates the article "dislike".
		return RemoteApi.getInstance().rateArticle(id, "dislike");
	}

	public ActionMessage resetArticle(String id) throws HttpException, ApiException {
		// "none" clears the earlier rating.
		return RemoteApi.getInstance().rateArticle(id, "none");
	}

	/**
	 * Marks an article for trade; sell picks the direction.
	 */
	public ArticleBvo tradeArticle(String itemId, boolean sell) throws HttpException, ApiException {
		return RemoteApi.getInstance().tradeArticle(itemId, sell);
	}

	/**
	 * Stored like memberLoginBySms: only a result of 0 reaches the local stores.
	 */
	public AppStartup memberChangePhone(String code, String sessionId) throws HttpException, ApiException {
		// The code and session id go to RemoteApi unchanged.
		AppStartup appStartup = RemoteApi.getInstance().memberChangePhone(code, sessionId);
		if (appStartup != null && appStartup.getResult() == 0) {
			storeStartup(appStartup);
		}
		return appStartup;
	}

	/**
	 * Same store-then-reset sequence as memberRegister.
	 */
	public AppStartup memberConfirm(String phone, String code, String password, String nickname)
			throws ApiException, HttpException {
		// Stored even for a non-zero result; only the auth reset depends on auth 0.
		AppStartup appStartup = RemoteApi.getInstance().memberConfirm(phone, code, password, nickname);
		storeStartup(appStartup);
		if (appStartup != null && appStartup.getAuth() == 0) {
			RemoteApi.getInstance().resetAuth();
		}
		return appStartup;
	}

	public ActionMessage toTabloidArticleVote(String itemId) throws HttpException, ApiException {
		// Votes on a tabloid item.
		return RemoteApi.getInstance().voteTabloidItem(itemId);
	}

	public ProductClipMetas getProductClipMetas(String clipId, String userId, String count, String next,
			String explainCount, String previewExclude, String dataSource) throws HttpException, ApiException {
		// Forwards only the clip id, the next cursor and the count; note that next comes before
		// count in the call.
		return RemoteApi.getInstance().getProductClipMetas(clipId, next, count);
	}

	public ProductClipMetas getGroupProductClipMetas(String clipId, String userId, String count, String next)
			throws HttpException, ApiException {
		// Same call as getProductClipMetas, with the same three values.
		return RemoteApi.getInstance().getProductClipMetas(clipId, next, count);
	}

	public ActionMessage rotateQiniuImage(String key, String rotate, String newKey) throws HttpException, ApiException {
		// Rotates a stored image, saving it under newKey.
		return RemoteApi.getInstance().rotateImage(key, rotate, newKey);
	}

	public SpItemList getLikedSpItems(CacheSource cache, String next) throws ApiException, HttpException,
			NetworkUnusableException, IOException {
		// Cache-aware liked items paged by next.
		return spApi.getLikedSpItems(cache, next);
	}

	public void saveLikedSpItems(SpItemList list) throws ApiJsonException, IOException {
		// Stores the liked items list.
		spApi.storeLikedSpItems(list);
	}

	public VoArticles loadDongtaiList(String userId, String next, String count, CacheSource cache, String hash)
			throws HttpException, IOException, ApiException, NetworkUnusableException {
		// User articles paged by next and count, cache-aware.
		return articlesApi.getUserArticles(userId, next, count, cache);
	}

	public VoArticles loadDongtaiMore(String userId, String next, CacheSource cache, String hash)
			throws HttpException, IOException, ApiException, NetworkUnusableException {
		// Same user articles with a null count, leaving the page size to articlesApi.
		return articlesApi.getUserArticles(userId, next, null, cache);
	}

	public ClipItemPage loadLike(String userId, String next, CacheSource cache, String hash)
			throws HttpException, IOException, ApiException, NetworkUnusableException {
		// Liked clip items for a user, paged by next.
		return clipPageApi.getLikedItems(userId, next, cache);
	}

	/**
	 * Plain holder for the init arguments, read once by getInstance; its fields are
	 * package-private and set only in its constructor.
	 */
	public static class Config implements Serializable {
		String url;
		String device;
		String version;
		String key;
		String channel;
		boolean debugMode;
		boolean testMode;
		SystemManagers systemManagers;
		UserSettings userSettings;
		String secret;

		/**
		 * Copies each argument into its field with no checks, so nulls are kept until the facade
		 * is built.
		 */
		public Config(String url, String device, String version, String key,
				String channel, boolean debugMode, boolean testMode,
				SystemManagers systemManagers, UserSettings userSettings,
				String secret) {
			this.url = url;
			this.device = device;
			this.version = version;
			this.key = key;
			this.channel = channel;
			this.debugMode = debugMode;
			this.testMode = testMode;
			this.systemManagers = systemManagers;
			this.userSettings = userSettings;
			this.secret = secret;
		}
	}
}
