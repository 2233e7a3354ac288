package com.dormevio.zhiyue.android;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * Starts the server stand-in once per JVM on a free port of 127.0.0.1 and points the app's server
 * setting at it, before Robolectric creates the application.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public static final StubServer SERVER;

	static {
		try {
			SERVER = StubServer.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty(AppInstance.SERVER_URL_PROPERTY, SERVER.getUrl());
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}
}
