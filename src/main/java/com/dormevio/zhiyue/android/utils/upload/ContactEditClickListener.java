/*
 * Implements ImageUploadClient by passing the path and rotation to the model's QiniuUploadManager
 * and returning its result unchanged.
 */
package com.dormevio.zhiyue.android.utils.upload;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import org.apache.http.HttpException;

/** 投稿图片经七牛上传（QiniuUploadManager） */
public class ContactEditClickListener implements ImageUploadClient {
	final ZhiyueModel zhiyueModel;

	public ContactEditClickListener(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	@Override
	public Object upload(String path, int rotate) throws HttpException, ApiException {
		// The upload manager is fetched from the model on every call.
		return zhiyueModel.getQiniuUploadManager().upload(path, rotate);
	}
}
