/*
 * Holds a cache key and its cache time as plain public fields.
 */
package com.umeng.message.model;

public class MessageCacheItem {
    public long cacheTime;
    public String cacheKey;

}
