package com.dormevio.zhiyue.android.utils.http;

import com.dormevio.zhiyue.android.utils.http.stream.StreamListener;

/** 文件下载 */
public class HttpDownloader {

	/** 下载进度回调 */
	public interface StatusCallback extends StreamListener {
	}
}
