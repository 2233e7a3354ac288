/*
 * Carries the fields of one push message. Numeric fields type, aid and qmid read 0 and the strings
 * read null when not filled. Every field has a getter, but only pushType and the two boolean flags
 * have setters, so they are the only values code can change after an instance is built; both flags
 * start false.
 */
package com.dormevio.zhiyue.android.model.meta.push;

import java.io.Serializable;

public class PushVO implements Serializable {

	private int type;
	private long aid;
	private String tiid;
	private String msg;
	private String ct;
	private long qmid;
	private String taskid;
	private String pid;
	private String articleContent;
	private String pushType;
	private boolean fromRongyun;
	private boolean systemPush;

	public int getType() { return type; }
	public long getAid() { return aid; }
	public String getTiid() { return tiid; }
	public String getMsg() { return msg; }
	public String getCt() { return ct; }
	public long getQmid() { return qmid; }
	public String getTaskid() { return taskid; }
	public String getPid() { return pid; }
	public String getArticleContent() { return articleContent; }
	public String getPushType() { return pushType; }
	public void setPushType(String pushType) { this.pushType = pushType; }
	public boolean isFromRongyun() { return fromRongyun; }
	public void setFromRongyun(boolean fromRongyun) { this.fromRongyun = fromRongyun; }
	public boolean isSystemPush() { return systemPush; }
	public void setSystemPush(boolean systemPush) { this.systemPush = systemPush; }
}
