/*
 * Two int counts, mps and contribs, set once by the constructor; with no setters they cannot
 * change afterwards through this class.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

import java.io.Serializable;

public class UserOtherCount implements Serializable {

	private int mps;
	private int contribs;

	public int getMps() { return mps; }
	public int getContribs() { return contribs; }

	public UserOtherCount(int mps, int contribs) {
		this.mps = mps;
		this.contribs = contribs;
	}
}
