/*
 * RemoteApi.postArticle builds this with result 1 and the new post's id in data.itemId.
 */
package com.dormevio.zhiyue.android.api.model.meta;

public class TougaoActionMessage extends ActionMessage {

	public int result;
	public Data data;

	public static class Data implements java.io.Serializable {
		public String itemId;
	}
}
