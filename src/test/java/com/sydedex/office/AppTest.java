package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import officeserver.OfficeServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.location.LocationManagerProxy;
import com.sydedex.edk.R;
import com.sydedex.office.controller.ControlThread;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.ui.LoginActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.ui.TimePickerActivity;

/**
 * Runs the app under Robolectric against the server replacement on 127.0.0.1: the server starts once
 * per sandbox, the setting points the app at it, and each test starts from the server's seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static OfficeServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			server = new OfficeServer();
			server.start();
			System.setProperty("office.server", server.url());
		}
	}

	@Before
	public void resetServer() {
		startAsNewProcess();
		server.reset();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Each test starts as a new process would: once the last test's requests are answered, what they
	 * left for its screens is dropped with them, and so are the app's static login, settings,
	 * location and service.
	 */
	static void startAsNewProcess() {
		try {
			long end = System.currentTimeMillis() + 20000;
			for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end;) {
				quiet = controllerIdle() ? quiet + 1 : 0;
				Thread.sleep(100);
			}
			((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
			Constant.LOGIN_RESPONSEBEAN = null;
			Field prefs = SharedPreferencesUtil.class.getDeclaredField("sharedPreferencesUtil");
			prefs.setAccessible(true);
			prefs.set(null, null);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new AssertionError(e);
		}
		Application app = RuntimeEnvironment.getApplication();
		LocationManagerProxy.getInstance(app).destroy();
		LocationUtils.getIntances(app).setLocation(null);
		if (WeiOfficeService.SERVICE != null) {
			WeiOfficeService.SERVICE.onDestroy();
		}
	}

	/** Runs the main looper until the condition holds (the Controller answers from its own threads). */
	protected static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Runs the main looper until the supplier gives a value, and returns it. */
	protected static <T> T await(Supplier<T> supplier) {
		List<T> box = new ArrayList<T>(1);
		until(() -> {
			T t = supplier.get();
			return t != null && box.add(t);
		});
		return box.get(0);
	}

	/** Waits for the activity to start another one and returns its Intent. */
	protected static Intent nextStarted(Activity activity) {
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	/** Builds and shows the activity that an Intent starts, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
			shadowOf(Looper.getMainLooper()).idle();
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return open(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Signs in on the login screen as a user would and returns the main screen's Intent. */
	protected static Intent signIn(String login, String password) {
		return nextStarted(login(login, password));
	}

	private static LoginActivity login(String login, String password) {
		LoginActivity activity = open(LoginActivity.class);
		text(activity, R.id.login_username_id, login);
		text(activity, R.id.login_password_id, password);
		click(activity, R.id.btn_login_id);
		return activity;
	}

	protected static void text(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	protected static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	protected static void click(View parent, int id) {
		View v = parent.findViewById(id);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** True when the Controller has no command queued and all its worker threads sleep. */
	static boolean controllerIdle() {
		try {
			Controller c = Controller.getInstance();
			Field list = Controller.class.getDeclaredField("_commandList");
			Field threads = Controller.class.getDeclaredField("_threads");
			list.setAccessible(true);
			threads.setAccessible(true);
			boolean idle = ((List<?>) list.get(c)).isEmpty();
			for (ControlThread t : (ControlThread[]) threads.get(c)) {
				idle &= t._isSleep;
			}
			return idle;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until every command sent has been answered and what the answers posted has run. */
	protected static void settle() {
		do {
			until(AppTest::controllerIdle);
			shadowOf(Looper.getMainLooper()).idle();
		} while (!controllerIdle());
	}

	// ---- the main screen ----

	/** Signs in and opens the main screen. */
	protected static NewMainActivity mainScreen(String login, String password) {
		return open(signIn(login, password));
	}

	/** Signs in with the demo account and opens the main screen. */
	protected static NewMainActivity mainScreen() {
		return mainScreen(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
	}

	/** On the main screen, shows a tab, clicks one of its rows and opens the screen the row starts. */
	protected static <T extends Activity> T openFrom(Activity main, int tabId, int rowId) {
		click(main, tabId);
		click(main, rowId);
		return open(nextStarted(main));
	}

	/** Signs in and opens a screen from the main screen's "office" tab. */
	protected static <T extends Activity> T fromOffice(String login, String password, int menuId) {
		return openFrom(mainScreen(login, password), R.id.main_office_lin, menuId);
	}

	/** Signing in is refused with the server's message and the login screen stays. */
	protected static void refusedSignIn(String login, String password) {
		LoginActivity activity = login(login, password);
		until(() -> "用户名或密码错误".equals(toast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	// ---- views ----

	protected static String shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}

	protected static String shown(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The first view of the tree that the condition takes, or null. */
	protected static View findView(View v, Predicate<View> which) {
		if (which.test(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findView(((ViewGroup) v).getChildAt(i), which);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The view showing this text, or null. */
	protected static View byText(View root, String text) {
		return findView(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/** The shown view of this id, or null (screens that hide the base title bar have buttons of its ids). */
	protected static View visible(Activity activity, int id) {
		return findView(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
	}

	protected static void tap(Activity activity, int id) {
		View v = visible(activity, id);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the result the finished screen set back to the screen that started it. */
	protected static void back(Activity caller, Intent started, Activity done) {
		assertTrue(done.isFinishing());
		shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a row that opens TimePickerActivity and hands the date back as the picker does. */
	protected static void pickTime(Activity caller, int rowId, String date) {
		click(caller, rowId);
		Intent picker = nextStarted(caller);
		assertEquals(TimePickerActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(caller).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(TimePickerActivity.SELECTDATE, date));
	}

	/** Forgets the screens started so far (Robolectric keeps one queue for the whole app). */
	protected static void drain(Activity activity) {
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}

	/** Waits for the shown dialog whose list has a row showing the name, and clicks that row. */
	protected static void choose(String name) {
		ListView[] lv = { null };
		int[] at = { -1 };
		until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			lv[0] = d == null || !d.isShowing() ? null
					: (ListView) findView(d.getWindow().getDecorView(), v -> v instanceof ListView);
			for (int i = 0; lv[0] != null && lv[0].getAdapter() != null && i < lv[0].getAdapter().getCount(); i++) {
				if (byText(lv[0].getAdapter().getView(i, null, lv[0]), name) != null) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		lv[0].performItemClick(lv[0].getAdapter().getView(at[0], null, lv[0]), at[0], at[0]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks "确定" on the latest dialog. */
	protected static void sure() {
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sure_btn);
	}

	// ---- lists (without their header and footer rows) ----

	/** The number of rows, -1 before the list has an adapter. */
	protected static int rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a == null ? -1 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	protected static List<Object> items(ListView lv) {
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < rows(lv); i++) {
			l.add(lv.getAdapter().getItem(i + lv.getHeaderViewsCount()));
		}
		return l;
	}

	protected static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	protected static String rowText(ListView lv, int i, int id) {
		return shown(row(lv, i), id);
	}

	protected static void clickRow(ListView lv, int i) {
		int p = i + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, lv.getAdapter().getItemId(p));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the row showing the text, clicks it and returns the Intent of the screen it starts. */
	protected static Intent openRow(Activity activity, ListView lv, String text) {
		int[] at = { -1 };
		until(() -> {
			for (int i = 0; i < rows(lv); i++) {
				if (byText(row(lv, i), text) != null) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		drain(activity);
		clickRow(lv, at[0]);
		return nextStarted(activity);
	}

	/** The list's "查看更多" footer. */
	protected static void loadMore(ListView lv) {
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- the device ----

	/** A fix from the device's location provider; desc is the address it brings. */
	protected static void fix(double lat, double lon, String desc) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		Bundle extras = new Bundle();
		extras.putString("desc", desc);
		l.setExtras(extras);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Wi-Fi networks a scan finds: SSID, BSSID, SSID, BSSID ... */
	protected static void scan(String... ssidBssid) {
		List<ScanResult> list = new ArrayList<ScanResult>();
		for (int i = 0; i < ssidBssid.length; i += 2) {
			ScanResult r = new ScanResult();
			r.SSID = ssidBssid[i];
			r.BSSID = ssidBssid[i + 1];
			list.add(r);
		}
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setScanResults(list);
	}

	// ---- the server's tables ----

	protected static List<Map<String, Object>> serverRows(String table, String key, String value) {
		return server.table(table).stream().filter(r -> value.equals(r.get(key))).collect(Collectors.toList());
	}

	/** The first row of the table whose key holds the value, or null. */
	protected static Map<String, Object> serverRow(String table, String key, String value) {
		List<Map<String, Object>> l = serverRows(table, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The demo account's row. */
	protected static Map<String, Object> demo() {
		return serverRow("users", "userId", OfficeServer.DEMO_USER_ID);
	}

	/** The id of a dictionary entry. */
	protected static String dictId(String typeCode, String name) {
		for (Map<String, Object> d : serverRows("dicts", "typeCode", typeCode)) {
			if (name.equals(d.get("name"))) {
				return (String) d.get("id");
			}
		}
		throw new AssertionError("no " + name);
	}

	/** Today's sign-in of a user, as the server keeps it. */
	protected static void punched(String userId, String inTime, String inState, String lateMinute) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("punchId", server.table("punches").size() + 1 + "");
		p.put("userId", userId);
		p.put("date", LocalDate.now().toString());
		p.put("inTime", inTime);
		p.put("inState", inState);
		p.put("lateMinute", lateMinute);
		p.put("outTime", "");
		p.put("outState", "");
		p.put("earlyMinute", "0");
		p.put("overtimeHour", "0");
		server.table("punches").add(p);
	}

	/** Calls the server replacement directly (GET, values URL-encoded) to put a test's input there. */
	protected static String call(String path, String... kv) {
		try {
			StringBuilder q = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2) {
				q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path + q).openConnection();
			try (InputStream in = c.getInputStream()) {
				String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				assertTrue(body, body.contains("\"code\":\"0\""));
				return body;
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
