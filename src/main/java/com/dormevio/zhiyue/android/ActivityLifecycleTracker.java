/*
 * Mirrors activity lifecycle events into the process-wide ActivityStack and the application's
 * activityCounter. Creation registers the activity and counts up, and destruction removes it and
 * counts down. Resume marks the activity as current and pause clears it. Only these four callbacks
 * act; the others are empty.
 */
package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dormevio.zhiyue.android.view.ActivityStack;

/**
 * Keeps ActivityStack and the application's activity count in step with the activities'
 * lives. Activities created before the tracker (the first splash) are counted from the stack.
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	final ZhiyueApplication application;

	ActivityLifecycleTracker(ZhiyueApplication application) {
		this.application = application;
		// Seeds the counter from activities already on the stack, so their later destruction does
		// not drive the count below the real number.
		application.activityCounter.set(ActivityStack.getInstance().getActivities().size());
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		ActivityStack.getInstance().register(activity);
		application.activityCounter.incrementAndGet();
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		ActivityStack.getInstance().setCurrentActivity(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// The identity check stops a pause from clearing a different activity that has already
		// become current.
		if (ActivityStack.getInstance().getCurrentActivity() == activity)
			ActivityStack.getInstance().setCurrentActivity(null);
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		ActivityStack.getInstance().remove(activity);
		// Pairs with the increment in onActivityCreated, or with the seed taken in the constructor
		// for activities created before the tracker.
		application.activityCounter.decrementAndGet();
	}
}
