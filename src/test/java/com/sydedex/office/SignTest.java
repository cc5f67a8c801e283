package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.sydedex.edk.R;
import com.sydedex.office.dialog.ReasonPopupWindow;
import com.sydedex.office.ui.NewMainActivity;

/** 考勤页的签到签退(Wi-Fi 与 GPS)、迟到早退原因和服务器的判定 */
public class SignTest extends AttendanceBase {
	@Test
	public void signInAndOutByOfficeWifi() {
		hours("23:58", "23:59");
		connectWifi(OfficeServer.SEED_BSSID);
		NewMainActivity main = mainScreen();
		until(() -> "示例企业总部".equals(shown(main, R.id.main_location_desc_view))
				&& shown(main, R.id.sign_info_view).startsWith("0人(0%)签到"));

		click(main, R.id.sign_btn);
		confirm("确定考勤签到？");
		until(() -> "正常签到".equals(toast()));
		assertEquals("1", punch().get("inState"));
		assertEquals("fixed", punch().get("inMode"));
		assertEquals("示例企业总部", punch().get("inPlace"));
		// 3 秒后刷新今天的签到人数
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		until(() -> "1人(50%)签到      1人(50%)未签到".equals(shown(main, R.id.sign_info_view)));

		// 下班前签退为早退，要选原因
		click(main, R.id.sign_btn);
		Intent ask = nextStarted(main);
		assertEquals("早退原因", ask.getStringExtra(ReasonPopupWindow.TITLE));
		answer(main, ask, 1);
		until(() -> "早退".equals(toast()));
		assertEquals("4", punch().get("outState"));
		assertEquals(main.getResources().getStringArray(R.array.leave_reasons)[1], punch().get("outDesc"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		until(() -> "1人(50%)签退      1人(50%)未签退".equals(shown(main, R.id.sign_info_view)));

		click(main, R.id.sign_btn);
		assertEquals("您已签退", toast());
	}

	@Test
	public void lateSignInAsksForAReason() {
		hours("00:00", "00:01");
		connectWifi(OfficeServer.SEED_BSSID);
		NewMainActivity main = mainScreen();
		until(() -> "示例企业总部".equals(shown(main, R.id.main_location_desc_view)));

		click(main, R.id.sign_btn);
		Intent ask = nextStarted(main);
		assertEquals("迟到原因", ask.getStringExtra(ReasonPopupWindow.TITLE));
		answer(main, ask, 2);
		until(() -> "迟到".equals(toast()));
		assertEquals("3", punch().get("inState"));
		assertEquals(main.getResources().getStringArray(R.array.late_reasons)[2], punch().get("inDesc"));

		// 下班后签退只需确认
		click(main, R.id.sign_btn);
		confirm("确定考勤签退？");
		until(() -> "正常签退".equals(toast()));
		assertEquals("2", punch().get("outState"));
	}

	@Test
	public void signInByGpsStartsTracking() {
		demo().put("attendMode", "2");
		hours("23:59", "00:00");
		connectWifi(null);
		NewMainActivity main = mainScreen();
		until(() -> "获取位置中，请稍后...".equals(shown(main, R.id.main_location_desc_view)));
		fix(39.9090, 116.3975, "北京市东城区东长安街");
		assertEquals("北京市东城区东长安街", shown(main, R.id.main_location_desc_view));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(WeiOfficeService.class.getName(), service.getComponent().getClassName());

		click(main, R.id.sign_btn);
		confirm("确定考勤签到？");
		until(() -> "正常签到".equals(toast()));
		assertEquals("moved", punch().get("inMode"));
		assertEquals("示例企业总部", punch().get("inPlace"));
	}

	@Test
	public void gpsRules() {
		demo().put("attendMode", "2");
		hours("23:59", "00:00");
		connectWifi(null);
		// 10 秒没有定位即提示定位失败
		NewMainActivity main = mainScreen();
		until(() -> "获取位置中，请稍后...".equals(shown(main, R.id.main_location_desc_view)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("定位失败，请检查GPS和网络定位服务是否开启", shown(main, R.id.main_location_desc_view));

		// 离考勤区域太远
		main.finish();
		NewMainActivity again = mainScreen();
		until(() -> "获取位置中，请稍后...".equals(shown(again, R.id.main_location_desc_view)));
		fix(31.2304, 121.4737, "上海市黄浦区");
		click(again, R.id.sign_btn);
		confirm("确定考勤签到？");
		until(() -> "不在固定场所打卡".equals(toast()));
		assertNull(punch());
	}

	@Test
	public void wifiRules() {
		// 连的不是公司的 Wi-Fi
		hours("23:59", "00:00");
		connectWifi("66:77:88:99:aa:bb");
		NewMainActivity main = mainScreen();
		until(() -> "未匹配到公司WIFI".equals(shown(main, R.id.main_location_desc_view)));
		click(main, R.id.sign_btn);
		assertEquals("未匹配到公司WIFI", toast());

		// 页面打开后已在别的手机上签到
		connectWifi(OfficeServer.SEED_BSSID);
		NewMainActivity again = mainScreen();
		until(() -> "示例企业总部".equals(shown(again, R.id.main_location_desc_view)));
		punched(OfficeServer.DEMO_USER_ID, "08:50:00", "1", "0");
		click(again, R.id.sign_btn);
		confirm("确定考勤签到？");
		until(() -> "已经打过卡".equals(toast()));

		// 没有设置考勤时间
		hours("", "");
		NewMainActivity third = mainScreen();
		until(() -> "示例企业总部".equals(shown(third, R.id.main_location_desc_view)));
		click(third, R.id.sign_btn);
		assertEquals("您还没设置考勤时间，请联系管理员进行设置", toast());
	}
}
