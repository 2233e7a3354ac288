/*
 * One image in a draft: a path, a rotation, a local flag and a width and height. The two-argument
 * constructor sets rotation and size to 0. The ImageInfo constructor makes a non-local entry whose
 * path is the image id, with the server's width and height and no rotation. Path, local flag and
 * size have setters, and rotation does not.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.io.Serializable;

/**
 * 草稿里的一张图: 本地文件路径 (local) 或已上传图片的 id; rotate 为需旋转的角度
 */
public class ImageDraftImpl implements Serializable {
	private String path;
	private int rotate;
	private boolean local;
	private int width;
	private int height;

	public ImageDraftImpl() {
	}

	public ImageDraftImpl(String path, int rotate, boolean local, int width, int height) {
		this.path = path;
		this.rotate = rotate;
		this.local = local;
		this.width = width;
		this.height = height;
	}

	public ImageDraftImpl(String path, boolean local) {
		this(path, 0, local, 0, 0);
	}

	public ImageDraftImpl(ImageInfo image) {
		// The image must be non-null. Its id goes into path, so path holds a file path or an image
		// id according to the local flag.
		this(image.getImageId(), 0, false, image.getWidth(), image.getHeight());
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getRotate() {
		return rotate;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
