package com.dormevio.zhiyue.android.model.manager;

/**
 * Members of the user's public (mp) groups.
 */
public class MpMembersManager {
}
