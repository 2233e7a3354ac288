package com.dormevio.zhiyue.android.model.manager;

/**
 * Chat groups found through the discover page.
 */
public class DiscoverGroupManagers {
}
