package com.dormevio.zhiyue.android.utils;

/** 发帖页的位置信息 */
public class LocationHelper {

	/** 地址显示与草稿位置的回调 */
	public interface LocationListener {
		/** addr 为显示的地址，isPin 表示用户手动选定 */
		default void onAddressChanged(String addr, boolean isPin) {
		}

		/** loc 为存入草稿的位置 */
		default void onLocationChanged(String loc) {
		}

		/** 显示的位置，available 表示已定位 */
		default void onLocationChanged(String loc, boolean available) {
		}

		/** 选定的发帖位置 */
		default void onLocationSet(String loc) {
		}
	}
}
