// Stand-in for the app's server (a host that cannot be had): serves the path scheme of API.md for every resource from records in memory, seeded from seed.json and changed by what is posted.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 服务器替身：每个资源一组记录（JSON 对象），路径规则见 API.md。
 * GET 资源 按查询字段过滤、按 offset/count 分页；GET 资源/id；POST 资源 新建或按 id 合并；
 * POST 资源/id/delete；POST login；带文件的 POST 把文件存为 img/&lt;key&gt;。应答为 {code,message,data}。
 */
public class StubServer {
	/** 公共参数与分页、搜索参数，不是过滤条件 */
	private static final Set<String> RESERVED = new HashSet<>(Arrays.asList(
			"device", "version", "key", "channel", "token", "app_key", "salt", "offset", "count", "q", "sort"));

	private final ObjectMapper mapper = new ObjectMapper();
	private final Map<String, List<ObjectNode>> data = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private final HttpServer http;
	private long lastId;

	/** 请求被拒：code != 0 的应答 */
	static class Refusal extends Exception {
		final int code;

		Refusal(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private StubServer(HttpServer http) throws IOException {
		this.http = http;
		JsonNode seed = mapper.readTree(seed());
		for (Map.Entry<String, JsonNode> en : seed.properties()) {
			if ("img".equals(en.getKey())) {
				for (Map.Entry<String, JsonNode> img : en.getValue().properties())
					images.put(img.getKey(), Base64.getDecoder().decode(img.getValue().asText()));
				continue;
			}
			List<ObjectNode> list = records(en.getKey());
			for (JsonNode r : en.getValue()) {
				list.add((ObjectNode) r);
				try {
					lastId = Math.max(lastId, Long.parseLong(r.path("id").asText()));
				} catch (NumberFormatException ignored) {
				}
			}
		}
		http.createContext("/", this::handle);
	}

	/** seed.json：类路径上（server/seed.json），否则工作目录下的 stubs/server/seed.json */
	private static InputStream seed() throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("seed.json");
		return in != null ? in : new FileInputStream(new File("stubs/server/seed.json"));
	}

	/** 在 127.0.0.1 的 port 上启动，0 为任一空闲端口 */
	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
		s.http.start();
		return s;
	}

	public void stop() {
		http.stop(0);
	}

	/** 应用要的服务器地址，以 "/" 结尾 */
	public String getUrl() {
		InetSocketAddress a = http.getAddress();
		return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server at " + s.getUrl());
	}

	private List<ObjectNode> records(String resource) {
		return data.computeIfAbsent(resource, k -> new ArrayList<>());
	}

