package com.dormevio.zhiyue.android.model.manager;

/**
 * 服务号管理
 */
public class ServiceAccountManager {
}
