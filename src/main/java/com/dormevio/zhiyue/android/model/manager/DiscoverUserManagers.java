package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.utils.LocationDetector;

/**
 * Users found through the discover page; nearby search uses the location detector.
 */
public class DiscoverUserManagers {
	final LocationDetector locationDetector;

	public DiscoverUserManagers(LocationDetector locationDetector) {
		this.locationDetector = locationDetector;
	}
}
