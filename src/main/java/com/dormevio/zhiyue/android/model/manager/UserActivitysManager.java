package com.dormevio.zhiyue.android.model.manager;

/**
 * Activities (events) the user joined.
 */
public class UserActivitysManager {
}
