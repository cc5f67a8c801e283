// Part of the stand-in company server (not the real one): the endpoints of HttpDataService the app sends,
// answered from the in-memory tables of OfficeServer. Called with the server's lock held.
package officeserver;

import static officeserver.OfficeServer.list;
import static officeserver.OfficeServer.now;
import static officeserver.OfficeServer.row;
import static officeserver.OfficeServer.s;
import static officeserver.OfficeServer.today;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OfficeApi {

	/** 附近员工/客户的范围(米) */
	static final double NEAR_RADIUS = 5000;
	/** 轨迹分段: 相邻两点间隔超过此秒数即分为两段 */
	static final long TRACK_GAP_SECONDS = 600;
	/** 字典版本(登录应答的 dicVer，网关登录应答的数据版本) */
	static final String DIC_VER = "1";

	private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("H:mm[:ss]");
	private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	/** 企业性质(AddCustomerActivity 中固定的 1~5) */
	private static final String[] NATURE = { "", "政府机关", "国有企业", "事业单位", "民营企业", "个体" };

	private final OfficeServer sv;
	private final SecureRandom random = new SecureRandom();

	OfficeApi(OfficeServer sv) {
		this.sv = sv;
	}

	String handle(OfficeServer.Req r) {
		switch (r.key) {
		// 登录/账号
		case "app1/loginApp":
			return login(r);
		case "app1/updatePassowrd":
			return updatePassword(r);
		case "app1/findPassword":
			return findPassword(r);
		case "app1/updateSecurity":
			return updateSecurity(r);
		case "app1/querySecurity":
			return querySecurity(r);
		case "app1/updateUser":
			return updateUser(r);
		case "app/updateImei":
			return updateImei(r);
		case "app1/feedback":
			sv.insert("feedback", row("id", sv.nextId("feedback"), "tel", r.get("feed.tel"), "content", r.get("feed.content"),
					"appType", r.get("feed.appType"), "appVersion", r.get("feed.appVersion"),
					"appPlatform", r.get("feed.appPlatform"), "inputTime", now()));
			return sv.ok("感谢您的反馈", new ArrayList<Map<String, Object>>());
		case "app/check":
			return version();
		case "app/dictList":
			return dictList();
		// 考勤
		case "app1/queryPunch":
			return queryPunch(r);
		case "app1/attendRecord":
			return attendRecord(r);
		case "app1/listAttend":
			return listAttend(r);
		case "app1/addAttend":
			return addAttend(r);
		case "gater_new/check":
			return check(r);
		case "app1/listAttendRecord":
			return listAttendRecord(r);
		case "app1/queryWeather":
			return queryWeather(r);
		// 请假
		case "attence/leaveList":
			return leaveList(r, false);
		case "attence/flowLeaveList":
			return leaveList(r, true);
		case "attence/addLeave":
			return addLeave(r);
		case "attence/updateLeave":
			return updateLeave(r);
		case "attence/deleteLeave":
			return delete("leaves", "leaveId", r.get("ids"), r.get("userId"));
		case "attence/flowLeave":
			return flow("leaves", "leaveId", r.get("userLeave.leaveId"), r.get("userId"), r.get("userLeave.state"),
					r.get("userLeave.flowUserDesc"));
		case "attence/leaveInfo":
			return info("leaves", "leaveId", r.get("leaveId"), "请假申请不存在");
		// 出差
		case "attence/travelList":
			return travelList(r, false);
		case "attence/flowTravelList":
			return travelList(r, true);
		case "attence/addTravel":
		case "attence/updateTravel":
			return saveTravel(r);
		case "attence/deleteTravel":
			return delete("travels", "travelId", r.get("ids"), r.get("userId"));
		case "attence/flowTravel":
			return flow("travels", "travelId", r.get("travel.travelId"), r.get("userId"), r.get("travel.state"),
					r.get("travel.flowUserDesc"));
		case "attence/travelInfo":
			return info("travels", "travelId", r.get("travel.travelId"), "出差申请不存在");
		case "attence/travelRegList":
			return travelRegList(r);
		case "attence/registerTravel":
			return registerTravel(r);
		// 日报
		case "attence/workDayList":
			return workDayList(r);
		case "attence/addWorkDay":
		case "attence/updateWorkDay":
			return saveWorkDay(r);
		case "attence/deleteWorkDay":
			return delete("workDays", "workId", r.get("Ids"), r.get("userId"));
		// 客户及联系人
		case "app/customeList":
			return customeList(r);
		case "app/nearCustome":
			return nearCustome(r);
		case "app/customeInfo":
			return customeInfo(r);
		case "app/saveCustome":
		case "app/updateCustome":
			return saveCustome(r);
		case "app/deleteCustome":
			return deleteCustome(r);
		case "app/personList":
			return personList(r);
		case "app/personInfo":
			return personInfo(r);
		case "app/addPerson":
		case "app/updatePerson":
			return savePerson(r);
		case "app/delPerson":
			sv.table("persons").removeIf(p -> s(p, "personId").equals(r.get("personId")));
			return sv.ok("删除成功", new ArrayList<Map<String, Object>>());
		// 拜访
		case "attence/customeVisitList":
			return visitList(r);
		case "attence/addCustomeVisit":
			return addVisit(r);
		case "attence/uploadImg":
			return uploadImg(r);
		case "attence/deleteCustomeVisit":
			return deleteVisits(r);
		// 员工与位置
		case "app/allList":
			return staffList(r, "all");
		case "app/myBelong":
			return staffList(r, "belong");
		case "app/nearBelong":
			return staffList(r, "near");
		case "app/userLocation":
			return userLocation(r);
		case "app/mapSearch":
			return mapSearch(r);
		case "app1/queryDate":
			return queryDate(r);
		case "app1/queryTime":
			return queryTime(r);
		case "app1/queryTrack":
			return queryTrack(r);
		case "gater_new/moservice":
			return moservice(r);
		// 通知
		case "app/noticeList":
			return noticeList(r);
		case "app/noticeInfo":
			return noticeInfo(r);
		// 企业/部门/员工
		case "app1/addBoss":
			return addBoss(r);
		case "app1/addGroup":
			return addGroup(r);
		case "app1/listGroup":
			return listGroup(r);
		case "app1/addUser":
			return addUser(r);
		case "app1/sendPassowrd":
			if (!r.get("user.email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return sv.fail("邮箱地址不正确");
			}
			sv.insert("mails", row("id", sv.nextId("mails"), "userId", r.get("user.userId"), "email", r.get("user.email"),
					"loginName", r.get("user.loginName"), "password", r.get("user.password"), "inputTime", now()));
			return sv.ok("账号密码已发送", new ArrayList<Map<String, Object>>());
		default:
			return sv.fail("未知接口: " + r.key);
		}
	}

	// ---- 登录/账号 ----

	private String login(OfficeServer.Req r) {
		Map<String, Object> u = sv.find("users", "loginName", r.get("user.loginName"));
		if (u == null || !s(u, "password").equals(r.get("user.password"))) {
			return sv.fail("用户名或密码错误");
		}
		String imei = r.get("user.imei");
		if (!imei.isEmpty()) {
			if (s(u, "imei").isEmpty()) {
				u.put("imei", imei);
			} else if (!imei.equals(s(u, "imei"))) {
				u.put("imeiChange", "1");
			}
		}
		Map<String, Object> ent = sv.find("enterprises", "entId", s(u, "entId"));
		Map<String, Object> group = sv.find("groups", "groupId", s(u, "groupId"));
		return sv.ok("登录成功", list(row("userId", s(u, "userId"), "groupId", s(u, "groupId"), "entId", s(u, "entId"),
				"userName", s(u, "userName"), "groupName", s(group, "groupName"), "entName", s(ent, "entName"),
				"contactVer", s(ent, "contactVer"), "imeiChange", s(u, "imeiChange"), "dicVer", DIC_VER,
				"isLocation", s(u, "attendMode"),
				"kqBeginTimes", s(u, "kqBeginTime").isEmpty() ? "" : today() + " " + s(u, "kqBeginTime"),
				"kqEndTimes", s(u, "kqEndTime").isEmpty() ? "" : today() + " " + s(u, "kqEndTime"),
				"roleType", s(u, "roleType"), "phone", s(u, "phone"), "email", s(u, "email"))));
	}

	/** pwdType 1: 校验原密码；2: 找回密码(密保验证通过后)重置 */
	private String updatePassword(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("user.userId"));
		String newPwd = r.get("user.newPwd");
		if (newPwd.isEmpty()) {
			return sv.fail("新密码不能为空");
		}
		if ("1".equals(r.get("user.pwdType"))) {
			if (!s(u, "password").equals(r.get("user.oldPwd"))) {
				return sv.fail("原密码错误");
			}
		} else {
			if (!"1".equals(s(u, "resetAllowed"))) {
				return sv.fail("请先回答密保问题");
			}
			u.put("resetAllowed", "0");
		}
		u.put("password", newPwd);
		return sv.ok("密码修改成功", new ArrayList<Map<String, Object>>());
	}

	private String findPassword(OfficeServer.Req r) {
		Map<String, Object> u = sv.find("users", "loginName", r.get("user.loginName"));
		if (u == null) {
			return sv.fail("账号不存在");
		}
		if (s(u, "fatherName").isEmpty() && s(u, "sports").isEmpty() && s(u, "momName").isEmpty()) {
			return sv.fail("该账号没有设置密保问题");
		}
		if (!s(u, "fatherName").equals(r.get("user.fatherName")) || !s(u, "sports").equals(r.get("user.sports"))
				|| !s(u, "momName").equals(r.get("user.momName"))) {
			return sv.fail("密保问题回答错误");
		}
		u.put("resetAllowed", "1");
		return sv.ok(list(row("userId", s(u, "userId"))));
	}

	private String updateSecurity(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("user.userId"));
		u.put("fatherName", r.get("user.fatherName"));
		u.put("sports", r.get("user.sports"));
		u.put("momName", r.get("user.momName"));
		return sv.ok("密保问题设置成功", new ArrayList<Map<String, Object>>());
	}

	private String querySecurity(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("user.userId"));
		return sv.ok(list(row("fatherName", s(u, "fatherName"), "sports", s(u, "sports"), "momName", s(u, "momName"))));
	}

	private String updateUser(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("user.userId"));
		for (String k : new String[] { "email", "phone", "addressId", "groupId", "attendMode" }) {
			if (!r.get("user." + k).isEmpty()) {
				u.put(k, r.get("user." + k));
			}
		}
		return sv.ok("修改成功", new ArrayList<Map<String, Object>>());
	}

	private String updateImei(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("userId"));
		u.put("imei", r.get("imei"));
		u.put("imeiChange", "0");
		return sv.ok("绑定成功", new ArrayList<Map<String, Object>>());
	}

	private String version() {
		String v = sv.version();
		if (v == null) {
			return sv.ok("已是最新版本", new ArrayList<Map<String, Object>>());
		}
		return sv.ok(list(row("version", v, "appUrl", sv.url() + "/app/download/office-" + v + ".apk")));
	}

	private String dictList() {
		Map<String, Map<String, Object>> types = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> d : sv.table("dicts")) {
			Map<String, Object> t = types.get(s(d, "typeCode"));
			if (t == null) {
				t = row("typeCode", s(d, "typeCode"), "parentId", "0", "parentName", s(d, "parentName"),
						"list", new ArrayList<Map<String, Object>>());
				types.put(s(d, "typeCode"), t);
			}
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> items = (List<Map<String, Object>>) t.get("list");
			items.add(row("id", s(d, "id"), "name", s(d, "name")));
		}
		return sv.ok(new ArrayList<Map<String, Object>>(types.values()));
	}

	private String dictName(String typeCode, String id) {
		for (Map<String, Object> d : sv.table("dicts")) {
			if (typeCode.equals(s(d, "typeCode")) && id.equals(s(d, "id"))) {
				return s(d, "name");
			}
		}
		return "";
	}

	// ---- 考勤 ----

	private String queryPunch(OfficeServer.Req r) {
		Map<String, Object> p = punch(r.get("user.userId"), today());
		String state = p == null || s(p, "inTime").isEmpty() ? "1" : s(p, "outTime").isEmpty() ? "2" : "3";
		return sv.ok(list(row("state", state)));
	}

	private String attendRecord(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("attend.userId"));
		YearMonth ym = YearMonth.now();
		Map<String, String> c = monthStats(u, ym, null);
		int[] t = todaySigned(u, "2".equals(r.get("attend.signType")) ? 2 : 1);
		int percent = t[1] == 0 ? 0 : (int) Math.round(t[0] * 100.0 / t[1]);
		return sv.ok(list(row("early", c.get("early"), "late", c.get("late"), "leave", c.get("leave"), "out", c.get("out"),
				"overtime", c.get("overtime"), "ranking", ranking(u, ym)[0], "score", c.get("score"),
				"attendNum", String.valueOf(t[0]), "nonAttendNum", String.valueOf(t[1] - t[0]),
				"percent", String.valueOf(percent), "noPercent", String.valueOf(t[1] == 0 ? 0 : 100 - percent))));
	}

	/** 今日同企业已签到(type 1)或已签退(type 2)人数及总人数 */
	private int[] todaySigned(Map<String, Object> u, int type) {
		int signed = 0;
		int total = 0;
		for (Map<String, Object> o : sv.select("users", "entId", s(u, "entId"))) {
			total++;
			Map<String, Object> p = punch(s(o, "userId"), today());
			if (p != null && !s(p, type == 1 ? "inTime" : "outTime").isEmpty()) {
				signed++;
			}
		}
		return new int[] { signed, total };
	}

	private String listAttend(OfficeServer.Req r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : sv.select("areas", "entId", r.get("attend.entId"))) {
			List<Map<String, Object>> wifis = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> w : sv.select("wifis", "addrId", s(a, "addrId"))) {
				wifis.add(row("wifi", s(w, "wifi"), "wifiId", s(w, "wifiId"), "mac", s(w, "mac")));
			}
			rows.add(row("addrId", s(a, "addrId"), "attendUser", s(a, "attendUser"), "isUse", s(a, "isUse"), "list", wifis));
		}
		return sv.ok(page(rows, r.get("pageSize"), r.get("currentPage")));
	}

	/** 有 addrId 时修改该区域的名称和 Wi-Fi(列表整体替换)，否则新建 */
	private String addAttend(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("attend.userId"));
		Map<String, Object> a;
		if (!r.get("attend.addrId").isEmpty()) {
			a = sv.find("areas", "addrId", r.get("attend.addrId"));
			if (a == null) {
				return sv.fail("考勤区域不存在");
			}
			sv.table("wifis").removeIf(w -> s(w, "addrId").equals(r.get("attend.addrId")));
		} else {
			a = sv.insert("areas", row("addrId", sv.nextId("areas"), "entId", s(u, "entId"), "attendUser", "",
					"longitude", "", "latitude", "", "round", "", "isUse", "1", "createId", s(u, "userId")));
		}
		String[][] fields = { { "attend.addr", "attendUser" }, { "attend.round", "round" },
				{ "attend.longitude", "longitude" }, { "attend.latitude", "latitude" } };
		// 修改界面不知道区域的位置(发来经纬度 0.0、半径 0)，只改名称和 Wi-Fi，位置保留
		if (!r.get("attend.addrId").isEmpty()) {
			fields = new String[][] { fields[0] };
		}
		for (String[] f : fields) {
			if (!r.get(f[0]).isEmpty()) {
				a.put(f[1], r.get(f[0]));
			}
		}
		for (int i = 0; r.p.containsKey("attend.list[" + i + "].mac"); i++) {
			sv.insert("wifis", row("wifiId", sv.nextId("wifis"), "addrId", s(a, "addrId"),
					"wifi", r.get("attend.list[" + i + "].wifi"), "mac", r.get("attend.list[" + i + "].mac")));
		}
		return sv.ok("考勤区域保存成功", new ArrayList<Map<String, Object>>());
	}

	/** 网关签到/签退: method=fixedCheck(Wi-Fi) 或 moveCheck(位置) */
	private String check(OfficeServer.Req r) {
		JsonObject d = JsonParser.parseString(r.get("data")).getAsJsonObject();
		String[] res = sign(user(r.get("userId")), d.get("type").getAsInt(), "fixedCheck".equals(r.get("method")), d);
		return sv.json(row("data", row("status", row("code", res[0], "message", res[1]))));
	}

	/** 判定签到/签退，返回 {code, message}；代码同 NewMainActivity.errorMap */
	private String[] sign(Map<String, Object> u, int type, boolean fixed, JsonObject d) {
		String place = null;
		if (fixed) {
			String mac = mac(str(d, "mac"));
			for (Map<String, Object> a : areasOf(u)) {
				for (Map<String, Object> w : sv.select("wifis", "addrId", s(a, "addrId"))) {
					if (!mac.isEmpty() && mac.equals(mac(s(w, "mac")))) {
						place = s(a, "attendUser");
					}
				}
			}
		} else {
			double lat = num(str(d, "lat"));
			double lon = num(str(d, "longt"));
			for (Map<String, Object> a : areasOf(u)) {
				if (!Double.isNaN(lat) && !Double.isNaN(lon)
						&& distance(lat, lon, num(s(a, "latitude")), num(s(a, "longitude"))) <= num(s(a, "round"))) {
					place = s(a, "attendUser");
				}
			}
		}
		if (place == null) {
			return new String[] { "0", "不在固定场所打卡" };
		}
		LocalTime t = LocalTime.now();
		LocalTime begin = LocalTime.parse(s(u, "kqBeginTime"), HM);
		LocalTime end = LocalTime.parse(s(u, "kqEndTime"), HM);
		Map<String, Object> p = punch(s(u, "userId"), today());
		String how = fixed ? "fixed" : "moved";
		if (type == 1) {
			if (p != null && !s(p, "inTime").isEmpty()) {
				return new String[] { "100", "已经打过卡" };
			}
			if (p == null) {
				p = sv.insert("punches", row("punchId", sv.nextId("punches"), "userId", s(u, "userId"), "date", today(),
						"inTime", "", "inState", "", "lateMinute", "0", "outTime", "", "outState", "", "earlyMinute", "0",
						"overtimeHour", "0"));
			}
			boolean late = t.isAfter(begin);
			p.put("inTime", t.format(HMS));
			p.put("inState", late ? "3" : "1");
			p.put("lateMinute", late ? String.valueOf(Duration.between(begin, t).toMinutes()) : "0");
			p.put("inDesc", str(d, "attend_desc"));
			p.put("inPlace", place);
			p.put("inMode", how);
			return late ? new String[] { "3", "迟到" } : new String[] { "1", "正常签到" };
		}
		if (p == null || s(p, "inTime").isEmpty()) {
			return new String[] { "5", "没有签到就签退" };
		}
		if (!s(p, "outTime").isEmpty()) {
			return new String[] { "100", "已经打过卡" };
		}
		boolean early = t.isBefore(end);
		p.put("outTime", t.format(HMS));
		p.put("outState", early ? "4" : "2");
		p.put("earlyMinute", early ? String.valueOf(Duration.between(t, end).toMinutes()) : "0");
		p.put("overtimeHour", early ? "0" : String.valueOf(Duration.between(end, t).toHours()));
		p.put("outDesc", str(d, "attend_desc"));
		p.put("outPlace", place);
		p.put("outMode", how);
		return early ? new String[] { "4", "早退" } : new String[] { "2", "正常签退" };
	}

	/** 用户的考勤区域: 指定了 addressId 用该区域，否则本企业所有启用的区域 */
	private List<Map<String, Object>> areasOf(Map<String, Object> u) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> own = sv.find("areas", "addrId", s(u, "addressId"));
		if (own != null && "1".equals(s(own, "isUse"))) {
			list.add(own);
			return list;
		}
		for (Map<String, Object> a : sv.select("areas", "entId", s(u, "entId"))) {
			if ("1".equals(s(a, "isUse"))) {
				list.add(a);
			}
		}
		return list;
	}

	private static String mac(String m) {
		return m.replace(":", "").replace("-", "").toLowerCase();
	}

	private Map<String, Object> punch(String userId, String day) {
		for (Map<String, Object> p : sv.select("punches", "userId", userId)) {
			if (day.equals(s(p, "date"))) {
				return p;
			}
		}
		return null;
	}

	private String listAttendRecord(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("attend.userId"));
		YearMonth ym;
		try {
			ym = YearMonth.parse(r.get("attend.time"));
		} catch (RuntimeException e) {
			return sv.fail("月份格式错误");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		Map<String, String> c = monthStats(u, ym, rows);
		String[] rank = ranking(u, ym);
		Map<String, Object> count = row("early", c.get("early"), "late", c.get("late"), "leave", c.get("leave"),
				"out", c.get("out"), "overtime", c.get("overtime"), "ranking", rank[0], "score", c.get("score"),
				"percent", rank[1]);
		return sv.envelope("0", "操作成功", rows, row("count", count));
	}

	/**
	 * 某月的考勤统计(从入职日到今天): 迟到/早退次数、请假天数、旷工天数(工作日无打卡且未请假/出差)、加班小时、
	 * 得分(100 - 2×迟到 - 2×早退 - 10×旷工)；rows 不为 null 时按日期倒序填入每天的记录(type 1迟到 2早退 3旷工 4请假 5正常)
	 */
	private Map<String, String> monthStats(Map<String, Object> u, YearMonth ym, List<Map<String, Object>> rows) {
		int late = 0, early = 0, leave = 0, out = 0, overtime = 0;
		LocalDate today = LocalDate.now();
		LocalDate from = ym.atDay(1);
		try {
			LocalDate created = LocalDate.parse(s(u, "createDate"));
			if (created.isAfter(from)) {
				from = created;
			}
		} catch (RuntimeException e) {
			// 没有入职日期
		}
		LocalDate to = ym.atEndOfMonth().isBefore(today) ? ym.atEndOfMonth() : today;
		String userId = s(u, "userId");
		for (LocalDate d = to; !d.isBefore(from); d = d.minusDays(1)) {
			String day = d.format(OfficeServer.DAY);
			Map<String, Object> p = punch(userId, day);
			Map<String, Object> item = row("time", day, "weekDay", WEEK[d.getDayOfWeek().getValue() - 1],
					"beginTime", "", "beginState", "0", "lateMinute", "0", "endTime", "", "endState", "0",
					"earlyMinute", "0", "overtimeHour", "0", "type", "");
			if (p != null && !s(p, "inTime").isEmpty()) {
				boolean isLate = "3".equals(s(p, "inState"));
				boolean isEarly = "4".equals(s(p, "outState"));
				late += isLate ? 1 : 0;
				early += isEarly ? 1 : 0;
				overtime += (int) num(s(p, "overtimeHour"));
				item.put("beginTime", hm(s(p, "inTime")));
				item.put("beginState", isLate ? "1" : "0");
				item.put("lateMinute", s(p, "lateMinute"));
				item.put("endTime", hm(s(p, "outTime")));
				item.put("endState", isEarly ? "1" : "0");
				item.put("earlyMinute", s(p, "earlyMinute"));
				item.put("overtimeHour", s(p, "overtimeHour"));
				item.put("type", isLate ? "1" : isEarly ? "2" : "5");
			} else if (covered("leaves", userId, day)) {
				leave++;
				item.put("type", "4");
			} else if (d.isBefore(today) && d.getDayOfWeek() != DayOfWeek.SATURDAY
					&& d.getDayOfWeek() != DayOfWeek.SUNDAY && !covered("travels", userId, day)) {
				out++;
				item.put("type", "3");
			}
			if (rows != null && !s(item, "type").isEmpty()) {
				rows.add(item);
			}
		}
		int score = Math.max(0, 100 - 2 * late - 2 * early - 10 * out);
		Map<String, String> c = new LinkedHashMap<String, String>();
		c.put("late", String.valueOf(late));
		c.put("early", String.valueOf(early));
		c.put("leave", String.valueOf(leave));
		c.put("out", String.valueOf(out));
		c.put("overtime", String.valueOf(overtime));
		c.put("score", String.valueOf(score));
		return c;
	}

	/** 该日是否在已批准的请假/出差期间内 */
	private boolean covered(String table, String userId, String day) {
		for (Map<String, Object> l : sv.select(table, "userId", userId)) {
			String start = s(l, "startDate").length() >= 10 ? s(l, "startDate").substring(0, 10) : s(l, "startDate");
			String end = s(l, "endDate").length() >= 10 ? s(l, "endDate").substring(0, 10) : s(l, "endDate");
			if ("2".equals(s(l, "state")) && start.compareTo(day) <= 0 && end.compareTo(day) >= 0) {
				return true;
			}
		}
		return false;
	}

	/** 本月得分在企业内的名次，及击败的同事百分比("NN%") */
	private String[] ranking(Map<String, Object> u, YearMonth ym) {
		int mine = Integer.parseInt(monthStats(u, ym, null).get("score"));
		int higher = 0, lower = 0, others = 0;
		for (Map<String, Object> o : sv.select("users", "entId", s(u, "entId"))) {
			if (o == u) {
				continue;
			}
			others++;
			int sc = Integer.parseInt(monthStats(o, ym, null).get("score"));
			higher += sc > mine ? 1 : 0;
			lower += sc < mine ? 1 : 0;
		}
		return new String[] { String.valueOf(higher + 1), (others == 0 ? 0 : lower * 100 / others) + "%" };
	}

	private String queryWeather(OfficeServer.Req r) {
		double lat = num(r.get("lat"));
		double lon = num(r.get("lon"));
		if (Double.isNaN(lat) || Double.isNaN(lon)) {
			return sv.fail("未获取到位置");
		}
		Map<String, Object> c = nearestCity(lat, lon);
		return sv.ok(list(row("temp", s(c, "temp"), "weather", s(c, "weather"),
				"weatherIndex", s(c, "weatherIndex"))));
	}

	Map<String, Object> nearestCity(double lat, double lon) {
		Map<String, Object> best = null;
		double min = Double.MAX_VALUE;
		for (Map<String, Object> c : sv.table("weather")) {
			double d = distance(lat, lon, num(s(c, "latitude")), num(s(c, "longitude")));
			if (d < min) {
				min = d;
				best = c;
			}
		}
		return best;
	}

	// ---- 请假 / 出差(审批人为申请人的上级) ----

	private String addLeave(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("userId"));
		String dictId = r.get("userLeave.dictId");
		sv.insert("leaves", row("leaveId", sv.nextId("leaves"), "userId", s(u, "userId"), "userName", s(u, "userName"),
				"dictId", dictId, "typeName", dictName("LEAVE", dictId), "startDate", r.get("userLeave.startDate"),
				"startTime", r.get("startTime"), "endDate", r.get("userLeave.endDate"), "endTime", r.get("endTime"),
				"leaveDay", r.get("userLeave.leaveDay"), "leaveDesc", r.get("userLeave.leaveDesc"), "state", "1",
				"approverId", s(u, "parentId"), "flowUserId", "", "flowTime", "", "flowUserDesc", "", "lastTime", now()));
		return sv.ok("请假申请已提交", new ArrayList<Map<String, Object>>());
	}

	private String updateLeave(OfficeServer.Req r) {
		Map<String, Object> l = sv.find("leaves", "leaveId", r.get("userLeave.leaveId"));
		if (l == null || !s(l, "userId").equals(r.get("userId"))) {
			return sv.fail("请假申请不存在");
		}
		if (!"1".equals(s(l, "state"))) {
			return sv.fail("已审批的申请不能修改");
		}
		l.put("dictId", r.get("userLeave.dictId"));
		l.put("typeName", dictName("LEAVE", r.get("userLeave.dictId")));
		l.put("startDate", r.get("userLeave.startDate"));
		l.put("startTime", r.get("startTime"));
		l.put("endDate", r.get("userLeave.endDate"));
		l.put("endTime", r.get("endTime"));
		l.put("leaveDay", r.get("userLeave.leaveDay"));
		l.put("leaveDesc", r.get("userLeave.leaveDesc"));
		l.put("lastTime", now());
		return sv.ok("修改成功", new ArrayList<Map<String, Object>>());
	}

	/** 我的申请(mine) 或 待我审批的申请(flow)；state "1" 待审批，"2" 已审批(同意或驳回) */
	private String leaveList(OfficeServer.Req r, boolean flow) {
		return sv.ok(page(byState(sv.select("leaves", flow ? "approverId" : "userId", r.get("userId")),
				r.get("userLeave.state")), r.get("pageSize"), r.get("currentPage")));
	}

	private String travelList(OfficeServer.Req r, boolean flow) {
		return sv.ok(page(byState(sv.select("travels", flow ? "approverId" : "userId", r.get("userId")),
				r.get("travel.state")), r.get("pageSize"), r.get("currentPage")));
	}

	private List<Map<String, Object>> byState(List<Map<String, Object>> rows, String state) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> l : rows) {
			String st = s(l, "state");
			if (state.isEmpty() || state.equals(st) || ("2".equals(state) && "3".equals(st))) {
				out.add(0, l);
			}
		}
		return out;
	}

	private String saveTravel(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("userId"));
		Map<String, Object> t;
		if (r.key.endsWith("updateTravel")) {
			t = sv.find("travels", "travelId", r.get("travel.travelId"));
			if (t == null || !s(t, "userId").equals(r.get("userId"))) {
				return sv.fail("出差申请不存在");
			}
			if (!"1".equals(s(t, "state"))) {
				return sv.fail("已审批的申请不能修改");
			}
		} else {
			Map<String, Object> ent = sv.find("enterprises", "entId", s(u, "entId"));
			t = sv.insert("travels", row("travelId", sv.nextId("travels"), "userId", s(u, "userId"),
					"userName", s(u, "userName"), "entId", s(u, "entId"), "entName", s(ent, "entName"),
					"groupId", s(u, "groupId"), "createTime", now(), "state", "1", "approverId", s(u, "parentId"),
					"flowUserId", "", "flowTime", "", "flowUserDesc", ""));
		}
		t.put("startCity", r.get("travel.startCity"));
		t.put("startDate", r.get("startDate"));
		t.put("endDate", r.get("endDate"));
		for (int i = 1; i <= 5; i++) {
			t.put("destCity" + i, r.get("travel.destCity" + i));
			t.put("destDate" + i, "");
		}
		t.put("travelDesc", r.get("travel.travelDesc"));
		return sv.ok("出差申请已提交", new ArrayList<Map<String, Object>>());
	}

	/** 审批: 只有审批人可以审批待审批(state 1)的申请，state 为 2 同意或 3 驳回 */
	private String flow(String table, String idKey, String id, String userId, String state, String desc) {
		Map<String, Object> l = sv.find(table, idKey, id);
		if (l == null) {
			return sv.fail("申请不存在");
		}
		if (!s(l, "approverId").equals(userId)) {
			return sv.fail("您不是该申请的审批人");
		}
		if (!"1".equals(s(l, "state"))) {
			return sv.fail("该申请已审批");
		}
		if (!"2".equals(state) && !"3".equals(state)) {
			return sv.fail("审批状态错误");
		}
		l.put("state", state);
		l.put("flowUserId", userId);
		l.put("flowTime", now());
		l.put("flowUserDesc", desc);
		return sv.ok("审批成功", new ArrayList<Map<String, Object>>());
	}

	private String info(String table, String idKey, String id, String missing) {
		Map<String, Object> l = sv.find(table, idKey, id);
		return l == null ? sv.fail(missing) : sv.ok(list(l));
	}

	/** 删除本人的记录，ids 可用逗号分隔 */
	private String delete(String table, String idKey, String ids, String userId) {
		List<String> list = java.util.Arrays.asList(ids.split(","));
		int before = sv.table(table).size();
		sv.table(table).removeIf(l -> list.contains(s(l, idKey)) && s(l, "userId").equals(userId));
		if (sv.table(table).size() == before) {
			return sv.fail("记录不存在");
		}
		return sv.ok("删除成功", new ArrayList<Map<String, Object>>());
	}

	private String travelRegList(OfficeServer.Req r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : sv.select("travelRegs", "travelId", r.get("travelReg.travelId"))) {
			if (r.get("type").isEmpty() || r.get("type").equals(s(g, "type"))) {
				rows.add(g);
			}
		}
		return sv.ok(rows);
	}

	/** 出差城市签到(仅已批准的出差)；到达目的城市时记下 destDateN */
	private String registerTravel(OfficeServer.Req r) {
		Map<String, Object> t = sv.find("travels", "travelId", r.get("travelReg.travelId"));
		if (t == null) {
			return sv.fail("出差申请不存在");
		}
		if (!"2".equals(s(t, "state"))) {
			return sv.fail("出差申请未批准，不能签到");
		}
		String city = r.get("travelReg.registerCity");
		sv.insert("travelRegs", row("id", sv.nextId("travelRegs"), "travelId", s(t, "travelId"), "userId", r.get("userId"),
				"type", r.get("travelReg.type"), "registerCity", city, "registerTime", r.get("travelReg.registerTime"),
				"inputTime", now(), "longitude", r.get("travelReg.longitude"), "latitude", r.get("travelReg.latitude")));
		for (int i = 1; i <= 5; i++) {
			if ("2".equals(r.get("travelReg.type")) && !city.isEmpty() && city.equals(s(t, "destCity" + i))) {
				t.put("destDate" + i, now());
			}
		}
		return sv.ok("签到成功", new ArrayList<Map<String, Object>>());
	}

	// ---- 日报 ----

	private String workDayList(OfficeServer.Req r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : sv.select("workDays", "userId", r.get("workDay.userId"))) {
			rows.add(0, w);
		}
		return sv.ok(page(rows, r.get("pageSize"), r.get("currentPage")));
	}

	private String saveWorkDay(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("userId"));
		Map<String, Object> w;
		if (r.key.endsWith("updateWorkDay")) {
			w = sv.find("workDays", "workId", r.get("workDay.workId"));
			if (w == null || !s(w, "userId").equals(r.get("userId"))) {
				return sv.fail("日报不存在");
			}
		} else {
			w = sv.insert("workDays", row("workId", sv.nextId("workDays"), "userId", s(u, "userId"),
					"userName", s(u, "userName"), "workDesc", "", "inputTime", now()));
		}
		w.put("dictId", r.get("workDay.dictId"));
		w.put("typeName", dictName("project", r.get("workDay.dictId")));
		w.put("process", r.get("workDay.process"));
		w.put("workAmount", r.get("workDay.workAmount"));
		w.put("workDay", r.get("workDay.workDay"));
		w.put("workContent", r.get("workDay.workContent"));
		return sv.ok("日报保存成功", new ArrayList<Map<String, Object>>());
	}

	// ---- 客户与联系人 ----

	/** type 1: 我的客户；2: 我下属的客户；其它: 两者 */
	private List<Map<String, Object>> customers(String userId, String type) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : sv.table("customers")) {
			boolean mine = s(c, "ownerUserId").equals(userId);
			boolean sub = s(user(s(c, "ownerUserId")), "parentId").equals(userId);
			if ("1".equals(type) ? mine : "2".equals(type) ? sub : (mine || sub)) {
				list.add(c);
			}
		}
		return list;
	}

	private Map<String, Object> customerRow(Map<String, Object> c) {
		return row("customeId", s(c, "customeId"), "customeName", s(c, "customeName"), "phone", s(c, "phone"),
				"firstLetter", firstLetter(s(c, "customeName")), "customeType", s(c, "customTypeId"),
				"customeManager", s(user(s(c, "ownerUserId")), "userName"), "lat", s(c, "latitude"),
				"lon", s(c, "longitude"), "inputTime", s(c, "inputTime"));
	}

	private String customeList(OfficeServer.Req r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : customers(r.get("userId"), r.get("type"))) {
			if (s(c, "customeName").contains(r.get("keynum"))) {
				rows.add(customerRow(c));
			}
		}
		return sv.ok(page(rows, r.get("pageSize"), r.get("currentPage")));
	}

	private String nearCustome(OfficeServer.Req r) {
		double lat = num(r.get("lat"));
		double lon = num(r.get("lon"));
		if (Double.isNaN(lat) || Double.isNaN(lon)) {
			return sv.fail("未获取到位置");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : customers(r.get("userId"), "")) {
			double d = distance(lat, lon, num(s(c, "latitude")), num(s(c, "longitude")));
			if (d <= NEAR_RADIUS) {
				Map<String, Object> row = customerRow(c);
				row.put("distance", String.valueOf(Math.round(d)));
				row.put("posDesc", s(c, "address").isEmpty() ? place(num(s(c, "latitude")), num(s(c, "longitude")))
						: s(c, "address").replace(",", " "));
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparingDouble(m -> num(s(m, "distance"))));
		return sv.ok(page(rows, r.get("pageSize"), r.get("currentPage")));
	}

	private String customeInfo(OfficeServer.Req r) {
		Map<String, Object> c = sv.find("customers", "customeId", r.get("customeId"));
		if (c == null) {
			return sv.fail("客户不存在");
		}
		String nature = s(c, "customeOperType");
		return sv.ok(list(row("customeId", s(c, "customeId"), "customeName", s(c, "customeName"),
				"customeCode", s(c, "customeCode"), "customeOperType", nature,
				"customeOperTypeNm", nature.matches("[1-5]") ? NATURE[Integer.parseInt(nature)] : "",
				"areaNameId", s(c, "areaId"), "areaName", dictName("AREA", s(c, "areaId")),
				"customeManager", s(user(s(c, "ownerUserId")), "userName"), "customeType", s(c, "customTypeId"),
				"customeTypeNm", dictName("CUSTOME_TYPE", s(c, "customTypeId")), "lat", s(c, "latitude"),
				"lon", s(c, "longitude"), "address", s(c, "address"), "province", s(c, "province"), "city", s(c, "city"),
				"district", s(c, "district"), "fax", s(c, "fax"), "cityCode", s(c, "cityCode"), "network", s(c, "url"),
				"customeDesc", s(c, "customeDesc"), "phone", s(c, "phone"), "img", s(c, "img"), "tel", s(c, "tel"))));
	}

	private static final String[] CUSTOMER_FIELDS = { "customeName", "customeOperType", "areaId", "customTypeId",
			"address", "phone", "province", "city", "district", "fax", "cityCode", "url", "customeDesc", "longitude",
			"latitude", "tel" };

	private String saveCustome(OfficeServer.Req r) {
		Map<String, Object> u = user(r.get("userId"));
		Map<String, Object> c;
		if (r.key.endsWith("updateCustome")) {
			c = sv.find("customers", "customeId", r.get("custome.customeId"));
			if (c == null) {
				return sv.fail("客户不存在");
			}
		} else {
			if (r.get("custome.customeName").isEmpty()) {
				return sv.fail("客户名称不能为空");
			}
			String id = sv.nextId("customers");
			c = sv.insert("customers", row("customeId", id, "ownerUserId", s(u, "userId"),
					"customeCode", String.format("KH%06d", Integer.parseInt(id)), "img", "", "inputTime", now()));
		}
		for (String f : CUSTOMER_FIELDS) {
			if (r.p.containsKey("custome." + f)) {
				c.put(f, r.get("custome." + f));
			}
		}
		return sv.ok("客户保存成功", new ArrayList<Map<String, Object>>());
	}

	private String deleteCustome(OfficeServer.Req r) {
		String id = r.get("customeId");
		if (!sv.table("customers").removeIf(c -> s(c, "customeId").equals(id))) {
			return sv.fail("客户不存在");
		}
		sv.table("persons").removeIf(p -> s(p, "customId").equals(id));
		return sv.ok("删除成功", new ArrayList<Map<String, Object>>());
	}

	private String personList(OfficeServer.Req r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : sv.select("persons", "customId", r.get("customeId"))) {
			rows.add(row("personId", s(p, "personId"), "personNm", s(p, "personName"), "phone", s(p, "phone1"),
					"job", s(p, "job"), "priority", s(p, "priority")));
		}
		return sv.ok(rows);
	}

	private String personInfo(OfficeServer.Req r) {
		Map<String, Object> p = sv.find("persons", "personId", r.get("personId"));
		if (p == null) {
			return sv.fail("联系人不存在");
		}
		return sv.ok(list(row("personNm", s(p, "personName"), "personId", s(p, "personId"), "job", s(p, "job"),
				"phone1", s(p, "phone1"), "tel", s(p, "tel"), "priority", s(p, "priority"), "phone2", s(p, "phone2"),
				"sex", s(p, "sex"), "qq", s(p, "qq"), "birthdayTime", s(p, "birthdayTime"), "email", s(p, "email"))));
	}

	private String savePerson(OfficeServer.Req r) {
		Map<String, Object> p;
		if (r.key.endsWith("updatePerson")) {
			p = sv.find("persons", "personId", r.get("customPerson.personId"));
			if (p == null) {
				return sv.fail("联系人不存在");
			}
		} else {
			if (sv.find("customers", "customeId", r.get("customPerson.customId")) == null) {
				return sv.fail("客户不存在");
			}
			p = sv.insert("persons", row("personId", sv.nextId("persons"), "customId", r.get("customPerson.customId"),
					"userId", r.get("userId")));
		}
		String[][] fields = { { "personName", "personName" }, { "job", "job" }, { "phone1", "phone1" }, { "tel", "tel" },
				{ "priorityId", "priority" }, { "phone2", "phone2" }, { "sex", "sex" }, { "qq", "qq" },
				{ "birthdayTime", "birthdayTime" }, { "email", "email" } };
		for (String[] f : fields) {
			p.put(f[1], r.get("customPerson." + f[0]));
		}
		return sv.ok("联系人保存成功", new ArrayList<Map<String, Object>>());
	}

	// ---- 拜访 ----

	private Map<String, Object> visitRow(Map<String, Object> v) {
		Map<String, Object> c = sv.find("customers", "customeId", s(v, "customId"));
		Map<String, Object> p = sv.find("persons", "personId", s(v, "personId"));
		Map<String, Object> u = user(s(v, "userId"));
		return row("visitId", s(v, "visitId"), "content", s(v, "content"),
				"customeName", c == null ? s(v, "customeName") : s(c, "customeName"), "customId", s(v, "customId"),
				"entId", s(u, "entId"), "entName", s(sv.find("enterprises", "entId", s(u, "entId")), "entName"),
				"groupId", s(u, "groupId"), "img", s(v, "img"), "inputTime", s(v, "inputTime"),
				"latitude", s(v, "latitude"), "longitude", s(v, "longitude"), "locDistance", s(v, "locDistance"),
				"personId", s(v, "personId"), "personNm", p == null ? s(v, "personNm") : s(p, "personName"),
				"userName", s(u, "userName"), "visitTime", s(v, "visitTime"));
	}

	private String visitList(OfficeServer.Req r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : sv.select("visits", "userId", r.get("customeVisit.userId"))) {
			if (r.get("customeVisit.customId").isEmpty() || r.get("customeVisit.customId").equals(s(v, "customId"))) {
				rows.add(0, visitRow(v));
			}
		}
		return sv.ok(page(rows, r.get("pageSize"), r.get("currentPage")));
	}

	/** 新增拜访，返回 visitId；locDistance 为拜访点到客户位置的距离(米) */
	private String addVisit(OfficeServer.Req r) {
		Map<String, Object> c = sv.find("customers", "customeId", r.get("customeVisit.customId"));
		if (c == null) {
			return sv.fail("客户不存在");
		}
		Map<String, Object> p = sv.find("persons", "personId", r.get("customeVisit.personId"));
		double d = distance(num(r.get("customeVisit.latitude")), num(r.get("customeVisit.longitude")),
				num(s(c, "latitude")), num(s(c, "longitude")));
		Map<String, Object> v = sv.insert("visits", row("visitId", sv.nextId("visits"), "userId", r.get("userId"),
				"img", "", "inputTime", now(), "customId", s(c, "customeId"), "customeName", s(c, "customeName"),
				"personId", r.get("customeVisit.personId"), "personNm", s(p, "personName"),
				"content", r.get("customeVisit.content"), "visitTime", r.get("customeVisit.visitTime"),
				"longitude", r.get("customeVisit.longitude"), "latitude", r.get("customeVisit.latitude"),
				"locDistance", Double.isNaN(d) ? "" : String.valueOf(Math.round(d))));
		return sv.ok("拜访保存成功", list(row("visitId", s(v, "visitId"))));
	}

	/** multipart 上传拜访图片: 存下字节，拜访的 img 追加缩略图地址(去掉 thumb_ 为原图) */
	private String uploadImg(OfficeServer.Req r) {
		Map<String, Object> v = sv.find("visits", "visitId", r.get("customeVisit.visitId"));
		if (v == null) {
			return sv.fail("拜访记录不存在");
		}
		if (r.files.isEmpty()) {
			return sv.fail("没有上传图片");
		}
		StringBuilder img = new StringBuilder(s(v, "img"));
		for (Map<String, Object> f : r.files) {
			String fn = s(f, "filename");
			String ext = fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')) : ".jpg";
			if (!ext.matches("\\.[A-Za-z0-9]{1,5}")) {
				ext = ".jpg";
			}
			String name = "visit" + s(v, "visitId") + "_" + sv.nextId("images") + ext;
			sv.insert("images", row("name", name, "visitId", s(v, "visitId"), "userId", r.get("userId"),
					"filename", fn, "bytes", f.get("bytes")));
			if (img.length() > 0) {
				img.append(';');
			}
			img.append(sv.url()).append("/attence/upload/thumb_").append(name);
		}
		v.put("img", img.toString());
		return sv.ok("图片上传成功", new ArrayList<Map<String, Object>>());
	}

	private String deleteVisits(OfficeServer.Req r) {
		List<String> ids = java.util.Arrays.asList(r.get("Ids").split(","));
		if (!sv.table("visits").removeIf(v -> ids.contains(s(v, "visitId")) && s(v, "userId").equals(r.get("userId")))) {
			return sv.fail("拜访记录不存在");
		}
		sv.table("images").removeIf(i -> ids.contains(s(i, "visitId")));
		return sv.ok("删除成功", new ArrayList<Map<String, Object>>());
	}

	// ---- 员工、位置与轨迹 ----

	private Map<String, Object> staffRow(Map<String, Object> u, String viewerId) {
		Map<String, Object> group = sv.find("groups", "groupId", s(u, "groupId"));
		Map<String, Object> area = sv.find("areas", "addrId", s(u, "addressId"));
		Map<String, Object> m = row("userCode", s(u, "loginName"), "userId", s(u, "userId"), "groupId", s(u, "groupId"),
				"entId", s(u, "entId"), "userName", s(u, "userName"), "firstLetter", firstLetter(s(u, "userName")),
				"groupName", s(group, "groupName"),
				"entName", s(sv.find("enterprises", "entId", s(u, "entId")), "entName"),
				"belongMe", s(u, "parentId").equals(viewerId) ? "1" : "0",
				"parentName", s(user(s(u, "parentId")), "userName"),
				"roleName", "2".equals(s(u, "roleType")) ? "员工" : "管理员", "postName", "", "levelName", "",
				"officeAddress", s(area, "attendUser"), "sex", "", "phone", s(u, "phone"), "familyTel", "",
				"idNumber", "", "email", s(u, "email"), "entryTime", s(u, "createDate"), "marriageState", "",
				"town", "", "nation", "", "companyTel", "", "birthdayTime", "", "qq", "",
				"useAddress", s(area, "attendUser"), "familyAddress", "", "lon", "", "lat", "", "inputTime", "",
				"posDesc", "", "attendMode", s(u, "attendMode"));
		Map<String, Object> p = lastPoint(s(u, "userId"));
		if (p != null) {
			m.put("lon", s(p, "longitude"));
			m.put("lat", s(p, "latitude"));
			m.put("inputTime", s(p, "gpstime"));
			m.put("posDesc", place(num(s(p, "latitude")), num(s(p, "longitude"))));
		}
		return m;
	}

	/** all: 同企业全部；belong: 我的下属；near: 附近(有位置)的同事，按距离排序 */
	private String staffList(OfficeServer.Req r, String which) {
		Map<String, Object> me = user(r.get("userId"));
		double lat = num(r.get("lat"));
		double lon = num(r.get("lon"));
		if ("near".equals(which) && (Double.isNaN(lat) || Double.isNaN(lon))) {
			return sv.fail("未获取到位置");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : sv.select("users", "entId", s(me, "entId"))) {
			if ("belong".equals(which) && !s(u, "parentId").equals(s(me, "userId"))) {
				continue;
			}
			Map<String, Object> m = staffRow(u, s(me, "userId"));
			if ("near".equals(which)) {
				double d = distance(lat, lon, num(s(m, "lat")), num(s(m, "lon")));
				if (u == me || Double.isNaN(d) || d > NEAR_RADIUS) {
					continue;
				}
			}
			rows.add(m);
		}
		if ("near".equals(which)) {
			rows.sort(Comparator.comparingDouble(m -> distance(lat, lon, num(s(m, "lat")), num(s(m, "lon")))));
		}
		return sv.ok(page(rows, r.get("pageSize"), r.get("currentPage")));
	}

	/** 下属的最新位置 */
	private String userLocation(OfficeServer.Req r) {
		Map<String, Object> p = lastPoint(r.get("subUserId"));
		if (p == null) {
			return sv.ok("没有位置信息", new ArrayList<Map<String, Object>>());
		}
		return sv.ok(list(row("lat", s(p, "latitude"), "lon", s(p, "longitude"),
				"posDesc", place(num(s(p, "latitude")), num(s(p, "longitude"))), "inputTime", s(p, "gpstime"))));
	}

	/** 微地图搜索: 姓名/电话含关键字且有位置的同事(type 1)，名称/地址/电话含关键字且有位置的客户(type 0) */
	private String mapSearch(OfficeServer.Req r) {
		Map<String, Object> me = user(r.get("userId"));
		String key = r.get("keynum").trim();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : sv.select("users", "entId", s(me, "entId"))) {
			Map<String, Object> p = lastPoint(s(u, "userId"));
			if (p != null && (s(u, "userName").contains(key) || s(u, "phone").contains(key))) {
				rows.add(row("id", s(u, "userId"), "type", "1", "userName", s(u, "userName"),
						"address", place(num(s(p, "latitude")), num(s(p, "longitude"))), "phone", s(u, "phone"),
						"lat", s(p, "latitude"), "lon", s(p, "longitude"), "inputTime", s(p, "gpstime")));
			}
		}
		for (Map<String, Object> c : customers(s(me, "userId"), "")) {
			if (!Double.isNaN(num(s(c, "latitude"))) && !Double.isNaN(num(s(c, "longitude")))
					&& (s(c, "customeName").contains(key) || s(c, "address").contains(key) || s(c, "phone").contains(key))) {
				rows.add(row("id", s(c, "customeId"), "type", "0", "userName", s(c, "customeName"),
						"address", s(c, "address"), "phone", s(c, "phone"), "lat", s(c, "latitude"),
						"lon", s(c, "longitude"), "inputTime", s(c, "inputTime")));
			}
		}
		return sv.ok(rows);
	}

	void addPoint(String userId, double lon, double lat, double speed, double bearing, String time) {
		sv.insert("points", row("pointId", sv.nextId("points"), "userId", userId, "longitude", String.valueOf(lon),
				"latitude", String.valueOf(lat), "speed", String.valueOf(speed), "direction", String.valueOf(bearing),
				"gpstime", time));
	}

	private Map<String, Object> lastPoint(String userId) {
		Map<String, Object> last = null;
		for (Map<String, Object> p : sv.select("points", "userId", userId)) {
			if (last == null || s(p, "gpstime").compareTo(s(last, "gpstime")) >= 0) {
				last = p;
			}
		}
		return last;
	}

	/** 某人的轨迹点，按时间排序 */
	private List<Map<String, Object>> track(String userId) {
		List<Map<String, Object>> l = sv.select("points", "userId", userId);
		l.sort(Comparator.comparing(p -> s(p, "gpstime")));
		return l;
	}

	/** 文本位置上传: reqData = "userId,1,lon,lat,speed,bearing,yyyy-MM-dd HH:mm:ss#..." */
	private String moservice(OfficeServer.Req r) {
		if (!"10002".equals(r.get("sid"))) {
			return sv.fail("未知服务");
		}
		int n = 0;
		for (String item : r.get("reqData").split("#")) {
			String[] f = item.trim().split(",");
			if (f.length < 7 || user(f[0]) == null || Double.isNaN(num(f[2])) || Double.isNaN(num(f[3]))) {
				continue;
			}
			addPoint(f[0], num(f[2]), num(f[3]), zero(num(f[4])), zero(num(f[5])), f[6]);
			n++;
		}
		return sv.ok("上传" + n + "个位置点", new ArrayList<Map<String, Object>>());
	}

	private String queryDate(OfficeServer.Req r) {
		List<String> days = new ArrayList<String>();
		for (Map<String, Object> p : track(r.get("user.userId"))) {
			String d = s(p, "gpstime").length() >= 10 ? s(p, "gpstime").substring(0, 10) : "";
			if (!d.isEmpty() && !days.contains(d)) {
				days.add(0, d);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String d : days) {
			rows.add(row("date", d));
		}
		return sv.ok(rows);
	}

	/** 某天的轨迹按时间间隔分段 */
	private String queryTime(OfficeServer.Req r) {
		String day = r.get("user.queryTime").trim();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		Map<String, Object> first = null;
		Map<String, Object> prev = null;
		List<Map<String, Object>> pts = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : track(r.get("user.userId"))) {
			if (!day.isEmpty() && s(p, "gpstime").startsWith(day)) {
				pts.add(p);
			}
		}
		for (Map<String, Object> p : pts) {
			if (prev != null && seconds(s(prev, "gpstime"), s(p, "gpstime")) > TRACK_GAP_SECONDS) {
				rows.add(segment(first, prev, rows.size() + 1));
				first = null;
			}
			if (first == null) {
				first = p;
			}
			prev = p;
		}
		if (first != null) {
			rows.add(segment(first, prev, rows.size() + 1));
		}
		return sv.ok(rows);
	}

	private Map<String, Object> segment(Map<String, Object> a, Map<String, Object> b, int n) {
		return row("startTime", timeOfDay(s(a, "gpstime")), "endTime", timeOfDay(s(b, "gpstime")),
				"startDesc", place(num(s(a, "latitude")), num(s(a, "longitude"))),
				"endDesc", place(num(s(b, "latitude")), num(s(b, "longitude"))), "traveId", String.valueOf(n));
	}

	private String queryTrack(OfficeServer.Req r) {
		String from = r.get("user.startTime").trim();
		String to = r.get("user.endTime").trim();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : track(r.get("user.userId"))) {
			String t = s(p, "gpstime");
			if (t.compareTo(from) >= 0 && (to.isEmpty() || t.substring(0, Math.min(t.length(), to.length())).compareTo(to) <= 0)) {
				rows.add(row("direction", s(p, "direction"), "gpstime", t, "latitude", s(p, "latitude"),
						"longitude", s(p, "longitude"), "speed", s(p, "speed")));
			}
		}
		return sv.ok(rows);
	}

	/** 位置描述: 所在考勤区域的名称，否则最近的城市 */
	private String place(double lat, double lon) {
		for (Map<String, Object> a : sv.table("areas")) {
			if (distance(lat, lon, num(s(a, "latitude")), num(s(a, "longitude"))) <= num(s(a, "round"))) {
				return s(a, "attendUser");
			}
		}
		Map<String, Object> c = nearestCity(lat, lon);
		return c == null ? "" : s(c, "city") + "附近";
	}

	// ---- 通知 ----

	private String noticeList(OfficeServer.Req r) {
		List<Map<String, Object>> rows = sv.select("notices", "entId", s(user(r.get("userId")), "entId"));
		rows.sort(Comparator.comparing((Map<String, Object> n) -> s(n, "publishTime")).reversed());
		return sv.ok(page(rows, r.get("pageSize"), r.get("currentPage")));
	}

	private String noticeInfo(OfficeServer.Req r) {
		Map<String, Object> n = sv.find("notices", "noticeId", r.get("noticeId"));
		if (n == null) {
			return sv.fail("通知不存在");
		}
		return sv.ok(list(row("noticeId", s(n, "noticeId"), "priority", s(n, "priorityId"), "title", s(n, "title"),
				"publishTime", s(n, "publishTime"), "noticeType", s(n, "noticeType"), "content", s(n, "content"))));
	}

	// ---- 企业、部门、员工 ----

	/** 注册企业: 企业 + 根部门 + 管理员(roleType 1) */
	private String addBoss(OfficeServer.Req r) {
		String login = r.get("user.loginName");
		if (sv.find("users", "loginName", login) != null) {
			return sv.fail("该账号已注册");
		}
		String entId = sv.nextId("enterprises");
		sv.insert("enterprises", row("entId", entId, "entName", r.get("user.entName"), "contactVer", "1"));
		String groupId = sv.nextId("groups");
		String userId = sv.nextId("users");
		sv.insert("groups", row("groupId", groupId, "groupName", r.get("user.entName"), "parentId", "0", "entId", entId,
				"createId", userId));
		sv.insert("users", sv.user(userId, login, r.get("user.password"), r.get("user.userName"), entId, groupId, "",
				"1", today()));
		return sv.ok("注册成功", list(row("entId", entId, "groupId", groupId, "userId", userId)));
	}

	/** 部门: 第 k 个名称改第 k 个已有子部门的名称，没有则新建 */
	private String addGroup(OfficeServer.Req r) {
		String parent = r.get("group.parentId");
		List<Map<String, Object>> kids = sv.select("groups", "parentId", parent);
		for (int k = 0; k < 5; k++) {
			String name = r.get("group.groupList[" + k + "].groupName").trim();
			if (name.isEmpty()) {
				continue;
			}
			if (k < kids.size()) {
				kids.get(k).put("groupName", name);
			} else {
				sv.insert("groups", row("groupId", sv.nextId("groups"), "groupName", name, "parentId", parent,
						"entId", r.get("group.entId"), "createId", r.get("group.createId")));
			}
		}
		return sv.ok("部门保存成功", new ArrayList<Map<String, Object>>());
	}

	private String listGroup(OfficeServer.Req r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : sv.select("groups", "parentId", r.get("group.parentId"))) {
			rows.add(row("groupId", s(g, "groupId"), "groupName", s(g, "groupName")));
		}
		return sv.ok(page(rows, r.get("pageSize"), r.get("currentPage")));
	}

	/** 新增员工: 登录名为手机号，生成 6 位数字密码，没选部门时归根部门 */
	private String addUser(OfficeServer.Req r) {
		String entId = r.get("user.entId");
		String phone = r.get("user.phone").trim();
		if (sv.find("users", "loginName", phone) != null) {
			return sv.fail("该手机号已注册");
		}
		String groupId = r.get("user.groupId");
		if (groupId.isEmpty()) {
			// 企业的第一个部门是注册时建的根部门
			groupId = s(sv.find("groups", "entId", entId), "groupId");
		}
		String password = String.format("%06d", random.nextInt(1000000));
		Map<String, Object> u = sv.insert("users", sv.user(sv.nextId("users"), phone, password, r.get("user.userName"),
				entId, groupId, r.get("user.parentId"), "2", today()));
		u.put("email", r.get("user.email"));
		u.put("addressId", r.get("user.addressId"));
		u.put("attendMode", r.get("user.attendMode"));
		return sv.ok("员工添加成功", list(row("loginName", phone, "password", password)));
	}

	// ---- 工具 ----

	private Map<String, Object> user(String userId) {
		return sv.find("users", "userId", userId);
	}

	/** page/rows: pageSize 与 currentPage(从 1 起)，为空或非数字时返回全部 */
	static <T> List<T> page(List<T> list, String pageSize, String currentPage) {
		int size;
		int cur;
		try {
			size = Integer.parseInt(pageSize.trim());
			cur = Integer.parseInt(currentPage.trim());
		} catch (NumberFormatException e) {
			return list;
		}
		if (size <= 0 || cur <= 0) {
			return list;
		}
		int from = (cur - 1) * size;
		if (from >= list.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	/** 两点间距离(米，haversine)；任一坐标无效时为 NaN */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static double num(String v) {
		try {
			return v == null || v.trim().isEmpty() ? Double.NaN : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private static double zero(double v) {
		return Double.isNaN(v) ? 0 : v;
	}

	private static String hm(String hms) {
		return hms.length() >= 5 ? hms.substring(0, 5) : hms;
	}

	private static String timeOfDay(String t) {
		return t.length() > 11 ? t.substring(11) : t;
	}

	private static long seconds(String a, String b) {
		try {
			return Duration.between(LocalDateTime.parse(a, OfficeServer.TIME), LocalDateTime.parse(b, OfficeServer.TIME))
					.getSeconds();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** 签到数据 JSON 的字段(Gson 不写空值) */
	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	/** 拼音首字母(GB2312 一级汉字按区位范围)，非字母为 "#" */
	static String firstLetter(String name) {
		if (name.isEmpty()) {
			return "#";
		}
		char c = name.charAt(0);
		if (Character.isLetter(c) && c < 0x80) {
			return String.valueOf(Character.toUpperCase(c));
		}
		byte[] b = String.valueOf(c).getBytes(java.nio.charset.Charset.forName("GB2312"));
		if (b.length < 2) {
			return "#";
		}
		int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
		int[] starts = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
				0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
		String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
		if (code < starts[0] || code >= starts[starts.length - 1]) {
			return "#";
		}
		for (int i = letters.length() - 1; i >= 0; i--) {
			if (code >= starts[i]) {
				return String.valueOf(letters.charAt(i));
			}
		}
		return "#";
	}

}
