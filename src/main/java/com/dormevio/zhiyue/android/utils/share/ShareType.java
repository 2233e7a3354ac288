/*
 * Share targets in panel order. Each has a label, the app package ShareItemBinder aims ACTION_SEND
 * at, and an ARGB icon colour. The ordinal is stored as ShareSnsItem's type, so reordering changes
 * recorded values.
 */
package com.dormevio.zhiyue.android.utils.share;

/** 分享目标：名称、目标应用包名（null 为系统处理）、面板图标颜色 */
public enum ShareType {
	WEIXIN("微信好友", "com.tencent.mm", 0xFF2BAD13),
	WEIXIN_CIRCLE("朋友圈", "com.tencent.mm", 0xFF4CAF50),
	QQ("QQ", "com.tencent.mobileqq", 0xFF12B7F5),
	SINA_WEIBO("新浪微博", "com.sina.weibo", 0xFFE6162D),
	SMS("短信", null, 0xFFFF9800),
	EMAIL("邮件", null, 0xFF607D8B),
	COPY_LINK("复制链接", null, 0xFF9E9E9E),
	/**
	 * With no package, MORE always opens the system chooser.
	 */
	MORE("更多", null, 0xFF795548);

	public final String label;
	public final String packageName;
	public final int color;

	ShareType(String label, String packageName, int color) {
		this.label = label;
		this.packageName = packageName;
		this.color = color;
	}
}
