/*
 * Three strings, articleMC, informUrl and invateUrl, carried in VoUserMe as adminUrls and read
 * through getters only.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class UserMeAdminUrls implements Serializable {

	private String articleMC;
	private String informUrl;
	private String invateUrl;

	public String getArticleMC() { return articleMC; }
	public String getInformUrl() { return informUrl; }
	public String getInvateUrl() { return invateUrl; }
}
