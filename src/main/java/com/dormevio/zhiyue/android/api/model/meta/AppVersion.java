/*
 * Wraps a single read-only url string, which stays null when unset.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class AppVersion implements Serializable {

	private String url;

	public String getUrl() { return url; }

}
