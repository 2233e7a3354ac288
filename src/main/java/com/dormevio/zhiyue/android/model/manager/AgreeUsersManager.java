package com.dormevio.zhiyue.android.model.manager;

/**
 * Users who agreed with an article, kept for the agree-users screen.
 */
public class AgreeUsersManager {
}
