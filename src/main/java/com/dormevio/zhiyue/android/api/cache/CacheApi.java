/*
 * Base for the API helpers. It keeps server data as JSON text files in an api folder under the
 * app's files dir, plus a process-wide map of parsed values shared by every subclass. Subclasses
 * call load or loadList with a copy name and a Remote lambda, and the private load picks memory,
 * disk or the server by CacheSource. For REMOTE_FIRST it falls back to the local copy on network
 * loss or HttpException, and it saves server results through store, which writes the file and then
 * updates memory. write and remove drop the memory entry, so text written directly is parsed on
 * the next read.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.parser.JsonParser;
import com.dormevio.zhiyue.android.api.remote.client.RemoteApi;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.apache.http.HttpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * *Api 助手的基类：服务器数据的本地副本（SystemManagers 的应用目录下 api/，JSON 文本）与按 CacheSource 读取
 */
abstract class CacheApi {
	/**
	 * Static, so all helper instances share parsed values for the life of the process; keyed by
	 * copy name, holding the object last stored or parsed.
	 */
	private static final Map<String, Object> memory = new ConcurrentHashMap<>();
	private static final JsonParser PARSER = new JsonParser(new JsonUtils.HttpRequestHelper());

	final SystemManagers systemManagers;

	CacheApi(SystemManagers systemManagers) {
		this.systemManagers = systemManagers;
	}

	interface Remote<T> {
		T get() throws HttpException, ApiException;
	}

	static RemoteApi remote() {
		return RemoteApi.getInstance();
	}

	/** 记录列表装进 c（列表字段 items）；不带 count 时服务器给出其余全部，这一页就是末页：next 为 "-1"（SpItemsManager 等只认它） */
	static <T> T lastPage(Class<T> c, String path, Object... kv) throws HttpException, ApiException {
		// Example: a server array [a,b] becomes {"next":"-1","items":[a,b]} before conversion to
		// c.
		ObjectNode o = JsonUtils.getMapper().createObjectNode().put("next", "-1");
		o.set("items", remote().get(JsonNode.class, path, kv));
		return PARSER.convert(o, c, 0, 0);
	}

	/** 翻页位置为空或 "0" 是第一页，按 cache 读取；往后的页只取服务器，不存本地副本 */
	static CacheSource page(CacheSource cache, String next) {
		// Example: next null, "" or "0" keeps cache; "15" gives REMOTE_ONLY.
		return next == null || next.isEmpty() || "0".equals(next) ? cache : CacheSource.REMOTE_ONLY;
	}

	File file(String name) {
		File dir = new File(systemManagers.getContext().getFilesDir(), "api");
		// The mkdirs result is ignored; if the folder cannot be made, later writes fail with
		// FileNotFoundException.
		dir.mkdirs();
		// Escaping runs first, then every char other than ASCII word chars, dot and dash becomes
		// "_"; e.g. "search_a b" becomes "search_a_b".
		return new File(dir, escape(name).replaceAll("[^\\w.-]", "_"));
	}