	// ---- 请求 ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String[] seg = ex.getRequestURI().getRawPath().substring(1).split("/");
			for (int i = 0; i < seg.length; i++) seg[i] = decode(seg[i]);
			if ("img".equals(seg[0]) && seg.length == 2) {
				byte[] img;
				synchronized (this) {
					img = images.get(seg[1]);
				}
				send(ex, img == null ? 404 : 200, type(img), img == null ? new byte[0] : img);
				return;
			}
			Map<String, String> query = form(ex.getRequestURI().getRawQuery());
			boolean post = "POST".equals(ex.getRequestMethod());
			JsonNode out;
			synchronized (this) {
				out = post ? post(seg, query, body(ex)) : get(seg, query);
			}
			reply(ex, 0, "ok", out);
		} catch (Refusal r) {
			reply(ex, r.code, r.getMessage(), null);
		} catch (RuntimeException | IOException e) {
			reply(ex, 500, String.valueOf(e), null);
		}
	}

	private JsonNode get(String[] seg, Map<String, String> query) throws Refusal {
		if (seg.length == 2) return strip(find(seg[0], seg[1]));
		if (seg.length != 1) throw new Refusal(404, "没有这个接口");
		List<ObjectNode> list = records(seg[0]);
		String q = query.get("q"), sort = query.get("sort");
		// sort：按该字段（点分路径）的数值从大到小，字段前加 - 时从小到大
		if (sort != null && !sort.isEmpty()) {
			list = new ArrayList<>(list);
			int up = sort.startsWith("-") ? -1 : 1;
			String path = sort.substring(up < 0 ? 1 : 0);
			list.sort((a, b) -> up * Double.compare(number(b, path), number(a, path)));
		}
		ArrayNode out = mapper.createArrayNode();
		int offset = num(query.get("offset")), count = num(query.get("count")), n = 0;
		Map<String, String> filters = filters(list, query);
		for (ObjectNode r : list) {
			if (!matches(r, filters) || !inRange(r, query) || q != null && !q.isEmpty() && !contains(r, q)) continue;
			if (n++ >= offset && (count <= 0 || out.size() < count)) out.add(strip(r));
		}
		return out;
	}

	private JsonNode post(String[] seg, Map<String, String> query, ObjectNode body) throws Refusal {
		if ("login".equals(seg[0]) && seg.length == 1) return strip(login(body));
		ObjectNode me = null;
		String token = query.get("token");
		if (token != null && !token.isEmpty() && (me = member("token", token)) == null)
			throw new Refusal(401, "登录已失效，请重新登录");
		if (seg.length == 3 && "delete".equals(seg[2])) {
			ObjectNode r = find(seg[0], seg[1]);
			records(seg[0]).remove(r);
			if ("comments".equals(seg[0])) countComment(r.path("articleId").asText(), -1);
			return strip(r);
		}
		if (seg.length != 1) throw new Refusal(404, "没有这个接口");
		if ("signs".equals(seg[0]) && me != null) body = sign(me, body);
		// 改密码：旧密码要对，且不存下来
		if (body.has("oldPassword") && (me == null || !me.path("password").asText().equals(body.remove("oldPassword").asText())))
			throw new Refusal(1, "原密码不正确");
		if ("withdrawals".equals(seg[0]) && me != null) {
			// 提现：金额从该会员的账户扣除，账户转为提现中（status 1）
			ObjectNode a = find("accounts", me.path("id").asText());
			double left = a.path("amount").asDouble() - body.path("amount").asDouble();
			if (left < 0) throw new Refusal(1, "余额不足");
			a.put("amount", left).put("status", 1);
		}
		if ("verifies".equals(seg[0])) {
			// 核对验证码：code 要是发给该手机的短信验证码；记录里不留 code
			if (!sent(body)) throw new Refusal(1, "验证码错误");
			body.remove("code");
		}
		List<ObjectNode> list = records(seg[0]);
		String id = body.path("id").asText("");
		ObjectNode r = null;
		for (ObjectNode o : list) if (o.path("id").asText().equals(id)) r = o;
		boolean created = r == null;
		if (created) {
			r = mapper.createObjectNode();
			r.put("id", id.isEmpty() ? String.valueOf(++lastId) : id);
			r.put("createTime", System.currentTimeMillis() / 1000);
			if (me != null) r.set("userId", me.get("id"));
			list.add(0, r);
		}
		for (Map.Entry<String, JsonNode> en : body.properties()) r.set(en.getKey(), value(list, en.getKey(), en.getValue()));
		if (created && "comments".equals(seg[0])) comment(r);
		return strip(r);
	}

	/** 新评论：带上作者的名字与头像（未给时）和这篇帖子的下一楼，帖子的评论数加一 */
	private void comment(ObjectNode c) {
		ObjectNode m = member("id", c.path("userId").asText());
		if (m != null && !c.has("name")) c.put("name", m.path("name").asText()).put("image", m.path("avatar").asText());
		String article = c.path("articleId").asText();
		int floor = 0;
		for (ObjectNode o : records("comments")) if (o.path("articleId").asText().equals(article)) floor = Math.max(floor, o.path("floor").asInt());
		if (!c.has("floor")) c.put("floor", String.valueOf(floor + 1));
		countComment(article, 1);
	}

	/** 帖子 articleId 的评论数（stat.comments）加 n */
	private void countComment(String articleId, int n) {
		for (ObjectNode a : records("articles")) {
			if (!a.path("id").asText().equals(articleId)) continue;
			ObjectNode stat = a.path("stat").isObject() ? (ObjectNode) a.get("stat") : a.putObject("stat");
			stat.put("comments", Math.max(0, stat.path("comments").asInt() + n));
		}
	}

	/** phone+password、phone+短信 code、会员 token 或第三方 openId+source；成功时给会员一个新 token */
	private ObjectNode login(ObjectNode body) throws Refusal {
		String phone = body.path("phone").asText();
		ObjectNode m;
		if (body.has("token")) {
			m = member("token", body.get("token").asText());
			if (m == null) throw new Refusal(401, "登录已失效，请重新登录");
		} else if (body.has("code")) {
			m = sent(body) ? member("phone", phone) : null;
			if (m == null) throw new Refusal(1, "验证码错误");
		} else if (body.has("openId")) {
			// 第三方用户：binds 里该 source、openId 的记录所并的会员
			m = null;
			for (ObjectNode b : records("binds"))
				if (b.path("openId").asText().equals(body.path("openId").asText()) && b.path("source").asText().equals(body.path("source").asText()))
					m = member("id", b.path("userId").asText());
			if (m == null) throw new Refusal(99, "用户不存在");
		} else {
			m = member("phone", phone);
			if (m == null) throw new Refusal(99, "用户不存在");
			if (!m.path("password").asText().equals(body.path("password").asText())) throw new Refusal(100, "密码不正确");
		}
		m.put("token", UUID.randomUUID().toString().replace("-", ""));
		return m;
	}

	/**
	 * 签到：一天一次，得 scoreRules 里 sign 的分，昨天签过则连续天数加一，否则从 1 起，断掉的天数补满后的连续天数为
	 * remedyTarget；补签（supplement）花 remedy 的分把连续天数补到 remedyTarget，其间的日子记为已签（给了 dates 时补这几天）。
	 * 分数与等级（levels 里分数够的最高级）写回会员，结果存为该会员最新的 signs 记录。
	 */
	private ObjectNode sign(ObjectNode me, ObjectNode body) throws Refusal {
		ObjectNode last = null;
		for (ObjectNode s : records("signs")) if (last == null && s.path("userId").asText().equals(me.path("id").asText())) last = s;
		ObjectNode score = me.path("score").isObject() ? (ObjectNode) me.get("score") : me.putObject("score");
		int points = score.path("score").asInt(), days = last == null ? 0 : last.path("continueDays").asInt();
		int target = last == null ? 0 : last.path("remedyTarget").asInt(), remedy = rule("remedy");
		long today = LocalDate.now().toEpochDay();
		long lastDay = Instant.ofEpochSecond(score.path("lastSignTime").asLong()).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
		ObjectNode r = mapper.createObjectNode();
		if (body.has("supplement")) {
			String[] dates = body.path("dates").asText().isEmpty() ? new String[0] : body.path("dates").asText().split(",");
			if (dates.length == 0 && target <= days) throw new Refusal(1, "没有可以补签的日子");
			if (points < remedy) throw new Refusal(1, "积分不足，不能补签");
			points -= remedy;
			for (long d = lastDay - days; dates.length == 0 && d > lastDay - target; d--) signLog(me).put(LocalDate.ofEpochDay(d).toString(), "1");
			days = dates.length > 0 ? days + dates.length : target;
			for (String d : dates) signLog(me).put(d, "1");
		} else {
			if (lastDay == today) throw new Refusal(1, "今天已经签到过了");
			target = lastDay == today - 1 || !score.has("lastSignTime") ? 0 : days + (int) (today - lastDay);
			days = lastDay == today - 1 ? days + 1 : 1;
			points += rule("sign");
			r.put("signScore", rule("sign"));
			score.put("lastSignTime", System.currentTimeMillis() / 1000);
			signLog(me).put(LocalDate.now().toString(), "1");
		}
		score.put("score", points);
		for (ObjectNode l : records("levels"))
			if (points >= l.path("score").asInt() && l.path("level").asInt() > me.path("level").asInt()) me.put("level", l.path("level").asInt());
		r.put("userId", me.path("id").asText()).put("continueDays", days).put("remedyTarget", target).put("remedyScore", remedy);
		r.set("userScore", score.deepCopy());
		return r;
	}

	/** 该会员的签到记录（signLogs：日期 -> 状态，1 为已签） */
	private ObjectNode signLog(ObjectNode me) {
		for (ObjectNode o : records("signLogs")) if (o.path("userId").asText().equals(me.path("id").asText())) return o;
		ObjectNode o = mapper.createObjectNode().put("id", "sl" + me.path("id").asText()).put("userId", me.path("id").asText());
		records("signLogs").add(o);
		return o;
	}

	/** scoreRules 里 id 为 name 的分值 */
	private int rule(String name) {
		for (ObjectNode o : records("scoreRules")) if (o.path("id").asText().equals(name)) return o.path("score").asInt();
		return 0;
	}

	/** body 的 code 是发给 body 的 phone 的短信验证码（sms 记录的 code） */
	private boolean sent(ObjectNode body) {
		for (ObjectNode s : records("sms"))
			if (s.has("code") && s.path("phone").asText().equals(body.path("phone").asText())
					&& s.path("code").asText().equals(body.path("code").asText())) return true;
		return false;
	}

	private ObjectNode member(String field, String value) {
		for (ObjectNode o : records("members")) if (o.path(field).asText().equals(value)) return o;
		return null;
	}

	private ObjectNode find(String resource, String id) throws Refusal {
		for (ObjectNode o : records(resource)) if (o.path("id").asText().equals(id)) return o;
		throw new Refusal(404, "没有找到 " + resource + "/" + id);
	}

	/** 过滤条件：参数名是该资源某条记录的字段的参数；空值不过滤 */
	private static Map<String, String> filters(List<ObjectNode> list, Map<String, String> query) {
		Map<String, String> filters = new LinkedHashMap<>();
		for (Map.Entry<String, String> en : query.entrySet()) {
			String f = en.getKey();
			if (RESERVED.contains(f) || en.getValue().isEmpty()) continue;
			for (ObjectNode o : list) {
				if (o.has(f)) {
					filters.put(f, en.getValue());
					break;
				}
			}
		}
		return filters;
	}

	/** 记录的每个过滤字段要等于参数值（数组字段含有它） */
	private static boolean matches(ObjectNode r, Map<String, String> filters) {
		for (Map.Entry<String, String> en : filters.entrySet())
			if (!equal(r.path(en.getKey()), en.getValue())) return false;
		return true;
	}

	/** min_字段=n、max_字段=n：该字段（点分路径）的数值不小于 n、小于 n */
	private static boolean inRange(ObjectNode r, Map<String, String> query) {
		for (Map.Entry<String, String> en : query.entrySet()) {
			boolean min = en.getKey().startsWith("min_");
			if ((min || en.getKey().startsWith("max_")) && number(r, en.getKey().substring(4)) < num(en.getValue()) == min) return false;
		}
		return true;
	}

	private static boolean equal(JsonNode v, String want) {
		if (v.isArray()) {
			for (JsonNode e : v) if (equal(e, want)) return true;
			return false;
		}
		if (v.isBoolean()) return v.asBoolean() ? "true".equals(want) || "1".equals(want) : "false".equals(want) || "0".equals(want);
		return !v.isMissingNode() && v.asText().equals(want);
	}

	private static double number(JsonNode r, String path) {
		for (String f : path.split("\\.")) r = r.path(f);
		return r.asDouble();
	}

	/** q：某个文本字段含有 q */
	private static boolean contains(ObjectNode r, String q) {
		for (JsonNode v : r) if (v.isTextual() && v.asText().contains(q)) return true;
		return false;
	}

	/** 表单值是文本；这个资源的记录里该字段是对象或数组时按 JSON 读 */
	private JsonNode value(List<ObjectNode> list, String field, JsonNode v) {
		if (!v.isTextual()) return v;
		for (ObjectNode o : list) {
			if (o.path(field).isContainerNode()) {
				try {
					JsonNode j = mapper.readTree(v.asText());
					return j != null && j.isContainerNode() ? j : v;
				} catch (IOException e) {
					return v;
				}
			}
		}
		return v;
	}

	/** 应答不带密码 */
	private static JsonNode strip(ObjectNode r) {
		if (!r.has("password")) return r;
		ObjectNode c = r.deepCopy();
		c.remove("password");
		return c;
	}

	private static int num(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 请求正文：JSON 对象、表单或 multipart（文件存为 img/ 下的 key，记录得到 url） */
	private ObjectNode body(HttpExchange ex) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		byte[] raw = read(ex.getRequestBody());
		ObjectNode o = mapper.createObjectNode();
		if (type.startsWith("application/json")) {
			JsonNode j = mapper.readTree(raw);
			return j != null && j.isObject() ? (ObjectNode) j : o;
		}
		if (type.startsWith("multipart/")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			byte[] file = null;
			String fileName = null;
			for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(boundary)) {
				int h = part.indexOf("\r\n\r\n");
				if (h < 0 || !part.contains("name=\"")) continue;
				String head = part.substring(0, h);
				String name = head.substring(head.indexOf("name=\"") + 6);
				name = name.substring(0, name.indexOf('"'));
				String content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				if (head.contains("filename=\"")) {
					file = content.getBytes(StandardCharsets.ISO_8859_1);
					fileName = head.substring(head.indexOf("filename=\"") + 10).replaceAll("\".*", "");
				} else {
					o.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
			if (file != null) {
				String key = o.path("key").asText("").isEmpty() ? fileName : o.get("key").asText();
				o.put("key", key);
				images.put(key, file);
				o.put("url", getUrl() + "img/" + key);
			}
			return o;
		}
		for (Map.Entry<String, String> en : form(new String(raw, StandardCharsets.UTF_8)).entrySet()) o.put(en.getKey(), en.getValue());
		return o;
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
		}
		return m;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IOException | IllegalArgumentException e) {
			return s;
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
		return out.toByteArray();
	}

	private static String type(byte[] b) {
		if (b == null || b.length < 4) return "application/octet-stream";
		if (b[0] == (byte) 0x89 && b[1] == 'P') return "image/png";
		if (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) return "image/jpeg";
		if (b[0] == 'G' && b[1] == 'I') return "image/gif";
		return "application/octet-stream";
	}

	private void reply(HttpExchange ex, int code, String message, JsonNode data) throws IOException {
		ObjectNode o = mapper.createObjectNode();
		o.put("code", code);
		o.put("message", message);
		o.set("data", data);
		send(ex, 200, "application/json; charset=utf-8", mapper.writeValueAsBytes(o));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
