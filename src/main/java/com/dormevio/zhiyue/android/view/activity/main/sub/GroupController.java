/*
 * Shows a group's posts with at most one picture per row. It loads through its own
 * ArticleRepository and uses mode 0, so a local first page is followed by a server refresh.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.view.ViewGroup;

import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.activity.main.list.ListColumnController;
import com.dormevio.zhiyue.android.view.data.ArticleRepository;
import com.slidingmenu.lib.SlidingMenu;

/**
 * A group column of a street: the group's posts, pictures shown one to a row.
 */
public class GroupController extends ListColumnController {

	public GroupController(SlidingMenu slidingMenu, ClipListParams params, CardOpener host, ViewGroup container,
			MainCallbacks callbacks) {
		// maxImages 1 turns off the multi-picture strip, so each row shows at most its single
		// picture.
		super(slidingMenu, new ArticleRepository(host.getZhiyueModel()), params, host, container, callbacks, 0, 1);
	}
}
