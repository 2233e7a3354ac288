/*
 * Names where a CacheApi load may be answered from, and carries the source actually used back to
 * the caller through ApiResponse.
 */
package com.dormevio.zhiyue.android.api.cache;

/**
 * 数据从哪里取：本地副本、服务器，或两者按先后
 */
public class DataLoadPolicy {
	/**
	 * Shortcuts to the enum values for callers that pass policies as constants.
	 */
	public static final CacheSource LOCAL_FIRST = CacheSource.LOCAL_FIRST;
	public static final CacheSource REMOTE_FIRST = CacheSource.REMOTE_FIRST;
	public static final CacheSource REMOTE_ONLY = CacheSource.REMOTE_ONLY;

	public enum CacheSource {
		/** 只读本地副本 */
		LOCAL,
		/** 有本地副本用本地，否则取服务器并存下 */
		LOCAL_FIRST,
		/** 取服务器并存下 */
		REMOTE,
		/** 取服务器并存下；连不上时用本地副本 */
		REMOTE_FIRST,
		/** 只取服务器，不存（翻页） */
		REMOTE_ONLY,
		/** 本次运行读过的内存副本，没有时读本地 */
		MEMORY
	}

	/** 一次读取实际用到的来源 */
	public static class ApiResponse {
		/**
		 * Stays null until a load given this response returns.
		 */
		private CacheSource source;

		public CacheSource getSource() {
			return source;
		}

		public void setSource(CacheSource source) {
			this.source = source;
		}

		@Override
		public String toString() {
			return String.valueOf(source);
		}
	}
}
