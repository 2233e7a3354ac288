/*
 * Signs the user in or binds them, stores the result as the current user, and saves its id to user
 * settings. After sign-in it connects to Rong Cloud when the user has an IM token. When a bind
 * returns a new API token, handleTokenChanged fetches the shop app key and salt and then posts
 * push device tokens. Sign-in, contact, score and wallet requests go through the ZhiyueApi
 * singleton.
 */
package com.dormevio.zhiyue.android.model.manager;

import android.net.Uri;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.BindUser;
import com.dormevio.zhiyue.android.api.model.meta.UserSignLog;
import com.dormevio.zhiyue.android.api.model.meta.VoScore;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.api.model.meta.WalletMeta;
import com.dormevio.zhiyue.android.image.ImageLoader.ImageSizes;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.TokenMeta;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.meta.user.Vendors;
import com.dormevio.zhiyue.android.model.meta.user.WxAccessToken;
import com.dormevio.zhiyue.android.model.meta.user.WxUserInfo;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.DeviceUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;

import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

/**
 * Holds the current user and the state tied to login. userLocker covers queryUser, getUser, setUser
 * and getVendors.
 */
public class UserManager {

	public UserManager(UserSettings userSettings, AppClipManager appClipManager) {
		this.userSettings = userSettings;
		this.appClipManager = appClipManager;
		// Starts as null, so contactGet asks the server until contactUpdate stores a result.
		this.contact = null;
	}

	ReentrantReadWriteLock userLocker = new ReentrantReadWriteLock();
	ReentrantReadWriteLock vendorLocker = new ReentrantReadWriteLock();

	/**
	 * The current user, which stays null until queryUser, setUser or a successful bind stores one.
	 */
	User user;
	UserSettings userSettings;
	AppClipManager appClipManager;
	/**
	 * Only stored and returned here; nothing in this class sends it.
	 */
	String weiXinToken;

	/**
	 * 获取用户信息，并刷新融云用户信息缓存
	 */
	public User getUser(String vendorId, DataLoadPolicy.CacheSource cacheSource)
			throws ApiException, HttpException, NetworkUnusableException,
			IOException {
		// Fetches any user by vendor id and wraps the result in a new User. The stored current
		// user is not changed.
		VoUserMe vo = ZhiyueApi.getInstance().getUser(vendorId, cacheSource);
		// Refreshes Rong Cloud's cached name and avatar for that id, with the avatar URL built at
		// banner size.
		if (vo != null)
			RongCloudWrapper.refreshUserInfoCache(vendorId, vo.getName(),
					Uri.parse(ImageUrlBuilder.buildImageUrl(vo.getAvatar(),
							ImageSizes.bannerWidth, ImageSizes.bannerHeight)));

		return vo != null ? new User(vo) : null;
	}

	/**
	 * 听起来像是获取用户信息，但实际上会额外处理 Rong Cloud 和全局导航配置。
	 */
	public User queryUser(DataLoadPolicy.CacheSource readFromServer, boolean shouldUseUserNavi,
			boolean isFirstTime) throws HttpException, ApiException,
			NetworkUnusableException, IOException {
		try {
			// The API call runs before the write lock is taken, so waiting on the network does not
			// block readers. The finally block checks whether this thread holds the write lock because queryMe can throw
			// before the lock is taken.
			VoUserMe vo = ZhiyueApi.getInstance().getUserMe(readFromServer);
			userLocker.writeLock().lock();
			if (vo != null) {
				user = new User(vo);
				// Keeps the saved user id in step with the user just stored.
				userSettings.setUserId(user.getId());
				// The app clips are replaced only when the response carries a navigation list.
				if (vo.getNavi() != null)
					appClipManager.setAppClips(new ClipMetaList(vo.getNavi(),
							shouldUseUserNavi, isFirstTime));
				// The connect callbacks only log, so a failed or expired IM connection does not
				// change the returned user.
				if (StringUtils.isNotBlank(user.getImToken())) {
					RongCloudWrapper.connect(user.getImToken(), user,
							new RongIMClient.ConnectCallback() {
								@Override
								public void onError(RongIMClient.ErrorCode errorCode) {
									Logger.debug("UserManager", "连接融云服务器出错 " + errorCode);
								}

								@Override
								public void onSuccess(String userId) {
									Logger.debug("UserManager", "连接融云服务器成功");
								}

								@Override
								public void onTokenIncorrect() {
									Logger.debug("UserManager", "Token过期");
								}
							});
				}
			}
			// When the response is null, the previously stored user is returned unchanged, and it
			// may still be null.
			return user;
		} finally {
			if (userLocker.isWriteLockedByCurrentThread())
				userLocker.writeLock().unlock();
		}
	}

	public void setUser(User user) {
		try {
			userLocker.writeLock().lock();
			// A null argument is ignored, so the previous user is kept.
			if (user != null) {
				this.user = user;
				userSettings.setUserId(user.getId());
			}
		} finally {
			userLocker.writeLock().unlock();
		}
	}

	public User getUser() {
		try {
			userLocker.readLock().lock();
			return user;
		} finally {
			userLocker.readLock().unlock();
		}
	}

