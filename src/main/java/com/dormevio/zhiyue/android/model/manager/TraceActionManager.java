package com.dormevio.zhiyue.android.model.manager;

/**
 * Tracks user actions to be reported.
 */
public class TraceActionManager {
}
