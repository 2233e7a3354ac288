/*
 * JsonParser subclass that turns JSON text into a String map, a TougaoDraft or
 * SecondHandTougaoDraft, or a list of ImageDraftImpl. The draft methods use the mapper inherited
 * from JsonParser, and parseDraft and parseImageInfos are plain aliases of toSecondHandDraft and
 * toImageInfos.
 */
package com.dormevio.zhiyue.android.api.model.parser;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.SecondHandTougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * 配置（JSON 对象转 Map）与草稿、图片列表的解析
 */
public class JsonMapParser extends JsonParser {
	public JsonMapParser(JsonUtils.HttpRequestHelper helper) {
		super(helper);
	}

	/**
	 * Scalar values become their text and nested objects or arrays their JSON text; input that is
	 * not a JSON object, or not JSON at all, throws ApiJsonException.
	 */
	public Map<String, String> parse(String json) throws ApiJsonException {
		return toStringMap(json);
	}

	public TougaoDraft toTougaoDraft(String json) throws ApiJsonException {
		return JsonUtils.parse(mapper, json, TougaoDraft.class);
	}

	public SecondHandTougaoDraft toSecondHandDraft(String json) throws ApiJsonException {
		return JsonUtils.parse(mapper, json, SecondHandTougaoDraft.class);
	}

	public SecondHandTougaoDraft parseDraft(String json) throws ApiJsonException {
		return toSecondHandDraft(json);
	}

	public List<ImageDraftImpl> toImageInfos(String json) throws ApiJsonException {
		return JsonUtils.parseList(json, ImageDraftImpl.class);
	}

	public List<ImageDraftImpl> parseImageInfos(String json) throws ApiJsonException {
		return toImageInfos(json);
	}
}
