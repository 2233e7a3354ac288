/*
 * Turns parsed reply data into meta objects using the ObjectMapper taken from the helper at
 * construction. RemoteApi calls status on object data and then convert, which settles the special
 * targets Void, Boolean, JsonNode, String and Map itself and hands everything else to
 * JsonUtils.convert after wrapping arrays where needed. object, tree and textMap cover raw JSON
 * text, and list converts each element on its own. field and listField find fields by reflection
 * through the superclass chain, and RemoteApi's carriesCode relies on field as well.
 */
package com.dormevio.zhiyue.android.api.model.parser;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.service.draft.DraftJsonSerializer;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把服务器数据转为 meta：记录数组装进包装类的列表字段（items/list/data，否则唯一的列表字段），
 * 并按 offset/count 填 next；不是包装类时取第一条。
 */
public class JsonParser {
	/**
	 * Shared with subclasses; taken once from the helper so every parse in this class uses the
	 * same mapper.
	 */
	protected final ObjectMapper mapper;

	public JsonParser(JsonUtils.HttpRequestHelper helper) {
		mapper = helper.getMapper();
	}

	public ObjectNode object(String json) throws ApiJsonException {
		JsonNode n = tree(json);
		// Callers such as RemoteApi.json mutate the result, so anything but an object, for example
		// an array, is rejected here instead of failing later on the cast.
		if (!n.isObject()) throw new ApiJsonException("not a JSON object", null);
		return (ObjectNode) n;
	}

	private JsonNode tree(String json) throws ApiJsonException {
		try {
			JsonNode n = mapper.readTree(json);
			// A null tree is reported as empty JSON so callers never get null back; an IOException
			// from the mapper is wrapped in ApiJsonException.
			if (n == null) throw new ApiJsonException("empty JSON", null);
			return n;
		} catch (java.io.IOException e) {
			throw new ApiJsonException("json parse error", e);
		}
	}

	/** 对象的每个字段转为文本 */
	public Map<String, String> toStringMap(String json) throws ApiJsonException {
		return textMap(object(json));
	}

	private static Map<String, String> textMap(JsonNode o) {
		Map<String, String> m = new LinkedHashMap<>();
		for (Iterator<Map.Entry<String, JsonNode>> it = o.fields(); it.hasNext(); ) {
			Map.Entry<String, JsonNode> en = it.next();
			// Scalars give their plain text, so the number 5 gives "5" and a JSON null gives the
			// text null; objects and arrays give their JSON text. LinkedHashMap keeps the reply's
			// field order.
			m.put(en.getKey(), en.getValue().isValueNode() ? en.getValue().asText() : en.getValue().toString());
		}
		return m;
	}

	public ItemTypeMetas parseItemTypes(String json) throws ApiJsonException {
		// Offset and count are 0, so if ItemTypeMetas has a list field and a next field, an array
		// reply gets next "" when empty and its size as text otherwise.
		return convert(tree(json), ItemTypeMetas.class, 0, 0);
	}

	public List<Draft> parseDrafts(String json, DraftType type) throws ApiJsonException {
		return DraftJsonSerializer.fromJson(json, type);
	}

	/** 成功应答：c 有 code/result 字段而记录没有时补上 0；message 不补，记录没有就是没有 */
	public void status(ObjectNode o, Class<?> c) {
		// Only code and result are handled; a field of another type, such as long or boolean, is
		// left alone, and a value already present in the record is never overwritten.
		for (String name : new String[]{"code", "result"}) {
			Field f = field(c, name);
			if (f == null || o.has(name)) continue;
			// String fields get "0" and int or Integer fields the number 0, matching the types
			// RemoteApi's carriesCode accepts.
			if (f.getType() == String.class) o.put(name, "0");
			else if (f.getType() == int.class || f.getType() == Integer.class) o.put(name, 0);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T convert(JsonNode data, Class<T> c, int offset, int count) throws ApiJsonException {
		// Order matters: Void, Boolean and JsonNode are settled before the null check, so Boolean
		// gives TRUE and JsonNode gives the node itself even when data is missing or JSON null.
		if (c == Void.class) return null;
		if (c == Boolean.class || c == JsonNode.class) return c == Boolean.class ? (T) Boolean.TRUE : (T) data;
		if (data == null || data.isNull() || data.isMissingNode()) return null;
		// Text data gives its value; any other node, such as an object, gives its JSON text, which
		// is how RemoteApi hands back article detail as a string.
		if (c == String.class) return (T) (data.isTextual() ? data.asText() : data.toString());
		if (data.isArray()) {
			Field f = listField(c);
			// With no list field the target is a single record, so an array yields its first
			// element converted, or null when the array is empty.
			if (f == null) return data.size() == 0 ? null : convert(data.get(0), c, 0, 0);
			ObjectNode o = mapper.createObjectNode();
			// The array goes under the list field's own name, for example items for VoArticles,
			// giving a wrapper object JsonUtils.convert can map.
			o.set(f.getName(), data);
			if (field(c, "next") != null) {
				// next is "" when the page is empty or shorter than a positive count, otherwise
				// the offset after this page. Example: offset 20, count 10 and 10 records give
				// "30", while 4 records give "". With count 0 only an empty page ends the list.
				boolean end = data.size() == 0 || count > 0 && data.size() < count;
				o.put("next", end ? "" : String.valueOf(offset + data.size()));
			}
			data = o;
		}
		// Map targets take the text form of each field; an array reply reaches here as its first
		// element, because Map declares no list field.
		if (c == Map.class) return (T) textMap(data);
		return JsonUtils.convert(data, c);
	}

	/** 每条记录转为 c；要文本时取记录的 text（或 name）字段 */
	@SuppressWarnings("unchecked")
	public <T> List<T> list(JsonNode data, Class<T> c) throws ApiJsonException {
		List<T> out = new ArrayList<>();
		if (data == null || data.isNull() || data.isMissingNode()) return out;
		// A single non-array node is wrapped in a one-element array, so it gives a one-item list;
		// null or missing data gives an empty list, never null.
		for (JsonNode n : data.isArray() ? data : mapper.createArrayNode().add(data)) {
			// For String, an object contributes its text field, else its name field, and "" when
			// both are absent; scalars contribute asText.
			if (c == String.class) out.add((T) (n.isObject() ? n.path(n.has("text") ? "text" : "name").asText() : n.asText()));
			else out.add(convert(n, c, 0, 0));
		}
		return out;
	}

	/** 包装类的列表字段：items/list/data，否则唯一的列表字段；几个列表字段的复合类没有 */
	private static Field listField(Class<?> c) {
		// A preferred name wins as soon as it is a Collection, even if the class has other
		// Collection fields.
		for (String name : new String[]{"items", "list", "data"}) {
			Field f = field(c, name);
			if (f != null && Collection.class.isAssignableFrom(f.getType())) return f;
		}
		Field found = null;
		// Static fields are skipped; a second instance Collection anywhere in the class or its
		// superclasses makes the result null, so convert then treats the class as a single record.
		for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass())
			for (Field f : k.getDeclaredFields())
				if (Collection.class.isAssignableFrom(f.getType()) && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
					if (found != null) return null;
					found = f;
				}
		return found;
	}

	public static Field field(Class<?> c, String name) {
		// Walks from c up to, but not including, Object and returns the first declared field of
		// that name at any visibility; a null c, or an interface without the field, gives null.
		for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
			try {
				return k.getDeclaredField(name);
			} catch (NoSuchFieldException ignored) {
			}
		}
		return null;
	}
}
