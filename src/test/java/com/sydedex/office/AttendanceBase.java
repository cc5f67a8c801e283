package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Map;

import officeserver.OfficeServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import com.sydedex.office.dialog.CommonDialog;
import com.sydedex.office.dialog.ReasonPopupWindow;
import com.sydedex.office.ui.NewMainActivity;

/** 考勤各测试共用的: 考勤时间、Wi-Fi 连接、今天的打卡、确认框和原因窗口 */
public abstract class AttendanceBase extends AppTest {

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

	/** 今天的打卡记录 */
	protected static Map<String, Object> punch() {
		return serverRow("punches", "userId", OfficeServer.DEMO_USER_ID);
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

	/** 在原因窗口中先不选就确认(提示)，再选第 index 条确认，把结果交回主页 */
	protected static void answer(NewMainActivity main, Intent ask, int index) {
		ReasonPopupWindow popup = open(ask);
		click(popup, android.R.id.button1);
		assertEquals("请选择" + ask.getStringExtra(ReasonPopupWindow.TITLE), toast());
		ListView list = (ListView) ((ViewGroup) popup.findViewById(android.R.id.button1).getParent().getParent())
				.getChildAt(1);
		list.performItemClick(null, index, index);
		click(popup, android.R.id.button1);
		back(main, ask, popup);
	}
}
