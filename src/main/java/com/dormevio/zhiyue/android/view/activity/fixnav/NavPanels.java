package com.dormevio.zhiyue.android.view.activity.fixnav;

/**
 * What the fixed navigation hands the panel of a tab.
 */
public class NavPanels {

	public static class NavData {
		public final NavConfig.NavType navType;

		public NavData(NavConfig.NavType navType) {
			this.navType = navType;
		}
	}
}
