/*
 * Holds one GrabResultMeta under the instance lock. setGrabs replaces it, getGrabs returns the
 * last value set, and clear puts back the null it starts with, so after clear callers see the same
 * state as before anything was loaded.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.model.meta.grab.GrabResultMeta;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;

/**
 * The red-envelope grabs of the signed-in user, as last loaded.
 */
public class MyGrabManager {
	final HtmlParserImpl htmlParserImpl;
	final int maxWidthPixels;
	final CardMetaBuilder cardMetaBuilder;
	final boolean needSummary;
	GrabResultMeta grabs;

	public MyGrabManager(HtmlParserImpl htmlParserImpl, int maxWidthPixels,
			CardMetaBuilder cardMetaBuilder, boolean needSummary) {
		this.htmlParserImpl = htmlParserImpl;
		this.maxWidthPixels = maxWidthPixels;
		this.cardMetaBuilder = cardMetaBuilder;
		this.needSummary = needSummary;
	}

	public synchronized GrabResultMeta getGrabs() {
		return grabs;
	}

	public synchronized void setGrabs(GrabResultMeta grabs) {
		this.grabs = grabs;
	}

	public synchronized void clear() {
		grabs = null;
	}
}
