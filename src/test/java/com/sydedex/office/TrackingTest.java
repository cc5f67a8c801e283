package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import com.sydedex.edk.R;
import com.sydedex.office.ui.ConfigActivity;
import com.sydedex.office.ui.LoginActivity;
import com.sydedex.office.ui.NewMainActivity;

/** 外勤人员工作时间内的位置上传，及签到签退提醒 */
public class TrackingTest extends AttendanceBase {

	/** 外勤用户登录，考勤页第一次定位后启动后台服务 */
	static WeiOfficeService fieldUserTracked() {
		demo().put("attendMode", "2");
		connectWifi(null);
		NewMainActivity main = mainScreen();
		until(() -> "获取位置中，请稍后...".equals(shown(main, R.id.main_location_desc_view)));
		fix(39.9090, 116.3975, "北京市东城区东长安街");
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(new GsmCellLocation());
		return Robolectric.buildService(WeiOfficeService.class, start).create().startCommand(0, 1).get();
	}

	static List<Map<String, Object>> points() {
		return serverRows("points", "userId", OfficeServer.DEMO_USER_ID);
	}

	@Test
	public void fixesInWorkHoursAreUploaded() {
		hours("00:00", "23:59");
		WeiOfficeService service = fieldUserTracked();
		fix(39.9200, 116.4100, "");
		until(() -> points().size() == 1);
		assertEquals("39.92", points().get(0).get("latitude"));
		assertEquals("116.41", points().get(0).get("longitude"));
		service.onDestroy();
	}

	@Test
	public void fixesOutOfWorkHoursAreNotKept() {
		hours("23:58", "23:59");
		WeiOfficeService service = fieldUserTracked();
		fix(39.9200, 116.4100, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, points().size());
		service.onDestroy();
	}

	@Test
	public void remindersOnWorkdays() {
		hours("08:30", "17:45");
		WeiOfficeService service = fieldUserTracked();
		Application app = RuntimeEnvironment.getApplication();
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
			// 周末不提醒
			assertEquals(0, alarms.size());
			service.onDestroy();
			return;
		}
		assertEquals(2, alarms.size());
		ScheduledAlarm in = alarm(alarms, "com.sydedex.office.SINGIN_ALERT");
		ScheduledAlarm out = alarm(alarms, "com.sydedex.office.SINGOUT_ALERT");
		assertEquals(AlarmManager.INTERVAL_DAY, in.getIntervalMs());
		assertTime(in, 8, 30);
		assertTime(out, 17, 45);

		// 提醒打开主页
		ring(in);
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		assertEquals("微考勤提醒您", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("签到时间到了！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.ic_desk_icon, n.icon);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NewMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("singIn", open.getStringExtra("singInOrsingOut"));
		ring(out);
		n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("singOut", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("singInOrsingOut"));

		// 注销后提醒打开登录页
		ConfigActivity config = open(ConfigActivity.class);
		click(config, R.id.btn_exit_id);
		ring(out);
		n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("签退时间到了！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("singOut", open.getStringExtra("singInOrsingOut"));
		service.onDestroy();
	}

	/** 闹钟到点: 把它的广播交给清单中的 SingInBrodcast */
	static void ring(ScheduledAlarm a) {
		Intent broadcast = shadowOf(a.operation).getSavedIntent();
		assertEquals(SingInBrodcast.class.getName(), broadcast.getComponent().getClassName());
		new SingInBrodcast().onReceive(RuntimeEnvironment.getApplication(), broadcast);
	}

	static ScheduledAlarm alarm(List<ScheduledAlarm> alarms, String action) {
		for (ScheduledAlarm a : alarms) {
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				assertEquals(AlarmManager.RTC_WAKEUP, a.getType());
				return a;
			}
		}
		throw new AssertionError(action);
	}

	/** 下一次的 hour:min，今天已过则为明天 */
	static void assertTime(ScheduledAlarm a, int hour, int min) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(a.getTriggerAtMs());
		assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(min, c.get(Calendar.MINUTE));
		long wait = a.getTriggerAtMs() - System.currentTimeMillis();
		assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
	}
}
