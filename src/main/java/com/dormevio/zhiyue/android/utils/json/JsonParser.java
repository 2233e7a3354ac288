package com.dormevio.zhiyue.android.utils.json;

/** 读 JSON，同 JsonUtils.HttpRequestHelper */
public class JsonParser extends com.dormevio.zhiyue.android.utils.JsonUtils.HttpRequestHelper {
}
