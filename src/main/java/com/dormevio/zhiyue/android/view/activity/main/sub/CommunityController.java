package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.activity.main.list.ListColumnController;
import com.dormevio.zhiyue.android.view.data.ArticleRepository;
import com.slidingmenu.lib.SlidingMenu;

/**
 * A community column: the members' posts. A screen opened from it with one of its request codes
 * that comes back with a result (posted, commented, deleted) refreshes the list.
 */
public class CommunityController extends ListColumnController {

	final int[] requestCodes;

	public CommunityController(SlidingMenu slidingMenu, ArticleRepository dataRepo, ClipListParams params,
			CardOpener host, ViewGroup container, MainCallbacks callbacks, int mode, int maxImages,
			int... requestCodes) {
		super(slidingMenu, dataRepo, params, host, container, callbacks, mode, maxImages);
		this.requestCodes = requestCodes;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED)
			return;
		for (int code : requestCodes) {
			if (code == requestCode) {
				refresh(true);
				return;
			}
		}
	}
}
