/*
 * Shows the community screen described by a CommunityParams passed as a serializable extra.
 * onCreateActivity sets the title and header visibility from the params, creates a CommunityPage
 * and registers it on the app's current app object. Activity results are forwarded to the page,
 * and onDestroy unregisters the page only while it is still the registered one.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

import java.io.Serializable;

/**
 * The community (discussion) screen; it holds a CommunityPage and registers it with the app
 * while open.
 */
public class CommunityActivity extends FrameActivity {

	/**
	 * Serializable so it can travel as an intent extra; onCreateActivity expects it present, so
	 * the screen is opened through start.
	 */
	public static class CommunityParams implements Serializable {
		final String title;
		final boolean refresh;
		final boolean showHeader;
		final boolean ownOnly;
		final String userId;
		final ContribFilter.Scope scope;
		final boolean hasMessages;

		public CommunityParams(String title, boolean refresh, boolean showHeader, boolean ownOnly, String userId,
				ContribFilter.Scope scope, boolean hasMessages) {
			this.title = title;
			this.refresh = refresh;
			this.showHeader = showHeader;
			this.ownOnly = ownOnly;
			this.userId = userId;
			this.scope = scope;
			this.hasMessages = hasMessages;
		}
	}

	/**
	 * Key under which start puts the params and onCreateActivity reads them.
	 */
	static final String EXTRA_PARAMS = "COMMUNITY_PARAMS";

	CommunityPage page;

	public static void start(Activity activity, CommunityParams params) {
		activity.startActivity(new Intent(activity, CommunityActivity.class).putExtra(EXTRA_PARAMS, params));
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.community_main);
		initHeader();
		CommunityParams params = (CommunityParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
		((TextView) findViewById(R.id.header_title)).setText(params.title);
		findViewById(R.id.community_header).setVisibility(params.showHeader ? View.VISIBLE : View.GONE);
		page = new CommunityPage(this, params);
		// Registration overwrites any page registered before, so the most recently created
		// community screen is the one the app sees.
		app.getCurrentApp().setCommunityView(page);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		page.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps an older screen being destroyed from clearing the page a newer
		// screen has since registered.
		if (app.getCurrentApp().getCommunityView() == page)
			app.getCurrentApp().setCommunityView(null);
		super.onDestroy();
	}
}
