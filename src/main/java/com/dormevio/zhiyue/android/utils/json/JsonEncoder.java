package com.dormevio.zhiyue.android.utils.json;

/** 写 JSON，同 JsonUtils.ImageDraftJson */
public class JsonEncoder extends com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson {
}
