/*
 * Answers the app's configuration questions, such as list style, theme, app type, feature switches
 * and third-party keys. Each answer comes from a BuildParam fetched lazily from the ZhiyueModel
 * and cached in buildParam, then, in most methods and only when useLocalConfig is set, from string
 * resources or assets, and finally from a hard-coded default. Most settings live in the
 * BuildParam's runtime string map and are read through getRuntimeParam, while getRuntimeInt treats
 * unparseable numbers as absent. The first getter call triggers the load, and a failed load leaves
 * buildParam null so the next call tries again. Static helpers answer a few of the same questions
 * for a BuildParam passed in.
 */
package com.dormevio.zhiyue.android;

import android.content.Context;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.BuildParam;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.AppBuildFlags;
import com.dormevio.zhiyue.android.utils.IoUtils;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: AppParams
 * @Description: 读取应用的配置参数
 * 
 */
public class AppParams {
	/**
	 * @Description: 首页的灵活模块设置
	 */
	public enum NaviType {
		/**
		 * Ordinals are the numeric "navi" values: 0 is MENU, 1 is CUBE and 2 is FIX.
		 */
		MENU, CUBE, FIX
	}

	/**
	 * @Description: 应用的加粗样式设置
	 * 
	 */
	public enum BlockType {
		/**
		 * Indexed by the numeric blockType setting in getBlockType, so the order of constants
		 * matters.
		 */
		NORMAL, // 正常
		VERTICAL, // 垂直
		HORIZONTAL, // 水平
	}

	/**
	 * @Description: 宫格样式
	 * 
	 */
	public enum HnavType {
		/**
		 * Ordinals are the hnav numbers: NORMAL (1) and DISTRICT (2) enable the home grid, and NO
		 * (0) does not.
		 */
		NO, // 无
		NORMAL,
		DISTRICT,
	}

	/**
	 * Needed even without local config: getQr and getTingyunKey fall back to its resources, and
	 * the three push app id getters always read them, whatever useLocalConfig says.
	 */
	final Context context;
	/**
	 * Source of the BuildParam; replacing it through setZhiyueModel does not clear a BuildParam
	 * that is already cached.
	 */
	ZhiyueModel zhiyueModel;

	/**
	 * Lazily filled cache: null means nothing is loaded yet or the last load failed, so
	 * getBuildParam retries on its next call.
	 */
	BuildParam buildParam;
	
	/**
	 * 开发模式，true 读取R.XX
	 */
	boolean useLocalConfig;
	
	
	/**
	 * 分享的设置参数
	 * 
	 */
	public enum ShareType {
		ALL_CLOSE, // 全部关闭
		NOMAL, // 一般状态
		VIP_CLOSE, // vip关闭
	}

	public AppParams(Context context, ZhiyueModel zhiyueModel) {
		this.context = context;
		this.zhiyueModel = zhiyueModel;

		// Starts empty so that the first getter call triggers the load through getBuildParam.
		buildParam = null;
	}

	public void setUseLocalConfig(boolean useLocalConfig) {
		// Decides whether resource values are consulted when the BuildParam lacks a setting; it is
		// false until set.
		this.useLocalConfig = useLocalConfig;
	}
		
