package com.dormevio.zhiyue.android;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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

	@Override
	protected Class<? extends TestLifecycle> getTestLifecycleClass() {
		return FreshProcessLifecycle.class;
	}

	/** Tests see this runner's SERVER, not a second server their sandbox would start. */
	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquireClass(AppTestRunner.class).doNotAcquirePackage("server.").build();
	}
}
