/*
 * Holds a single dmURL string read through a getter.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class VoSetting implements Serializable {

	private String dmURL;

	public String getDmURL() { return dmURL; }
}
