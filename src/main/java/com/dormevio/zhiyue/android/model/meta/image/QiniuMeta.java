/*
 * Read-only upload credentials. expireSeconds is a long count that is 0 when unset. Nothing here
 * checks expiry against a clock.
 */
package com.dormevio.zhiyue.android.model.meta.image;

import java.io.Serializable;

/**
 * 七牛上传凭证: 目标文件名前缀、令牌与有效秒数
 */
public class QiniuMeta implements Serializable {
	private String targetName;
	private String token;
	private long expireSeconds;

	public String getTargetName() {
		return targetName;
	}

	public String getToken() {
		return token;
	}

	public long getExpireSeconds() {
		return expireSeconds;
	}
}
