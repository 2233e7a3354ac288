/*
 * Four upload states; each draft constructor here takes one as its uploadStat.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * 草稿的上传状态
 */
public enum UploadStat {
	UN_PROCESS, UPLOADING, UPLOAD_FAILED, UPLOAD_SUCCESS
}
