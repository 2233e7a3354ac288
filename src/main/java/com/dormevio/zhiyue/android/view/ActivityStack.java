package com.dormevio.zhiyue.android.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in start order, the last one on top, and the one in front
 * (resumed). Activities are registered when created and removed when destroyed.
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();

	private final List<Activity> activities = new ArrayList<Activity>();
	private Activity currentActivity;

	public static ActivityStack getInstance() {
		return instance;
	}

	public synchronized void register(Activity activity) {
		if (!activities.contains(activity))
			activities.add(activity);
	}

	public synchronized void remove(Activity activity) {
		activities.remove(activity);
		if (currentActivity == activity)
			currentActivity = null;
	}

	public synchronized void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	/** The activity in front, or null when the app is in the background. */
	public synchronized Activity getCurrentActivity() {
		return currentActivity;
	}

	public synchronized Activity getTopActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	public synchronized boolean isTop(Activity activity) {
		return getTopActivity() == activity;
	}

	/** A copy, in start order. */
	public synchronized List<Activity> getActivities() {
		return new ArrayList<Activity>(activities);
	}

	/** Keeps only the top activity: every other one is finished. */
	public void reset() {
		List<Activity> others = getActivities();
		Activity top = getTopActivity();
		for (Activity activity : others) {
			if (activity != top) {
				remove(activity);
				activity.finish();
			}
		}
	}

	/** Finishes every activity of the app. */
	public void clearAll() {
		for (Activity activity : getActivities()) {
			remove(activity);
			activity.finish();
		}
	}

	/** Leaving the app: all its screens are closed. */
	public void exit() {
		clearAll();
	}
}
