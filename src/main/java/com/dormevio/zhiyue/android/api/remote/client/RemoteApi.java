/*
 * Single client for the member app's server calls, built once by init and reached through
 * getInstance. Each public method maps its arguments to a resource path plus key and value pairs,
 * and the request then passes through request, call and envelope and finally result, which fills
 * status fields and lets JsonParser.convert shape the data into the requested class. Login methods
 * store the member id in the shared userId field that me() reads, so most member calls need a
 * login or setUserId first. The callback methods send the same requests asynchronously.
 */
package com.dormevio.zhiyue.android.api.remote.client;

import android.text.TextUtils;
import android.util.Log;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.parser.JsonParser;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessageWithToken;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUsersMeta;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.api.model.meta.AppDistrict;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.BindUser;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvos;
import com.dormevio.zhiyue.android.api.model.meta.DataMessage;
import com.dormevio.zhiyue.android.api.model.meta.HostQueryResult;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.api.model.meta.MemberVerifyMeta;
import com.dormevio.zhiyue.android.api.model.meta.MetaWithContent;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.api.model.meta.MpMessageBvo;
import com.dormevio.zhiyue.android.api.model.meta.ResultMessage;
import com.dormevio.zhiyue.android.api.model.meta.ScoreMallRecommend;
import com.dormevio.zhiyue.android.api.model.meta.TalkPostData;
import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.UpdateUserResult;
import com.dormevio.zhiyue.android.api.model.meta.UserSignLog;
import com.dormevio.zhiyue.android.api.model.meta.VoActionResult;
import com.dormevio.zhiyue.android.api.model.meta.VoCss;
import com.dormevio.zhiyue.android.api.model.meta.VoDingActionResult;
import com.dormevio.zhiyue.android.api.model.meta.VoScore;
import com.dormevio.zhiyue.android.api.model.meta.VoSearchResult;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.api.model.meta.WalletMeta;
import com.dormevio.zhiyue.android.model.meta.AccountHistory;
import com.dormevio.zhiyue.android.model.meta.ad.AdItemMetas;
import com.dormevio.zhiyue.android.model.meta.article.ArticleEditText;
import com.dormevio.zhiyue.android.model.meta.article.ArticleIssue;
import com.dormevio.zhiyue.android.model.meta.article.ArticleMetas;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverDiscover;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverMyGroups;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverUsers;
import com.dormevio.zhiyue.android.model.meta.chatting.GroupMeta;
import com.dormevio.zhiyue.android.model.meta.chatting.GroupMetas;
import com.dormevio.zhiyue.android.model.meta.chatting.WhoViewMeMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponClipMetas;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMetas;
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
import com.dormevio.zhiyue.android.model.meta.pay.PayInfoMeta;
import com.dormevio.zhiyue.android.model.meta.pay.PayReportRespMeta;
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
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CanFavorMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CanLikeMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateOrderRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.CreateProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.OrderDetailMetas;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.TokenMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ReviewMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryMetas;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCategoryRespMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ThemeApp;
import com.dormevio.zhiyue.android.model.meta.sp.SpCallHomeHeader;
import com.dormevio.zhiyue.android.model.meta.sp.SpCallHomeSpecial;
import com.dormevio.zhiyue.android.model.meta.sp.SpCallHomeTopic;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.model.meta.user.UserBasicMeta;
import com.dormevio.zhiyue.android.model.meta.user.WxAccessToken;
import com.dormevio.zhiyue.android.model.meta.user.WxUserInfo;
import com.dormevio.zhiyue.android.model.meta.userfollow.LocalContactMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.NewFriendsMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.NewFriendsResultMeta;
import com.dormevio.zhiyue.android.model.meta.userfollow.UserFollowMetaList;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidBean;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidHistoryBvo;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.SubjectArticleInfo;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicAttentionMain;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBeans;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListHeadMainBean;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListMainBean;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicTopBean;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.http.AuthHandler;
import com.dormevio.zhiyue.android.utils.http.TokenAuthHandler;
import com.dormevio.zhiyue.android.utils.http.stream.StreamListener;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.okhttplib.a.e;
import com.okhttplib.b_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpException;

/**
 * 服务器接口。每个调用按 stubs/server/API.md 的路径规则发到 url：
 * GET 资源（过滤、offset/count）或 资源/id，POST 资源（新建或按 id 合并），POST 资源/id/delete，POST login。
 * 应答为 {code,message,data}；code != 0 时要的类带 code/result 字段则作为它的 code/result 与 message 交回，否则抛
 * ApiException；应答不是 JSON 抛 ApiJsonException，连接失败抛 HttpException。
 * 列表装进调用方要的包装类（JsonParser.convert）。
 */
public class RemoteApi {
	/**
	 * Set only by init; getInstance returns null until then, and a second init replaces it for
	 * every later getInstance caller.
	 */
	private static RemoteApi instance;

	private final String url;
	private final String device;
	private final String version;
	private final String key;
	private final String channel;
	/**
	 * When true, call logs the method, the full URL and the whole reply body at debug level.
	 */
	private final boolean debugMode;
	private final boolean testMode;
	private final String secret;
	/**
	 * Shared parser whose mapper comes from a fresh JsonUtils.HttpRequestHelper, while envelope
	 * and the hand-built nodes use JsonUtils.getMapper().
	 */
	private final JsonParser parser = new JsonParser(new JsonUtils.HttpRequestHelper());
	/**
	 * Adds auth query parameters to every request aimed at the own server; resetAuth swaps in a
	 * new TokenAuthHandler instead of clearing this one in place. Volatile, so a swap is seen by
	 * requests built on other threads.
	 */
	private volatile AuthHandler authHandler = new TokenAuthHandler();
	private volatile String userAgent;
	/**
	 * Current member id read by me(); login and bindUser set it from the member record, setUserId
	 * sets it directly and logout clears it.
	 */
	private volatile String userId;
	/**
	 * Read only by isVipBaned, together with the current token.
	 */
	private volatile boolean vip;

	private RemoteApi(String url, String device, String version, String key, String channel,
			boolean debugMode, boolean testMode, String secret) {
		// Normalised to end in a slash so request can append relative paths such as members/u1
		// without doubling or dropping the separator.
		this.url = url.endsWith("/") ? url : url + "/";
		this.device = device;
		this.version = version;
		this.key = key;
		this.channel = channel;
		this.debugMode = debugMode;
		this.testMode = testMode;
		this.secret = secret;
	}

	public static void init(String url, String device, String version, String key, String channel,
			boolean debugMode, boolean testMode, String secret) {
		// Replaces any previous instance, so its auth handler, user agent and user id all start
		// fresh.
		instance = new RemoteApi(url, device, version, key, channel, debugMode, testMode, secret);
	}

	public static RemoteApi getInstance() {
		return instance;
	}

	/** 服务器地址，以 "/" 结尾 */
	public String getUrl() {
		return url;
	}

	public AuthHandler getAuthHandler() {
		return authHandler;
	}

	/** 清除 token、app_key 与 salt */
	public void resetAuth() {
		authHandler = new TokenAuthHandler();
	}

	public JsonParser getJsonParser() {
		return parser;
	}

	public void resetUserAgent(String userAgent) {
		// Applies to requests built after the call; while null, request sets no User-Agent header
		// of its own.
		this.userAgent = userAgent;
	}

	public void setIsVip(boolean isVip) {
		vip = isVip;
	}

	/** VIP 应用未登录时会员功能关闭 */
	public boolean isVipBaned() {
		// True only when vip is set and the token is blank; when the handler is not a
		// TokenAuthHandler, null is what gets checked.
		return vip && StringUtils.isBlank(authHandler instanceof TokenAuthHandler ? ((TokenAuthHandler) authHandler).getToken() : null);
	}

