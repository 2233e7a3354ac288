/*
 * Hosts the login screen. onCreate binds the header and form views, prefills the username, and
 * builds a VipLoginController for password login and an SnsLoginController for third-party login;
 * both share the header progress bar. Every screen it launches reports back through
 * onActivityResult, which uses the request code to choose between fetching remote user data,
 * logging in directly and calling onLoginSuccess. onLoginSuccess stores user details, sets
 * loginSucceeded and notifies the LoginSuccessListener, and finish sets result 1 or 2 from that
 * flag. onDataChanged consumes a pending Weixin token for binding and tracks whether the current
 * navigation is the VIP center.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.Vender;
import com.dormevio.zhiyue.android.model.meta.user.Vendors;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavConfig;
import com.dormevio.zhiyue.android.view.activity.fixnav.NavPanels;
import com.dormevio.zhiyue.android.view.activity.frame.BasePanel;
import com.dormevio.zhiyue.android.view.activity.helpers.SlidingMenuFactory;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.task.VendorAuthTask;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.slidingmenu.lib.SlidingMenu;
import com.tencent.tauth.Tencent;

@NBSInstrumented
public class VipLoginPanel extends BasePanel implements View.OnClickListener {

	/* 登录请求码 */
	private int requestCodeBase = 0;
	/**
	 * With the single-argument constructor these initializers give the codes 1 to 6. The
	 * four-argument constructor re-derives the base, the four auth codes and the limit from
	 * loginSource, leaving forgetPasswordRequestCode at 6.
	 */
	private int sinaAuthRequestCode = requestCodeBase + 1;
	private int tencentAuthRequestCode = requestCodeBase + 2;

	private int renrenAuthRequestCode = requestCodeBase + 3;
	private int weixinAuthRequestCode = requestCodeBase + 4;
	private int authRequestLimit = requestCodeBase + 5;

	private int forgetPasswordRequestCode = requestCodeBase + 6;
	/* 注册请求码 */
	int registerRequestCode = 100;

	private int bindPhoneRequestCode = 101;
	private int bindPhoneVerifyRequestCode = 102;
	int vipRequestCode = 103;
	/**
	 * Set only by onLoginSuccess, and read by finish to choose result 1 over 2.
	 */
	private boolean loginSucceeded = false;

	// views.
	private AutoHideSoftInputEditView usernameInput;
	AutoHideSoftInputEditView passwordInput;
	private Button loginButton;
	private ImageView passwordVisibleIcon;
	private TextView hintMessage;
	private ViewGroup snsLoginLayout;
	private TextView forgetPasswordText;
	// other
	boolean initialized = false;
	ZhiyueApplication app;
	private VipLoginController loginController;
	// 当前导航为会员中心时为 true
	boolean vipCenterFlag = false;
	ProgressBar progressBar;
	private int loginSource = 0;
	private SlidingMenu slidingMenu;

	private Fragment fragment;
	public VipLoginPanel(Activity activity) {
		super(activity, null);
	}

	public VipLoginPanel(Activity activity, View parent, int loginSource) {
		this(activity, parent, loginSource, null);
	}

	public VipLoginPanel(Activity activity, View parent, int loginSource, Fragment fragment) {
		super(activity, parent);
		this.loginSource = loginSource;
		// requestCodeBase equals loginSource. For example, loginSource 200 gives 201 to 204 for
		// Sina, Tencent, Renren and Weixin auth and 205 as the exclusive limit that
		// onActivityResult tests against.
		this.requestCodeBase = this.loginSource + 0;
		this.sinaAuthRequestCode = this.loginSource + 1;
		this.tencentAuthRequestCode = this.loginSource + 2;
		this.renrenAuthRequestCode = this.loginSource + 3;
		this.weixinAuthRequestCode = this.loginSource + 4;
		this.authRequestLimit = this.loginSource + 5;
		this.fragment = fragment;
	}

	@Override
	public boolean onCreate(Bundle savedInstanceState, Object data) {
		super.onCreate(savedInstanceState, data);

		if (isSlidingMenuEnabled()) {
			slidingMenu = new SlidingMenuFactory(getActivity()).createMenu(0);
		}

		app = ZhiyueApplication.getInstance();
		String loginName = InputUtils.normalizePhone(app.getLocalStore()
				.getLoginName());

		// The "PHONE" intent extra wins. Otherwise a non-blank stored login name, normalized as a
		// phone, is used; otherwise the username is set to null.
		String phone = getActivity().getIntent().getStringExtra("PHONE");

		// initTitle and bindViews must run before initLoginAndSns. initTitle assigns progressBar,
		// which both controllers receive, and LoginViews captures the fields that bindViews sets.
		initTitle();
		bindViews();
		if (!StringUtils.isNotBlank(phone)) {
			if(StringUtils.isNotBlank(loginName))
			{
				phone = loginName;
			}
			else{
				phone = null;
			}

		}
		initLoginAndSns(phone);
		initialized = true;
		return true;
	}

	private void initLoginAndSns(String loginName) {

		// 初始化登陆控制器

		VipLoginController.LoginViews loginViews = new VipLoginController.LoginViews(usernameInput, passwordInput,
				loginButton, passwordVisibleIcon, hintMessage, progressBar);

		loginViews.setUsername(loginName);

		// The controller's constructor already installs the login button listener and resets the
		// status, progress and button views.
		loginController = new VipLoginController(getActivity(), loginViews, app);
		loginController
				.setOnLoginSuccessListener(new VipLoginController.OnLoginSuccessListener() {

					@Override
					public void onSuccess() {
						onLoginSuccess();
					}

				});

		// 初始化sns支持
		SnsLoginController.VisualData visualData = new SnsLoginController.VisualData(getActivity(), snsLoginLayout, app.getModel(),
				(LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE));

		// The SnsLoginController is not kept in a field. It receives the auth and phone-verify
		// request codes that onActivityResult matches, and reports through SnsLoginCallback.
		new SnsLoginController(getActivity(), visualData, progressBar,
				sinaAuthRequestCode, tencentAuthRequestCode,
				renrenAuthRequestCode, new SnsLoginCallback(this),weixinAuthRequestCode,bindPhoneVerifyRequestCode);
	}

	private void bindViews() {

		usernameInput = (AutoHideSoftInputEditView) findViewById(R.id.username);
		passwordInput = (AutoHideSoftInputEditView) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.btn_login_in_fragment);
		passwordVisibleIcon = (ImageView) findViewById(R.id.iv_ful_visible);
		hintMessage = (TextView) findViewById(R.id.hint_msg);
		snsLoginLayout = (ViewGroup) findViewById(R.id.lay_root_sns_login);
		forgetPasswordText = (TextView) findViewById(R.id.clickable_text_forget_password);
		forgetPasswordText.setOnClickListener(this);

	}

	private void initTitle() {
		progressBar = (ProgressBar) this.findViewById(R.id.header_progress);
		TextView textView = (TextView) findViewById(R.id.header_title);
		 TextView titleRight = (TextView) findViewById(R.id.btn_header_right_0);
		textView.setText("登录");
		titleRight.setText("去注册");
		titleRight.setOnClickListener(new RegisterClickListener(this));
		// A nonzero loginSource hides the header back button.
		if(loginSource != 0)
		{
			findViewById(R.id.btn_header_left).setVisibility(View.GONE);
		}
		
	}
	public void btnActionHeaderRight0() {
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.clickable_text_forget_password:
			// From this screen, result 10 carries a new password and phone for a direct login, and
			// result 11 is treated as already logged in (see onActivityResult).
			LoginHelpActivity.startForResult(getActivity(), forgetPasswordRequestCode);
			break;
		default: {
		}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 登录成功之后执行的操作
	 */
	// 添加登录成功回调
	LoginSuccessListener loginSuccessListener = new DefaultLoginSuccessListener(this);

	/**
	 * Replaces the default DefaultLoginSuccessListener. With null, onLoginSuccess only stores the
	 * data, sets the flag and shows the toast.
	 */
	public void setLoginSuccessListener(LoginSuccessListener loginSuccessListener)
	{
		this.loginSuccessListener = loginSuccessListener;
	}

	public LoginSuccessListener getLoginSuccessListener()
	{
		return loginSuccessListener;
	}
	final void onLoginSuccess() {
		// The feed refresh and the saving of the avatar and phone to the local store happen before
		// the listener is notified. The flag set below makes finish report 1.
		app.refreshFeed();
		final String userAvatar = app.getModel().getUserAvatar();
		app.getLocalStore().setUserAvatar(userAvatar);
		app.getLocalStore().setUserPhone(
				app.getModel().getUser().getPhone());

		loginSucceeded = true;
		if(loginSuccessListener != null)
		{
			loginSuccessListener.onSuccess();
		}
		showToast("登录成功");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This check stands apart from the chain below, so the Tencent SDK gets the result and the
		// code is still matched against the branches.
		if (requestCode == 11101) {
			Tencent.onActivityResultData(requestCode, resultCode, data, null);
		}

		// For auth results, RESULT_OK fetches remote user data and logs success. Result 10 shows
		// AccountBindDialog, and 11 starts phone verification with the TARGET_ID extra. Only the
		// Sina, Tencent and Renren codes are logged, so a Weixin result is handled but not
		// tracked.
		if (requestCode > requestCodeBase && requestCode < authRequestLimit) {

			String result = ActionLogEntry.RESULT_FAILED;

			boolean succ = (resultCode == getActivity().RESULT_OK);
			if (succ) {
				fetchRemoteUserData();
				result=ActionLogEntry.RESULT_SUCCEEDED;
			}

			if (resultCode == 10) {
				new AccountBindDialog(getActivity()).show();
			}
			if (resultCode == 11) {
				VipSnsLoginBindPhoneVerifyActivity.startForResult(getActivity(),data.getStringExtra("TARGET_ID"),bindPhoneVerifyRequestCode);
			}
			
			if (sinaAuthRequestCode==requestCode) {
				ActionTracker.track(ActionLogEntry.create(ActionLogEntry.ActionType.AUTHRES, Vender.SINA_WEIBO_TAG,result));
			}else if (tencentAuthRequestCode==requestCode) {
				ActionTracker.track(ActionLogEntry.create(ActionLogEntry.ActionType.AUTHRES, Vender.TENGXUN_WEIBO_TAG,result));
			}else if (renrenAuthRequestCode==requestCode) {
				ActionTracker.track(ActionLogEntry.create(ActionLogEntry.ActionType.AUTHRES, Vender.RENREN_TAG,result));
			}
		} else if (requestCode == registerRequestCode) {
			// A registration that returns RESULT_OK only triggers fetchRemoteUserData; other
			// results are ignored.
			boolean succ = (resultCode == getActivity().RESULT_OK);
			if (succ) {
				fetchRemoteUserData();
			}
		} else if (requestCode == bindPhoneRequestCode) {
			// The bind-phone screen signals success with the custom result 1, not RESULT_OK.
			if (resultCode == 1) {

				onLoginSuccess();
			}
		} else if (requestCode == bindPhoneVerifyRequestCode) {
			boolean succ = (resultCode == getActivity().RESULT_OK);
			if (succ) {
				fetchRemoteUserData();
			}
		} else if (requestCode == forgetPasswordRequestCode && resultCode == 10) {
			// 找回密码后用返回的账号和密码直接登录
			if (data != null) {
				// Both extras go straight to loginController.login, so the blank checks of the
				// button listener do not apply here.
				String password = data.getStringExtra("password");
				String loginName = data.getStringExtra("PHONE_NUM");
				loginController.login(loginName, password);
			}
		}else if (requestCode == forgetPasswordRequestCode && resultCode == 11) {
			onLoginSuccess();
		}else if(requestCode ==vipRequestCode&&resultCode== Activity.RESULT_OK )
		{
			// An OK result from the VIP screen logs in first, then opens the application's VipView
			// if one is set.
			onLoginSuccess();
			VipView vipView = app.getVipView();
			if(vipView!=null ){
				vipView.open(getActivity());
			}
		}
	}

	public void fetchRemoteUserData() {
		// Loads user info from the REMOTE source with the app's opened and unread flags, after
		// showing the header progress bar.
		progressBar.setVisibility(View.VISIBLE);
		
		UserInfoLoadTask startup =  new UserInfoLoadTask(app.getModel(),
				DataLoadPolicy.CacheSource.REMOTE, app.isOpened(), app.isUnread()).setCallback(new UserInfoLoadCallback(this));
		Void[] params = new Void[0];
		// An AsyncTask is started through NBSAsyncTaskInstrumentation.execute so the run is
		// traced; anything else is executed directly with an empty Void array.
		if (!(startup instanceof AsyncTask)) {
			startup.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) startup, params);
		}
	}


	@Override
	public void finish() {
		// Sets result 1 after a successful login on this panel and 2 otherwise. Only the result is
		// set; the activity is not finished here.
		getActivity().setResult(loginSucceeded ? 1 : 2);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public boolean isLoaded() {
		// Becomes true only at the end of onCreate, after both login controllers exist.
		return this.initialized;
	}
	public static interface LoginSuccessListener
	{
		public void onSuccess();
	}
	@Override
	public void onDataChanged(Object data, boolean isCache) {

		//绑定微信通知的信息
		ZhiyueModel model = app.getModel();
		// A non-blank Weixin token is used once: it is bound and then reset to "", so later data
		// changes do not bind it again.
		String token =model.getUserManager().getWeiXinToken();	
		if (StringUtils.isNotBlank(token)) {
			bindWeiXinAuth(token);
			model.getUserManager().setWeiXinToken("");
		}

		// vipCenterFlag changes only when data is a NavData; any other data leaves it as it was.
		if (data != null
				&& data instanceof NavPanels.NavData) {
			NavPanels.NavData naviData = (NavPanels.NavData) data;
			if (naviData.navType == NavConfig.NavType.VIPCENTER) {
				vipCenterFlag = true;
			} else {
				vipCenterFlag = false;
			}
		}

	}
	//绑定微信授权
	private void bindWeiXinAuth(String code) {
		ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
		ZhiyueModel model = app.getModel();
		Vendors vendors = model.getVendors();
		// Binding runs only if the Weixin vendor exists and has a key with a non-blank token and
		// secret; otherwise the code is dropped without notice. The token is used as appid, and
		// the secret is decoded against it. VendorAuthTask.bind then sends both with the code and
		// reports to WeiXinBindCallback.
		if (vendors != null) {
			Vender vender = vendors.getVendor(Vender.WEIXIN_TAG);
			if (vender != null && vender != null
					&& vender.getKey() != null
					&& StringUtils.isNotBlank(vender.getKey().getToken())
					&& StringUtils.isNotBlank(vender.getKey().getSecret())) {
				String appid = vender.getKey().getToken();
				String secret = vender.getKey().getSecret();
				String appSecret = StringUtils.decodeSecret(secret, appid);
				
				new VendorAuthTask(model).bind(
						Vender.WEIXIN_TAG, appid,
						appSecret, code,
						new WeiXinBindCallback(this));
			}
		}
	}
	@Override
	public void onStop() {
		super.onStop();
	}
}
