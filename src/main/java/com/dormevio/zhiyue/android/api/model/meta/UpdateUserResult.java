/*
 * ResultMessage plus the member's score and region, returned by the RemoteApi.userUpdate overloads
 * that send gender and birth.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

public class UpdateUserResult extends ResultMessage {

	private int score;
	private PortalRegion region;

	public int getScore() { return score; }
	public PortalRegion getRegion() { return region; }
}
