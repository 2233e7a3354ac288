package com.dormevio.zhiyue.android.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder for objects too large or not serializable for an intent. put returns a
 * token to send instead; peek reads the object back by that token. Tokens are never -1.
 */
public class ZhiyueBundle {

	private static final ZhiyueBundle instance = new ZhiyueBundle();

	private final Map<Long, Object> values = new HashMap<Long, Object>();
	private long next = 0;

	public static ZhiyueBundle getInstance() {
		return instance;
	}

	public synchronized long put(Object value) {
		long token = next++;
		values.put(token, value);
		return token;
	}

	/**
	 * Null for an unknown token. The object stays stored, so a recreated screen can read it again.
	 */
	public synchronized Object peek(long token) {
		return values.get(token);
	}
}
