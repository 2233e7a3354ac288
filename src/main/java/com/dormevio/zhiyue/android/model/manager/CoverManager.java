package com.dormevio.zhiyue.android.model.manager;

/**
 * The app's cover (start) pages.
 */
public class CoverManager {
}
