// Stand-in for the company's server (not the real one): a small in-memory replacement for runs
// and tests. One JDK HttpServer on 127.0.0.1 answers the app's four base URLs (/app/, /app1/,
// /attence/, /gater_new/) with the JSON envelopes JsonFactory parses; an optional UDP responder
// answers the binary GPS messages of MessageFactory. State lives in memory in named tables.
package officeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OfficeServer {

	/** 演示账号(LoginActivity "立即体验") */
	public static final String DEMO_LOGIN = "13000000000";
	public static final String DEMO_PASSWORD = "YOUR_DEMO_PASSWORD";
	public static final String DEMO_USER_ID = "1002";
	/** 演示账号的上级(审批人)，企业管理员 */
	public static final String MANAGER_LOGIN = "13000000001";
	public static final String MANAGER_PASSWORD = "123456";
	public static final String MANAGER_USER_ID = "1001";
	/** 种子考勤区域的 Wi-Fi */
	public static final String SEED_SSID = "Office-WiFi";
	public static final String SEED_BSSID = "00:11:22:33:44:55";

	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Integer> ids = new HashMap<String, Integer>();
	private final OfficeApi api = new OfficeApi(this);

	private HttpServer http;
	private ExecutorService executor;
	private DatagramSocket udp;
	private int port;
	private int replySerial;

	/** 版本检查: 已发布的最新版本(种子数据为当前的 1.0)，为空时不回版本 */
	private String version = "1.0";
	private byte[] versionPackage;

	public OfficeServer() {
		seed();
	}

	public synchronized int start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		executor = Executors.newFixedThreadPool(4);
		http.setExecutor(executor);
		http.createContext("/", this::exchange);
		http.start();
		port = http.getAddress().getPort();
		return port;
	}

	public String url() {
		return "http://127.0.0.1:" + port;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
		if (executor != null) {
			executor.shutdownNow();
		}
		if (udp != null) {
			udp.close();
		}
	}

	/** 表: users, enterprises, groups, areas, wifis, punches, leaves, travels, travelRegs, workDays,
	 * customers, persons, visits, images, points, notices, feedback, mails, dicts, weather */
	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	/** 回到刚启动时的种子数据 */
	public synchronized void reset() {
		tables.clear();
		ids.clear();
		version = "1.0";
		versionPackage = null;
		seed();
	}

	/** 设置新版本号及安装包(由本服务器提供下载)；version 为 null 时不再提示更新 */
	public synchronized void setVersion(String version, byte[] apk) {
		this.version = version;
		this.versionPackage = apk;
	}

	synchronized String version() {
		return version;
	}

	/** 启动 UDP 应答(127.0.0.1)，返回端口 */
	public synchronized int startUdp() throws IOException {
		udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
		final DatagramSocket socket = udp;
		Thread t = new Thread(() -> {
			byte[] buf = new byte[4096];
			while (!socket.isClosed()) {
				try {
					DatagramPacket in = new DatagramPacket(buf, buf.length);
					socket.receive(in);
					byte[] reply = frame(Arrays.copyOf(in.getData(), in.getLength()));
					if (reply != null) {
						socket.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
					}
				} catch (IOException e) {
					// socket closed
				}
			}
		}, "office-udp");
		t.setDaemon(true);
		t.start();
		return udp.getLocalPort();
	}

	// ---- 存储 ----

	synchronized String nextId(String table) {
		Integer n = ids.get(table);
		n = n == null ? 1 : n + 1;
		ids.put(table, n);
		return String.valueOf(n);
	}

	synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
		table(table).add(row);
		return row;
	}

	synchronized Map<String, Object> find(String table, String key, String value) {
		for (Map<String, Object> r : table(table)) {
			if (value != null && value.equals(r.get(key))) {
				return r;
			}
		}
		return null;
	}

	synchronized List<Map<String, Object>> select(String table, String key, String value) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : table(table)) {
			if (value != null && value.equals(r.get(key))) {
				list.add(r);
			}
		}
		return list;
	}

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return m;
	}

	static String s(Map<String, Object> r, String key) {
		Object v = r == null ? null : r.get(key);
		return v == null ? "" : v.toString();
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static String today() {
		return LocalDate.now().format(DAY);
	}

	// ---- 应答信封 ----

	String ok(List<? extends Map<String, ?>> rows) {
		return envelope("0", "操作成功", rows, null);
	}

	String ok(String message, List<? extends Map<String, ?>> rows) {
		return envelope("0", message, rows, null);
	}

	String fail(String message) {
		return envelope("1", message, new ArrayList<Map<String, Object>>(), null);
	}

	/** {"data":{"status":{"code","message"},"rows":[...], 其它键}} */
	String envelope(String code, String message, List<? extends Map<String, ?>> rows, Map<String, Object> extra) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("status", row("code", code, "message", message));
		data.put("rows", rows);
		if (extra != null) {
			data.putAll(extra);
		}
		return gson.toJson(row("data", data));
	}

	String json(Object o) {
		return gson.toJson(o);
	}

	static List<Map<String, Object>> list(Map<String, Object> one) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		l.add(one);
		return l;
	}

	// ---- HTTP ----

	/** 一次请求: 路径键(如 "app1/loginApp")、参数(查询串 + 表单/multipart)、上传文件、原始请求体 */
	static final class Req {
		String key;
		String contentType;
		byte[] body;
		final Map<String, String> p = new LinkedHashMap<String, String>();
		final List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();

		/** 参数值；缺省或 "null" 为 "" */
		String get(String name) {
			String v = p.get(name);
			return v == null || "null".equals(v) ? "" : v;
		}
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			Req r = new Req();
			r.key = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
			r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
			r.body = readAll(ex.getRequestBody());
			parseQuery(ex.getRequestURI().getRawQuery(), r.p);
			parseBody(r);

			byte[] file = file(r.key);
			if (file != null) {
				send(ex, file, r.key.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg");
				return;
			}
			if ("gater_new/moservice".equals(r.key) && r.body.length > 0 && (r.body[0] & 0xff) == 0x8e) {
				byte[] reply = frame(r.body);
				send(ex, reply == null ? new byte[0] : reply, "application/octet-stream");
				return;
			}
			String json;
			synchronized (this) {
				json = api.handle(r);
			}
			send(ex, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, envelope("-101", "服务器异常", new ArrayList<Map<String, Object>>(), null)
					.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
		}
	}

	/** 本服务器提供的文件: 拜访图片 attence/upload/NAME、安装包 app/download/NAME */
	private synchronized byte[] file(String key) {
		if (key.startsWith("attence/upload/")) {
			String name = key.substring("attence/upload/".length()).replace("thumb_", "");
			Map<String, Object> img = find("images", "name", name);
			return img == null ? null : (byte[]) img.get("bytes");
		}
		if (key.startsWith("app/download/") && versionPackage != null) {
			return versionPackage;
		}
		return null;
	}

	private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	/** 请求体: multipart(上传)或表单；字符串请求体(postRequest)只是 URL 本身，参数已在查询串里 */
	private static void parseBody(Req r) {
		String type = r.contentType == null ? "" : r.contentType.toLowerCase();
		if (type.startsWith("multipart/")) {
			parseMultipart(r);
		} else if (type.startsWith("application/x-www-form-urlencoded")) {
			parseQuery(new String(r.body, StandardCharsets.UTF_8), r.p);
		}
	}

	static void parseQuery(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data: 文本部分进参数，带 filename 的部分进 files(name, filename, bytes) */
	private static void parseMultipart(Req r) {
		String boundary = null;
		for (String part : r.contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				boundary = part.substring(9).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] b = r.body;
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF
			int next = indexOf(b, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
			int dataEnd = next - 2; // 去掉部分末尾的 CRLF
			byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, dataEnd));
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (filename != null) {
				r.files.add(row("name", name, "filename", filename, "bytes", data));
			} else if (name != null && !r.p.containsKey(name)) {
				r.p.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] b, byte[] pat, int from) {
		outer: for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (b[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- 二进制 GPS 报文(moservice POST 与 UDP) ----

	/** 解析一帧，保存其中的位置点，返回应答帧；无法解析时返回 null */
	synchronized byte[] frame(byte[] raw) {
		GpsFrames.Frame f = GpsFrames.decode(raw);
		if (f == null) {
			return null;
		}
		String result = f.checksumOk ? "00" : "01";
		StringBuilder extra = new StringBuilder();
		if (f.checksumOk) {
			List<double[]> pts = new ArrayList<double[]>();
			List<String> times = new ArrayList<String>();
			if (!GpsFrames.points(f, pts, times)) {
				result = "03";
			}
			for (int i = 0; i < pts.size(); i++) {
				// 位置点报文(0x50/0x51)的终端号是用户 ID
				double[] p = pts.get(i);
				api.addPoint(f.terminalNumber(), p[1], p[0], p[2], p[3], times.get(i));
			}
			if (f.msgId == 0x50 || f.msgId == 0x51) {
				// 区域: 最后一个点最近城市的行政区划代码(BCD 3 字节)
				String adcode = "000000";
				if (!pts.isEmpty()) {
					double[] last = pts.get(pts.size() - 1);
					adcode = s(api.nearestCity(last[0], last[1]), "adcode");
				}
				extra.append(adcode);
			} else if (f.msgId == 0x10) {
				// 数据版本(值/10 为版本号)
				extra.append(String.format("%04x", Integer.parseInt(OfficeApi.DIC_VER) * 10));
			}
		}
		String body = String.format("%04x", f.serial) + String.format("%02x", f.msgId) + result + extra;
		// 流水号只用十进制数字的十六进制值，应答中不出现 8D/8E(MessageDecoder 不做反转义)
		do {
			replySerial = (replySerial + 1) & 0xffff;
		} while (!String.format("%04x", replySerial).matches("\\d{4}"));
		return GpsFrames.encode(0x80 | f.msgId, f.terminal, replySerial, GpsFrames.hex(body));
	}

	// ---- 种子数据 ----

	private void seed() {
		String d = today();
		insert("enterprises", row("entId", nextId("enterprises"), "entName", "示例企业", "contactVer", "1"));
		String root = nextId("groups");
		insert("groups", row("groupId", root, "groupName", "示例企业", "parentId", "0", "entId", "1", "createId", MANAGER_USER_ID));
		String dept = nextId("groups");
		insert("groups", row("groupId", dept, "groupName", "销售部", "parentId", root, "entId", "1", "createId", MANAGER_USER_ID));

		String addrId = nextId("areas");
		insert("areas", row("addrId", addrId, "entId", "1", "attendUser", "示例企业总部", "longitude", "116.397470",
				"latitude", "39.908823", "round", "300", "isUse", "1", "createId", MANAGER_USER_ID));
		insert("wifis", row("wifiId", nextId("wifis"), "addrId", addrId, "wifi", SEED_SSID, "mac", SEED_BSSID));

		ids.put("users", 1000);
		insert("users", user(nextId("users"), MANAGER_LOGIN, MANAGER_PASSWORD, "王经理", "1", root, "", "1", d));
		insert("users", user(nextId("users"), DEMO_LOGIN, DEMO_PASSWORD, "体验用户", "1", dept, MANAGER_USER_ID, "2", d));
		for (Map<String, Object> u : table("users")) {
			u.put("addressId", addrId);
		}

		dict("LEAVE", "请假类型", "事假", "病假", "年假", "婚假", "产假", "丧假", "调休");
		dict("project", "工作类型", "日常工作", "项目开发", "客户拜访", "会议", "培训", "其它");
		dict("AREA", "销售区域", "华北", "华东", "华南", "华中", "西南", "西北", "东北");
		dict("CUSTOME_TYPE", "客户行业类型", "IT/互联网", "制造业", "金融", "教育", "医疗", "零售", "房地产", "其它");

		insert("notices", row("noticeId", nextId("notices"), "entId", "1", "priorityId", "1", "title", "关于启用移动考勤的通知",
				"content", "自即日起公司启用移动考勤，请各位同事按时签到、签退。", "publishTime", d + " 09:00:00",
				"noticeType", "1", "typeName", "通知"));
		insert("notices", row("noticeId", nextId("notices"), "entId", "1", "priorityId", "2", "title", "季度销售会议安排",
				"content", "本季度销售会议定于周五下午三点在三楼会议室召开。", "publishTime", d + " 10:00:00",
				"noticeType", "2", "typeName", "公告"));
		insert("notices", row("noticeId", nextId("notices"), "entId", "1", "priorityId", "3", "title", "办公区域整洁倡议",
				"content", "请大家保持办公区域整洁，离开时关闭电源。", "publishTime", d + " 11:00:00",
				"noticeType", "2", "typeName", "公告"));

		weather("北京", "110000", 39.904200, 116.407400, "26℃", "晴", "0");
		weather("上海", "310000", 31.230400, 121.473700, "28℃", "多云", "1");
		weather("广州", "440100", 23.129100, 113.264400, "31℃", "阵雨", "3");
		weather("深圳", "440300", 22.543100, 114.057900, "30℃", "雷阵雨", "4");
		weather("杭州", "330100", 30.274100, 120.155100, "27℃", "阴", "2");
		weather("成都", "510100", 30.572800, 104.066800, "24℃", "小雨", "7");
		weather("武汉", "420100", 30.592800, 114.305500, "29℃", "多云", "1");
		weather("西安", "610100", 34.341600, 108.939800, "25℃", "晴", "0");
	}

	Map<String, Object> user(String userId, String loginName, String password, String userName, String entId,
			String groupId, String parentId, String roleType, String createDate) {
		return row("userId", userId, "loginName", loginName, "password", password, "userName", userName,
				"phone", loginName, "email", "", "entId", entId, "groupId", groupId, "parentId", parentId,
				"roleType", roleType, "attendMode", "1", "addressId", "", "imei", "", "imeiChange", "0",
				"fatherName", "", "sports", "", "momName", "", "kqBeginTime", "09:00", "kqEndTime", "18:00",
				"createDate", createDate, "resetAllowed", "0");
	}

	private void dict(String typeCode, String typeName, String... names) {
		for (String n : names) {
			insert("dicts", row("id", nextId("dicts"), "typeCode", typeCode, "parentName", typeName, "name", n));
		}
	}

	private void weather(String city, String adcode, double lat, double lon, String temp, String text, String index) {
		insert("weather", row("city", city, "adcode", adcode, "latitude", String.valueOf(lat), "longitude",
				String.valueOf(lon), "temp", temp, "weather", text, "weatherIndex", index));
	}
}
