package com.dormevio.zhiyue.android.utils.json;

/** 写 JSON，同 JsonUtils.ImageDraftJson */
public class JsonWriter extends com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson {
}
