package com.dormevio.zhiyue.android.view.badge;

import android.view.View;
import android.widget.TextView;

/**
 * A view showing one badge: the count of its type, for its tag only when it has one (a clip's
 * entry), else summed over all tags. The registry hands it every change.
 */
public class BadgeViewListener {

	/**
	 * Draws a count.
	 */
	public interface Target {
		void showCount(int count);
	}

	/**
	 * A dot shown while the count is above zero.
	 */
	public static class DotTarget implements Target {
		final View dot;

		public DotTarget(View dot) {
			this.dot = dot;
		}

		@Override
		public void showCount(int count) {
			dot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * A number shown while the count is above zero ("99+" above 99).
	 */
	public static class CountTarget implements Target {
		final TextView text;

		public CountTarget(TextView text) {
			this.text = text;
		}

		@Override
		public void showCount(int count) {
			text.setText(count > 99 ? "99+" : String.valueOf(count));
			text.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}

	final Target target;
	final BadgeType type;
	final String tag;
	int count;

	public BadgeViewListener(Target target, BadgeType type) {
		this(target, type, null);
	}

	public BadgeViewListener(Target target, BadgeType type, String tag) {
		this.target = target;
		this.type = type;
		this.tag = tag;
	}

	public BadgeType getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public int getCount() {
		return count;
	}

	void show(int count) {
		this.count = count;
		target.showCount(count);
	}
}
