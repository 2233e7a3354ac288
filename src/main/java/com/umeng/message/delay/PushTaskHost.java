package com.umeng.message.delay;

import android.content.Context;

/**
 * Holds the Context that delayed push tasks send their batch through.
 */
public class PushTaskHost {

	final Context context;

	public PushTaskHost(Context context) {
		this.context = context;
	}

}
