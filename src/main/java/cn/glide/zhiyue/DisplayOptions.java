/*
 * Immutable pair of resource ids, fixed at construction, for an image's loading and failure
 * placeholders.
 */
package cn.glide.zhiyue;

/** 图片显示选项：载入中与载入失败时显示的图片资源 */
public class DisplayOptions {
	public final int loadingResId;
	public final int errorResId;

	public DisplayOptions(int loadingResId, int errorResId) {
		this.loadingResId = loadingResId;
		this.errorResId = errorResId;
	}
}
