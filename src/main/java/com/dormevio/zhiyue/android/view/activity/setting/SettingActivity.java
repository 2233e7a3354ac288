/*
 * Settings screen that wires two checkboxes, a clear-cache button, and read-only about and version
 * texts. Each checkbox is set from stored state before its listener is attached, so the initial
 * setChecked writes nothing back. Later toggles are saved per user id through UserSettings. The
 * cache button deletes everything under the cache store's directory using the recursive clear
 * helper.
 */
package com.dormevio.zhiyue.android.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

import java.io.File;

/**
 * The app's settings: push and night mode switches (kept per user), clearing the cache, and
 * the app's about text and version.
 */
public class SettingActivity extends FrameActivity {

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.setting);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.setting_title);
		final UserSettings settings = app.getUserSettings();
		final String userId = app.getModel().getUserId();

		CheckBox push = (CheckBox) findViewById(R.id.setting_push);
		push.setChecked(settings.isSettingEnabled(userId, "switch"));
		push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				settings.putBoolean(userId, "setting_switch", checked);
			}
		});
		CheckBox night = (CheckBox) findViewById(R.id.setting_night);
		night.setChecked(app.isNightMode());
		night.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				settings.putBoolean(userId, "night_mode", checked);
			}
		});
		findViewById(R.id.setting_clear_cache).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clear(app.getCacheStore().getCacheDir());
				showToast(R.string.setting_cache_cleared);
			}
		});
		((TextView) findViewById(R.id.setting_about)).setText(app.getConfig().loadAboutText(this));
		((TextView) findViewById(R.id.setting_version)).setText(getString(R.string.setting_version, app.getVersionCode()));
	}

	/**
	 * Depth-first delete: the recursive call empties a subdirectory before that subdirectory's own
	 * delete, because File.delete fails on a non-empty directory. The directory passed in is kept;
	 * only its contents are removed. listFiles returns null for a missing or unreadable directory,
	 * which ends that branch. Failed deletes are ignored.
	 */
	static void clear(File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				clear(f);
			f.delete();
		}
	}
}