	/** 非 ASCII 字符写成 "_" 加四位十六进制，不同的名字不会变成同一个文件名 */
	private static String escape(String name) {
		StringBuilder sb = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (ch < 0x80) sb.append(ch);
			else sb.append('_').append(Integer.toHexString(0x10000 | ch).substring(1));
		}
		return sb.toString();
	}

	/** 本地副本的文本，没有时为 null */
	String read(String name) throws IOException {
		File f = file(name);
		if (!f.exists()) return null;
		try (InputStream in = new FileInputStream(f)) {
			// The buffer is sized from the file length at open, and the loop stops at end of
			// stream, so a file that shrank meanwhile yields only the bytes read.
			byte[] b = new byte[(int) f.length()];
			int n = 0;
			for (int r; n < b.length && (r = in.read(b, n, b.length - n)) > 0; ) n += r;
			return new String(b, 0, n, "UTF-8");
		}
	}

	void write(String name, String content) throws IOException {
		// The memory entry is dropped before writing, so the next read parses the new text instead
		// of returning the old object.
		memory.remove(name);
		try (OutputStream out = new FileOutputStream(file(name))) {
			out.write(content.getBytes("UTF-8"));
		}
	}

	void remove(String name) {
		memory.remove(name);
		// The delete result is ignored; a missing file is fine.
		file(name).delete();
	}

	void store(String name, Object value) throws IOException {
		String json = JsonUtils.toJson(value);
		// An empty serialization is refused with IOException and leaves the existing copy
		// untouched.
		if (json.isEmpty()) throw new IOException("cannot store " + name);
		write(name, json);
		// Memory is set only after the file is written, so it holds the object just saved.
		memory.put(name, value);
	}

	/** 本地副本，没有或已损坏时为 null；数组按 c 的列表字段包装 */
	<T> T local(String name, Class<T> c) throws IOException {
		// Goes through the shared private local, so a memory hit returns the object without
		// touching disk.
		return local(name, json -> PARSER.convert(JsonUtils.getMapper().readTree(json), c, 0, 0));
	}

	<T> List<T> localList(String name, Class<T> c) throws IOException {
		return local(name, json -> PARSER.list(JsonUtils.getMapper().readTree(json), c));
	}

	interface Reader<T> {
		T read(String json) throws IOException, ApiJsonException;
	}

	@SuppressWarnings("unchecked")
	private <T> T local(String name, Reader<T> reader) throws IOException {
		Object m = memory.get(name);
		if (m != null) return (T) m;
		String json = read(name);
		// Missing or blank text is treated as no copy.
		if (json == null || json.trim().isEmpty()) return null;
		try {
			T v = reader.read(json);
			// Only non-null results are remembered, so a null parse is retried from disk next
			// time.
			if (v != null) memory.put(name, v);
			return v;
		} catch (IOException | ApiJsonException e) {
			return null;
		}
	}

	<T> T load(CacheSource cache, String name, Class<T> c, Remote<T> remote)
			throws HttpException, ApiException, NetworkUnusableException, IOException {
		return load(cache, name, c, null, remote);
	}

	<T> T load(CacheSource cache, String name, Class<T> c, ApiResponse resp, Remote<T> remote)
			throws HttpException, ApiException, NetworkUnusableException, IOException {
		return load(cache, name, json -> PARSER.convert(JsonUtils.getMapper().readTree(json), c, 0, 0), resp, remote);
	}

	<T> List<T> loadList(CacheSource cache, String name, Class<T> c, Remote<List<T>> remote)
			throws HttpException, ApiException, NetworkUnusableException, IOException {
		return load(cache, name, json -> PARSER.list(JsonUtils.getMapper().readTree(json), c), null, remote);
	}

	/** 按 cache 读本地副本或服务器；服务器结果（REMOTE_ONLY 之外）存为本地副本。resp 记下实际来源 */
	private <T> T load(CacheSource cache, String name, Reader<T> c, ApiResponse resp, Remote<T> remote)
			throws HttpException, ApiException, NetworkUnusableException, IOException {
		// A null cache means REMOTE_FIRST.
		if (cache == null) cache = CacheSource.REMOTE_FIRST;
		T v;
		switch (cache) {
			// MEMORY and LOCAL both use local, which checks memory then disk, and return without
			// reaching the server; the result may be null.
			case MEMORY:
			case LOCAL:
				return answer(resp, cache, local(name, c));
			// LOCAL_FIRST goes on to the server only when local gives null; REMOTE, REMOTE_FIRST
			// and REMOTE_ONLY skip the switch.
			case LOCAL_FIRST:
				v = local(name, c);
				if (v != null) return answer(resp, CacheSource.LOCAL, v);
				break;
		}
		// Offline, only REMOTE_FIRST tries the local copy; other sources, or no copy, throw
		// NetworkUnusableException.
		if (!systemManagers.isNetworkAvailable()) {
			v = cache == CacheSource.REMOTE_FIRST ? local(name, c) : null;
			if (v == null) throw new NetworkUnusableException("网络不可用");
			return answer(resp, CacheSource.LOCAL, v);
		}
		try {
			v = remote.get();
		} catch (HttpException e) {
			T old = cache == CacheSource.REMOTE_FIRST ? local(name, c) : null;
			if (old == null) throw e;
			return answer(resp, CacheSource.LOCAL, old);
		}
		// A null server result is not stored and the old copy stays; REMOTE_ONLY pages are not
		// stored, so they cannot replace a first page's copy.
		if (v != null && cache != CacheSource.REMOTE_ONLY) store(name, v);
		return answer(resp, CacheSource.REMOTE, v);
	}

	private static <T> T answer(ApiResponse resp, CacheSource source, T v) {
		// resp is optional; local answers report LOCAL, except the MEMORY and LOCAL cases, which
		// report the cache value passed in.
		if (resp != null) resp.setSource(source);
		return v;
	}
}
