package com.dormevio.zhiyue.android.view.activity.community;

/**
 * The community screen while it is open; the app instance keeps it (see
 * AppInstance.setCommunityView).
 */
public interface CommunityView {
}
