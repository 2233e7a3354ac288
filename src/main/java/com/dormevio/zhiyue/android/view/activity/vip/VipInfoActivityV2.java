/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, birthday, region, address,
 * phone and password, description, level, bound social accounts and, when the app's clips enable
 * it, a service provider address and description. onCreateActivity reads the user from the
 * ZhiyueModel and the init methods bind the rows, installing click listeners that open other
 * screens or dialogs. The results of those screens all come back through onActivityResult, which
 * matches the request code, writes the new value into the model's User, re-runs the matching init
 * method and often calls refreshFeed and checkProfileComplete. An optional ACTION_TYPE extra opens
 * the avatar, nickname or birthday editor on its own.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.LocationAddressInfoMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderLocationPatchMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.CropUtils;
import com.dormevio.zhiyue.android.utils.FileHelper;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.NumberParser;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils2;
import com.dormevio.zhiyue.android.view.async.ProviderLocationHelper;
import com.dormevio.zhiyue.android.view.activity.community.ShareHelper;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@NBSInstrumented
public class VipInfoActivityV2 extends FrameActivity {

	ZhiyueApplication application;
	ZhiyueModel zhiyueModel;
	ImageView avatarImage;
	TextView usernameText;
	com.dormevio.zhiyue.android.view.activity.AvatarSelectDialog avatarDialog;
	com.dormevio.zhiyue.android.view.activity.PhotoPicker photoPicker;

	private int AVATAR_SIZE = 123;

	// 描述编辑Code
	int editDescRequestCode = 10;
	/**
	 * Request codes are compared in one else-if chain in onActivityResult together with the
	 * literal codes 1, 6, 7, 8, 9 and 11, so each code here has to stay distinct from those and
	 * from each other, or its result lands in an earlier branch.
	 */
	int phoneRequestCode = 100;
	int passwordRequestCode = 101;
	/**
	 * The four codes are handed to SnsListAdapter, and a result under any of them is handled the
	 * same way.
	 */
	private int snsBindRequestCodeOne = 201, snsBindRequestCodeTwo = 202, snsBindRequestCodeThree = 203,
			snsBindRequestCodeFour = 204;
	com.dormevio.zhiyue.android.view.activity.sns.SnsListAdapter snsListAdapter;
	LinearLayout serviceAddrLayout;
	LinearLayout serviceDescLayout;
	TextView serviceAddrText;
	TextView serviceDescText;
	/**
	 * Created only in initServiceProvider when the provider feature is on; the location result
	 * branch patches through it.
	 */
	private ProviderLocationHelper providerLocationHelper;
	int locationRequestCode = 301;
	int serviceDescRequestCode = 302;
	RadioButton genderBoyRadio;
	RadioButton genderGirlRadio;
	private TextView birthText;
	Calendar birthCalendar = Calendar.getInstance(), tempCalendar = Calendar.getInstance();
	/**
	 * Month and day of the saved birthday, set by updateBirth (1 and 1 when the birth string is
	 * blank) and used to preset the birthday picker.
	 */
	private int month, day;
	private com.dormevio.zhiyue.android.view.widget.BirthdayPickerDialog birthPicker;

	public static void start(Context context) {
		context.startActivity(new Intent(context, VipInfoActivityV2.class));
	}