	public void setZhiyueModel(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	public CardLink.ShowType getListShowType() {
		// BuildParam listStyle 0 to 9 maps to a show type, e.g. 4 gives GRID; any other number
		// falls through to the resource and then to the default.
		BuildParam p = getBuildParam();
		if (p != null) {
			switch (p.getListStyle()) {
			case 0:
				return CardLink.ShowType.CARD;
			case 1:
				return CardLink.ShowType.LIEFTPIC_LIST;
			case 2:
				return CardLink.ShowType.RIGHTPIC_LIST;
			case 3:
				return CardLink.ShowType.SPTOPIC;
			case 4:
				return CardLink.ShowType.GRID;
			case 5:
				return CardLink.ShowType.GRID_NO_TITLE;
			case 6:
				return CardLink.ShowType.COMMUNITY;
			case 7:
				return CardLink.ShowType.FORUM;
			case 8:
				return CardLink.ShowType.TRADE_FORUM;
			case 9:
				return CardLink.ShowType.SECOND_HAND;
			default:
				break;
			}
		}
		
		// Reached when there is no BuildParam or its style was unknown; the resource string is
		// matched against the same digits.
		if (useLocalConfig) {
			String listStyle = context.getString(R.string.list_style);
			if (listStyle
					.equalsIgnoreCase("0"))
				return CardLink.ShowType.CARD;
			else if (listStyle
					.equalsIgnoreCase("1"))
				return CardLink.ShowType.LIEFTPIC_LIST;
			else if (listStyle
					.equalsIgnoreCase("2"))
				return CardLink.ShowType.RIGHTPIC_LIST;
			else if (listStyle
					.equalsIgnoreCase("3"))
				return CardLink.ShowType.SPTOPIC;
			else if (listStyle
					.equalsIgnoreCase("4"))
				return CardLink.ShowType.GRID;
			else if (listStyle
					.equalsIgnoreCase("5"))
				return CardLink.ShowType.GRID_NO_TITLE;
			else if (listStyle
					.equalsIgnoreCase("6"))
				return CardLink.ShowType.COMMUNITY;
			else if (listStyle
					.equalsIgnoreCase("7"))
				return CardLink.ShowType.FORUM;
			else if (listStyle
					.equalsIgnoreCase("8"))
				return CardLink.ShowType.TRADE_FORUM;
			else if (listStyle
					.equalsIgnoreCase("9"))
				return CardLink.ShowType.SECOND_HAND;
		}

		return CardLink.ShowType.LIEFTPIC_LIST;
	}

	/**
	 * 是否卡片样式
	 * 
	 * @return boolean 卡片样式返回true， 其它的返回false
	 */
	public boolean isCardStyle() {
		boolean result = true;
		// Reads the field directly, so unlike the getBuildParam callers it never triggers a load;
		// before a load only the resource, or the default true, decides.
		if (buildParam != null) {
			result = buildParam.getListStyle() == 0;
		} else if (useLocalConfig) {
			String listStyle = context.getString(R.string.list_style);
			result = listStyle != null && listStyle.equalsIgnoreCase("0");
		}
		
		return result;
	}

	/** 系统主题 **/
	public String getTheme() {
		BuildParam p = getBuildParam();
		String theme = null;
		if (p != null)
			theme = p.getTheme();
		else  if (useLocalConfig) {
			theme = context.getString(R.string.theme);
		} else {
			theme = "grey_st01";
		}
		// Catches both an empty BuildParam theme and an empty resource, so a non-empty theme name
		// is always returned.
		if (StringUtils.isEmpty(theme))
			theme = "grey_st01";
		return theme;
	}
	
	public boolean isEnabledDefault() {
		return true;
	}

	/**
	 * 获取读取出来的应用的中文名
	 * 
	 * @return 应用的中文名
	 */
	public String getAppName() {
		// Returns the BuildParam name unchecked; "" only when there is neither a BuildParam nor
		// local config.
		BuildParam p = getBuildParam();
		if (p != null) {
			return p.getName();
		} else if (useLocalConfig) {
			return context.getString(R.string.app_name);
		}

		return "";
	}

	/**
	 * 获取App的类型，包括MEDIA、COMMUNITY、VIP
	 * 
	 * @return 应用的类型
	 */
	public AppType getAppType() {
		// AppType is decoded by ordinal and only values below MAX's ordinal (5) are accepted, so 2
		// gives VIP while 5 or 6 fall through to the resource and then MEDIA.
		if (getBuildParam() != null) {
			int appType = getBuildParam().getAppType();
			if (appType < AppType.MAX.ordinal())
				return AppType.values()[appType];
		}

		if (useLocalConfig) {
			Integer appType = getResourceInt(R.string.app_type);
			if (appType != null && appType < AppType.MAX.ordinal())
				return AppType.values()[appType];
		}

		return AppType.MEDIA;
	}

	/**
	 * 是否允许用户上传
	 * 
	 * @return 如果允许用户上传则返回true
	 */
	public boolean isUserUpload() {
		// Layered pattern shared by the flags below: BuildParam value 1 means on, else a resource
		// of "true" in local config mode, else the default true here.
		boolean result = true;
		BuildParam p = getBuildParam();
		if (p != null)
			result = p.getUserUpload() == 1;
		else if (useLocalConfig) {
			result = getResourceBool(R.string.user_upload);
		}
		return result;
	}

	/**
	 * 是否全屏
	 * 
	 * @return 如果全屏则返回true
	 */
	public boolean isFull() {
		// Defaults to false; full screen only with BuildParam value 1 or a "true" resource.
		boolean result = false;
		BuildParam p = getBuildParam();
		if (p != null)
			result = p.getFull() == 1;
		else if (useLocalConfig) {
			result = getResourceBool(R.string.full);
		}
		return result;
	}

	/**
	 * 是否隐藏Splash界面 默认不隐藏
	 * 
	 * @return 如果隐藏Splash返回true
	 */
	public boolean isHideSplash() {
		return false;
	}

	/** 是否默认分享 **/
	public boolean isDefaultShare() {
		boolean result = false;
		BuildParam p = getBuildParam();
		if (p != null)
			result = p.getDefaultShare() == 1;
		else if (useLocalConfig) {
			result = getResourceBool(R.string.autoshare);
		}
		return result;
	}

	/**
	 * 读取应用的关于
	 * 
	 * @param context
	 *            应用上下文
	 * @return 读取出来的关于信息
	 */
	public String loadAboutText(Context context) {
		// Uses the context argument, not the field, and returns a BuildParam intro even when it is
		// null or empty.
		BuildParam p = getBuildParam();
		if (p != null) {
			return p.getIntro();
		}

		if (useLocalConfig) {
			InputStream inputStream = null;
			try {
				// Asset is read as UTF-8; on IOException the trace is printed and the method ends
				// with "".
				inputStream = context.getAssets().open("raw/about.txt");
				return IoUtils.readString(inputStream, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Errors while closing are swallowed so they cannot escape from the finally block.
				if (inputStream != null)
					try {
						inputStream.close();
					} catch (IOException ioe) {
					}
			}
		}
		return "";
	}

	/**
	 * 读取应用的栏目列表
	 * 
	 * @param context
	 *            应用上下文
	 * @return 栏目列表
	 */
	public List<ClipMeta> loadColumns(Context context) {
		// Columns come only from the local asset; without useLocalConfig, or when reading or
		// parsing fails, the result is null rather than an empty list.
		List<ClipMeta> metaList = null;
		InputStream inputStream = null;
		String json = null;
		if (useLocalConfig) {
			try {
				inputStream = context.getAssets().open("raw/columns");
				json = IoUtils.readString(inputStream, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ioe) {
					}
				}
			}
		}

		if (json != null) {
			try {
				metaList = HttpRequestHelper
						.parseList(json, ClipMeta.class);
			} catch (ApiException e) {
				e.printStackTrace();
			}
		}

		return metaList;
	}

	/**
	 * 是否需要广告
	 * @return 返回true如果需要广告
	 */
	public boolean isNeedAd() {
		// Ads default on; with a BuildParam only value 1 keeps them, and in local config mode only
		// a "true" resource does.
		boolean result = true;
		BuildParam p = getBuildParam();
		if (p != null) {
			result = p.getAd() == 1;
		} else if (useLocalConfig) {
			result = getResourceBool(R.string.need_ad);
		}
		return result;
	}

	/**
	 * @Description: 广告类型
	 */
	public enum AdType {
		UMENG, BAIDU, OTHER
	}
	
	/**
	 * 获取广告类型
	 */
	public AdType getAdType() {
		// Only a non-empty runtime "ad" value changes the default BAIDU: "0" gives UMENG, "1"
		// gives BAIDU and any other text gives OTHER.
		AdType type = AdType.BAIDU;
		if (getBuildParam() != null && getBuildParam().getRuntime() != null && !StringUtils.isEmpty(getBuildParam().getRuntime()
				.get("ad"))) {
			String ad = getBuildParam().getRuntime().get("ad");
			if (ad.equals("0")) {
				type = AppParams.AdType.UMENG;
			} else if (ad.equals("1")) {
				type = AppParams.AdType.BAIDU;
			} else {
				type = AppParams.AdType.OTHER;
			}

		}
		return type;
	}

	/**
	 * 获取Qr服务器地址
	 * 
	 * @return
	 */
	public String getQr() {
		String result = null;
		BuildParam p = getBuildParam();
		if (p != null)
			result = p.getQr();
		// The qr resource is used whenever the BuildParam has none, regardless of useLocalConfig.
		if (StringUtils.isEmpty(result)) {
			result = context.getString(R.string.qr);
		}
		return result;
	}

	/**
	 * 获取听云的key，值为"null"时视为未设置
	 * 
	 * @return
	 */
	public String getTingyunKey() {
		String result = null;
		BuildParam p = getBuildParam();
		if (p != null)
			result = p.getTingyunAndroid();
		// A runtime value of "null" in any case counts as unset; e.g. runtime "NULL" with a
		// resource of "null" ends as a null return.
		if (StringUtils.isEmpty(result) || result.equalsIgnoreCase("null")) {
			result = context.getString(R.string.tingyunAndroid);
		}
		if (!result.equalsIgnoreCase("null")) {
			return result;
		} else {
			return null;
		}
	}

	public boolean isShowNoteUser() {
		boolean result = false;
		Integer param = getRuntimeInt("shownoteuser");
		if (param != null) {
			result = param == 0;
		} else if (useLocalConfig) {
			result = getResourceBool(R.string.shownoteuser);
		}
		return result;
	}

	/** 第三方微信相关key **/
	public String getWxKey() {
		// Debug builds return a fixed string without consulting any configuration.
		if(AppBuildFlags.DEBUG){
			return "YOUR_WECHAT_APP_ID";
		}else {
			String result = getRuntimeParam("wxKey");
			// An empty or literal "null" runtime value tries the resource in local config mode,
			// then gives up with null.
			if (!StringUtils.isNotEmpty(result) || result.equals("null")) {
				if (useLocalConfig) {
					result = context.getString(R.string.wxkey);
					if (StringUtils.isNotEmpty(result) && !result.equals("null")) {
						Logger.d("AppParams","configParam wxKey = "+result);
						return result;
					}
				}
				Logger.d("AppParams","wxKey is null");
				result = null;
			} else {
				Logger.d("AppParams","runtimeParam wxKey = "+result);
			}
			return result;
		}
	}
	
	/** 判断是否为立方导航 **/
	public boolean isCubeNavi() {
		NaviType naviType = getNaviType();
		return naviType == NaviType.CUBE;
	}

	/** 获取导航类型 **/
	public NaviType getNaviType() {
		// An enabled home grid (hnav 1 or 2) forces FIX and overrides any navi setting.
		if (isHomeNavEnabled()) {
			return NaviType.FIX;
		}

		String result = getRuntimeParam("navi");
		// The resource only fills in a missing runtime value.
		if (useLocalConfig && StringUtils.isEmpty(result)) {
			result = context.getString(R.string.navi);
		}
		if (StringUtils.isNotEmpty(result)) {
			try {
				int type = Integer.parseInt(result);
				// Numbers index NaviType by ordinal, e.g. "1" gives CUBE; 3 and above fail this
				// check, and negatives or non-numeric text throw inside the try, all ending at
				// MENU.
				if (type < NaviType.values().length) {
					return NaviType.values()[type];
				}

			} catch (Exception e) {
			}
		}

		return NaviType.MENU;
	}

	/** 获取分享相关的配置 **/
	public ShareType getShareType() {
		// Called first, so the BuildParam load has been attempted before the field check below.
		String result = getRuntimeParam("share");
		// In local config mode with no BuildParam loaded, the resource replaces the runtime value.
		if (useLocalConfig && buildParam == null) {
			result = context.getString(R.string.article_share_stat);
		}
		if (StringUtils.isEmpty(result) || result.equals("null")) {
			return ShareType.NOMAL;// 一般状态
		}
		// Only "0" and "2" are recognised; "1" or any other text behaves like the empty case.
		if (result.equals("0")) {
			return ShareType.ALL_CLOSE;// 都不展示
		}
		if (result.equals("2")) {
			return ShareType.VIP_CLOSE;// vip分享统一无效且不显示
		}
		return ShareType.NOMAL;// 一般状态
	}

	/** 获取秘钥 **/
	public String getSecret() {
		// Only the resource fallback is screened for the literal "null"; any non-empty runtime
		// value is returned as it is.
		String result = getRuntimeParam("secret");
		if (!StringUtils.isNotEmpty(result)) {
			if (useLocalConfig) {
				result = context.getString(R.string.secret);
				if (!StringUtils.isNotEmpty(result) || result.equals("null"))
					result = "";
				return result;
			} else {
				result = "";
			}
		}
		return result;
	}

	/** 是否打印log **/
	public boolean isDebugMode() {
		// True only when the runtime "debug" value is exactly "1".
		return getBuildParam() != null && getBuildParam().getRuntime() != null
				&& !StringUtils.isEmpty(getBuildParam().getRuntime().get("debug"))
				&& StringUtils.equals(getBuildParam().getRuntime().get("debug"), "1");
	}

	/** 验证码是否使用短信发送，true-使用，false-不使用 **/
	public boolean isSmsEnabled() {
		// Defaults to true when the runtime map or the "sms" entry is missing or empty; when
		// present, only "0" yields true.
		return getBuildParam() != null && getBuildParam().getRuntime() != null
				&& !StringUtils.isEmpty(getBuildParam().getRuntime().get("sms")) ?
				StringUtils.equals(getBuildParam().getRuntime().get("sms"), "0") :
				true;
	}

	/** 获取地址信息 **/
	public String getAddr() {
		// A missing BuildParam or runtime map gives null here but "" in getKf and getCodePhone; a
		// missing key gives null in all of them.
		return getBuildParam() != null && getBuildParam().getRuntime() != null ? getBuildParam().getRuntime().get("addr") : null;
	}

	/** 获取客服信息 **/
	public String getKf() {
		return getBuildParam() != null && getBuildParam().getRuntime() != null ? getBuildParam().getRuntime().get("kf") : "";
	}

	/** 获取codePhone配置 **/
	public String getCodePhone() {
		return getBuildParam() != null && getBuildParam().getRuntime() != null ? getBuildParam().getRuntime().get("codePhone") : "";
	}

	/** 获取trace配置 **/
	public String getTrace() {
		return getBuildParam() != null && getBuildParam().getRuntime() != null ? getBuildParam().getRuntime().get("trace") : null;
	}
	
	/** 获取voiceCode配置 **/
	public String getVoiceCode() {
		return getBuildParam() != null && getBuildParam().getRuntime() != null ? getBuildParam().getRuntime().get("voiceCode") : null;
	}
	
	/** 获取voiceMsg配置 **/
	public String getVoiceMsg() {
		return getBuildParam() != null && getBuildParam().getRuntime() != null ? getBuildParam().getRuntime().get("voiceMsg") : null;
	}

	/** 判断是否使用growingIo **/
	public boolean isGrowingIo() {
		// Only the exact runtime value "1" enables it, and absence means false.
		return getBuildParam() != null && getBuildParam().getRuntime() != null ?
				StringUtils.equals(getBuildParam().getRuntime().get("growingio"), "1") :
				false;
	}
	
	/**是否国外app**/
	public boolean isOverseaApp() {
		return getBuildParam() != null && getBuildParam().getRuntime() != null ?
				StringUtils.equals(getBuildParam().getRuntime().get("overseaApp"), "1") :
				false;
	}

	/**
	 * 宫格样式是否启用
	 * 
	 * @return 启用则返回true
	 */
	public boolean isHomeNavEnabled() {
		boolean result = false;

		// hnav 1 or 2 enables the grid, while 0 or any other number disables it without a resource
		// check; unparseable runtime text counts as absent, so the resource is tried.
		Integer param = getRuntimeInt("hnav");
		if (param != null) {
			result = (param == HnavType.NORMAL.ordinal() || param == HnavType.DISTRICT
					.ordinal()) ? true : false;
		} else if (useLocalConfig) {
			param = getResourceInt(R.string.hnav);
			result = param != null && (param == HnavType.NORMAL.ordinal() || param == HnavType.DISTRICT
					.ordinal()) ? true : false;
		}

		return result;
	}

	/**
	 * Static form of isHomeNavEnabled with no resource fallback; a null BuildParam, runtime map or
	 * entry, or non-numeric text gives false.
	 */
	public static boolean isHnavParam(BuildParam buildParam) {
		if (buildParam == null || buildParam.getRuntime() == null)
			return false;

		String paramString = buildParam.getRuntime().get("hnav");
		if (paramString == null)
			return false;

		try {
			Integer param = new Integer(Integer.parseInt(paramString));
			if (param != null) {
				return (param == HnavType.NORMAL.ordinal() || param == HnavType.DISTRICT
						.ordinal()) ? true : false;
			}
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Static counterpart for a BuildParam: a member-only (VIP) app.
	 */
	public static boolean isVip(BuildParam buildParam) {
		// Compares against the AppType ordinal, so it depends on the enum's order.
		return buildParam != null && buildParam.getAppType() == AppType.VIP.ordinal();
	}

	/**
	 * Static counterpart for a BuildParam: the runtime "vipBan" setting is "1".
	 */
	public static boolean isVipBaned(BuildParam buildParam) {
		return buildParam != null && buildParam.getRuntime() != null
				&& StringUtils.equals(buildParam.getRuntime().get("vipBan"), "1");
	}

	/**
	 * Mirrors getNaviType for a passed BuildParam: an enabled hnav forces FIX, otherwise the
	 * runtime navi number picks the type, and only CUBE yields true.
	 */
	public static boolean isCubeNaviParam(BuildParam buildParam) {
		if (buildParam == null || buildParam.getRuntime() == null) {
			return false;
		}

		NaviType param = NaviType.MENU;
		if (isHnavParam(buildParam)) {
			param = NaviType.FIX;
		} else {
			String result = buildParam.getRuntime().get("navi");
			if (result != null) {
				try {
					// Out-of-range numbers give MENU; negatives and non-numeric text throw inside
					// the try and leave MENU.
					int type = Integer.parseInt(result);
					param = (type < NaviType.values().length) ? NaviType.values()[type]
							: NaviType.MENU;
				} catch (Exception e) {
				}
			}
		}

		return param == NaviType.CUBE;
	}

	/**
	 * 方形宫格的类型
	 * 
	 * @return
	 */
	public int getHnavType() {
		// Raw hnav number without range checks; 0 when neither runtime nor resource supplies a
		// parseable value.
		int result = 0;

		Integer param = getRuntimeInt("hnav");
		if (param != null) {
			result = param;
		} else if (useLocalConfig) {
			param = getResourceInt(R.string.hnav);
			if (param != null)
				result = param;
		}

		return result;
	}

	/**
	 * 是否启用预订
	 * 
	 * @return boolean 启用返回true， 其它的返回false
	 */
	public boolean isOrderEnabled() {
		boolean result = false;

		// Runtime 1 enables it; any other parseable runtime number disables it without consulting
		// the resource.
		Integer param = getRuntimeInt("order");
		if (param != null) {
			result = param == 1;
		} else if (useLocalConfig) {
			param = getResourceInt(R.string.order);
			result = param != null && param == 1;
		}

		return result;
	}

	/**
	 * 是否启用地域版
	 * 
	 * @return boolean 启用返回true， 其它的返回false
	 */
	public boolean isRegionEnabled() {
		boolean result = false;

		Integer param = getRuntimeInt("region");
		if (param != null) {
			result = param == 1;
		} else if (useLocalConfig) {
			param = getResourceInt(R.string.region);
			result = param != null && param == 1;
		}

		return result;
	}

	/**
	 * 是否启用pay
	 * 
	 * @return boolean 启用返回true， 其它的返回false
	 */
	public boolean isPayEnabled() {
		boolean result = false;

		// Runtime only; resources are never consulted.
		Integer param = getRuntimeInt("pay");
		if (param != null) {
			result = param == 1;
		} else {
			result = false;// runtime 没有，默认应该关闭
		}

		return result;
	}

	/**
	 * 应用的加粗设置
	 * 
	 * @return
	 */
	public BlockType getBlockType() {
		BlockType type = BlockType.NORMAL;

		// A runtime value counts only when it indexes BlockType, e.g. 2 gives HORIZONTAL;
		// otherwise the resource is tried in local config mode.
		Integer param = getRuntimeInt("blockType");
		BlockType[] values = BlockType.values();
		if (buildParam != null && param != null
				&& param < values.length) {
			type = values[param];
		} else if (useLocalConfig) {
			param = getResourceInt(R.string.blockType);
			if (param != null && param < values.length) {
				type = values[param];
			}
		}

		return type;
	}

	/**
	 * 是否显示定位
	 * 
	 * @return boolean 显示返回true， 其它的返回false
	 */
	public boolean isShowLoc() {
		boolean result = true;

		// Shown by default: only an explicit 0 from runtime, or from the resource when runtime
		// lacks it, hides the location.
		Integer param = getRuntimeInt("showLoc");
		if (param != null) {
			result = param != 0;
		} else if (useLocalConfig) {
			param = getResourceInt(R.string.showLoc);
			result = param == null || param != 0;
		}

		return result;
	}

	/**
	 * 默认方形宫格是否启用
	 * 
	 * @return 启用则返回true
	 */
	public boolean isDefaultEnabled() {
		return true;
	}

	/** 第三方Key **/
	public String getQqKey() {
		String result = getRuntimeParam("qqKey");
		// A missing runtime key yields "" without local config; with it, an empty or "null"
		// resource in any case also becomes "".
		if (!StringUtils.isNotEmpty(result)) {
			if (useLocalConfig) {
				result = context.getString(R.string.qqkey);
				if (!StringUtils.isNotEmpty(result) || result.equalsIgnoreCase("null")) {
					result = "";
				}
				return result;
			} else {
				result = "";
			}
		}

		return result;
	}

	public boolean isForceGetui() {
		// Either source can switch it on; the resource is checked only when runtime did not say
		// "1".
		boolean isForce = StringUtils.equals(getRuntimeParam("forceGetui"), "1");
		if (!isForce && useLocalConfig) {
			isForce = StringUtils.equals(context.getString(R.string.forceGetui), "1");
		}
		return isForce;
	}
	
	/**
	 * @Title: 读取小米推送的AppId
	 * @category MiPush
	 * @return
	 */
	public String getMiPushAppId(){
		String result ="";
		// Read from resources regardless of useLocalConfig; an empty value or "null" in any case
		// becomes "".
		result = context.getString(R.string.mi_appId);
		if (StringUtils.isNotEmpty(result) && !result.equalsIgnoreCase("null")) {
			Logger.i("AppParams","get MiPushAppId from strings file");
		} else {
			result = "";
			Logger.i("AppParams","get MiPushAppId is fail ");
		}
		return result;
	}

	/**
	 * @Title: 读取小米推送的AppKey
	 * @category MiPush
	 * @return
	 */
	public String getMiPushAppKey(){
		String result ="";
		// Same rule as getMiPushAppId.
		result = context.getString(R.string.mi_appKey);
		if (StringUtils.isNotEmpty(result) && !result.equalsIgnoreCase("null")) {
			Logger.i("AppParams","get MiPushAppKey from strings file");
		} else {
			result = "";
			Logger.i("AppParams","get MiPushAppKey is fail ");
		}
		return result;
	}
	
	/**
	 * 读取华为推送的AppId
	 * @category HwPush
	 * @return
	 */
	public String getHwPushAppId(){
		String result ="";
		result = context.getString(R.string.huawei_appId);
		if (StringUtils.isNotEmpty(result) && !result.equalsIgnoreCase("null")) {
			Logger.i("AppParams","get HWPushAppId from configs file");
		} else {
			result = "";
			Logger.i("AppParams","get MiPushAppKey is fail ");
		}
		return result;
	}
	
	/**
	 * @Title: 读取条码信息
	 * @return
	 */
	public String getBarUrl() {
		String result = getRuntimeParam("barURL");
		// Same fallback rules as getQqKey.
		if (!StringUtils.isNotEmpty(result)) {
			if (useLocalConfig) {
				result = context.getString(R.string.barUrl);
				if (!StringUtils.isNotEmpty(result) || result.equalsIgnoreCase("null")) {
					result = "";
				}
				return result;
			} else {
				result = "";
			}
		}

		return result;
	}

	/**
	 * @Title: 判断logo
	 * @category 判断logo
	 * @return
	 */
	public boolean hasLogo() {
		return StringUtils.isNotEmpty(getRuntimeParam("logo"));
	}

	/**
	 * 获得应用图标
	 * 
	 * @return
	 */
	public String getIcon() {
		BuildParam b = getBuildParam();
		// "" when no BuildParam is available, otherwise the icon value unchanged.
		return b != null ? b.getIcon() : "";
	}
	
	/**
	 * @category 推送Key
	 * @return
	 */
	public String getPushKey() {
		String result = getRuntimeParam("pushKey");
		// Unlike the other key getters this can return null, and the resource is returned without
		// a "null" check.
		if (!StringUtils.isNotEmpty(result)) {
			if (useLocalConfig) {
				result = context.getString(R.string.pushKey);
			}
		}

		return result;
	}
	public void prefetchBuildParam() {
		// Triggers the lazy load so that later calls, including isCardStyle which reads the field
		// directly, see the BuildParam.
		getBuildParam();
	}

	private String getRuntimeParam(String param) {
		// Every runtime lookup goes through here and so triggers the lazy load; null means no
		// BuildParam, no runtime map or no such key.
		BuildParam p = getBuildParam();
		if (p != null) {
			Map<String, String> runtime = p.getRuntime();
			if (runtime != null)
				return runtime.get(param);
		}

		return null;
	}

	private Integer getRuntimeInt(String param) {
		String string = getRuntimeParam(param);
		// Unparseable text becomes null, so callers treat it like a missing key and move on to
		// their fallbacks.
		if (string != null) {
			try {
				return new Integer(Integer.parseInt(string));
			} catch (Exception e) {
			}
		}

		return null;
	}

	private Integer getResourceInt(int id) {
		String string = context.getString(id);
		// The literal "null" and non-numeric resource strings both give null.
		if (string != null && !string.equals("null")) {
			try {
				return new Integer(Integer.parseInt(string));
			} catch (Exception e) {
			}
		}

		return null;
	}

	private boolean getResourceBool(int id) {
		String string = context.getString(id);
		// Only "true" in any case counts, so "1" or "yes" read as false.
		return string != null && string.equalsIgnoreCase("true");
	}

	private BuildParam getBuildParam() {
		// Loads until the first success: a failed fetch is logged and retried on the next call,
		// and with no model it stays null.
		if (buildParam == null && zhiyueModel != null) {
			try {
				buildParam = zhiyueModel.fetchLocalBuildParam();
			} catch (Exception e) {
				Logger.d("AppParams","getLocalBuildParam() " + e.getMessage());
			}
		}
		return buildParam;
	}

	public String getMochuangAndroidKey() {
		String r = getRuntimeParam("mochuangAndroidKey");
		// An empty or "null" runtime value falls to the resource in local config mode, otherwise
		// to null.
		if (StringUtils.isNotEmpty(r) && !StringUtils.equals("null", r)) {
			return r;
		} else if (useLocalConfig) {
			r = context.getString(R.string.mochuangAndroidKey);
			if (StringUtils.isNotEmpty(r) && !StringUtils.equals("null", r)) {
				return r;
			}
		}

		return null;
	}

	/**
	 * @description: 应用类型
	 */
	public enum AppType {
		/**
		 * Ordinals are the numeric app types from configuration, so order matters; getAppType
		 * accepts only the constants before MAX.
		 */
		MEDIA, COMMUNITY, VIP, REGION, PORTAL, MAX, MOMMY
	}

}
