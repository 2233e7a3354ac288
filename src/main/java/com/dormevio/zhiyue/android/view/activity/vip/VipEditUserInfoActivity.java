/*
 * Lets a signed-in member set avatar, nickname and gender. The fields are filled from the USER
 * extra or else the model's current user. The gender buttons set a gender code, and the avatar
 * opens a picker whose photo is shrunk and uploaded through AvatarUploadTask with
 * AvatarUploadCallback. Save sends the nickname, the last avatar draft and the gender in one
 * update answered by UserInfoSaveCallback. finish always sets RESULT_OK.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.UpdateUserResult;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.view.activity.AvatarSelectDialog;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.PhotoPicker;
import com.dormevio.zhiyue.android.view.async.AvatarUploadTask;
import com.dormevio.zhiyue.android.view.task.AsyncApiTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善资料 after register or phone binding: avatar, nickname and gender, saved together. The
 * screen always ends with RESULT_OK, the member being signed in already.
 */
public class VipEditUserInfoActivity extends FrameActivity implements View.OnClickListener {
	/**
	 * save reads only the last entry, and only while avatarChanged is set.
	 */
	final List<ImageDraftImpl> imageDrafts = new ArrayList<ImageDraftImpl>();
	boolean avatarChanged = false;
	/**
	 * Empty until a gender button is tapped, then "1" for boy or "2" for girl. If neither is
	 * tapped, the empty string is sent.
	 */
	String gender = "";
	private PhotoPicker photoPicker;

	public static void start(Activity activity, int requestCode) {
		start(activity, null, requestCode);
	}

	public static void start(Activity activity, VoUserMe user, int requestCode) {
		Intent intent = new Intent(activity, VipEditUserInfoActivity.class);
		if (user != null)
			intent.putExtra("USER", user);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_edit_user_info);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_edit_user_info);
		VoUserMe user = (VoUserMe) getIntent().getSerializableExtra("USER");
		if (user == null)
			user = app.getModel().getUser();
		if (user != null) {
			((TextView) findViewById(R.id.et_veui_nickname)).setText(user.getName());
			ImageLoader.getInstance().displayUrl(user.getAvatar(), (ImageView) findViewById(R.id.iv_veui_avatar));
		}
		// 6 and 7 are the request codes that onActivityResult accepts from this picker.
		photoPicker = new PhotoPicker(this, app.getCacheStore(), 6, 7);
		findViewById(R.id.iv_veui_avatar).setOnClickListener(this);
		findViewById(R.id.rb_veui_boy).setOnClickListener(this);
		findViewById(R.id.rb_veui_girl).setOnClickListener(this);
		findViewById(R.id.btn_veui_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_veui_avatar) {
			new AvatarSelectDialog(this, photoPicker).show(false, 1, new ArrayList<ImageDraftImpl>(0));
		} else if (id == R.id.rb_veui_boy || id == R.id.rb_veui_girl) {
			// Both buttons are set by hand so exactly one stays checked. For example, tapping girl
			// stores "2", checks girl and unchecks boy.
			gender = id == R.id.rb_veui_boy ? "1" : "2";
			((RadioButton) findViewById(R.id.rb_veui_boy)).setChecked(id == R.id.rb_veui_boy);
			((RadioButton) findViewById(R.id.rb_veui_girl)).setChecked(id == R.id.rb_veui_girl);
		} else {
			// Only four views are registered, so the one left here is the save button.
			save();
		}
	}

	private void save() {
		final String nick = ((TextView) findViewById(R.id.et_veui_nickname)).getText().toString().trim();
		// The avatar argument stays null unless avatarChanged is set and a draft exists.
		final String avatar = avatarChanged ? imageDrafts.get(imageDrafts.size() - 1).getPath() : null;
		new AsyncApiTask<UpdateUserResult>() {
			@Override
			protected UpdateUserResult doAction() throws Exception {
				// The last argument is null on every save from this screen.
				return app.getModel().userUpdate(nick, avatar, gender, null);
			}
		}.setCallback(new UserInfoSaveCallback(this)).execute(new Void[0]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this picker's codes with RESULT_OK are handled, so a cancelled pick changes
		// nothing.
		if ((requestCode == 6 || requestCode == 7) && resultCode == Activity.RESULT_OK) {
			List<ImageDraftImpl> list = photoPicker.handleResult(requestCode, resultCode, data);
			// Of the picked images, only the first is used.
			if (list == null || list.isEmpty() || list.get(0) == null)
				return;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 4 decodes at a quarter of the width and height, so 2000x1600
			// becomes 500x400, about 1/16 of the pixels.
			options.inSampleSize = 4;
			Bitmap bitmap = BitmapFactory.decodeFile(list.get(0).getPath(), options);
			// decodeFile gives null for a file it cannot decode, and then nothing is uploaded.
			if (bitmap != null)
				new AvatarUploadTask(app.getModel(), bitmap, app.getCacheStore().getTempDir())
						.setCallback(new AvatarUploadCallback(this)).execute();
		}
	}

	@Override
	public void finish() {
		// Set on every exit, including back, because the member is signed in whatever is saved
		// here.
		setResult(Activity.RESULT_OK);
		super.finish();
	}
}