	public String getUserId() {
		// Reads under the read lock through getUser, so the id comes from a single consistent
		// user.
		User currentUser = getUser();
		return currentUser != null ? currentUser.getId() : null;
	}

	public Vendors getVendors() {
		try {
			userLocker.readLock().lock();
			return user != null ? user.getVendors() : null;
		} finally {
			userLocker.readLock().unlock();
		}
	}

	/**
	 * 绑定手机号码
	 */
	public BindUser userBind(String mobile, String code, String name, String password, String inviteCode) throws HttpException,
			ApiException {
		// When isNeedBindPhone is true, the response is returned without changing any state.
		BindUser dataMeta = ZhiyueApi.getInstance().bindUser(mobile, code, name, password, inviteCode,
				password);

		if (dataMeta != null && !dataMeta.isNeedBindPhone()) {
			VoUserMe vo = dataMeta.getMe();

			if (vo != null)
				setUser(new User(vo));
			// The new token is set before handleTokenChanged runs, so both follow-up requests run
			// after the token is set.
			if (StringUtils.isNotBlank(dataMeta.getToken())) {
				ZhiyueApi.getInstance().setNewToken(dataMeta.getToken());
				handleTokenChanged();
			}
			// This reads the current user, so if getMe was null it uses any user stored earlier.
			if (user != null && StringUtils.isNotBlank(user.getImToken())) {
				RongCloudWrapper.connect(user.getImToken(), user,
						new RongIMClient.ConnectCallback() {
							@Override
							public void onSuccess(String userId) {
								Logger.debug("UserManager", "连接融云服务器成功");
							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {
								Logger.debug("UserManager", "连接融云服务器出错 " + errorCode);
							}

							@Override
							public void onTokenIncorrect() {
								Logger.debug("UserManager", "Token过期");
							}
						});
			}
		}
		return dataMeta;
	}

	/**
	 * 微信登录
	 */
	public BindUser wxuserBind(String wxOpenId, String code, String name, String uid, String password, String inviteCode) throws HttpException,
			ApiException {
		// Unlike userBind, the token and IM steps here run only when getMe is non-null.
		BindUser dataMeta = ZhiyueApi.getInstance().rebindUser(wxOpenId, code, name, uid,
				password, inviteCode);

		if (dataMeta != null) {
			if (!dataMeta.isNeedBindPhone()) {
				VoUserMe vo = dataMeta.getMe();

				if (vo != null) {
					setUser(new User(vo));

					if (StringUtils.isNotBlank(dataMeta.getToken())) {
						ZhiyueApi.getInstance().setNewToken(dataMeta.getToken());
						handleTokenChanged();
					}
					if (StringUtils.isNotBlank(user.getImToken())) {
						RongCloudWrapper.connect(user.getImToken(), user,
								new RongIMClient.ConnectCallback() {

									@Override
									public void onSuccess(String userId) {
										Logger.debug("UserManager", "连接融云服务器成功");
									}

									@Override
									public void onError(RongIMClient.ErrorCode errorCode) {
										Logger.debug("UserManager", "连接融云服务器出错 " + errorCode);
									}

									@Override
									public void onTokenIncorrect() {
										Logger.debug("UserManager", "Token过期");
									}
								});
					}
				}
			}
		}

		return dataMeta;
	}

	/**
	 * 微信登录获取access_token
	 */
	public WxAccessToken getWxAccessToken(String appId, String secret,
			String code, String grantType) throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getWxAccessToken(appId, secret, code, grantType);
	}

