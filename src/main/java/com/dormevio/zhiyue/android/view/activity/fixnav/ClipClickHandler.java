/*
 * Routes a tap on a clip from the fixed navigation footer. Clips whose show type resolves to
 * SECOND_HAND open a clip list, and anonymous users are sent to the VIP login screen first. Every
 * other clip goes to the activity's openTougaoFor with the clip id. The activity and application
 * are fixed at construction, and the user and card show type are read from the application on each
 * tap.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.view.activity.main.FeedSource;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.navigation.clip.ActivityNavigationContext;

import java.util.Map;
import java.util.TreeMap;

class ClipClickHandler implements FixNavFooter.ClipClickListener {

	final FixNavActivity activity;
	final ZhiyueApplication application;

	ClipClickHandler(FixNavActivity activity,
					 ZhiyueApplication application) {
		this.activity = activity;
		this.application = application;
	}

	@Override
	public void onClipClick(ClipMeta clip) {
		if (CardLink.ShowType.getType(clip.getTemplate(), application.getCardShowType()) == CardLink.ShowType.SECOND_HAND) {
			if (application.getModel().getUser().isAnonymous()) {
				VipLoginActivity.startWithSource(activity.getActivity(), ActionLogEntry.PostAction.POST, clip.getId());
			} else {
				// The clip's params are copied into a sorted TreeMap, so the extra "+" = "1" entry
				// is added to the copy rather than to the map that getParams returns.
				Map<String, String> param = clip.getParams();
				Map<String, String> map = new TreeMap<>();
				map.putAll(param);
				map.put("+", "1");
				ActivityNavigationContext navigationContext = new ActivityNavigationContext(activity.getActivity());
				navigationContext.openClipList(CardLink.ShowType.getType(clip.getTemplate(), application.getCardShowType()),
						clip.getName(), FeedSource.FeedType.CLIP_FEED, clip.getId(), clip.getFirstTag(), clip.getSort(),
						clip.getSub(), clip.isLbs(), clip.getColumnType() == ClipMeta.ColumnType.privated, true, clip.getTags(),
						false, map);
			}
		} else {
			activity.openTougaoFor(clip.getId());
		}
	}

}
