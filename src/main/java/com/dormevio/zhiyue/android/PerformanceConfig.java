package com.dormevio.zhiyue.android;

/**
 * Process-wide start-up settings. The splash sets the start-up mode (2: started from the launcher
 * splash) before anything else runs.
 */
public class PerformanceConfig {

	private static final PerformanceConfig instance = new PerformanceConfig();

	private volatile int startupMode;

	public static PerformanceConfig getInstance() {
		return instance;
	}

	public void setStartupMode(int startupMode) {
		this.startupMode = startupMode;
	}
}