	/**
	 * The action string is compared in handleActionType with the avatar, nick and birth values of
	 * LinkNavigator.LinkType; any other non-blank value opens nothing.
	 */
	public static void startWithAction(Context context, String actionType) {
		Intent intent = new Intent(context, VipInfoActivityV2.class);
		intent.putExtra("ACTION_TYPE", actionType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);

		setContentView(R.layout.vip_info_v2);
		super.initHeader();
		application = (ZhiyueApplication) getApplicationContext();
		zhiyueModel = application.getModel();
		String serverUrl = application.getServerUrl();
		// A blank server URL leaves the address text as the layout defines it.
		if (!StringUtils.isBlank(serverUrl)) {
			TextView addrText = (TextView) findViewById(R.id.addr_text);
			addrText.setText(serverUrl);
		}

		initAvatarAndName();
		initGender();
		initRegion();
		// With no phone the row works as a bind entry; with one it shows the number and offers
		// editing and a password change.
		if (StringUtils.isBlank(zhiyueModel.getUser().getPhone())) {
			initPhoneRow();
		} else {
			showPhone(zhiyueModel.getUser().getPhone());
		}
		initDesc();
		initAddress();
		initUserLevel();
		initServiceProvider();
		ListView list = (ListView) findViewById(R.id.profile_info_sns_list);
		list.setVisibility(View.VISIBLE);
		snsListAdapter = new com.dormevio.zhiyue.android.view.activity.sns.SnsListAdapter(application, zhiyueModel,
				getActivity(), snsBindRequestCodeOne, snsBindRequestCodeTwo,
				snsBindRequestCodeThree, snsBindRequestCodeFour, null);
		list.setAdapter(snsListAdapter);
		InputUtils.setListViewHeightBasedOnChildren(list);
		snsListAdapter.notifyDataSetChanged();

		// Posted so the scroll runs after the current pass of the main thread, leaving the page at
		// the top once all rows and the social list are filled in.
		final ScrollView scroll = (ScrollView) findViewById(R.id.body);
		scroll.post(new Runnable() {

			@Override
			public void run() {
				scroll.scrollTo(0, 0);
			}
		});

		Intent data = getIntent();
		// The 500 ms delay runs the action after onCreateActivity has returned, when every row,
		// avatarDialog and birthText have been set up; handleActionType checks the extra again
		// itself.
		if (data != null && StringUtils.isNotBlank(data.getStringExtra("ACTION_TYPE"))) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					handleActionType();
				}
			}, 500);
		}
	}

	final void handleActionType() {
		Intent data = getIntent();
		if (data != null && StringUtils.isNotBlank(data.getStringExtra("ACTION_TYPE"))) {
			String actionType = data.getStringExtra("ACTION_TYPE");
			if (StringUtils.equals(actionType, LinkNavigator.LinkType.avatar.getValue())) {

				if (avatarDialog != null) {
					// Opens the avatar chooser; photos it picks come back under the PhotoPicker
					// codes 6 and 7.
					avatarDialog.show(false, 1, new ArrayList<>(0));
				}
			} else if (StringUtils.equals(actionType, LinkNavigator.LinkType.nick.getValue())) {
				VipInfoRenameActivity.startForResult(VipInfoActivityV2.this, zhiyueModel.getUser().getName(),
						0, 1);
			} else if (StringUtils.equals(actionType, LinkNavigator.LinkType.birth.getValue())) {
				showBirthPicker();
			}
		}
	}

	private void initServiceProvider() {
		serviceAddrText = (TextView) findViewById(R.id.tv_vi2_service_addr);
		serviceDescText = (TextView) findViewById(R.id.tv_vi2_service_desc);
		serviceAddrLayout = (LinearLayout) findViewById(R.id.ll_vi2_service_addr);
		serviceDescLayout = (LinearLayout) findViewById(R.id.ll_vi2_service_desc);

		ClipMetaList clipMetaList = zhiyueModel.getAppClips();
		// A null clip list counts as no provider: both rows are hidden and no helper or listeners
		// are created.
		boolean hasProvider = (clipMetaList != null && clipMetaList.isEnableServiceProvider());

		if (hasProvider) {
			serviceAddrLayout.setVisibility(View.VISIBLE);
			serviceDescLayout.setVisibility(View.VISIBLE);
		} else {
			serviceAddrLayout.setVisibility(View.GONE);
			serviceDescLayout.setVisibility(View.GONE);
			return;
		}
		providerLocationHelper = new ProviderLocationHelper(application);
		providerLocationHelper.setListener(new ProviderLocationListener(this));

		serviceAddrLayout.setOnClickListener(new ServiceAddrClickListener(this));
		serviceDescLayout.setOnClickListener(new ServiceDescClickListener(this));

	}

	/**
	 * The tapped radio's id is passed on to GenderConfirmListener so the chosen value is known
	 * when the dialog is answered.
	 */
	final void showGenderChangeDenied(int viewId) {
		String failTitle = String.format("", viewId == R.id.rb_vi2_gender_boy ? "" : "");
		DialogUtils.showConfirm(getActivity(), getActivity().getLayoutInflater(), failTitle,
				"\u6027\u522b\u9009\u4e2d\u540e\u4e0d\u80fd\u4fee\u6539", "",
				new GenderConfirmListener(this, viewId), new GenderCancelListener(this));
	}

	final void updateGender(final int viewId) {
		// GenderUpdateCallback receives the same view id as the task, so it can act on the radio
		// that was chosen.
		new GenderUpdateTask(this, viewId).setCallback(new GenderUpdateCallback(this, viewId)).execute(new Void[0]);
	}

	private void initGender() {
		User user = zhiyueModel.getUser();
		genderBoyRadio = (RadioButton) findViewById(R.id.rb_vi2_gender_boy);
		genderGirlRadio = (RadioButton) findViewById(R.id.rb_vi2_gender_girl);
		RadioGroup genderGroup = (RadioGroup) findViewById(R.id.rg_vi2_gender);

		// Both radios start unclickable; only a gender that is neither "1" nor "2" gets clickable
		// radios and listeners, so a gender already set cannot be changed here.
		genderBoyRadio.setClickable(false);
		genderGirlRadio.setClickable(false);
		String gender = user.getGender();
		if (StringUtils.equals(gender, "1")) {
			genderBoyRadio.setChecked(true);
			genderGirlRadio.setChecked(false);
		} else if (StringUtils.equals(gender, "2")) {
			genderBoyRadio.setChecked(false);
			genderGirlRadio.setChecked(true);
		} else {
			genderBoyRadio.setChecked(false);
			genderGirlRadio.setChecked(false);
			genderBoyRadio.setClickable(true);
			genderGirlRadio.setClickable(true);
			genderBoyRadio.setOnClickListener(new GenderBoyClickListener(this));
			genderGirlRadio.setOnClickListener(new GenderGirlClickListener(this));
		}
		birthText = (TextView) findViewById(R.id.tv_vi2_birth);
		RelativeLayout birthLayout = (RelativeLayout) findViewById(R.id.rl_vi2_birth);
		// Fills birthText and the month and day that showBirthPicker later uses.
		updateBirth(user);
		birthLayout.setOnClickListener(new BirthClickListener(this));
	}

	final void showBirthPicker() {
		// The dialog is built once and reused; the listener is set again on each call, and the
		// picker opens at the stored month and day.
		if (birthPicker == null) {
			birthPicker = new com.dormevio.zhiyue.android.view.widget.BirthdayPickerDialog(getActivity());
		}
		birthPicker.setListener(new BirthSelectListener(this));
		birthPicker.show(month, day);
	}

	/**
	 * Returns the user's birth string, or "" for a null user, in which case nothing else changes.
	 * Otherwise it resets month and day to 1, and a non-blank string is shown and split on "-"
	 * with the first part as month and the second as day, so "3-15" gives month 3 and day 15; a
	 * blank string hides the text.
	 */
	final String updateBirth(User user) {
		String birthString;
		if (user == null) {
			birthString = "";
		} else {
			birthString = user.getBirth();
			month = 1;
			day = 1;
			if (StringUtils.isNotBlank(birthString)) {
				birthText.setText(birthString);
				birthText.setVisibility(View.VISIBLE);
				String[] strs = StringUtils.split(birthString, "-");
				month = NumberParser.parseInt(strs[0]);
				day = NumberParser.parseInt(strs[1]);
			} else {
				birthText.setVisibility(View.GONE);
			}
		}
		return birthString;
	}

	private void initAvatarAndName() {
		User user = zhiyueModel.getUser();
		avatarImage = (ImageView) findViewById(R.id.profile_info_avatar);
		application.getImageCache();
		usernameText = (TextView) findViewById(R.id.profile_info_username);

		ImageLoader.getInstance().displayUrl(user.getAvatar(), avatarImage);
		usernameText.setText(user.getName());

		UsernameEditListener editListener = new UsernameEditListener(this);
		findViewById(R.id.username_edit).setOnClickListener(editListener);

		// The codes 6 and 7 given here are the ones onActivityResult hands back to
		// photoPicker.handleResult.
		photoPicker = new com.dormevio.zhiyue.android.view.activity.PhotoPicker(this, application.getCacheStore(),
				6, 7);
		avatarDialog = new com.dormevio.zhiyue.android.view.activity.AvatarSelectDialog(this, photoPicker);

		AvatarEditListener avatarEditListener = new AvatarEditListener(this);
		findViewById(R.id.useravatar_edit).setOnClickListener(avatarEditListener);
	}

	private void initRegion() {
		PortalRegion region = zhiyueModel.getUser().getRegion();
		LinearLayout currentRegion = (LinearLayout) findViewById(R.id.lay_region);
		// Without a region the row appears only when region is enabled in the config, showing the
		// undefined text and opening region selection.
		if (region == null) {
			if (application.getConfig().isRegionEnabled()) {
				currentRegion.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.text_region)).setText(R.string.undefined);

				currentRegion.setOnClickListener(new RegionSelectListener(this));
			} else {
				currentRegion.setVisibility(View.GONE);
			}
		} else {
			// With a region set, the row also appears when the active app type is REGION even if
			// the config disables region; RegionEditListener gets the current region.
			if (application.getActiveConfig().getAppType().equals(AppParams.AppType.REGION)
					|| application.getConfig().isRegionEnabled()) {
				currentRegion.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.text_region)).setText(region.getName());

				currentRegion.setOnClickListener(new RegionEditListener(this, region));
			} else {
				currentRegion.setVisibility(View.GONE);
			}
		}
	}

	private void initAddress() {
		User user = zhiyueModel.getUser();
		LinearLayout addrView = (LinearLayout) findViewById(R.id.lay_addr);
		// The address row follows the same region switch as the region row, so with region
		// disabled the address is neither shown nor editable.
		if (application.getConfig().isRegionEnabled()) {
			addrView.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.text_addr)).setText(user.getAddr());

			addrView.setOnClickListener(new AddrEditListener(this));
		} else {
			addrView.setVisibility(View.GONE);
		}
	}

	private void initUserLevel() {
		User user = zhiyueModel.getUser();
		((TextView) findViewById(R.id.user_level))
				.setText(String.format(getString(R.string.profile_user_level), user.getLevel() + ""));

		findViewById(R.id.lay_user_level).setOnClickListener(new UserLevelClickListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rename result: only result code 1 with data is taken; the "name" extra updates both the
		// label and the model's User.
		if (requestCode == 1) {
			if (resultCode == 1) {
				if (data != null) {
					String newName = data.getStringExtra("name");
					usernameText.setText(newName);
					zhiyueModel.getUser().setName(newName);
					application.refreshFeed();
					checkProfileComplete();
				}
			}
		} else if (requestCode == 7 || requestCode == 6) {
			if (resultCode == Activity.RESULT_OK) {
				List<ImageDraftImpl> list = photoPicker.handleResult(requestCode, resultCode, data);
				if (list != null) {
					for (ImageDraftImpl image : list) {
						if (image != null) {
							BitmapFactory.Options imgOptions = BitmapUtils.getOptions(image.getPath());
							String tmpfile = ZhiyueApplication.getInstance().getCacheStore().getTempDir()
									.getAbsolutePath() + File.separator + "crop-tmp-avatar";
							CropUtils.crop(VipInfoActivityV2.this, Uri.fromFile(new File(image.getPath())),
									Uri.fromFile(new File(tmpfile)), imgOptions.outWidth,
									imgOptions.outWidth, 1, 1, 8);
						} else {
							showNotice("");
						}
					}
				}
			}
		} else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String tmpfile = ZhiyueApplication.getInstance().getCacheStore().getTempDir().getAbsolutePath()
						+ File.separator + "crop-tmp-avatar";
				Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(tmpfile);
				try {
					FileHelper.delete(new File(tmpfile));
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					com.dormevio.zhiyue.android.view.async.AvatarUploadTask uploadTask = new com.dormevio.zhiyue.android.view.async.AvatarUploadTask(
							zhiyueModel, bitmap, application.getCacheStore().getTempDir())
							.setCallback(new AvatarSaveCallback(this));
					Void[] params = new Void[0];
					// An AsyncTask is started through NBSAsyncTaskInstrumentation.execute,
					// anything else through its own execute; both paths return before the notice
					// below.
					if (!(uploadTask instanceof AsyncTask)) {
						uploadTask.execute(params);
						return;
					}
					NBSAsyncTaskInstrumentation.execute((AsyncTask) uploadTask, params);
					return;
				}
			}
			showNotice("");
		} else if (requestCode == 9 && resultCode == Activity.RESULT_OK && data != null) {
			// initRegion reads the new region back from the model, so the row text changes and its
			// listener becomes RegionEditListener.
			PortalRegion region = PortalRegionListActivity.getRegion(data);
			if (region != null) {
				zhiyueModel.getUser().setRegion(region);
				initRegion();

				application.refreshFeed();
			}
		}

		else if (requestCode == phoneRequestCode) {
			if (resultCode != Activity.RESULT_OK)
				return;
			String phone = data.getStringExtra("PHONE_NUM");
			// showPhone also switches the row to edit mode for this number and reveals the
			// password row.
			showPhone(phone);

			zhiyueModel.getUser().setPhone(phone);
		} else if (requestCode == passwordRequestCode) {
			if (resultCode != Activity.RESULT_OK)
				return;
			showToast(R.string.vip_change_password_success);
		} else if (requestCode == editDescRequestCode && resultCode == 1) {
			// initDesc reads the description from the model, not from the result intent.
			initDesc();
			application.refreshFeed();
			checkProfileComplete();
		} else if (requestCode == 11 && resultCode == 1) {
			if (data != null) {
				String address = data.getStringExtra("address");
				zhiyueModel.getUser().setAddr(address);
				initAddress();
				application.refreshFeed();

				checkProfileComplete();
			}
		}

		else if (requestCode == snsBindRequestCodeOne || requestCode == snsBindRequestCodeTwo
				|| requestCode == snsBindRequestCodeThree || requestCode == snsBindRequestCodeFour) {
			// Success refreshes the bound-account list; result code 10 opens SnsSharePrompt with
			// sharingCallback; anything else shows a bind failure and stops.
			if (resultCode == Activity.RESULT_OK) {
				snsListAdapter.refresh();
				showToast(R.string.bind_success);
				application.refreshFeed();
			} else if (resultCode == 10) {
				new SnsSharePrompt(getActivity())
						.show(true, sharingCallback);
			} else {
				showToast(R.string.bind_fail);
				return;
			}
		} else if (requestCode == locationRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String locationInfoJson = data.getStringExtra("LOCATION_ADDRESS_INFO");
					LocationAddressInfoMeta info = null;
					// A parse exception is swallowed, leaving info null so the result is dropped.
					try {
						info = JsonUtils.HttpRequestHelper.parse(locationInfoJson, LocationAddressInfoMeta.class);
					} catch (Exception e) {
					}
					if (info == null) {
						return;
					}
					// The patch carries the app id, and LocationPatchCallback receives the same
					// meta for use when the patch completes.
					ProviderLocationPatchMeta meta = new ProviderLocationPatchMeta(info);
					meta.setApp_id(application.getAppId());
					providerLocationHelper.patch(meta, new LocationPatchCallback(this, meta));
				}
			}
		} else if (requestCode == serviceDescRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String desc = data.getStringExtra("service_desc");
					serviceDescText.setText(desc);
				}
			}
		}
	}

	/**
	 * Built as a field initializer, so it exists before any onActivityResult call passes it to
	 * SnsSharePrompt.
	 */
	ShareHelper.Callback sharingCallback = new ShareResultCallback(this);

	/**
	 * Sends the COMPLETE_VIP_INFO request only when name, a non-default avatar and description are
	 * all present, plus an address when region is enabled; with region disabled the address is
	 * ignored. Each qualifying edit calls this, so the request can be sent more than once.
	 */
	final void checkProfileComplete() {
		User user = zhiyueModel.getUser();
		if (StringUtils.isNotBlank(user.getName()) && StringUtils.isNotBlank(user.getAvatar()) && !user.isDefaultAvatar() && StringUtils
				.isNotBlank(user.getDesc()) && (!application.getConfig()
						.isRegionEnabled() || (application.getConfig()
								.isRegionEnabled() && StringUtils.isNotBlank(user.getAddr())))) {
			new VipRequestTask(getActivity(), VipRequestTask.RequestMethod.COMPLETE_VIP_INFO, null).request(null, null);
		}
	}

	private void initDesc() {
		User user = zhiyueModel.getUser();
		TextView desc = (TextView) findViewById(R.id.text_desc);
		String userDesc = user.getDesc();
		if (StringUtils.isNotBlank(userDesc)) {
			if (StringUtils.equals("", userDesc)) {
				desc.setText("");
			} else {
				desc.setText(userDesc);
			}
		} else {
			desc.setText("");
		}

		// The listener keeps the description read now, which is why the description result runs
		// initDesc again.
		DescEditListener listener = new DescEditListener(
				this, userDesc);
		findViewById(R.id.lay_desc_edit).setOnClickListener(listener);
	}

	/**
	 * No phone yet: the arrow and bind listener are shown and the password row is hidden, though
	 * it still gets PasswordSetListener.
	 */
	private void initPhoneRow() {
		findViewById(R.id.phone_arrow).setVisibility(View.VISIBLE);
		findViewById(R.id.phone_root).setOnClickListener(new PhoneBindListener(this));

		findViewById(R.id.lay_password_root).setVisibility(View.GONE);
		findViewById(R.id.lay_password_root).setOnClickListener(new PasswordSetListener(this));
	}

	/**
	 * Puts the row in edit mode for this number and shows the password row with
	 * PasswordEditListener.
	 */
	private void showPhone(String phone) {
		((TextView) findViewById(R.id.phone_num)).setText(phone);
		findViewById(R.id.phone_root).setOnClickListener(new PhoneEditListener(this, phone));

		findViewById(R.id.lay_password_root).setVisibility(View.VISIBLE);

		findViewById(R.id.lay_password_root).setOnClickListener(new PasswordEditListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles bitmaps in the views under body, and the picker is dismissed so its window is
		// not left on a destroyed activity.
		BitmapUtils2.recycle(findViewById(R.id.body));

		if (birthPicker != null) {
			birthPicker.dismiss();
		}
	}

	@Override
	public void finish() {
		// Every exit reports RESULT_OK to the caller, whether or not anything was changed.
		setResult(Activity.RESULT_OK);
		super.finish();
	}
}
