package com.sydedex.office;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import officeserver.OfficeServer;

import org.robolectric.RuntimeEnvironment;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.StaffListResponseBean.Staff;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.ui.StaffDetailActivity;
import com.sydedex.office.ui.StaffListActivity;

/** Shared steps of the colleague tests: the manager's directory, staff rows, track points. */
public abstract class ColleaguesTest extends AppTest {

	/** Signs in as the manager and opens the main screen. */
	protected static NewMainActivity managerMain() {
		return open(signIn(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD));
	}

	/** Main screen → "office" tab → colleagues; waits until the full list has arrived. */
	protected static StaffListActivity directory(NewMainActivity main) {
		click(main, R.id.menu_btn_txl);
		StaffListActivity list = open(nextStarted(main));
		until(() -> !names(list, R.id.country_lvcountry).isEmpty());
		return list;
	}

	/** The staff rows a list shows (without the list's header and footer). */
	protected static List<Staff> staffs(Activity activity, int listId) {
		ListAdapter a = ((ListView) activity.findViewById(listId)).getAdapter();
		List<Staff> l = new ArrayList<Staff>();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		for (int i = 0; a != null && i < a.getCount(); i++) {
			l.add((Staff) a.getItem(i));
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

	/** Taps the row of the named colleague and returns the Intent it starts. */
	protected static Intent tapStaff(Activity activity, int listId, String name) {
		ListView lv = (ListView) activity.findViewById(listId);
		List<String> l = names(activity, listId);
		int i = l.indexOf(name) + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		return nextStarted(activity);
	}

	/** Signs in as the manager and opens the detail of the demo account, the manager's subordinate. */
	protected static StaffDetailActivity subordinateDetail() {
		StaffListActivity list = directory(managerMain());
		return open(tapStaff(list, R.id.country_lvcountry, "体验用户"));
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
	protected static void upload(String userId, Object[]... points) throws IOException {
		StringBuilder data = new StringBuilder();
		for (Object[] p : points) {
			data.append(userId).append(",1,").append(p[1]).append(',').append(p[0]).append(",0.0,0.0,").append(p[2])
					.append('#');
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/gater_new/moservice?sid=10002&reqData="
				+ URLEncoder.encode(data.toString(), "UTF-8")).openConnection();
		try (InputStream in = c.getInputStream()) {
			in.readAllBytes();
		}
	}

	/** A fix from the device's location provider. */
	protected static void fix(double lat, double lon) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(l);
	}
}
