package com.dormevio.zhiyue.android.view.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.MenuItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds menu entries and badge views to the app's badge counts: each bind registers a listener
 * that keeps the view showing its count (a dot, or a number). The menu items' listeners are kept
 * so they can be registered again after the registry is cleared.
 */
public class MenuItemIconBinder {

	static final List<BadgeViewListener> listeners = new ArrayList<BadgeViewListener>();

	public static List<BadgeViewListener> getListeners() {
		return new ArrayList<BadgeViewListener>(listeners);
	}

	static BadgeViewListener add(Context context, BadgeViewListener.Target target, BadgeType type, String tag,
			boolean keep) {
		if (type == null)
			return null;
		BadgeViewListener listener = new BadgeViewListener(target, type, tag);
		if (keep)
			listeners.add(listener);
		((ZhiyueApplication) context.getApplicationContext()).getSettings().addListener(listener);
		return listener;
	}

	static void dot(Context context, View view, BadgeType type) {
		if (view != null)
			add(context, new BadgeViewListener.DotTarget(view), type, null, false);
	}

	static void count(Context context, TextView view, BadgeType type) {
		if (view != null)
			add(context, new BadgeViewListener.CountTarget(view), type, null, false);
	}

	/**
	 * The home menu button's dot: something unread somewhere in the menu.
	 */
	public static void bind(Context context, ImageView cue) {
		dot(context, cue, BadgeType.menu_home);
	}

	/**
	 * The unread messages as a number.
	 */
	public static void bind(Context context, Button cueNumber, BadgeStyle style) {
		count(context, cueNumber, BadgeType.user_center_message);
	}

	/**
	 * A side menu entry: the clip's icon, and a dot while the clip has news.
	 */
	public static void bind(Context context, MenuItemView itemView, ClipMeta clip) {
		if (StringUtils.isNotBlank(clip.getIcon()))
			ImageLoader.getInstance().displayUrlSmallIcon(clip.getIcon(), itemView.getIcon());
		View dot = itemView.findViewById(R.id.cue_round);
		if (dot == null) {
			dot = View.inflate(context, R.layout.home_badge_dot, null);
			itemView.addView(dot);
		}
		// a reused entry drops the listener of the clip it showed before
		if (dot.getTag() instanceof BadgeViewListener) {
			BadgeViewListener old = (BadgeViewListener) dot.getTag();
			listeners.remove(old);
			((ZhiyueApplication) context.getApplicationContext()).getSettings().remove(old);
		}
		dot.setVisibility(View.GONE);
		dot.setTag(add(context, new BadgeViewListener.DotTarget(dot), BadgeType.fromColumnType(clip.getColumnType()),
				clip.getId(), true));
	}

	/**
	 * A footer entry: a dot on its icon while its clip has news.
	 */
	public static void bindIcon(Context context, ViewGroup itemView, ClipMeta clip) {
		View dot = itemView.findViewById(R.id.cue_round);
		if (dot != null)
			add(context, new BadgeViewListener.DotTarget(dot), BadgeType.fromColumnType(clip.getColumnType()),
					clip.getId(), true);
	}

	/**
	 * The footer's center entry: something unread somewhere.
	 */
	public static void bindCueRound(Context context, ImageView cueRound) {
		dot(context, cueRound, BadgeType.menu_home);
	}

	/**
	 * The navigation bar's bubble: unread member messages.
	 */
	public static void bindBubble(Context context, ImageView bubble) {
		dot(context, bubble, BadgeType.user_center_msg);
	}

	/**
	 * New friends.
	 */
	public static void bindBadge(Context context, ImageView badge) {
		dot(context, badge, BadgeType.new_friends);
	}

	public static void bindCueNumber(Context context, Button cueNumber, BadgeScene scene) {
		count(context, cueNumber, scene.type);
	}

	public static void bindMoreDot(Context context, ImageView dot) {
		dot(context, dot, BadgeType.vip_center_more);
	}

	public static void bindGrabDot(Context context, ImageView dot) {
		dot(context, dot, BadgeType.vip_center_grabs);
	}

	public static void bindOrderCount(Context context, Button count) {
		count(context, count, BadgeType.user_center_orders);
	}

	public static void bindCount(Context context, Button count, BadgeType type) {
		count(context, count, type);
	}
}
