package com.dormevio.zhiyue.android.view.navigation.clip.resource;

/**
 * The size of a clip cell's picture.
 */
public interface ClipSizeProvider extends ClipWidthProvider {

	int getHeight();
}
