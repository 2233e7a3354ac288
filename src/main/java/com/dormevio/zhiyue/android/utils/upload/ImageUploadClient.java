/*
 * Contract for uploading one local image file with a rotation. It returns an untyped result and
 * throws on HTTP, API or network failure.
 */
package com.dormevio.zhiyue.android.utils.upload;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;

import org.apache.http.HttpException;

/** 上传一张本地图片；ActionMessage 结果的 message 为上传后的图片名 */
public interface ImageUploadClient {
	Object upload(String path, int rotate) throws HttpException, ApiException, NetworkUnusableException;
}
