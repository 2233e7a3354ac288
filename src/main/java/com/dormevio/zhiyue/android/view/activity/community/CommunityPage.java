package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.community.message.ContribMessageActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.loader.ContribManager;
import com.dormevio.zhiyue.android.view.task.ContribLoader;
import com.dormevio.zhiyue.android.view.widget.RefreshView;

/**
 * The community page: the contribution list of the type picked in the type menu, a refresh
 * button and, when there are new ones, the entry to the contribution messages.
 */
public class CommunityPage implements CommunityView, ContribTypeMenu.OnTypeSelectedListener {

	/** The screen the page lives in, with the labels of the contribution types. */
	public static class PageContext extends CommunityItemView.ContribHost {
		PageContext(Activity activity) {
			super(activity);
		}

		public String[] getTypeLabels() {
			return context.getResources().getStringArray(R.array.community_contrib_types);
		}
	}

	static final int REQUEST_LOGIN = 31;
	static final int REQUEST_SHARE_WEIXIN = 32;
	static final int REQUEST_SHARE_TIMELINE = 33;
	static final int REQUEST_SHARE_OTHER = 34;

	final PageContext pageContext;
	final ContribListController listController;
	final ContribTypeSelectHandler selectHandler;
	final ContribTypeMenu typeMenu;
	ContribFilter.Type currentType;

	public CommunityPage(final Activity activity, CommunityActivity.CommunityParams params) {
		pageContext = new PageContext(activity);
		ZhiyueModel model = pageContext.getModel();
		String userId = StringUtils.isNotBlank(params.userId) ? params.userId : model.getUserId();
		LoadMoreListView listView = (LoadMoreListView) activity.findViewById(R.id.community_list);
		RefreshView refreshView = (RefreshView) activity.findViewById(R.id.community_refresh);
		TextView typeView = (TextView) activity.findViewById(R.id.community_type);
		listController = new ContribListController(userId, listView, new ContribLoader(model), pageContext,
				refreshView, REQUEST_LOGIN, REQUEST_SHARE_WEIXIN, REQUEST_SHARE_TIMELINE, REQUEST_SHARE_OTHER, 20, 0,
				ContribFilter.Type.ALL);
		selectHandler = new ContribTypeSelectHandler(userId, new ContribListView(typeView, listController,
				refreshView), pageContext, new ContribManager(model));
		typeMenu = new ContribTypeMenu(activity, pageContext.getTypeLabels(), this);
		typeView.setOnClickListener(v -> typeMenu.show());
		refreshView.setOnClickListener(v -> onTypeSelected(currentType, true));
		View messages = activity.findViewById(R.id.community_messages);
		messages.setVisibility(params.hasMessages ? View.VISIBLE : View.GONE);
		messages.setOnClickListener(v -> ContribMessageActivity.start(activity));
		onTypeSelected(params.ownOnly || params.scope == ContribFilter.Scope.USER ? ContribFilter.Type.MYPOST
				: ContribFilter.Type.ALL, params.refresh);
	}

	@Override
	public void onTypeSelected(ContribFilter.Type type, boolean forceRefresh) {
		// the message and block-list types open screens of their own; the list keeps its type
		if (type != ContribFilter.Type.ALL_MESSAGE && type != ContribFilter.Type.BLACK_LIST)
			currentType = type;
		selectHandler.onTypeSelected(type, forceRefresh);
	}

	/** Back from signing in the list is loaded again; other results belong to a share. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_LOGIN) {
			// the sign-in screen answers 1 when signed in
			if (resultCode == 1)
				onTypeSelected(currentType, true);
		} else {
			listController.onActivityResult(requestCode, resultCode, data);
		}
	}
}
