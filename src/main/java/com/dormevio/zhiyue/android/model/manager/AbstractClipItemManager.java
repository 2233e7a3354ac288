package com.dormevio.zhiyue.android.model.manager;

/**
 * Base of the managers that keep one clip's items.
 */
public abstract class AbstractClipItemManager {

	/**
	 * Narrows a clip's items: the tag-info filters, as the server takes them, or blank for all.
	 */
	public interface IClipItemFiler {
		String getTagInfoFilters();
	}
}
