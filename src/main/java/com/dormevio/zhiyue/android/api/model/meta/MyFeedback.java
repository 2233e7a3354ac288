/*
 * Holds a settable contribution count.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class MyFeedback implements Serializable {

	private int contribCount;

	public int getContribCount() { return contribCount; }
	public void setContribCount(int contribCount) { this.contribCount = contribCount; }

	/**
	 * Zero and negative counts both mean no message, so a count of -1 also returns true.
	 */
	public boolean noMessage() {
		return contribCount <= 0;
	}
}
