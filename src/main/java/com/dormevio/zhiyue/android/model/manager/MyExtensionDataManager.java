package com.dormevio.zhiyue.android.model.manager;

/**
 * Extra data of the signed-in user's own page.
 */
public class MyExtensionDataManager {
}
