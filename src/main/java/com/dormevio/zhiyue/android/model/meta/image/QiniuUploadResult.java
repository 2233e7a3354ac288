/*
 * Holds one read-only key field, which is null until filled by field access.
 */
package com.dormevio.zhiyue.android.model.meta.image;

import java.io.Serializable;

/**
 * 七牛上传结果: 存储的文件名
 */
public class QiniuUploadResult implements Serializable {
	private String key;

	public String getKey() {
		return key;
	}
}
