/*
 * A mutable image reference: a string id with an int width and height, all settable.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class ImageInfo implements Serializable {

	private String imageId;
	/**
	 * width and height default to 0, so check them before dividing by them.
	 */
	private int width;
	private int height;

	public String getImageId() { return imageId; }
	public void setImageId(String imageId) { this.imageId = imageId; }
	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }
	public int getHeight() { return height; }
	public void setHeight(int height) { this.height = height; }
}
