/*
 * Reports download progress as bytes received against the total length.
 */
package com.dormevio.zhiyue.android.utils.http.stream;

/** 下载进度：done 为已收字节，total 为总长（未知时为 -1） */
public interface StreamListener {
	void onProgress(long done, long total);
}
