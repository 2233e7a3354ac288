package com.dormevio.zhiyue.android.view.activity.fixnav;

/**
 * The tabs of the fixed navigation a panel can be shown in.
 */
public class NavConfig {

	public enum NavType {
		ARTICLE, COMMUNITY, VIPCENTER, CHATTING, MORE, LOGIN;

		/**
		 * The panel tab of a footer tab; null for tabs without panels.
		 */
		public static NavType of(FixNavFooter.NavType type) {
			for (NavType t : values())
				if (t.name().equals(type.name()))
					return t;
			return null;
		}
	}
}
