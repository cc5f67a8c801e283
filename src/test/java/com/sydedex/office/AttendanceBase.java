package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import com.amap.api.location.LocationManagerProxy;
import com.sydedex.edk.R;
import com.sydedex.office.dialog.CommonDialog;
import com.sydedex.office.dialog.ReasonPopupWindow;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.utils.LocationUtils;

/** 考勤各测试共用的: 服务器上的用户和打卡、Wi-Fi 与定位、主页和对话框 */
public abstract class AttendanceBase extends AppTest {


	@Before
	public void freshLocation() {
		// 定位代理和上次的定位是进程内单例，丢掉上一个测试留下的，如同应用刚启动
		LocationManagerProxy.getInstance(RuntimeEnvironment.getApplication()).destroy();
		LocationUtils.getIntances(RuntimeEnvironment.getApplication()).setLocation(null);
		if (WeiOfficeService.SERVICE != null) {
			WeiOfficeService.SERVICE.onDestroy();
		}
	}

	/** 体验用户在服务器上的记录 */
	protected static Map<String, Object> demo() {
		return server.table("users").stream().filter(u -> OfficeServer.DEMO_USER_ID.equals(u.get("userId")))
				.findFirst().get();
	}

	/** 体验用户的考勤时间("HH:mm")，登录时随应答带回 */
	protected static void hours(String begin, String end) {
		demo().put("kqBeginTime", begin);
		demo().put("kqEndTime", end);
	}

	protected static void connectWifi(String bssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID(bssid);
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(info);
	}

	/** 一次定位，desc 为定位带回的地址 */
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

	protected static NewMainActivity mainScreen() {
		return open(signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD));
	}

	protected static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 今天的打卡记录 */
	protected static Map<String, Object> punch() {
		return server.table("punches").stream().filter(p -> OfficeServer.DEMO_USER_ID.equals(p.get("userId")))
				.findFirst().orElse(null);
	}

	/** 点最近弹出的确认框的"确定" */
	protected static void confirm(String message) {
		CommonDialog dialog = null;
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof CommonDialog && d.isShowing()) {
				dialog = (CommonDialog) d;
			}
		}
		assertNotNull(dialog);
		View root = dialog.getWindow().getDecorView();
		assertNotNull(message, byText(root, message));
		byText(root, "确定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static View byText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = byText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** 在原因窗口中先不选就确认(提示)，再选第 index 条确认，把结果交回主页 */
	protected static void answer(NewMainActivity main, Intent ask, int index) {
		ReasonPopupWindow popup = open(ask);
		click(popup, android.R.id.button1);
		assertEquals("请选择" + ask.getStringExtra(ReasonPopupWindow.TITLE), toast());
		ListView list = (ListView) ((ViewGroup) popup.findViewById(android.R.id.button1).getParent().getParent())
				.getChildAt(1);
		list.performItemClick(null, index, index);
		click(popup, android.R.id.button1);
		assertTrue(popup.isFinishing());
		shadowOf(main).receiveResult(ask, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

}
