/*
 * Opens with no layout and finishes at once. If the launching intent carries a non-empty "payload"
 * extra, it first hands a HuaWeiPushSource built from itself to the PushNotifier, with handsFree
 * set to true.
 */
package com.dormevio.zhiyue.android.service;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;

public class HuaWeiEntryMessageActivity extends Activity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean handsFree = true;

		if (getIntent() != null && StringUtils.isNotEmpty(getIntent().getStringExtra("payload"))) {
			getAppComponent().handlePush(new HuaWeiPushSource(this), handsFree);
			finish();
		} else {
			finish();
		}

	}

	PushNotifier getAppComponent() {
		return ZhiyueApplication.appInstance.getServiceManager();
	}


}