	/**
	 * 微信登录获取用户信息
	 */
	public WxUserInfo getWxUserInfo(String access_token, String openid)
			throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getWxUserInfo(access_token, openid);
	}

	/**
	 * Set only by contactUpdate, and returned as-is by contactGet from then on.
	 */
	Contact contact;

	public Contact contactGet() throws HttpException, ApiException,
			IOException, NetworkUnusableException {
		if (contact != null)
			return contact;
		// With no current user, the general contact endpoint is used. Otherwise the contact is
		// read for the user's id with LOCAL_FIRST. Neither result is stored in contact.
		if (user == null) {
			return ZhiyueApi.getInstance().contactGet();
		} else {
			return ZhiyueApi.getInstance().getContact(user.getId(),
					DataLoadPolicy.CacheSource.LOCAL_FIRST);
		}
	}

	public Contact contactUpdate(String name, String phone, String address)
			throws HttpException, ApiException, IOException,
			NetworkUnusableException, ApiJsonException {
		contact = ZhiyueApi.getInstance().contactUpdate(name, phone, address);
		return contact;
	}

	/**
	 * 修改服务号
	 */
	public void updateUserShop(int shopId) {
		// The local user is updated only after the API call returns without throwing. Exceptions
		// are caught here, so this method always returns normally.
		try {
			ZhiyueApi.getInstance().updateUserShop(shopId);
			User u = getUser();
			u.setShop(shopId);
		} catch (Exception e) {
		}
	}

	public void updateUserScore(VoScore score) {
		try {
			// Same pattern as updateUserShop, applied to the user's score.
			ZhiyueApi.getInstance().updateUserScore(score);
			User u = getUser();
			u.setScore(score);
		} catch (Exception e) {
		}
	}

	public String getWeiXinToken() {
		return weiXinToken;
	}

	public void setWeiXinToken(String weiXinToken) {
		this.weiXinToken = weiXinToken;
	}

	public VoUserSign userSign() throws ApiException, HttpException {
		return ZhiyueApi.getInstance().userSign();
	}

	public ActionMessage userSignRemind(String openId)
			throws ApiException, HttpException {
		return ZhiyueApi.getInstance().userSignRemind(openId);
	}

	public List<UserSignLog> getUserSignLogs(String vendorId)
			throws ApiException, HttpException {
		return ZhiyueApi.getInstance().getUserSignLogs(vendorId);
	}

	public VoScore getUserSorce() throws ApiException, HttpException {
		return ZhiyueApi.getInstance().getUserSorce();
	}

	public Map<String, String> getUserSignLog(String vendorId)
			throws ApiException, HttpException {
		return ZhiyueApi.getInstance().getUserSignLog(vendorId);
	}

	public VoUserSign userSupplementSign(boolean skipPayPwd, String signTime,
			String payPwd) throws ApiException, HttpException {
		return ZhiyueApi.getInstance().userSupplementSign(skipPayPwd, signTime, payPwd);
	}

	public VoUserSign userSignInfo() throws ApiException, HttpException {
		return ZhiyueApi.getInstance().userSignInfo();
	}

	/**
	 * Fetches the shop app key and salt first, then posts push tokens. It returns true whenever
	 * neither call throws.
	 */
	public boolean handleTokenChanged() throws HttpException, ApiException {
		getTokenInShop();
		postPushCid();
		return true;
	}

	public TokenMeta getTokenInShop() throws HttpException, ApiException {
		TokenMeta tokenMeta = ZhiyueApi.getInstance().getTokenInShop();
		// The app key and salt are replaced only when the code is 0 and both values are non-blank;
		// otherwise the API keeps its current ones.
		if (tokenMeta != null && tokenMeta.getCode() == 0
				&& tokenMeta.getData() != null
				&& StringUtils.isNotBlank(tokenMeta.getData().getApp_key())
				&& StringUtils.isNotBlank(tokenMeta.getData().getSalt())) {
			ZhiyueApi.getInstance().setNewAppKey(tokenMeta.getData().getApp_key());
			ZhiyueApi.getInstance().setNewSalt(tokenMeta.getData().getSalt());
		}

		return tokenMeta;
	}

	public void postPushCid() throws HttpException, ApiException {
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		AppParams appParams = app.getConfig();
		String miAppId = "";
		String miAppKey = "";
		String hwAppId = "";
		// When the config is missing, the ids stay blank, so neither vendor branch below is taken.
		if (appParams != null) {
			miAppId = appParams.getMiPushAppId();
			miAppKey = appParams.getMiPushAppKey();
			hwAppId = appParams.getHwPushAppId();
		}
		// Only one branch runs. On MIUI with both Mi ids set, only the Mi push token is committed.
		// Otherwise, on EMUI with the Huawei id set, only that token is committed. Otherwise every
		// non-blank token in the map below is committed.
		if (DeviceUtil.isMiui() && StringUtils.isNotBlank(miAppId)
				&& StringUtils.isNotBlank(miAppKey)) {
			String deviceToken = app.getActiveLocalStore().getMiPushToken();
			if (StringUtils.isNotBlank(deviceToken))
				ZhiyueApi.getInstance().commitToken(deviceToken, "2");
		} else if (DeviceUtil.isEmui() && StringUtils.isNotBlank(hwAppId)) {
			String deviceToken = app.getActiveLocalStore().getHwPushToken();
			if (StringUtils.isNotBlank(deviceToken))
				ZhiyueApi.getInstance().commitToken(deviceToken, "3");
		} else {
			String deviceToken = app.getActiveLocalStore().getDeviceToken();
			String huaweiDeviceToken = app.getActiveLocalStore().getHuaweiDeviceToken();
			String miuiDeviceToken = app.getActiveLocalStore().getMiuiDeviceToken();

			// Each key is the type sent with its token. A HashMap has no defined order, so the
			// order of these commits is not fixed.
			Map<String, String> deviceTokens = new HashMap<String, String>();
			deviceTokens.put("", deviceToken);
			deviceTokens.put("1", huaweiDeviceToken);
			deviceTokens.put("4", miuiDeviceToken);

			for (Map.Entry<String, String> entry : deviceTokens.entrySet()) {
				String type = entry.getKey();
				String token = entry.getValue();
				if (StringUtils.isNotBlank(token)) {
					Logger.debug("UserManager", "is do commit " + type + " token");
					ZhiyueApi.getInstance().commitToken(token, type);
				}
			}
		}
	}

	public WalletMeta myWallet() throws HttpException, ApiException {
		return ZhiyueApi.getInstance().myWallet();
	}
}
