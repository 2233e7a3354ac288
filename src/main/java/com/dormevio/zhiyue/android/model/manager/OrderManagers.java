/*
 * The constructor creates the three sub-managers once, all on the same ZhiyueApi instance. The
 * street and product-clip managers also share the given transform, parser and width. The getters
 * hand out those same instances, so every caller, and clear, works on shared objects.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.transform.ArticleAbstractTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import com.dormevio.zhiyue.android.utils.UserSettings;

/**
 * The shopping side of the app: street listings, product clips and the user's orders, each kept
 * by its own manager.
 */
public class OrderManagers {
	final UserManager userManager;
	final UserSettings userSettings;
	final StreetManager streetManager;
	final ProductClipManager productClipManager;
	final UserOrderManager userOrderManager;

	public OrderManagers(UserManager userManager, UserSettings userSettings,
			ArticleAbstractTransform articleAbstractTransform, HtmlParserImpl htmlParserImpl,
			int maxWidthPixels) {
		this.userManager = userManager;
		this.userSettings = userSettings;
		// Fetched once so that all three managers hold the same API object.
		ZhiyueApi api = ZhiyueApi.getInstance();
		streetManager = new StreetManager(api, articleAbstractTransform, htmlParserImpl, maxWidthPixels);
		productClipManager = new ProductClipManager(api, articleAbstractTransform, htmlParserImpl,
				maxWidthPixels);
		userOrderManager = new UserOrderManager(api);
	}

	public StreetManager getStreetManager() {
		return streetManager;
	}

	public ProductClipManager getProductClipManager() {
		return productClipManager;
	}

	public UserOrderManager getUserOrderManager() {
		return userOrderManager;
	}

	/**
	 * Forgets everything cached, e.g. when the user changes.
	 */
	public void clear() {
		// Clears each sub-manager in turn; if one throws, the ones after it stay uncleared.
		streetManager.clear();
		productClipManager.clear();
		userOrderManager.clear();
	}
}