	/** 当前会员 id：登录时取自会员记录，启动时由 UserApi 从本地用户恢复 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	private String me() {
		// Used in paths, composite ids and filters; a null id passed as a parameter value is
		// skipped by request.
		return userId;
	}

	private static long now() {
		// Wall-clock milliseconds, sent as exposeTime and clearTime.
		return System.currentTimeMillis();
	}

	// ---- 请求与应答 ----

	/**
	 * 公共参数（device、version、key、channel 与鉴权参数）放在查询串，kv 为 GET 的过滤或 POST 的表单字段。
	 * path 为绝对地址（别处的文件）时不带公共参数。
	 */
	private Request request(String method, String path, RequestBody body, Object... kv) {
		// Paths starting with http: or https: point to other hosts, so they skip the base url and
		// the common parameters.
		boolean own = !path.startsWith("http:") && !path.startsWith("https:");
		HttpUrl.Builder u = HttpUrl.get(own ? url + path : path).newBuilder();
		Map<String, String> common = new LinkedHashMap<>();
		if (own) {
			common.put("device", device);
			common.put("version", version);
			common.put("key", key);
			common.put("channel", channel);
			// The handler writes its auth parameters into the same map, so a key it shares with a
			// common parameter replaces that value.
			authHandler.addAuthParams(common);
		}
		for (Map.Entry<String, String> en : common.entrySet()) {
			// Null values, such as an unset channel or an absent token, are left out of the query
			// rather than sent as empty.
			if (en.getValue() != null) u.addQueryParameter(en.getKey(), en.getValue());
		}
		FormBody.Builder form = new FormBody.Builder();
		// kv is read as key and value pairs; with an odd length the last key has no partner and is
		// dropped. Null values are skipped, so optional arguments can simply be passed as null.
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (kv[i + 1] == null) continue;
			// GET puts each pair into the query string; any other method fills a form, which is
			// used only when no body was given.
			if ("GET".equals(method)) u.addQueryParameter((String) kv[i], text(kv[i + 1]));
			else form.add((String) kv[i], text(kv[i + 1]));
		}
		Request.Builder r = new Request.Builder().url(u.build());
		if (userAgent != null) r.header("User-Agent", userAgent);
		// Any method other than POST stays a GET, the builder's default.
		if ("POST".equals(method)) r.post(body != null ? body : form.build());
		return r.build();
	}

	private static String text(Object v) {
		// Numbers and booleans become their string form, so true gives true and 12.5f gives 12.5.
		if (v instanceof String || v instanceof Number || v instanceof Boolean) return String.valueOf(v);
		// A List is joined with commas, so a list of a and b gives a,b; arrays such as String[]
		// are not Lists and go to JsonUtils.toJson like any other object.
		if (v instanceof List) return TextUtils.join(",", (List<?>) v);
		return JsonUtils.toJson(v);
	}

	/** 发送并拆开应答信封；返回整个信封 */
	private JsonNode call(Request r, Class<?> c) throws HttpException, ApiException {
		String body;
		try {
			// An IOException while sending becomes HttpException with the original message
			// attached.
			body = b_2.execute(r);
		} catch (IOException ex) {
			throw new HttpException("网络连接失败: " + ex.getMessage(), ex);
		}
		if (debugMode) Log.d("RemoteApi", r.method() + " " + r.url() + " -> " + body);
		return envelope(body, c);
	}

	private static JsonNode envelope(String body, Class<?> c) throws ApiException {
		JsonNode root;
		try {
			root = JsonUtils.getMapper().readTree(body);
		} catch (IOException ex) {
			throw new ApiJsonException("应答不是 JSON", ex);
		}
		// A null tree, or a root that is not an object such as a bare array, is treated like
		// unparsable text.
		if (root == null || !root.isObject()) throw new ApiJsonException("应答不是 JSON", null);
		// A missing code reads as 0, so a reply without one counts as success.
		int code = root.path("code").asInt();
		if (code == 0) return root;
		// For classes without a numeric or text code or result, and for the null class list passes
		// in, any non-zero code throws ApiException with the reply's message. Otherwise data is
		// replaced by an object holding the code under both code and result plus the message, so a
		// caller asking for VoActionResult gets result 5 and that message back instead of an
		// exception, and the original data is dropped.
		if (!carriesCode(c)) throw new ApiException(code, root.path("message").asText(""));
		((ObjectNode) root).set("data", JsonUtils.getMapper().createObjectNode().put("code", code).put("result", code).put("message", root.path("message").asText("")));
		return root;
	}

	/** 结果类：有数字或文本的 code 或 result 字段 */
	private static boolean carriesCode(Class<?> c) {
		// Only int, Integer or String fields count; a field of another type does not make c a
		// result class, and a null c walks no classes and gives false.
		for (String name : new String[]{"code", "result"}) {
			java.lang.reflect.Field f = JsonParser.field(c, name);
			if (f != null && (f.getType() == int.class || f.getType() == Integer.class || f.getType() == String.class)) return true;
		}
		return false;
	}

	/** 信封里的 data 转为 c；c 有 code/result 字段而记录没有时为 0 */
	private <T> T result(JsonNode root, Class<T> c, Object... kv) throws ApiJsonException {
		JsonNode data = root.path("data");
		// status runs only for object data; array data is wrapped inside convert afterwards, so
		// the wrapper's code or result is not filled in by status.
		if (data.isObject()) parser.status((ObjectNode) data, c);
		// offset and count are read from the same kv the request was built from, so the converter
		// can work out next without extra arguments.
		return parser.convert(data, c, num(kv, "offset"), num(kv, "count"));
	}

	private static int num(Object[] kv, String name) {
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (name.equals(kv[i]) && kv[i + 1] != null) {
				try {
					// Values go through text first, so the Integer 20 and the string "20" both
					// give 20; non-numeric text, including "", gives 0, as does a missing key.
					return Integer.parseInt(text(kv[i + 1]));
				} catch (NumberFormatException ex) {
					return 0;
				}
			}
		}
		return 0;
	}

	/** GET path：path 为 资源 时 kv 是过滤与 offset/count，为 资源/id 时取一条 */
	public <T> T get(Class<T> c, String path, Object... kv) throws HttpException, ApiException {
		// Example: get(VoArticles.class, "articles", "offset", 40, "count", 20) sends both as
		// query parameters and, for a 20-record array, returns those items with next "60".
		return result(call(request("GET", path, null, kv), c), c, kv);
	}

	/** GET 资源，取第一条（本身就是一条记录的 meta），没有时为 null */
	public <T> T first(Class<T> c, String path, Object... kv) throws HttpException, ApiException {
		JsonNode root = call(request("GET", path, null, kv), c);
		JsonNode d = root.path("data");
		// An array reply is cut to its first element, or a JSON null when empty, before result
		// runs, so an empty list gives null for most classes and a NullNode for JsonNode callers;
		// other replies pass through unchanged.
		if (d.isArray()) ((ObjectNode) root).set("data", d.size() == 0 ? NullNode.getInstance() : d.get(0));
		return result(root, c, kv);
	}

	/** GET 资源列表，每条转为 c */
	public <T> List<T> list(Class<T> c, String path, Object... kv) throws HttpException, ApiException {
		// The class passed to call is null, so any non-zero code throws ApiException even for
		// result classes; offset and count in kv are sent but not used to compute next.
		return parser.list(call(request("GET", path, null, kv), null).path("data"), c);
	}

	/** POST 资源（新建，或 kv 里的 id 指向已有记录时合并），或 资源/id/delete */
	public <T> T post(Class<T> c, String path, Object... kv) throws HttpException, ApiException {
		// Example: post(ActionMessage.class, "orders", "id", "o1", "orderState", "finished") sends
		// id and orderState as form fields to orders with the common parameters in the query
		// string.
		return result(call(request("POST", path, null, kv), c), c, kv);
	}

	/** POST 资源，JSON 正文；id 非空时写入正文的 id（合并到该记录） */
	private <T> T json(Class<T> c, String path, String id, String json) throws HttpException, ApiException {
		// The text must be a JSON object, otherwise ApiJsonException is thrown before anything is
		// sent.
		ObjectNode o = parser.object(json);
		// A given id overrides any id already in the text; null keeps whatever id the text
		// carries.
		if (id != null) o.put("id", id);
		// No kv reaches result here, so offset and count are both 0.
		return result(call(request("POST", path, RequestBody.create(MediaType.get("application/json; charset=utf-8"), o.toString())), c), c);
	}

	/** 异步发送，结果按回调的 qi() 转换后在主线程交给回调 */
	private <T> void async(Object tag, e<T> cb, String method, String path, Object... kv) {
		// The reply body is unwrapped with envelope and result just like the blocking calls, using
		// the kv given here for offset and count.
		b_2.enqueue(tag, request(method, path, null, kv), cb,
				(body, out, type) -> out.set(true, result(envelope(body, type), type, kv), null));
	}

	/** 登录得到带新 token 的会员记录，与启动数据合成 AppStartup */
	private AppStartup login(Object... kv) throws HttpException, ApiException {
		JsonNode member;
		try {
			// The catch below relies on post throwing ApiException when the login is refused.
			member = post(JsonNode.class, "login", kv);
		} catch (ApiException e) {
			// 97 到 100 是登录结果（密码过期、禁用、无此用户、密码不正确），作为 auth 交回；别的拒绝作为 result 与 message
			if (e.getCode() <= 0) throw e;
			// A code of 0 or below is rethrown as it came. Otherwise, for example, code 98 gives
			// an AppStartup built from auth 98 and the message, and code 5 gives one built from
			// result 5 and the message, with no exception in either case.
			return parser.convert(JsonUtils.getMapper().createObjectNode().put(e.getCode() < 97 || e.getCode() > 100 ? "result" : "auth", e.getCode())
					.put("message", e.getMessage()), AppStartup.class, 0, 0);
		}
		// A successful login must return an object record; anything else, such as an array, is
		// reported as a JSON error.
		if (!member.isObject()) throw new ApiJsonException("登录应答缺少会员", null);
		// userId is set before startup so the counts lookup and later me() calls already use the
		// new member.
		userId = member.path("id").asText(null);
		return startup(member);
	}

	/** 启动数据（startups 的第一条），带上会员与其 token，及会员（member 为 null 时是当前会员）的计数；没有会员 id 时是访客 */
	private AppStartup startup(JsonNode member) throws HttpException, ApiException {
		// startups is read as JsonNode, so an empty list or a non-array data yields a missing
		// node, and an empty startup object is used in its place.
		JsonNode s = get(JsonNode.class, "startups").path(0);
		ObjectNode startup = s.isObject() ? (ObjectNode) s : JsonUtils.getMapper().createObjectNode();
		// With member null the current userId is used; a member record without id gives null, and
		// then no counts request is made.
		String id = member == null ? me() : member.path("id").asText(null);
		JsonNode counts = id == null ? null : get(JsonNode.class, "appCounts", "userId", id).path(0);
		// counts is set to null when there is no member id or no counts record.
		startup.set("counts", counts != null && counts.isObject() ? counts : null);
		if (member != null) {
			// The record's id is copied to userId unless the record already has one, so the user
			// object converts with both names present.
			if (!member.has("userId")) ((ObjectNode) member).put("userId", member.path("id").asText(null));
			startup.set("user", member);
			// The record's token is repeated at the top level of the startup; a record without a
			// token puts null there.
			startup.put("token", member.path("token").asText(null));
		}
		return parser.convert(startup, AppStartup.class, 0, 0);
	}

	/** 应答包装类（code、message、data）：记录放进 data，没有记录时 code 为 1 */
	private <T> T wrap(Class<T> c, JsonNode record) throws ApiJsonException {
		// Example: an object record gives code 0 with that record as data, while a missing node or
		// a JSON null gives code 1 and data null.
		return parser.convert(JsonUtils.getMapper().createObjectNode().put("code", record.isObject() ? 0 : 1).set("data", record.isObject() ? record : null), c, 0, 0);
	}

	// ---- 接口 ----

	public AppStartup appStartup(String build) throws HttpException, ApiException {
		// Same as appStartupWithBuild: startup with no member record, so only the counts of the
		// member me() names are added.
		return startup(null);
	}

	public AppStartup appLogin(String build, String account, String password) throws HttpException, ApiException {
		// The account is sent as phone, with the password beside it.
		return login("phone", account, "password", password);
	}

	public AppStartup memberLogin(String phone, String password, String refer, String agree) throws HttpException, ApiException {
		// refer and agree are sent only when they are non-null.
		return login("phone", phone, "password", password, "refer", refer, "agree", agree);
	}

	public AppStartup memberLoginBySms(String phone, String code) throws HttpException, ApiException {
		// The verify code takes the place of the password in the login form.
		return login("phone", phone, "code", code);
	}

	public AppStartup memberExchangeToken(String token, String exchange) throws HttpException, ApiException {
		// Token exchange goes through the same login path, so the result has the same shape as a
		// password login.
		return login("token", token, "exchange", exchange);
	}

	public AppStartup memberRegister(String phone, String token, String password, String refer, String agree) throws HttpException, ApiException {
		// Creates the member first; a refused create throws before any login is tried, because
		// Void has neither a code nor a result field.
		post(Void.class, "members", "phone", phone, "password", password, "refer", refer, "agree", agree);
		return login("phone", phone, "password", password);
	}

	public ActionMessageWithToken memberRegisterForToken(String phone, String token, String password, String refer, String agree) throws HttpException, ApiException {
		post(Void.class, "members", "phone", phone, "password", password, "refer", refer, "agree", agree);
		// Same registration, but the raw login reply comes back as ActionMessageWithToken, with no
		// startup data and without setting userId.
		return post(ActionMessageWithToken.class, "login", "phone", phone, "password", password);
	}

	/** 找到该手机号的会员，合并新密码 */
	public ActionMessage memberSetPwd(String phone, String token, String password) throws HttpException, ApiException {
		// Looks the member up by phone; path(0) of an empty list is a missing node, which has no
		// id.
		JsonNode m = get(JsonNode.class, "members", "phone", phone).path(0);
		if (!m.has("id")) throw new ApiException(1, "手机号未注册");
		// The verify post throws on a wrong code, so the password is merged into the member record
		// only after it passes.
		post(Void.class, "verifies", "phone", phone, "code", token);
		return post(ActionMessage.class, "members", "id", m.get("id").asText(), "password", password);
	}

	/** 上传文件（multipart：file、token、key） */
	public QiniuUploadResult uploadQiniu(String path, String token, String key) throws HttpException, ApiException {
		File f = new File(path);
		// A null token is sent as an empty part and a null key falls back to the file name, so a
		// path ending in b.jpg uses the key b.jpg.
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("token", token == null ? "" : token).addFormDataPart("key", key == null ? f.getName() : key)
				.addFormDataPart("file", f.getName(), RequestBody.create(MediaType.get("application/octet-stream"), f)).build();
		// The multipart body goes to uploads with the common query parameters; kv is empty, so
		// offset and count are 0.
		return result(call(request("POST", "uploads", body), QiniuUploadResult.class), QiniuUploadResult.class);
	}

	/** 下载 name（绝对地址或相对 url 的路径）写入 stream */
	public boolean getStream(String name, OutputStream stream, StreamListener handler) throws HttpException {
		// name may be absolute, which skips the common parameters; the Response is closed by
		// try-with-resources even when an exception leaves the block.
		try (Response r = b_2.client().newCall(request("GET", name, null)).execute()) {
			// A non-2xx status throws HttpException; it is not an IOException, so it leaves the
			// method unchanged.
			if (!r.isSuccessful()) throw new HttpException("HTTP " + r.code());
			// contentLength is -1 when the server gives no length, so total can be -1 in the
			// progress calls.
			long total = r.body().contentLength(), done = 0;
			InputStream in = r.body().byteStream();
			byte[] buf = new byte[8192];
			// Reads up to 8192 bytes at a time until read returns -1 or 0; a 20000-byte body read
			// in full chunks reports 8192, 16384 and 20000. The output stream is left open for the
			// caller.
			for (int n; (n = in.read(buf)) > 0; ) {
				stream.write(buf, 0, n);
				done += n;
				if (handler != null) handler.onProgress(done, total);
			}
			return true;
		} catch (IOException ex) {
			throw new HttpException("下载失败: " + ex.getMessage(), ex);
		}
	}

	public AppStartup logout(String token) throws HttpException, ApiException {
		// Auth and userId are cleared before startup, so the startup request carries only the new
		// handler's parameters and no counts lookup is made.
		resetAuth();
		userId = null;
		// 访客（匿名用户）换下本地存的会员，下次启动不再当作已登录
		return startup(JsonUtils.getMapper().createObjectNode().put("anonymous", true));
	}

	/** 新建投稿，或合并到 itemId 的投稿 */
	public ActionMessage postContribute(String itemId, String text, String images, String location) throws HttpException, ApiException {
		// A null itemId is dropped from the form, so no id is sent and the post counts as a new
		// record.
		return post(ActionMessage.class, "contribs", "id", itemId, "userId", me(), "text", text, "images", images, "location", location);
	}

	public ActionMessage share(String type, String id, String target, String ptag) throws HttpException, ApiException {
		// Records a share of item id toward target, with ptag and me() as the sharing member.
		return post(ActionMessage.class, "shares", "type", type, "itemId", id, "target", target, "ptag", ptag, "userId", me());
	}

	public boolean unbind(String channel) throws HttpException, ApiException {
		// Deletes the bind whose id joins me() and the channel argument, such as
		// binds/u1_c1/delete; the parameter hides the channel field inside this method.
		return post(Boolean.class, "binds/" + me() + "_" + channel + "/delete");
	}

	public LikeResult agreeArticle(String id, String itemId, String agree) throws HttpException, ApiException {
		// The id joins member and target, such as u1_a9, so repeating the call merges into one
		// record per member and target.
		return post(LikeResult.class, "agrees", "id", me() + "_" + id, "targetId", id, "itemId", itemId, "userId", me(), "agree", agree);
	}

	public LikeResult starArticle(String id, String star) throws HttpException, ApiException {
		return post(LikeResult.class, "stars", "id", me() + "_" + id, "articleId", id, "userId", me(), "star", star);
	}

	/** like、dislike 或 none（撤销） */
	public ActionMessage rateArticle(String id, String rate) throws HttpException, ApiException {
		// Same u1_a9 style id as agreeArticle, so a later rate merges over the earlier one.
		return post(ActionMessage.class, "likes", "id", me() + "_" + id, "articleId", id, "userId", me(), "rate", rate);
	}

	public ArticleBvo tradeArticle(String itemId, boolean sell) throws HttpException, ApiException {
		// sell is sent as the text true or false.
		return post(ArticleBvo.class, "articles", "id", itemId, "sell", sell);
	}

	/** 核对发到新手机号（调用方 PhoneVerifyApi 的第二个参数）的验证码，再把它合并到当前会员，返回带会员的启动数据 */
	public AppStartup memberChangePhone(String code, String phone) throws HttpException, ApiException {
		// The verify post throws on a wrong code, so the member record changes only after it
		// passes; the merged record returned by the second post then feeds startup.
		post(Void.class, "verifies", "phone", phone, "code", code);
		return startup(post(JsonNode.class, "members", "id", me(), "phone", phone));
	}

	/** 验证码确认后注册并登录 */
	public AppStartup memberConfirm(String phone, String code, String password, String nickname) throws HttpException, ApiException {
		// Steps run in order, verify, create the member with the nickname as name, then log in,
		// and a refusal at any step throws before the next one.
		post(Void.class, "verifies", "phone", phone, "code", code);
		post(Void.class, "members", "phone", phone, "password", password, "name", nickname);
		return login("phone", phone, "password", password);
	}

	public ActionMessage voteTabloidItem(String itemId) throws HttpException, ApiException {
		// One vote record per member and item through the u1_i9 style id.
		return post(ActionMessage.class, "votes", "id", me() + "_" + itemId, "itemId", itemId, "userId", me());
	}

	public ProductClipMetas getProductClipMetas(String clipId, String next, String count) throws HttpException, ApiException {
		// The caller's next token is sent as offset and also read back by num, so a blank or
		// non-numeric token counts as offset 0.
		return get(ProductClipMetas.class, "products", "clipId", clipId, "offset", next, "count", count);
	}

	/** 服务器上的图片转 rotate 度另存为 newKey */
	public ActionMessage rotateImage(String key, String rotate, String newKey) throws HttpException, ApiException {
		return post(ActionMessage.class, "imageOps", "key", key, "rotate", rotate, "newKey", newKey);
	}

	public MetaWithContent<CommentBvos> postBarrage(String articleId, String itemId, int tag, String color, int text, int align) throws HttpException, ApiException {
		// Posts the barrage as a comment, then reloads comments through getCommentBvos and returns
		// them as the meta; a refused post throws before the reload.
		post(Void.class, "comments", "articleId", articleId, "itemId", itemId, "tag", tag, "color", color, "text", text, "align", align);
		MetaWithContent<CommentBvos> m = new MetaWithContent<>();
		m.setMeta(getCommentBvos(articleId, itemId, null));
		return m;
	}

	public MetaWithContent<VoCss> getCssMeta() throws HttpException, ApiException {
		MetaWithContent<VoCss> m = new MetaWithContent<>();
		// Wraps the css record in MetaWithContent with only meta set.
		m.setMeta(get(VoCss.class, "css"));
		return m;
	}

	public ActionMessage commitUserShow(String item_id, String context) throws HttpException, ApiException {
		// Log entries all go to logs, told apart by the type field: show, click, sms, push, op,
		// pay and the other types used below.
		return post(ActionMessage.class, "logs", "type", "show", "item_id", item_id, "context", context);
	}

	public ActionMessage commitUserClick(String item_id, String detail_type, String detail_id, String location, String context) throws HttpException, ApiException {
		return post(ActionMessage.class, "logs", "type", "click", "item_id", item_id, "detail_type", detail_type, "detail_id", detail_id, "location", location, "context", context);
	}

	/**
	 * The click overloads differ only in which optional fields they send; the others are simply
	 * absent from the form.
	 */
	public ActionMessage commitUserClick(String item_id, String detail_type, String detail_id) throws HttpException, ApiException {
		return post(ActionMessage.class, "logs", "type", "click", "item_id", item_id, "detail_type", detail_type, "detail_id", detail_id);
	}

	public ActionMessage commitUserClick(String item_id, String detail_type, String detail_id, String location) throws HttpException, ApiException {
		return post(ActionMessage.class, "logs", "type", "click", "item_id", item_id, "detail_type", detail_type, "detail_id", detail_id, "location", location);
	}

	public ActionMessage traceSMS(String source_type, String code, String source_key, String source_extension) throws HttpException, ApiException {
		// 券号记为 giftId（字段 code 会与应答信封的 code 相混）
		return post(ActionMessage.class, "logs", "type", "sms", "source_type", source_type, "giftId", code, "source_key", source_key, "source_extension", source_extension);
	}

	public ActionMessage commitSetting(String private_level, String allow_letter) throws HttpException, ApiException {
		// The settings record is keyed by the member id, so each member has one, and later
		// settings calls merge into it.
		return post(ActionMessage.class, "settings", "id", me(), "private_level", private_level, "allow_letter", allow_letter);
	}

	public ActionMessage mpSetPushUrl(String mpId, String url) throws HttpException, ApiException {
		return post(ActionMessage.class, "mps", "id", mpId, "pushUrl", url);
	}

	public MpMessageBvo sendMpMessage(String mpId, String content, String type) throws HttpException, ApiException {
		return post(MpMessageBvo.class, "mpMessages", "mpId", mpId, "content", content, "type", type);
	}

	public ActionMessage confirmContrib(String id, String title, String content, String clipId, String tag, String format) throws HttpException, ApiException {
		// Merges title, content, clip, tag and format into contrib id; null fields are not sent.
		return post(ActionMessage.class, "contribs", "id", id, "title", title, "content", content, "clipId", clipId, "tag", tag, "format", format);
	}

	public ActionMessage destoryContrib(String id) throws HttpException, ApiException {
		// Deletion by path; the reply's data, if any, converts to ActionMessage.
		return post(ActionMessage.class, "contribs/" + id + "/delete");
	}

	public AppStartup appStartupWithBuild(String build, String imprID) throws HttpException, ApiException {
		return startup(null);
	}

	public QiniuMeta getQiniuInfo() throws HttpException, ApiException {
		// First record of that resource, or null when the list is empty.
		return first(QiniuMeta.class, "qiniu");
	}

	public boolean feedback(String content) throws HttpException, ApiException {
		// A Boolean post gives true on code 0 and throws ApiException otherwise, so the result is
		// never false.
		return post(Boolean.class, "feedbacks", "content", content);
	}

	public boolean reportItem(String id) throws HttpException, ApiException {
		return post(Boolean.class, "reports", "itemId", id);
	}

	/** 调用方（SendCallback 等）按 (文章, 条目, 回复的评论, 文字, 快速评论, 图片 id 逗号分隔, 评论类型) 传入 */
	public ActionMessage commentArticle(String articleId, String itemId, String quoteId, String text, boolean fast, String images, String type) throws HttpException, ApiException {
		// A blank images string is left out; otherwise the split array is not a List, so text
		// passes it to JsonUtils.toJson. fast goes as true or false.
		ActionMessage m = post(ActionMessage.class, "comments", "articleId", articleId, "itemId", itemId, "parentCommentId", quoteId, "text", text, "fast", fast,
				"images", StringUtils.isBlank(images) ? null : images.split(","), "commentType", type);
		// 抢楼帖：该会员在这篇帖子的中奖记录（grabWins）作为 extra 交回
		JsonNode win = get(JsonNode.class, "grabWins", "articleId", articleId, "userId", me()).path(0);
		// m is null when the reply carries no data, so the extra is attached only to a real
		// message and only when a win record exists.
		if (m != null && win.isObject()) m.setExtra(win.toString());
		return m;
	}

	public ActionMessage commentGrab(String id) throws HttpException, ApiException {
		// Sends the article id with type grab.
		return post(ActionMessage.class, "comments", "articleId", id, "type", "grab");
	}

	public LikeResult likeArticle(String id, String liked, String action) throws HttpException, ApiException {
		return post(LikeResult.class, "likes", "articleId", id, "liked", liked, "action", action);
	}

	public LikeResult likeArticleComment(String articleId, String commentId, boolean liked) throws HttpException, ApiException {
		return post(LikeResult.class, "likes", "articleId", articleId, "commentId", commentId, "liked", liked);
	}

	public LikeResult likeItem(String id) throws HttpException, ApiException {
		// likeItem and unlikeItem differ only in the liked value, sent as true or false.
		return post(LikeResult.class, "likes", "itemId", id, "liked", true);
	}

	public LikeResult unlikeItem(String id) throws HttpException, ApiException {
		return post(LikeResult.class, "likes", "itemId", id, "liked", false);
	}

	public LikeResult likeUrl(String url, boolean liked) throws HttpException, ApiException {
		return post(LikeResult.class, "likes", "url", url, "liked", liked);
	}

	public TopicListMainBean getHotArticles(String src, int timeRange) throws HttpException, ApiException {
		// hot is the number 1, alongside the source and time range filters.
		return get(TopicListMainBean.class, "articles", "hot", 1, "src", src, "timeRange", timeRange);
	}

	public VoActionResult postArticleText(String articleId, String content, String type, String textpos, String text, int format) throws HttpException, ApiException {
		return post(VoActionResult.class, "articleTexts", "articleId", articleId, "content", content, "type", type, "textpos", textpos, "text", text, "format", format);
	}

	public ArticleBvo getArticle(String id, boolean showOrigin) throws HttpException, ApiException {
		// A single article by id; showOrigin goes as a query parameter.
		return get(ArticleBvo.class, "articles/" + id, "showOrigin", showOrigin);
	}

	public VoActionResult secondHandReExposed(String second_hand_id) throws HttpException, ApiException {
		// exposeTime is now() in milliseconds.
		return post(VoActionResult.class, "secondHands", "id", second_hand_id, "exposeTime", now());
	}

	public VoActionResult reportComment(String articleId, String commentId, String anchor, String id, int reason) throws HttpException, ApiException {
		return post(VoActionResult.class, "reports", "articleId", articleId, "commentId", commentId, "anchor", anchor, "targetId", id, "reason", reason);
	}

	public VoActionResult commentAnchor(String articleId, String content, String anchor, String anchor1) throws HttpException, ApiException {
		return post(VoActionResult.class, "comments", "articleId", articleId, "content", content, "anchor", anchor, "anchor1", anchor1);
	}

	public VoActionResult recordShare(String id, String source) throws HttpException, ApiException {
		return post(VoActionResult.class, "shares", "itemId", id, "source", source);
	}

	public AppCounts getAppCounts(String after) throws HttpException, ApiException {
		// Returns null without any request when no member id is set.
		return me() == null ? null : first(AppCounts.class, "appCounts", "userId", me(), "after", after);
	}

	public UserGradeShareMeta getUserGradeShare() throws HttpException, ApiException {
		return first(UserGradeShareMeta.class, "gradeShares");
	}

	public ActionMessage blockUser(String userId, String blockedUserId, String follow, String reason) throws HttpException, ApiException {
		// The blocked member's name is looked up first; with no such member the name is null and
		// not sent.
		String name = first(JsonNode.class, "members", "id", blockedUserId).path("name").asText(null);
		return post(ActionMessage.class, "blocks", "userId", userId, "blockedUserId", blockedUserId, "userName", name, "follow", follow, "reason", reason);
	}

	public ActionMessage blockItem(String userId, String itemId, String uid, String follow, String reason) throws HttpException, ApiException {
		return post(ActionMessage.class, "blocks", "userId", userId, "itemId", itemId, "uid", uid, "follow", follow, "reason", reason);
	}

	public ActionMessage contribBlock(String userName) throws HttpException, ApiException {
		// The user name doubles as the record id, so blocking the same name again merges into one
		// record.
		return post(ActionMessage.class, "blocks", "id", userName, "userName", userName);
	}

	public ActionMessage contribRemoveBlock(String userId) throws HttpException, ApiException {
		// Deletes the block record whose id is userId.
		return post(ActionMessage.class, "blocks/" + userId + "/delete");
	}

	public String getArticleDetailJSONFromId(String articleId, boolean couponSupport, int pageNumber) throws HttpException, ApiException {
		// get with String returns text data as it is and any other data, such as an article
		// object, as its JSON text.
		return get(String.class, "articles/" + articleId, "couponSupport", couponSupport, "page", pageNumber);
	}

	public String getArticleDetailJSONFromItemId(String items_id, boolean couponSupport, int pageNumber) throws HttpException, ApiException {
		return get(String.class, "articles/" + items_id, "couponSupport", couponSupport, "page", pageNumber);
	}

	public String getArticleGrabJSONFromId(String articleId) throws HttpException, ApiException {
		// First grab for the article as JSON text, or null when there is none.
		return first(String.class, "grabs", "articleId", articleId);
	}

	public ActionMessage infoComment(String type, int report, String content) throws HttpException, ApiException {
		return post(ActionMessage.class, "reports", "type", type, "report", report, "content", content);
	}

	public List<String> informReasons() throws HttpException, ApiException {
		// Each reason object gives its text field, or its name when text is absent; plain strings
		// are kept.
		return list(String.class, "reasons", "type", "inform");
	}

	public String getItemTypesJson(String itemId, String key, String skip, String count) throws HttpException, ApiException {
		// The keyword goes as q and skip as offset.
		return get(String.class, "itemTypes", "itemId", itemId, "q", key, "offset", skip, "count", count);
	}

	public List<PushVO> getPush() throws HttpException, ApiException {
		// List of push records; a non-zero code throws ApiException.
		return list(PushVO.class, "pushes");
	}

	public boolean viewArticle(String id, String user_id, String position, String imprId, int order, int load_more_count, int load_new_count, String channel) throws HttpException, ApiException {
		// Boolean post: true on success, ApiException otherwise.
		return post(Boolean.class, "logs", "type", "viewArticle", "articleId", id, "user_id", user_id, "position", position, "imprId", imprId, "order", order, "load_more_count", load_more_count, "load_new_count", load_new_count, "channel", channel);
	}

	public boolean viewClip(String user_id, int order, int load_more_count, int load_new_count, int load_first, String impId) throws HttpException, ApiException {
		return post(Boolean.class, "logs", "type", "viewClip", "user_id", user_id, "order", order, "load_more_count", load_more_count, "load_new_count", load_new_count, "load_first", load_first, "impId", impId);
	}

	public boolean viewProduct(String position, String userId, String productId, String impId) throws HttpException, ApiException {
		return post(Boolean.class, "logs", "type", "viewProduct", "position", position, "userId", userId, "productId", productId, "impId", impId);
	}

	public VoSearchResult searchMoreArticles(String keyword, String skip, String count) throws HttpException, ApiException {
		// skip and count feed offset and count, but VoSearchResult has only items and no next
		// field, so only the list is filled.
		return get(VoSearchResult.class, "articles", "q", keyword, "offset", skip, "count", count);
	}

	/** 发帖，参数按 ZhiyueModel.postArticle 调用方的次序；应答 data.itemId 为新帖 id，result 1 为已发布 */
	public ActionMessage postArticle(String text, String imageId, String type, String title, String note, String loc, String clipId, String tagInfoId, int hasContact, String tagId, String entry, String issueId, String targetGroup, String link) throws HttpException, ApiException {
		// The saved record is read raw as JsonNode, and only its id is used below.
		JsonNode r = post(JsonNode.class, "articles", "content", text, "imageId", imageId, "type", type, "title", title, "note", note, "address", loc, "clipId", clipId, "tagInfoId", tagInfoId, "hasContact", hasContact, "tag", tagId, "entry", entry, "issueId", issueId, "targetGroup", targetGroup, "link", link);
		// The reply returned is built here: result 1 and data.itemId set to the record's id, or ""
		// when the record has no id.
		return parser.convert(JsonUtils.getMapper().createObjectNode().put("result", 1).set("data", JsonUtils.getMapper().createObjectNode().put("itemId", r.path("id").asText())), TougaoActionMessage.class, 0, 0);
	}

	/** 二手，参数按 ZhiyueModel.postSecondHand 调用方的次序；应答的 share 为存下的记录 */
	public SecondHandPostActionMessage postSecondHand(String text, String imageId, String type, String title, String note, String loc, String clipId, int hasContact, String tagId, String entry, String issueId, String typeId, String tradeType, String salePrice, String oldPrice, String qualityLevel) throws HttpException, ApiException {
		JsonNode r = post(JsonNode.class, "secondHands", "content", text, "imageId", imageId, "type", type, "title", title, "note", note, "address", loc, "clipId", clipId, "hasContact", hasContact, "tag", tagId, "entry", entry, "issueId", issueId, "typeId", typeId, "tradeType", tradeType, "salePrice", salePrice, "oldPrice", oldPrice, "qualityLevel", qualityLevel);
		// The saved record is placed under share in a new object, which is then converted.
		return parser.convert(JsonUtils.getMapper().createObjectNode().set("share", r), SecondHandPostActionMessage.class, 0, 0);
	}

	public ArticleEditText getEditTextArticle(String articleId) throws HttpException, ApiException {
		// Same resource as getArticle, read into ArticleEditText.
		return get(ArticleEditText.class, "articles/" + articleId);
	}

	public ActionMessage updateArticle(String id, String title, String content, String tag, String trade, String format) throws HttpException, ApiException {
		// Merges the edited fields into article id; null fields are not sent.
		return post(ActionMessage.class, "articles", "id", id, "title", title, "content", content, "tag", tag, "trade", trade, "format", format);
	}

	public List<MyCommentBvo> getUserComments(String uid, String fid, String rank, String skip) throws HttpException, ApiException {
		return list(MyCommentBvo.class, "comments", "userId", uid, "offset", fid, "count", rank);
	}

	public ResultMessage userUpdate(String name, String avatar) throws HttpException, ApiException {
		// Merges name and avatar into the member record of me(); a null argument is not sent, so
		// only the fields given are changed.
		return post(ResultMessage.class, "members", "id", me(), "name", name, "avatar", avatar);
	}

	public UpdateUserResult userUpdate(String name, String avatar, String gender, String birthday) throws HttpException, ApiException {
		// birthday is sent under the name birth.
		return post(UpdateUserResult.class, "members", "id", me(), "name", name, "avatar", avatar, "gender", gender, "birth", birthday);
	}

	public UpdateUserResult userUpdate(String name, String avatar, String gender, String birthday, String address) throws HttpException, ApiException {
		// The five-argument form also sends address.
		return post(UpdateUserResult.class, "members", "id", me(), "name", name, "avatar", avatar, "gender", gender, "birth", birthday, "address", address);
	}

	public ResultMessage updateUserAddr(String addr) throws HttpException, ApiException {
		return post(ResultMessage.class, "members", "id", me(), "addr", addr);
	}

	public ActionMessage updateUserDesc(String desc) throws HttpException, ApiException {
		return post(ActionMessage.class, "members", "id", me(), "desc", desc);
	}

	public VoActionResult updateUserImToken() throws HttpException, ApiException {
		// Same request as getImTokenData, read as VoActionResult instead of DataMessage.
		return post(VoActionResult.class, "imTokens", "id", me());
	}

	public DataMessage getImTokenData() throws HttpException, ApiException {
		return post(DataMessage.class, "imTokens", "id", me());
	}

	/** 推送服务的设备 token 与推送类型（UserManager 的次序） */
	public ActionMessage commitToken(String deviceToken, String type) throws HttpException, ApiException {
		// Both values go to tokens as form fields.
		return post(ActionMessage.class, "tokens", "deviceToken", deviceToken, "type", type);
	}

	public ActionMessage commitTokenData(String open_id) throws HttpException, ApiException {
		return post(ActionMessage.class, "tokens", "open_id", open_id);
	}

	public DiscoverUsers discoverUsersByArea(String province, String district, String card, String after) throws HttpException, ApiException {
		// after is sent as offset.
		return get(DiscoverUsers.class, "members", "province", province, "district", district, "card", card, "offset", after);
	}

	public DiscoverUsers discoverUsersByContact(String weChat, String kuUid, String phone) throws HttpException, ApiException {
		return get(DiscoverUsers.class, "members", "weChat", weChat, "kuUid", kuUid, "phone", phone);
	}

	public GroupMetas discoverGroupsNearby(String longitude, String latitude, String after) throws HttpException, ApiException {
		return get(GroupMetas.class, "groups", "offset", after);
	}

	/** 第三方用户（source 的 openId）所并的会员登录，带 me 与 token；未并会员时记下它，答 needBindPhone */
	public BindUser bindUser(String phone, String openId, String source, String nickname, String sex, String headimgurl) throws HttpException, ApiException {
		ObjectNode r = JsonUtils.getMapper().createObjectNode();
		try {
			// Logs in by openId and source; on success userId is set and copied into the record
			// under userId.
			JsonNode m = post(JsonNode.class, "login", "openId", openId, "source", source);
			userId = m.path("id").asText(null);
			((ObjectNode) m).put("userId", userId);
			// token is the record's token, and me is the whole record.
			r.put("token", m.path("token").asText(null)).set("me", m);
		} catch (ApiException e) {
			// Only code 99 falls through to binding; any other refusal is rethrown.
			if (e.getCode() != 99) throw e;
			// The bind id joins source and openId, such as s1_o1, so a repeat merges into one
			// record.
			post(Void.class, "binds", "id", source + "_" + openId, "phone", phone, "openId", openId, "source", source, "nickname", nickname, "sex", sex, "headimgurl", headimgurl);
			// needBindPhone is set and token is filled with the openId.
			r.put("needBindPhone", true).put("token", openId);
		}
		return parser.convert(r, BindUser.class, 0, 0);
	}

	/** 把第三方用户并到 phone 的会员，再以它登录 */
	public BindUser rebindUser(String phone, String openId, String source, String nickname, String sex, String headimgurl) throws HttpException, ApiException {
		// Finds the member id for the phone; with no member it is null and the bind is saved
		// without userId.
		String member = get(JsonNode.class, "members", "phone", phone).path(0).path("id").asText(null);
		post(Void.class, "binds", "id", source + "_" + openId, "userId", member, "phone", phone, "openId", openId, "source", source, "nickname", nickname, "sex", sex, "headimgurl", headimgurl);
		// Then runs bindUser again, repeating the login attempt with the same openId and source.
		return bindUser(phone, openId, source, nickname, sex, headimgurl);
	}

	public WxAccessToken getWxAccessToken(String wxAppId, String wxSecret, String code, String id) throws HttpException, ApiException {
		// First token record for the app id and code.
		return first(WxAccessToken.class, "wxTokens", "appid", wxAppId, "code", code);
	}

	public WxUserInfo getWxUserInfo(String access_token, String openid) throws HttpException, ApiException {
		// Reads the user record keyed by openid.
		return get(WxUserInfo.class, "wxUsers/" + openid);
	}

	public VoSendSmsResult memberSendSms(int type, String oldPhone, String phone, String refer) throws HttpException, ApiException {
		// type goes as a number string, so 2 gives "2".
		return post(VoSendSmsResult.class, "sms", "type", type, "oldPhone", oldPhone, "phone", phone, "refer", refer);
	}

	public MemberVerifyMeta memberVerify(String phone, String token) throws HttpException, ApiException {
		// The token argument is sent under the name code.
		return post(MemberVerifyMeta.class, "verifies", "phone", phone, "code", token);
	}

	public MemberVerifyMeta memberVerify(String phone, String token, String password) throws HttpException, ApiException {
		return post(MemberVerifyMeta.class, "verifies", "phone", phone, "code", token, "password", password);
	}

	/** 改密码（ZhiyueModel 传入旧密码、新密码）：服务器核对旧密码 */
	public ActionMessage memberChgPwd(String oldPassword, String password) throws HttpException, ApiException {
		// Both passwords go as form fields to the member record of me().
		return post(ActionMessage.class, "members", "id", me(), "oldPassword", oldPassword, "password", password);
	}

	public ActionMessage memberCheck(String phone) throws HttpException, ApiException {
		// First member with that phone read as ActionMessage, or null when none matches.
		return first(ActionMessage.class, "members", "phone", phone);
	}

	public ActionMessage memberCheckPhone(String phone) throws HttpException, ApiException {
		// Same request and result as memberCheck.
		return first(ActionMessage.class, "members", "phone", phone);
	}

	public ActionMessage memberInfo() throws HttpException, ApiException {
		// The whole member record of me() read as ActionMessage.
		return get(ActionMessage.class, "members/" + me());
	}

	public ActionMessage userAdDel() throws HttpException, ApiException {
		// The user ad record is keyed by me(), so each member has one and userAdSave merges into
		// it.
		return post(ActionMessage.class, "userAds/" + me() + "/delete");
	}

	public ActionMessage userAdSave(String thumb, String imgRadio, String url, String title, int duration, String imgUrl) throws HttpException, ApiException {
		return post(ActionMessage.class, "userAds", "id", me(), "thumb", thumb, "imgRadio", imgRadio, "url", url, "title", title, "duration", duration, "imgUrl", imgUrl);
	}

	public ActionMessage userAgree(String id, int agree) throws HttpException, ApiException {
		// agree goes as a number string.
		return post(ActionMessage.class, "agrees", "targetId", id, "agree", agree);
	}

	public HostQueryResult getHost() throws HttpException, ApiException {
		return first(HostQueryResult.class, "hosts");
	}

	public String getHostVerify(String callBack) throws HttpException, ApiException {
		// First host record as text, or null when there is none.
		return first(String.class, "hosts", "callBack", callBack);
	}

	public ActionMessage mpClear(String mpid) throws HttpException, ApiException {
		// clearTime is now() in milliseconds.
		return post(ActionMessage.class, "mps", "id", mpid, "clearTime", now());
	}

	public ActionMessage mpRemove(String mpid) throws HttpException, ApiException {
		return post(ActionMessage.class, "mps/" + mpid + "/delete");
	}

	public ActionMessage mpDelete(String mpid, String uId) throws HttpException, ApiException {
		// Sends the same deletion as mpRemove.
		return post(ActionMessage.class, "mps/" + mpid + "/delete");
	}

	public ActionMessage mpApply(String mpid) throws HttpException, ApiException {
		return post(ActionMessage.class, "mpApplies", "mpId", mpid);
	}

	public GroupMeta mpGroup(String mpid) throws HttpException, ApiException {
		return get(GroupMeta.class, "groups/" + mpid);
	}

	public DiscoverUsers discoverUsers(String count, String after, String nin) throws HttpException, ApiException {
		// after is sent as offset and count as count.
		return get(DiscoverUsers.class, "members", "count", count, "offset", after);
	}

	public ActionMessage userRemoveComment(String comments) throws HttpException, ApiException {
		// Deletes the one comment whose id is given.
		return post(ActionMessage.class, "comments/" + comments + "/delete");
	}

	public ActionMessage userRemoveItem(String items) throws HttpException, ApiException {
		return post(ActionMessage.class, "articles/" + items + "/delete");
	}

	public OrderDefaultsMeta getOrderDefaults() throws HttpException, ApiException {
		// First defaults record, or null when there is none.
		return first(OrderDefaultsMeta.class, "orderDefaults");
	}

	public OrderItemMetas getOrderItems(String orderType, String orderOrigin) throws HttpException, ApiException {
		return get(OrderItemMetas.class, "orderItems", "orderType", orderType, "orderOrigin", orderOrigin);
	}

	public OrderItemMetas getOrderItemsByUrl(String orderType, String orderOrigin, String orderURL) throws HttpException, ApiException {
		return get(OrderItemMetas.class, "orderItems", "userId", orderType, "offset", orderOrigin, "vendorId", orderURL);
	}

	public OrderItemMetas getOrderItemsWithCash(String orderURL, String orderOrigin, String orderType, String orderCash) throws HttpException, ApiException {
		return get(OrderItemMetas.class, "orderItems", "orderType", orderType, "orderOrigin", orderOrigin);
	}

	/**
	 * itemId doubles as the record id; "1" in itemProp2 or itemCash gives true and anything else,
	 * null included, gives false.
	 */
	public OrderItemMeta createOrderItem(String itemId, String itemIcon, String itemURL, String itemTitle, String itemProp1, String itemProp2, String itemProp3, String itemScale, String itemScale1, String itemScale2, String itemPrice, String itemCash, String itemVenue, String itemStart, String itemEnd, String itemExpire, String itemRefund, String itemRemind) throws HttpException, ApiException {
		// 存为 OrderItemMeta 的字段；OrderDetailEditActivity 在 itemURL 传栏目、itemProp1 传标签、itemProp2/itemCash 传 "1" 表示可在线付/现金付
		return post(OrderItemMeta.class, "orderItems", "id", itemId, "itemId", itemId, "title", itemTitle, "icon", itemIcon, "clipId", itemURL, "tag", itemProp1,
				"pay", "1".equals(itemProp2), "cash", "1".equals(itemCash), "price", itemPrice);
	}

	public OrderRemoveMeta removeOrderItem(String itemId, String removeId) throws HttpException, ApiException {
		// Deletes order item itemId by path.
		return post(OrderRemoveMeta.class, "orderItems/" + itemId + "/delete");
	}

	public OrderItemMeta updateOrderItem(String itemId, String itemUrl, String itemType, String itemTitle, String itemIcon, String itemAvatar, String itemPlace, String itemStart, String itemEnd, String itemUid, String itemOrder, String itemOutId, String itemOutType, String itemDesc, String itemPrice, String iyemVenue, String itemRefund, String itemFace, String itemCode) throws HttpException, ApiException {
		// Merges every item field into order item itemId; null ones are not sent.
		return post(OrderItemMeta.class, "orderItems", "id", itemId, "itemUrl", itemUrl, "itemType", itemType, "itemTitle", itemTitle, "itemIcon", itemIcon, "itemAvatar", itemAvatar, "itemPlace", itemPlace, "itemStart", itemStart, "itemEnd", itemEnd, "itemUid", itemUid, "itemOrder", itemOrder, "itemOutId", itemOutId, "itemOutType", itemOutType, "itemDesc", itemDesc, "itemPrice", itemPrice, "itemVenue", iyemVenue, "itemRefund", itemRefund, "itemFace", itemFace, "itemCode", itemCode);
	}

	public OrderItemMeta getOrderItem(String itemId) throws HttpException, ApiException {
		return get(OrderItemMeta.class, "orderItems/" + itemId);
	}

	public OrderOrderMeta createOrderOrder(String originId, String orderType, String orderUnit, String itemCount, String itemURL, String detailURL, String formData, String passenger) throws HttpException, ApiException {
		// Creates an order; null arguments are not sent.
		return post(OrderOrderMeta.class, "orders", "originId", originId, "orderType", orderType, "orderUnit", orderUnit, "itemCount", itemCount, "itemURL", itemURL, "detailURL", detailURL, "formData", formData, "passenger", passenger);
	}

	public OrderOrderMeta getOrderByOrigin(String originId) throws HttpException, ApiException {
		// First order with that origin, or null.
		return first(OrderOrderMeta.class, "orders", "originId", originId);
	}

	public ActionMessage finishOrder(String orderId) throws HttpException, ApiException {
		// State changes are merges of orderState into the order record: finished here, and posted,
		// refunding, refunded, cancelled and accepted in the methods below.
		return post(ActionMessage.class, "orders", "id", orderId, "orderState", "finished");
	}

	public ActionMessage postOrder(String orderId) throws HttpException, ApiException {
		return post(ActionMessage.class, "orders", "id", orderId, "orderState", "posted");
	}

	public OrderOrderMeta getOrderOrder(String orderId) throws HttpException, ApiException {
		return get(OrderOrderMeta.class, "orders/" + orderId);
	}

	public OrderOrderMetas getClipOrders(String clipUrl, String clipOutId, String clipPrice, String prodCount) throws HttpException, ApiException {
		return get(OrderOrderMetas.class, "orders", "clipOutId", clipOutId, "count", prodCount);
	}

	public OrderOrderMetas orderGroupOrders(String groupId, String challengeId) throws HttpException, ApiException {
		return get(OrderOrderMetas.class, "orders", "groupId", groupId, "challengeId", challengeId);
	}

	public OrderProductMeta createOrderProduct(String itemDesc, String prodDesc, String prodData, String prodUrl, String prodPreview, String prodCheck, String prodCurrency, int prodExpire, int prodQuota, String prodPrice, int prodPostage, int prodCount, int prodOrder, String prodOption, String prodExpress, String prodAddress, int prodDiscount, String prodFront, int prodMember) throws HttpException, ApiException {
		// int arguments always go, so a prodExpire of 0 is sent as "0", while null strings are
		// dropped.
		return post(OrderProductMeta.class, "products", "itemDesc", itemDesc, "prodDesc", prodDesc, "prodData", prodData, "prodUrl", prodUrl, "prodPreview", prodPreview, "prodCheck", prodCheck, "prodCurrency", prodCurrency, "prodExpire", prodExpire, "prodQuota", prodQuota, "prodPrice", prodPrice, "prodPostage", prodPostage, "prodCount", prodCount, "prodOrder", prodOrder, "prodOption", prodOption, "prodExpress", prodExpress, "prodAddress", prodAddress, "prodDiscount", prodDiscount, "prodFront", prodFront, "prodMember", prodMember);
	}

	public ActionMessage closeProduct(String productId) throws HttpException, ApiException {
		// open is sent as false; openProduct sends true.
		return post(ActionMessage.class, "products", "id", productId, "open", false);
	}

	public ActionMessage openProduct(String productId) throws HttpException, ApiException {
		return post(ActionMessage.class, "products", "id", productId, "open", true);
	}

	public ActionMessage refundOrder(String orderId, boolean refundAll) throws HttpException, ApiException {
		// refundAll goes as true or false.
		return post(ActionMessage.class, "refunds", "orderId", orderId, "refundAll", refundAll);
	}

	public ActionMessage setShopOpen(String shared, boolean openShop) throws HttpException, ApiException {
		// Also merges into the settings record of me(), beside private_level and the other
		// settings.
		return post(ActionMessage.class, "settings", "id", me(), "shared", shared, "openShop", openShop);
	}

	public ActionMessage setShareOpen(String shareType, boolean openTwo) throws HttpException, ApiException {
		return post(ActionMessage.class, "settings", "id", me(), "shareType", shareType, "openTwo", openTwo);
	}

	public OrderProductMetas getOrderProducts(String productType, String productCategory, boolean hasCategory, String usePrefer, String preferLongitude, String preferLatitude, String preferRadius, String preferCity, String preferRange) throws HttpException, ApiException {
		return get(OrderProductMetas.class, "products", "productType", productType, "productCategory", productCategory);
	}

	public ProductListClipsMeta productListClips(String clipUrl, boolean hasQuota) throws HttpException, ApiException {
		return get(ProductListClipsMeta.class, "productClips");
	}

	public ActionMessage productApplyClip(String clipId, String productId) throws HttpException, ApiException {
		return post(ActionMessage.class, "productClips", "clipId", clipId, "productId", productId);
	}

	public List<ClipMeta> loadProductClips() throws HttpException, ApiException {
		// Each productClips entry converted to ClipMeta; a non-zero code throws.
		return list(ClipMeta.class, "productClips");
	}

	public OrderProductMeta productInfo(String productId) throws HttpException, ApiException {
		return get(OrderProductMeta.class, "products/" + productId);
	}

	public Map<String, String> getCommitmentInfo(String committmentId) throws HttpException, ApiException {
		// Map result: each field of the record as text, nested objects as their JSON text.
		return get(Map.class, "commitments/" + committmentId);
	}

	public ShareInfoMeta getShareInfo(String productId) throws HttpException, ApiException {
		// Same products record as productInfo, read into ShareInfoMeta.
		return get(ShareInfoMeta.class, "products/" + productId);
	}

	public ActionMessage productRequestNotice(String entryId, int notice) throws HttpException, ApiException {
		return post(ActionMessage.class, "notices", "entryId", entryId, "notice", notice);
	}

	public ActionMessage productReceiveNotice(String entryId) throws HttpException, ApiException {
		// received is the number 1.
		return post(ActionMessage.class, "notices", "entryId", entryId, "received", 1);
	}

	public Contact contactGet() throws HttpException, ApiException {
		// Contact record keyed by me().
		return get(Contact.class, "contacts/" + me());
	}

	/** 次序同 UserManager.contactUpdate：姓名、电话、地址 */
	public Contact contactUpdate(String name, String phone, String address) throws HttpException, ApiException {
		// id and userId are both me(), so each member has one contact record.
		return post(Contact.class, "contacts", "id", me(), "userId", me(), "name", name, "phone", phone, "address", address);
	}

	public ActionMessage orderLike(String productId) throws HttpException, ApiException {
		return post(ActionMessage.class, "likes", "productId", productId, "liked", true);
	}

	public ActionMessage orderUnlike(String productId) throws HttpException, ApiException {
		return post(ActionMessage.class, "likes", "productId", productId, "liked", false);
	}

	public OrderItemMetas getDueItems(String dueType, String dueState) throws HttpException, ApiException {
		return get(OrderItemMetas.class, "orderItems", "dueType", dueType, "dueState", dueState);
	}

	public Map<String, String> getCommentMap(List<String> commentIds) throws HttpException, ApiException {
		// First commentMaps record as a text map, or null when there is none.
		return first(Map.class, "commentMaps");
	}

	public OrderItemMeta orderOpenMember(String itemId, String memberCode) throws HttpException, ApiException {
		return post(OrderItemMeta.class, "orderMembers", "itemId", itemId, "memberCode", memberCode);
	}

	public ActionMessage orderJoinMember(String itemId) throws HttpException, ApiException {
		return post(ActionMessage.class, "orderMembers", "itemId", itemId);
	}

	public ActionMessage orderRemoveMember(String itemId) throws HttpException, ApiException {
		return post(ActionMessage.class, "orderMembers/" + itemId + "/delete");
	}

	public OrderMemberMetas orderMembers(String itemId, String userId) throws HttpException, ApiException {
		return get(OrderMemberMetas.class, "orderMembers", "itemId", itemId, "userId", userId);
	}

	public VoSendSmsResult smsCheck(String content) throws HttpException, ApiException {
		return post(VoSendSmsResult.class, "sms", "content", content);
	}

	/** 退款申请与退款改写订单的状态（refunding、refunded），订单列表据此换按钮 */
	public ActionMessage refundApply(String orderId) throws HttpException, ApiException {
		return post(ActionMessage.class, "orders", "id", orderId, "orderState", "refunding");
	}

	public ActionMessage refundComplain(String orderId, String reason) throws HttpException, ApiException {
		// Complaints and denials go to refunds with a state field rather than changing the order's
		// state.
		return post(ActionMessage.class, "refunds", "orderId", orderId, "reason", reason, "state", "complain");
	}

	public ActionMessage refundConfirm(String orderId) throws HttpException, ApiException {
		return post(ActionMessage.class, "orders", "id", orderId, "orderState", "refunded");
	}

	public ActionMessage refundDeny(String orderId) throws HttpException, ApiException {
		return post(ActionMessage.class, "refunds", "orderId", orderId, "state", "deny");
	}

	public ActionMessage orderCancel(String orderId, String extraMsg, String reasonMsg) throws HttpException, ApiException {
		// Cancel also sends extraMsg and reasonMsg when non-null.
		return post(ActionMessage.class, "orders", "id", orderId, "orderState", "cancelled", "extraMsg", extraMsg, "reasonMsg", reasonMsg);
	}

	public List<String> getCancelReasons() throws HttpException, ApiException {
		// Cancel reasons share the reasons resource, filtered by type cancel.
		return list(String.class, "reasons", "type", "cancel");
	}

	public ProductReviewMetas getReviews(String category, String item, boolean hideStars) throws HttpException, ApiException {
		return get(ProductReviewMetas.class, "reviews", "productId", category, "item", item);
	}

	/**
	 * rating goes as a number string.
	 */
	public ActionMessage addReview(String orderId, String category, String organism, String title, int grade) throws HttpException, ApiException {
		// category: the product, organism: the text, title: the uploaded image ids
		return post(ActionMessage.class, "reviews", "orderId", orderId, "productId", category, "review", organism, "imageIds", title, "rating", grade);
	}

	public ActionMessage removeReview(String grade, String category) throws HttpException, ApiException {
		// Deletes the review whose id is passed as grade.
		return post(ActionMessage.class, "reviews/" + grade + "/delete");
	}

	public AccountInfoMeta accountInfo(String bankId) throws HttpException, ApiException {
		// Account record keyed by me().
		return get(AccountInfoMeta.class, "accounts/" + me());
	}

	/** 绑卡，调用方（VipAccountCardBindActivity）按 (条目, 卡号, 户名, 身份证, 银行 id, 手机, 验证码) 传入；银行记录存为 bank，其卡种为 accountType */
	public AccountInfoMeta accountSet(String itemId, String account, String name, String certId, String bankId, String mobile, String smsCode) throws HttpException, ApiException {
		// Null arguments become JSON nulls in this object, unlike form requests where null values
		// are dropped.
		ObjectNode o = JsonUtils.getMapper().createObjectNode().put("account", account).put("name", name).put("certId", certId).put("mobile", mobile).put("smsCode", smsCode);
		// The bank is looked up by id; with no such bank the reply is a JSON null and the bank
		// fields are left out.
		JsonNode bank = first(JsonNode.class, "banks", "id", bankId);
		// Example: a bank record with name N and cardType C adds bankName N, accountType C and the
		// whole record under bank.
		if (bank.isObject()) o.put("bankName", bank.path("name").asText()).put("accountType", bank.path("cardType").asText()).set("bank", bank);
		// Posted as JSON with id me(), merging into the member's account record.
		return json(AccountInfoMeta.class, "accounts", me(), o.toString());
	}

	public VoSendSmsResult accountSms() throws HttpException, ApiException {
		return post(VoSendSmsResult.class, "sms", "type", "account");
	}

	public AccountInfoMeta withdrawApply(String bankId, Float amount, String bankSmsCode) throws HttpException, ApiException {
		// A null amount is dropped; 12.5f goes as 12.5.
		return post(AccountInfoMeta.class, "withdrawals", "bankId", bankId, "amount", amount, "bankSmsCode", bankSmsCode);
	}

	public OrderWithdrawMetas getWithdrawals(String page, int count, String dueType, String dueState) throws HttpException, ApiException {
		// page is sent as offset.
		return get(OrderWithdrawMetas.class, "withdrawals", "offset", page, "count", count, "dueType", dueType, "dueState", dueState);
	}

	public List<BankInfoMeta> withdrawBanks() throws HttpException, ApiException {
		return list(BankInfoMeta.class, "banks");
	}

	public ActionMessage orderSetOnlinePay(String itemId, boolean accept) throws HttpException, ApiException {
		// Online and cash payment are separate boolean fields on the order item.
		return post(ActionMessage.class, "orderItems", "id", itemId, "onlinePay", accept);
	}

	public ActionMessage orderSetCashPay(String itemId, boolean accept) throws HttpException, ApiException {
		return post(ActionMessage.class, "orderItems", "id", itemId, "cashPay", accept);
	}

	public VoActionResult grabSubscribe(String grabId) throws HttpException, ApiException {
		return post(VoActionResult.class, "grabSubscribes", "grabId", grabId);
	}

	public DiscountMeta orderGetDiscount(String groupRateMeta, String groupRateDefault, int groupRateDue) throws HttpException, ApiException {
		// First discounts record, or null.
		return first(DiscountMeta.class, "discounts");
	}

	public ShareStatMeta orderGetShareStat(String orderId) throws HttpException, ApiException {
		return first(ShareStatMeta.class, "shareStats", "orderId", orderId);
	}

	public Map<String, String> getCodeMap(List<String> codes) throws HttpException, ApiException {
		// First codeMaps record as a text map, or null.
		return first(Map.class, "codeMaps");
	}

	public ActionMessage memberGroupNotice(String groupId, String message) throws HttpException, ApiException {
		return post(ActionMessage.class, "groupNotices", "groupId", groupId, "message", message);
	}

	public ActionMessage addSpFavorite(String id) throws HttpException, ApiException {
		// The favorite record's id is the given id itself.
		return post(ActionMessage.class, "spFavorites", "id", id);
	}

	public ActionMessage removeSpFavorite(String id) throws HttpException, ApiException {
		return post(ActionMessage.class, "spFavorites/" + id + "/delete");
	}

	/** 调用方（PortalRegionListManager）按 (会员, 纬度, 经度, 翻页位置, hash) 传入；位置交给服务器挑附近的地区 */
	public PortalRegions getPortalRegions(String code, String type, String pid, String data, String tag) throws HttpException, ApiException {
		return get(PortalRegions.class, "regions", "lat", type, "lng", pid, "offset", data);
	}

	public PortalRegions searchPortalRegions(String code, String type, String area, String radius, String center, String left) throws HttpException, ApiException {
		return get(PortalRegions.class, "regions", "q", code, "offset", radius);
	}

	public PortalRegion portalSetRegion(String code) throws HttpException, ApiException {
		// A single region record by code.
		return get(PortalRegion.class, "regions/" + code);
	}

	public PortalStartup portalStartup(String appId) throws HttpException, ApiException {
		return first(PortalStartup.class, "portalStartups", "appId", appId);
	}

	public CouponItemMeta createCoupon(String itemId, String prodId, String couponCount, String couponMode, String couponRequired, String proposed, int couponCash, String expired) throws HttpException, ApiException {
		// couponCash is an int and always sent; null strings are dropped.
		return post(CouponItemMeta.class, "coupons", "itemId", itemId, "prodId", prodId, "couponCount", couponCount, "couponMode", couponMode, "couponRequired", couponRequired, "proposed", proposed, "couponCash", couponCash, "expired", expired);
	}

	public CouponItemMeta updateCoupon(String couponItem, String itemId, String couponCount, String couponMode, String couponRequired, String proposed, int couponCash) throws HttpException, ApiException {
		// Merges into coupon couponItem.
		return post(CouponItemMeta.class, "coupons", "id", couponItem, "itemId", itemId, "couponCount", couponCount, "couponMode", couponMode, "couponRequired", couponRequired, "proposed", proposed, "couponCash", couponCash);
	}

	public ActionMessage removeCoupon(String couponId) throws HttpException, ApiException {
		return post(ActionMessage.class, "coupons/" + couponId + "/delete");
	}

	/** 会员领取的券：其 couponUsers 记录所指的 coupons 记录（已删的券不列） */
	public CouponItemMetas getUserCoupons(String userId, int count) throws HttpException, ApiException {
		ArrayNode coupons = JsonUtils.getMapper().createArrayNode();
		// One couponUsers request, then one coupons request per taken record; count limits only
		// the first list.
		for (JsonNode taken : get(JsonNode.class, "couponUsers", "userId", userId, "count", count)) {
			// A couponId with no coupon gives a missing node from path(0), which is skipped.
			JsonNode c = get(JsonNode.class, "coupons", "id", taken.path("couponId").asText()).path(0);
			if (c.isObject()) coupons.add(c);
		}
		// convert wraps the collected array into the list field of CouponItemMetas; offset and
		// count are 0 here.
		return parser.convert(coupons, CouponItemMetas.class, 0, 0);
	}

	public CouponItemMetas getCouponUsers(String itemId, String rank, String userId) throws HttpException, ApiException {
		return get(CouponItemMetas.class, "couponUsers", "itemId", itemId, "userId", userId);
	}

	public CouponItemMeta getCouponForCustomer(String clipId, String appId, String userId) throws HttpException, ApiException {
		// takes coupon clipId for the member; the taken record carries the coupon's title and product
		CouponItemMeta coupon = get(CouponItemMeta.class, "coupons/" + clipId);
		// A refused coupon read throws before any couponUsers record is created.
		return post(CouponItemMeta.class, "couponUsers", "couponId", clipId, "userId", userId, "title", coupon.getTitle(), "productId", coupon.getProductId());
	}

	public CouponItemMeta getProductCoupon(String productId) throws HttpException, ApiException {
		// First coupon for the product, or null.
		return first(CouponItemMeta.class, "coupons", "productId", productId);
	}

	public CouponItemMeta previewCoupon(String couponId) throws HttpException, ApiException {
		return get(CouponItemMeta.class, "coupons/" + couponId);
	}

	public OrderOrderMeta previewOrder(String couponId) throws HttpException, ApiException {
		return first(OrderOrderMeta.class, "orders", "couponId", couponId);
	}

	public SpItem getSpShopInfo(String productId) throws HttpException, ApiException {
		return first(SpItem.class, "shops", "productId", productId);
	}

	public CouponItemMeta verifyCoupon(String couponId) throws HttpException, ApiException {
		// verified is the number 1.
		return post(CouponItemMeta.class, "coupons", "id", couponId, "verified", 1);
	}

	public CouponClipMetas getCouponClips(String itemId, String channelId, String areaId, String rank) throws HttpException, ApiException {
		return get(CouponClipMetas.class, "couponClips", "itemId", itemId, "channelId", channelId, "areaId", areaId);
	}

	public CouponItemMeta getCouponInfo(String couponId) throws HttpException, ApiException {
		return get(CouponItemMeta.class, "coupons/" + couponId);
	}

	public CouponItemMeta updateCouponParam(String itemId, String prodId, String oldBackup) throws HttpException, ApiException {
		return post(CouponItemMeta.class, "coupons", "itemId", itemId, "prodId", prodId, "oldBackup", oldBackup);
	}

	public ActionMessage updatePlatformState(String platform, String createId, String state) throws HttpException, ApiException {
		return post(ActionMessage.class, "platformStates", "platform", platform, "createId", createId, "state", state);
	}

	public VoUserSign userSign() throws HttpException, ApiException {
		// VoUserSign has a code field, so a refused sign comes back as its code and message
		// instead of an exception.
		return post(VoUserSign.class, "signs", "userId", me());
	}

	public ActionMessage userSignRemind(String enabled) throws HttpException, ApiException {
		return post(ActionMessage.class, "settings", "id", me(), "signRemind", enabled);
	}

	public List<UserSignLog> getUserSignLogs(String page) throws HttpException, ApiException {
		// page goes as offset.
		return list(UserSignLog.class, "signs", "userId", me(), "offset", page);
	}

	/** 会员记录里的 score */
	public VoScore getUserSorce() throws HttpException, ApiException {
		// Reads the member record and converts its score object; a record without score gives
		// null.
		return parser.convert(get(JsonNode.class, "members/" + me()).path("score"), VoScore.class, 0, 0);
	}

	public Map<String, String> getUserSignLog(String enabled) throws HttpException, ApiException {
		return first(Map.class, "signLogs", "userId", me());
	}

	/** 补签：UserSignTask 给的天数与逗号分隔的日期 */
	public VoUserSign userSupplementSign(boolean byDays, String days, String dates) throws HttpException, ApiException {
		// supplement is the number 1, sent with the days and dates strings.
		return post(VoUserSign.class, "signs", "userId", me(), "supplement", 1, "days", days, "dates", dates);
	}

	public VoUserSign userSignInfo() throws HttpException, ApiException {
		// First sign record for me(), or null.
		return first(VoUserSign.class, "signs", "userId", me());
	}

	public AdItemMetas getAd() throws HttpException, ApiException {
		return get(AdItemMetas.class, "ads");
	}

	public ArticleIssue getIssue(String url) throws HttpException, ApiException {
		return first(ArticleIssue.class, "issues", "url", url);
	}

	public OrderPayParams getPayParams(String itemUrl, String itemCash, String itemChannel) throws HttpException, ApiException {
		// Payment requests go to payments as form fields.
		return post(OrderPayParams.class, "payments", "itemUrl", itemUrl, "itemCash", itemCash, "itemChannel", itemChannel);
	}

	public ActionMessage orderPayResult(String itemId, String chargeUrl, String itemChannel) throws HttpException, ApiException {
		return post(ActionMessage.class, "payments", "itemId", itemId, "chargeUrl", chargeUrl, "itemChannel", itemChannel);
	}

	public OrderPayParams getGrabPayParams(String itemUrl, String userId) throws HttpException, ApiException {
		return post(OrderPayParams.class, "payments", "itemUrl", itemUrl, "userId", userId);
	}

	public GrabBarrageMeta getGrabBarrageData(String itemId) throws HttpException, ApiException {
		return get(GrabBarrageMeta.class, "grabBarrages", "itemId", itemId);
	}

	public GrabActionMessage grabPayResult(String grabId, String grabType) throws HttpException, ApiException {
		// The grab type is sent as payType.
		return post(GrabActionMessage.class, "grabs", "id", grabId, "payType", grabType);
	}

	public GrabWinDetailMeta grabWinDetail(String grabId, String joinId) throws HttpException, ApiException {
		// First win for the grab and join, or null.
		return first(GrabWinDetailMeta.class, "grabWins", "grabId", grabId, "joinId", joinId);
	}

	public List<GrabWinnerFloorMeta> getGrabWinnerFloorMetaList(String joinId) throws HttpException, ApiException {
		return list(GrabWinnerFloorMeta.class, "grabFloors", "joinId", joinId);
	}

	public ActionMessage doLikeToGrabWinner(String join, String floorId, String likeUrl, String likeType) throws HttpException, ApiException {
		return post(ActionMessage.class, "likes", "joinId", join, "floorId", floorId, "likeType", likeType);
	}

	public GrabWinBoardMeta loadMoreGrabResultListData(String joinId, String moreUrl, String more, String before) throws HttpException, ApiException {
		return get(GrabWinBoardMeta.class, "grabWins", "joinId", joinId);
	}

	public TopicListBeans loadTopicListData(String url, String id) throws HttpException, ApiException {
		return get(TopicListBeans.class, "topics", "listId", id);
	}

	public TopicListBeans searchSubjectData(String url, String id, String content) throws HttpException, ApiException {
		return get(TopicListBeans.class, "topics", "listId", id, "q", content);
	}

	public ProductClipMetas getProductClips(String rate, String isRand, String mouth, String rank, String skip, String start, String end) throws HttpException, ApiException {
		return get(ProductClipMetas.class, "productClips", "offset", skip);
	}

	public ProductClipMetas getNearbyProductClips(String city, String latitude, String radius, String longitude) throws HttpException, ApiException {
		return get(ProductClipMetas.class, "productClips", "city", city);
	}

	public GrabResultMeta getGrabResults(String rank, String loadNew, String count) throws HttpException, ApiException {
		return get(GrabResultMeta.class, "grabResults", "count", count);
	}

	public GrabWinnerMetas getGrabWinners(String grabId) throws HttpException, ApiException {
		return get(GrabWinnerMetas.class, "grabWinners", "grabId", grabId);
	}

	public ProductRecommendMeta commitProductRecommend(String url, String recommend) throws HttpException, ApiException {
		return post(ProductRecommendMeta.class, "recommends", "url", url, "recommend", recommend);
	}

	public LikeCommentMeta likeComment(String commentId, int reason) throws HttpException, ApiException {
		return post(LikeCommentMeta.class, "likes", "commentId", commentId, "reason", reason);
	}

	public OrderDeliveryMeta getOrderDelivery(String channelName) throws HttpException, ApiException {
		return first(OrderDeliveryMeta.class, "deliveries", "channelName", channelName);
	}

	public ActionMessage setOrderDelivery(String orderDeliveryUrl, OrderDeliveryMeta delivery) throws HttpException, ApiException {
		// The delivery object is not a String, Number or List, so text passes it to
		// JsonUtils.toJson.
		return post(ActionMessage.class, "deliveries", "url", orderDeliveryUrl, "delivery", delivery);
	}

	public ProductReferMeta getProductRefer(String subsId, String barterUrl) throws HttpException, ApiException {
		return first(ProductReferMeta.class, "productRefers", "subsId", subsId);
	}

	public AccountHistory getAccountHistory(String clipVip, String clipTail) throws HttpException, ApiException {
		return first(AccountHistory.class, "accountHistories", "userId", me());
	}

	public void collectPushLog(String messageId, String textNavigate, String pathStart) throws HttpException, ApiException {
		// Void post: nothing is returned, but a non-zero code still throws ApiException.
		post(Void.class, "logs", "type", "push", "messageId", messageId, "textNavigate", textNavigate, "pathStart", pathStart);
	}

	public void traceOp(String clipUseid, String clipType) throws HttpException, ApiException {
		post(Void.class, "logs", "type", "op", "clipUseid", clipUseid, "clipType", clipType);
	}

	public void collectPayLog(String message, String logType) throws HttpException, ApiException {
		post(Void.class, "logs", "type", "pay", "message", message, "logType", logType);
	}

	public void traceAction(String traceFrom) throws HttpException, ApiException {
		post(Void.class, "logs", "type", "action", "traceFrom", traceFrom);
	}

	public void traceLbs(String traceUrl) throws HttpException, ApiException {
		post(Void.class, "logs", "type", "lbs", "traceUrl", traceUrl);
	}

	public GrabResultMeta getMyGrabResults(String rank, String count, String loadNew) throws HttpException, ApiException {
		return get(GrabResultMeta.class, "grabResults", "userId", me(), "count", count);
	}

	public GrabActionMessage grabCancel(String grabKey) throws HttpException, ApiException {
		// Deletes the grab whose id is grabKey.
		return post(GrabActionMessage.class, "grabs/" + grabKey + "/delete");
	}

	public GrabSettingsMeta getGrabSettings() throws HttpException, ApiException {
		return first(GrabSettingsMeta.class, "grabSettings");
	}

	public GrabApplyResultMeta applyGrab(String style_key, String image_size, String images, String func, String type_key, String contact, String key_word, String desc, String money, String area, String time, int grab_start, int close_time) throws HttpException, ApiException {
		// grab_start and close_time are ints and always sent.
		return post(GrabApplyResultMeta.class, "grabs", "style_key", style_key, "image_size", image_size, "images", images, "func", func, "type_key", type_key, "contact", contact, "key_word", key_word, "desc", desc, "money", money, "area", area, "time", time, "grab_start", grab_start, "close_time", close_time);
	}

	public ScoreMallRecommend getScoreMallRecommend(String version, int skip, String count) throws HttpException, ApiException {
		return first(ScoreMallRecommend.class, "scoreMallRecommends");
	}

	public AgreeUsersMeta getAgreeUsers(String id, String skip, String recommend) throws HttpException, ApiException {
		return get(AgreeUsersMeta.class, "agrees", "targetId", id, "offset", skip);
	}

	public AgreeUsersMeta getRecommendAgreeUsers(String id, String skip, String recommend) throws HttpException, ApiException {
		return get(AgreeUsersMeta.class, "agrees", "targetId", id, "offset", skip, "recommend", recommend);
	}

	public List<String> getHotKeywords(String id, String trade) throws HttpException, ApiException {
		// Keywords as strings, each taken from the text or name field of its record.
		return list(String.class, "keywords");
	}

	public String adView(String adUrl, String position) throws HttpException, ApiException {
		// Returns the reply data as text, objects as their JSON text, or null when the reply has
		// no data.
		return post(String.class, "logs", "type", "adView", "adUrl", adUrl, "position", position);
	}

	public String feedView(String feedAdsId, String postion, String userId, String imprId, String clickId) throws HttpException, ApiException {
		return post(String.class, "logs", "type", "feedView", "feedAdsId", feedAdsId, "position", postion, "userId", userId, "imprId", imprId, "clickId", clickId);
	}

	public AppDistrict appAppDistrictInfo() throws HttpException, ApiException {
		return first(AppDistrict.class, "districts");
	}

	public PayInfoMeta payPayInfo(String appId, String subject) throws HttpException, ApiException {
		return first(PayInfoMeta.class, "payInfos", "subject", subject);
	}

	public OrderPayParams payPay(String payType, String describe, String orderNo, float integralMount, float totalMount) throws HttpException, ApiException {
		// Floats go as their string form, so 9.9f is sent as 9.9.
		return post(OrderPayParams.class, "payments", "payType", payType, "describe", describe, "orderNo", orderNo, "integralMount", integralMount, "totalMount", totalMount);
	}

	public PayReportRespMeta payReportPayResult(String appId, String orderNo, String chargeNo, String payType) throws HttpException, ApiException {
		// Merges into the payment record whose id is orderNo.
		return post(PayReportRespMeta.class, "payments", "id", orderNo, "chargeNo", chargeNo, "payType", payType);
	}

	public ServiceCategoryMetas listCategories(String pageIndex, int type, String parentId) throws HttpException, ApiException {
		return get(ServiceCategoryMetas.class, "categories", "type", type, "parentId", parentId, "offset", pageIndex);
	}

	public ServiceCategoryRespMeta getCategory(String categoryId) throws HttpException, ApiException {
		return get(ServiceCategoryRespMeta.class, "categories/" + categoryId);
	}

	public ProviderRespMeta getProvider(String authType, String longitudeLatitude) throws HttpException, ApiException {
		// wrap gives code 0 with the member's first provider record, or code 1 when there is none.
		return wrap(ProviderRespMeta.class, get(JsonNode.class, "providers", "userId", me()).path(0));
	}

	public ServiceCategoryMetas listProviderCategories(String num, String pageIndex) throws HttpException, ApiException {
		return get(ServiceCategoryMetas.class, "categories", "count", num, "offset", pageIndex);
	}

	public ProductMetas searchProducts(String keyWord, String num, int type, int cateId, String longitudeLatitude, int action) throws HttpException, ApiException {
		return get(ProductMetas.class, "products", "q", keyWord, "count", num, "type", type, "cateId", cateId);
	}

	public ProviderMetas searchProviders(String type, String num, String tagId, int lowPrice, int hightPrice, String keyWord, int scoreLevel, String longitudeLatitude, String PageIndex) throws HttpException, ApiException {
		return get(ProviderMetas.class, "providers", "q", keyWord, "count", num, "type", type, "tagId", tagId);
	}

	public ProductRespMeta getProduct(String productId, String longitudeLatitude) throws HttpException, ApiException {
		// The product is read raw and wrapped; a missing record gives code 1 and data null.
		return wrap(ProductRespMeta.class, get(JsonNode.class, "products/" + productId));
	}

	public ProductMetas getProviderProducts(String providerId, String keyWord, int first, int num, String authType, int cateId, String longitudeLatitude) throws HttpException, ApiException {
		return get(ProductMetas.class, "products", "providerId", providerId, "q", keyWord, "offset", first, "count", num, "cateId", cateId);
	}

	public ReviewMetas getProviderReviews(String providerId, int productId, int num, String authType, int scoreLevel, String first) throws HttpException, ApiException {
		return get(ReviewMetas.class, "reviews", "providerId", providerId, "count", num, "offset", first);
	}

	public ReviewMetas getProductReviews(String providerId, String productId, int first, int num, String authType, int scoreLevel, String keyWord) throws HttpException, ApiException {
		return get(ReviewMetas.class, "reviews", "productId", productId, "offset", first, "count", num);
	}

	/** 该会员的商城令牌（shopTokens 里 userId 为他的记录），放进 data；没有时 code 为 1 */
	public TokenMeta getTokenInShop() throws HttpException, ApiException {
		JsonNode t = get(JsonNode.class, "shopTokens", "userId", me()).path(0);
		ObjectNode o = JsonUtils.getMapper().createObjectNode().put("code", t.isObject() ? 0 : 1);
		// The same shape wrap builds, written out here for TokenMeta.
		return parser.convert(o.set("data", t.isObject() ? t : null), TokenMeta.class, 0, 0);
	}

	public AddressAreaMetas getAddressAreas(String areaId) throws HttpException, ApiException {
		return get(AddressAreaMetas.class, "areas", "parentId", areaId);
	}

	public CanFavorMeta productsCanFavor(String productId) throws HttpException, ApiException {
		return first(CanFavorMeta.class, "favorites", "productId", productId);
	}

	public ActionMessage productsDoFavor(String productId) throws HttpException, ApiException {
		// The favorite's id is the product id, and productsUndoFavor deletes by that same id.
		return post(ActionMessage.class, "favorites", "id", productId, "productId", productId);
	}

	public ActionMessage productsUndoFavor(String productId) throws HttpException, ApiException {
		return post(ActionMessage.class, "favorites/" + productId + "/delete");
	}

	/** 清空失效（status 0）的收藏 */
	public ActionMessage accountFavorsInvalid() throws HttpException, ApiException {
		// The log post runs first; each invalid favorite is then deleted one at a time, and the
		// last delete's result is returned, or the log result when there are none.
		ActionMessage m = post(ActionMessage.class, "logs", "type", "favorsInvalid");
		// status is sent as 0; iterating the reply data visits each record of the array.
		for (JsonNode f : get(JsonNode.class, "favorites", "userId", me(), "status", 0)) m = post(ActionMessage.class, "favorites/" + f.path("id").asText() + "/delete");
		return m;
	}

	public OrderDetailMeta getOrder(String orderId) throws HttpException, ApiException {
		return get(OrderDetailMeta.class, "orders/" + orderId);
	}

	public ActionMessage modifyOrder(String orderId, String modifyString) throws HttpException, ApiException {
		// The text is parsed as a JSON object, given id orderId and posted as JSON.
		return json(ActionMessage.class, "orders", orderId, modifyString);
	}

	public ProviderRespMeta getProvider(String providerId) throws HttpException, ApiException {
		return wrap(ProviderRespMeta.class, get(JsonNode.class, "providers/" + providerId));
	}

	public ActionMessage modifyProvider(String modifyString) throws HttpException, ApiException {
		// No id is added, so any id must already be in the text.
		return json(ActionMessage.class, "providers", null, modifyString);
	}

	public ActionMessage updateProvider(String providerString) throws HttpException, ApiException {
		return json(ActionMessage.class, "providers", null, providerString);
	}

	public AccountMeta getAccount() throws HttpException, ApiException {
		return get(AccountMeta.class, "accounts/" + me());
	}

	public ActionMessage createProviderCategory(String providerString) throws HttpException, ApiException {
		return json(ActionMessage.class, "categories", null, providerString);
	}

	public ActionMessage deleteProviderCategory(String categoryId) throws HttpException, ApiException {
		return post(ActionMessage.class, "categories/" + categoryId + "/delete");
	}

	public CreateProductRespMeta createServiceProduct(String productString) throws HttpException, ApiException {
		return json(CreateProductRespMeta.class, "products", null, productString);
	}

	public ProductMetas getMyProducts(int isShop, int productStatus) throws HttpException, ApiException {
		return get(ProductMetas.class, "products", "userId", me(), "productStatus", productStatus);
	}

	public ProductMetas getFavoriteProducts(int first, int page) throws HttpException, ApiException {
		return get(ProductMetas.class, "favorites", "userId", me(), "offset", first);
	}

	public OrderDetailMetas getProductOrders(String productId, String orderState, int first, int page) throws HttpException, ApiException {
		return get(OrderDetailMetas.class, "orders", "productId", productId, "orderState", orderState, "offset", first);
	}

	public OrderDetailMeta getInOrder(String orderId) throws HttpException, ApiException {
		return get(OrderDetailMeta.class, "orders/" + orderId);
	}

	public ActionMessage modifyInOrder(String orderId, String modifyString) throws HttpException, ApiException {
		return json(ActionMessage.class, "orders", orderId, modifyString);
	}

	public OrderDetailMetas getInOrders(String productId, int first, int page, String orderState) throws HttpException, ApiException {
		return get(OrderDetailMetas.class, "orders", "productId", productId, "orderState", orderState, "offset", first);
	}

	public CreateOrderRespMeta createServiceOrder(String metaString) throws HttpException, ApiException {
		return json(CreateOrderRespMeta.class, "orders", null, metaString);
	}

	public ActionMessage cancelServiceOrder(String orderId) throws HttpException, ApiException {
		return post(ActionMessage.class, "orders", "id", orderId, "orderState", "cancelled");
	}

	public ProductRespMeta getProduct(String productId) throws HttpException, ApiException {
		return wrap(ProductRespMeta.class, get(JsonNode.class, "products/" + productId));
	}

	public ActionMessage modifyServiceProduct(String productId, String productString) throws HttpException, ApiException {
		return json(ActionMessage.class, "products", productId, productString);
	}

	public ActionMessage deleteServiceProduct(String productId) throws HttpException, ApiException {
		return post(ActionMessage.class, "products/" + productId + "/delete");
	}

	public ActionMessage updataServiceProduct(String productId, String productString) throws HttpException, ApiException {
		// Same request as modifyServiceProduct.
		return json(ActionMessage.class, "products", productId, productString);
	}

	public CanLikeMeta productsCanLike(String productId) throws HttpException, ApiException {
		return first(CanLikeMeta.class, "likes", "productId", productId);
	}

	public ActionMessage productsDoLike(String productId) throws HttpException, ApiException {
		return post(ActionMessage.class, "likes", "productId", productId, "liked", true);
	}

	public ActionMessage postReview(String productString) throws HttpException, ApiException {
		return json(ActionMessage.class, "reviews", null, productString);
	}

	public ReviewMetas getMyReviews(int first, int page) throws HttpException, ApiException {
		return get(ReviewMetas.class, "reviews", "userId", me(), "offset", first);
	}

	public ActionMessage deleteReview(String commentId) throws HttpException, ApiException {
		return post(ActionMessage.class, "reviews/" + commentId + "/delete");
	}

	public ActionMessage acceptInOrder(String orderId, String reason) throws HttpException, ApiException {
		return post(ActionMessage.class, "orders", "id", orderId, "orderState", "accepted", "reason", reason);
	}

	public ActionMessage setDefaultAddress(String addressId) throws HttpException, ApiException {
		// isDefault is the number 1.
		return post(ActionMessage.class, "addresses", "id", addressId, "isDefault", 1);
	}

	public AddressDetailMetas listAddress() throws HttpException, ApiException {
		return get(AddressDetailMetas.class, "addresses", "userId", me());
	}

	public ActionMessage createAddress(String productString) throws HttpException, ApiException {
		return json(ActionMessage.class, "addresses", null, productString);
	}

	public ActionMessage modifyAddress(String addressId, String json) throws HttpException, ApiException {
		return json(ActionMessage.class, "addresses", addressId, json);
	}

	public ActionMessage deleteAddress(String addressId) throws HttpException, ApiException {
		return post(ActionMessage.class, "addresses/" + addressId + "/delete");
	}

	public SecondHandPortalData getSecondHandPortal(String channel) throws HttpException, ApiException {
		return first(SecondHandPortalData.class, "secondHandPortals", "channelName", channel);
	}

	public SecondHandsListItems getSecondHands(String url, String type, String filter, int skip, String imprId, int load_more_count, int load_new_count, int order, int load_first, int load_new, int related_cate) throws HttpException, ApiException {
		return get(SecondHandsListItems.class, "secondHands", "type", type, "offset", skip);
	}

	public List<SecondHandTypeMeta> getAllSecondHandTypes(String shid) throws HttpException, ApiException {
		return list(SecondHandTypeMeta.class, "secondHandTypes");
	}

	/** ZhiyueModel 按 (…, 条数, 排序 0 最新 1 价格最低, cond, 最低价, 最高价 0 为不限, …) 传入 */
	public SecondHandsListItems searchSecondHands(String url, String shid, String keyword, String type, int skip, String imprId, int load_more_count, int load_new_count, int order, int load_first, int load_new, int related_cate) throws HttpException, ApiException {
		// load_new_count 1 gives sort -salePrice and any other value createTime; load_new 0 or
		// below leaves max_salePrice out because null values are dropped, while min_salePrice is
		// always sent, so 0 goes as "0".
		return get(SecondHandsListItems.class, "secondHands", "q", keyword, "type", type, "offset", skip, "sort", load_new_count == 1 ? "-salePrice" : "createTime",
				"min_salePrice", load_first, "max_salePrice", load_new > 0 ? load_new : null);
	}

	public ThemeApp getTheme(String url) throws HttpException, ApiException {
		return first(ThemeApp.class, "themes");
	}

	public String postContent(String url, String content) throws HttpException, ApiException {
		return post(String.class, "contents", "url", url, "content", content);
	}

	public SpCallHomeHeader getCallHomeHeader(String content) throws HttpException, ApiException {
		return first(SpCallHomeHeader.class, "callHomeHeaders");
	}

	public SpCallHomeSpecial getCallHomeSpecial(String content) throws HttpException, ApiException {
		return first(SpCallHomeSpecial.class, "callHomeSpecials");
	}

	public SpCallHomeTopic getCallHomeTopic(String type, int skip, int count) throws HttpException, ApiException {
		return get(SpCallHomeTopic.class, "callHomeTopics", "type", type, "offset", skip, "count", count);
	}

	public ProductMetas listRecommendedProducts(String id, String display, String origin) throws HttpException, ApiException {
		return get(ProductMetas.class, "products", "recommend", 1);
	}

	/** 钱包余额即账户（accounts）的余额 */
	public WalletMeta myWallet() throws HttpException, ApiException {
		// Reads the same accounts record as getAccount, into WalletMeta's amount.
		return get(WalletMeta.class, "accounts/" + me());
	}

	public TalkPostData getTalkPostData(String type, String content) throws HttpException, ApiException {
		return first(TalkPostData.class, "talkPosts", "type", type);
	}

	public void addTalkPost(String title, String content, String type, String gps) throws HttpException, ApiException {
		// Void post; nothing is returned, and a non-zero code throws ApiException.
		post(Void.class, "talkPosts", "title", title, "content", content, "type", type, "gps", gps);
	}

	public ArticleMetas getRelatedArticles(String id, String clipId, String areaId, int skip) throws HttpException, ApiException {
		return get(ArticleMetas.class, "articles", "clipId", clipId, "offset", skip);
	}

	public UserFollowMetaList userAgreeusers(String url, String recommend, String loadMore, int count) throws HttpException, ApiException {
		return get(UserFollowMetaList.class, "agrees", "count", count);
	}

	public DiscoverDiscover getDiscoverDiscover(String url) throws HttpException, ApiException {
		return first(DiscoverDiscover.class, "discovers");
	}

	public DiscoverMyGroups getDiscoverMyGroups() throws HttpException, ApiException {
		return get(DiscoverMyGroups.class, "groups", "userId", me());
	}

	public ActionMessage mpChatAdmin(String mpId) throws HttpException, ApiException {
		return post(ActionMessage.class, "mpChats", "mpId", mpId);
	}

	public ArticleBvo recommendArticle() throws HttpException, ApiException {
		return first(ArticleBvo.class, "articles", "recommend", 1);
	}

	public TopicTopBean subjectIndex(String listId) throws HttpException, ApiException {
		return get(TopicTopBean.class, "subjects/" + listId);
	}

	public TopicListMainBean subjectItems(String catId, String load_first, String order, int skip, String load_more_count, String city, String follow_status) throws HttpException, ApiException {
		return get(TopicListMainBean.class, "subjects", "catId", catId, "offset", skip, "city", city);
	}

	public TopicAttentionMain subjectFollows(String id, int mNextSize, int skipSize) throws HttpException, ApiException {
		return get(TopicAttentionMain.class, "subjectFollows", "subjectId", id, "count", mNextSize, "offset", skipSize);
	}

	public TopicAttentionMain subjectList(String cityCode, int mNextSize, int skipSize, String head) throws HttpException, ApiException {
		return get(TopicAttentionMain.class, "subjects", "count", mNextSize, "offset", skipSize);
	}

	public TopicListHeadMainBean subjectDetail(String id, String city, int skipSize) throws HttpException, ApiException {
		return get(TopicListHeadMainBean.class, "subjects/" + id);
	}

	public VoActionResult subjectFollow(String id) throws HttpException, ApiException {
		return post(VoActionResult.class, "subjectFollows", "id", id, "subjectId", id);
	}

	public VoActionResult subjectUnFollow(String id) throws HttpException, ApiException {
		return post(VoActionResult.class, "subjectFollows/" + id + "/delete");
	}

	public MixFeedBvo friendNewPosts(String userId, int response_version, String follow_status, String imprId) throws HttpException, ApiException {
		return get(MixFeedBvo.class, "articles", "userId", userId);
	}

	public WhoViewMeMeta getWhoViewMe(String city, String user_id, int view_page_size) throws HttpException, ApiException {
		// 访客记录：userId 为来访者，toUserId 为被看的会员（空为当前会员）
		return get(WhoViewMeMeta.class, "visitors", "toUserId", StringUtils.isBlank(user_id) ? me() : user_id, "count", view_page_size);
	}

	public UserBasicMeta getUserBasic(String user_id) throws HttpException, ApiException {
		return get(UserBasicMeta.class, "members/" + user_id);
	}

	public List<ClipTagFilterMeta> getClipTags(String url) throws HttpException, ApiException {
		return list(ClipTagFilterMeta.class, "clipTags");
	}

	public void appAppStatusChange() throws HttpException, ApiException {
		// A log entry of type appStatus with no other fields.
		post(Void.class, "logs", "type", "appStatus");
	}

	public TabloidBean getTabloid(String date) throws HttpException, ApiException {
		return first(TabloidBean.class, "tabloids", "date", date);
	}

	public ActionMessage readTabloidItem(String itemUrl) throws HttpException, ApiException {
		return post(ActionMessage.class, "logs", "type", "tabloidRead", "url", itemUrl);
	}

	public String getTabloidArticleDetail(String itemId) throws HttpException, ApiException {
		// Article detail as JSON text.
		return get(String.class, "articles/" + itemId);
	}

	public TabloidHistoryBvo getTabloidHistory(String url, String versions) throws HttpException, ApiException {
		return get(TabloidHistoryBvo.class, "tabloids");
	}

	/** anchor 为上一页最后一条评论的 id（第一页为空），取它之后的 count 条；末页 next 为 "-1" */
	public CommentBvos getCommentBvos(String articleId, String anchor, String count) throws HttpException, ApiException {
		// Fetches every comment of the article in one request; paging is done here rather than on
		// the server.
		JsonNode all = get(JsonNode.class, "comments", "articleId", articleId);
		// A blank count takes all comments; a non-numeric count throws NumberFormatException.
		int from = 0, n = StringUtils.isBlank(count) ? all.size() : Integer.parseInt(count);
		// The loop does not stop at a match, so the last comment with that id sets the start; no
		// match, or a null anchor, starts at 0.
		for (int i = 0; i < all.size(); i++) if (all.get(i).path("id").asText().equals(anchor)) from = i + 1;
		ArrayNode page = JsonUtils.getMapper().createArrayNode();
		// Example: with 25 comments, the anchor at index 9 and count 10, the page holds indexes 10
		// to 19; with the anchor at index 19 it holds 20 to 24.
		for (int i = from; i < all.size() && page.size() < n; i++) page.add(all.get(i));
		// In those cases next is "20" and then "-1"; next is an index, while the following page is
		// still chosen by anchor.
		ObjectNode o = JsonUtils.getMapper().createObjectNode().put("total", all.size()).put("next", from + n < all.size() ? String.valueOf(from + n) : "-1");
		o.set("items", page);
		// total counts all comments, not just this page.
		return parser.convert(o, CommentBvos.class, 0, 0);
	}

	public void demo(Object tag, String tempUrl, e<TopicTopBean> cb) {
		// Asynchronous GET of one subject by the given path part.
		async(tag, cb, "GET", "subjects/" + tempUrl);
	}

	public void getNewFriends(Object tag, e<NewFriendsResultMeta> cb) {
		// Asynchronous, as are the methods after it; the callback receives the converted result.
		async(tag, cb, "GET", "friends", "userId", me());
	}

	public void getPhoneFriends(Object tag, LocalContactMeta data, int timestamp, e<NewFriendsMeta> cb) {
		// contacts is an object, so text passes it to JsonUtils.toJson; timestamp goes as a number
		// string.
		async(tag, cb, "POST", "phoneFriends", "contacts", data, "timestamp", timestamp);
	}

	public void removeNewFriend(Object tag, String userId, e<ActionMessage> cb) {
		async(tag, cb, "POST", "friends/" + userId + "/delete");
	}

	public void resolveUrl(Object tag, String url, e<ItemLink> cb) {
		// The url is posted to links as linkUrl.
		async(tag, cb, "POST", "links", "linkUrl", url);
	}

	public void getDefaultSubject(Object tag, String dimensionalCode, e<SubjectArticleInfo> cb) {
		async(tag, cb, "GET", "subjects", "code", dimensionalCode);
	}

	public void dingArticle(Object tag, String postUrl, String itemUrl, String text, e<VoDingActionResult> cb) {
		// dingArticle and tryDing post to the same dings resource with different fields.
		async(tag, cb, "POST", "dings", "itemUrl", itemUrl, "text", text);
	}

	public void tryDing(Object tag, String tryUrl, String articleId, String refer, String action, e<VoDingActionResult> cb) {
		async(tag, cb, "POST", "dings", "articleId", articleId, "refer", refer, "action", action);
	}
}
