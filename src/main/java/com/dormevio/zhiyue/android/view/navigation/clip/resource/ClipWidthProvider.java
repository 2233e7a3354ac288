package com.dormevio.zhiyue.android.view.navigation.clip.resource;

/**
 * The width a clip cell's texts may take.
 */
public interface ClipWidthProvider {

	int getWidth();
}
