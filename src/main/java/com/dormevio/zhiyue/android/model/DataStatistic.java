package com.dormevio.zhiyue.android.model;

/**
 * Remembers where the user currently is (entry, push, center, clip list, square) so tracking
 * calls can name the source of an action. Each value is its key followed by its args, e.g.
 * setCurrentPush("push_", "42") gives "push_42".
 */
public class DataStatistic {

	public String actionId;
	public String serialNum;
	public String entranceId;
	public String goodId;
	public String SQ_ARGS;

	private String currentSt;
	private String currentPush;
	private String currentCenter;
	private String currentCl;
	private String currentSq;

	private static String join(String key, String args) {
		return key == null ? null : key + (args == null ? "" : args);
	}

	public void setCurruntSt(String key, String args) {
		currentSt = join(key, args);
	}

	public void setCurrentPush(String key, String args) {
		currentPush = join(key, args);
	}

	public void setCurrentCenter(String key, String args) {
		currentCenter = join(key, args);
	}

	public void setCurrentCl(String key, String args) {
		currentCl = join(key, args);
	}

	public void setCurrentSq(String key, String args) {
		currentSq = join(key, args);
	}

	public String getCurrentSq() {
		return currentSq;
	}

	/**
	 * Forgets every source, e.g. when the app exits.
	 */
	public void clear() {
		actionId = serialNum = entranceId = goodId = SQ_ARGS = null;
		currentSt = currentPush = currentCenter = currentCl = currentSq = null;
	}
}
