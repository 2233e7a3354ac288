package com.dormevio.zhiyue.android;

import com.dormevio.zhiyue.android.api.ZhiyueApi;

import org.robolectric.DefaultTestLifecycle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Each test is a fresh app process: the API singleton an earlier test's application built (with
 * its sign-in) is dropped after the test, as a process end would drop it.
 */
public class FreshProcessLifecycle extends DefaultTestLifecycle {
	@Override
	public void afterTest(Method method) {
		super.afterTest(method);
		try {
			Field f = ZhiyueApi.class.getDeclaredField("zhiyueApi");
			f.setAccessible(true);
			f.set(null, null);
			// and the splash sets the SDKs and services (pushes, activity count) up again
			Field ready = Class.forName("com.dormevio.zhiyue.android.view.activity.WorkerThread").getDeclaredField("sdksReady");
			ready.setAccessible(true);
			((java.util.concurrent.atomic.AtomicBoolean) ready.get(null)).set(false);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
