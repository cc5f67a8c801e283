package com.sydedex.office;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import officeserver.OfficeServer;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.StaffListResponseBean.Staff;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.ui.StaffDetailActivity;
import com.sydedex.office.ui.StaffListActivity;

/** Shared steps of the colleague tests: the manager's directory, staff rows, colleagues and track points. */
public abstract class ColleaguesTest extends AppTest {

	/** Signs in as the manager and opens the main screen. */
	protected static NewMainActivity managerMain() {
		return mainScreen(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD);
	}

	/** Main screen → "office" tab → colleagues; waits until the full list has arrived. */
	protected static StaffListActivity directory(NewMainActivity main) {
		StaffListActivity list = openFrom(main, R.id.main_office_lin, R.id.menu_btn_txl);
		until(() -> !names(list, R.id.country_lvcountry).isEmpty());
		return list;
	}

	/** The staff rows a list shows. */
	protected static List<Staff> staffs(Activity activity, int listId) {
		List<Staff> l = new ArrayList<Staff>();
		for (Object o : items((ListView) activity.findViewById(listId))) {
			l.add((Staff) o);
		}
		return l;
	}

	protected static List<String> names(Activity activity, int listId) {
		List<String> l = new ArrayList<String>();
		for (Staff s : staffs(activity, listId)) {
			l.add(s.getUserName());
		}
		return l;
	}

	/** Signs in as the manager and opens the detail of the demo account, the manager's subordinate. */
	protected static StaffDetailActivity subordinateDetail() {
		StaffListActivity list = directory(managerMain());
		return open(openRow(list, list.findViewById(R.id.country_lvcountry), "体验用户"));
	}

	/** A department of the seed company under its root. */
	protected static void addGroup(String groupId, String name) {
		Map<String, Object> g = new LinkedHashMap<String, Object>(server.table("groups").get(1));
		g.put("groupId", groupId);
		g.put("groupName", name);
		server.table("groups").add(g);
	}

	/** A colleague of the seed company (a copy of the demo account's row with its own id, login and manager). */
	protected static void addColleague(String userId, String login, String name, String parentId) {
		Map<String, Object> u = new LinkedHashMap<String, Object>(server.table("users").get(1));
		u.put("userId", userId);
		u.put("loginName", login);
		u.put("phone", login);
		u.put("userName", name);
		u.put("parentId", parentId);
		u.put("imei", "");
		server.table("users").add(u);
	}

	/** Uploads track points as the tracking job does (moservice sid 10002): each point is {lat, lon, "yyyy-MM-dd HH:mm:ss"}. */
	protected static void upload(String userId, Object[]... points) {
		StringBuilder data = new StringBuilder();
		for (Object[] p : points) {
			data.append(userId).append(",1,").append(p[1]).append(',').append(p[0]).append(",0.0,0.0,").append(p[2])
					.append('#');
		}
		call("gater_new/moservice", "sid", "10002", "reqData", data.toString());
	}
}
