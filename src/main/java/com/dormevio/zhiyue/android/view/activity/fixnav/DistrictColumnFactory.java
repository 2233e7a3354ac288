package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/**
 * The footer of a district app: its home tab is the square (the district menu) and a center
 * clip, when the app has one, gets the center posting entry.
 */
class DistrictColumnFactory extends DefaultColumnFactory {

	@Override
	public FixNavFooter.ItemTag getCenterTag() {
		ClipMetaList clips = ZhiyueApplication.getInstance().getModel().getAppClips();
		return clips != null && clips.getCenterClipMeta() != null
				? tag(R.string.home_nav_post, R.drawable.home_nav_icon_checked, R.drawable.home_nav_icon,
						FixNavFooter.NavType.POST) : null;
	}

	@Override
	FixNavFooter.NavType navTypeOf(ClipMeta.ColumnType type) {
		FixNavFooter.NavType navType = super.navTypeOf(type);
		return navType == FixNavFooter.NavType.ARTICLE || navType == FixNavFooter.NavType.MAIN
				? FixNavFooter.NavType.SQUARE : navType;
	}
}
