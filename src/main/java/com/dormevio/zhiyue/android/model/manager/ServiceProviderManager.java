package com.dormevio.zhiyue.android.model.manager;

/**
 * 服务号商家的管理
 */
public class ServiceProviderManager {
}
