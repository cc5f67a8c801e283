package com.sydedex.office;

import static com.sydedex.office.VisitTest.customer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.sydedex.edk.R;
import com.sydedex.office.ui.AddVisitActivity;
import com.sydedex.office.ui.MapActivity;
import com.sydedex.office.ui.dialog.DownloadDialog;

/** 微地图: 我的位置、附近同事与客户、搜索，信息窗口里的导航、电话、短信和拜访 */
public class MapTest extends AppTest {

	/** 同事经由位置上传(moservice)留下的最新位置 */
	static void colleagueAt(String userId, double lat, double lon) {
		String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		call("gater_new/moservice", "sid", "10002", "reqData", userId + ",1," + lon + "," + lat + ",0,0," + now);
	}

	static AMap map(Activity a) {
		return ((MapView) a.findViewById(R.id.map)).getMap();
	}

	static Marker marker(Activity a, String title) {
		for (Marker m : map(a).getMarkers()) {
			if (title.equals(m.getTitle())) {
				return m;
			}
		}
		return null;
	}

	/** 点地图上的标记: 监听器不拦截时显示它的信息窗口 */
	static void tap(MapActivity a, Marker m) {
		if (!a.onMarkerClick(m)) {
			m.showInfoWindow();
		}
	}

	@Test
	public void mapShowsMeColleaguesAndCustomersAndActsOnThem() {
		colleagueAt(OfficeServer.MANAGER_USER_ID, 39.9092, 116.3980);
		String cid = customer("华北机电", 39.9100, 116.4000, "010-66668888");
		customer("上海客户", 31.2304, 121.4737, "021-55556666");

		Activity main = mainScreen();
		click(main, R.id.main_office_lin);
		fix(39.9105, 116.4003, "北京市东城区东长安街1号");
		click(main, R.id.menu_btn_wdt);
		MapActivity map = open(nextStarted(main));
		// 地图载入: 已有的定位经逆地理编码成地址
		until(() -> marker(map, "") != null);
		assertEquals("我的位置", shown(map, R.id.title));
		assertEquals("北纬39.910500东经116.400300", shown(map, R.id.address_value_tv));
		// 新的定位
		fix(39.9106, 116.4004, "北京市东城区东长安街2号");
		assertEquals("北京市东城区东长安街2号", shown(map, R.id.address_value_tv));
		assertEquals(View.GONE, map.findViewById(R.id.weimap_btns_ll).getVisibility());

		// 附近同事: 电话、短信
		click(map, R.id.nearby_staff_ll);
		until(() -> marker(map, "王经理") != null);
		assertEquals(2, map(map).getMarkers().size());
		tap(map, marker(map, "王经理"));
		assertEquals("示例企业总部", shown(map, R.id.address_value_tv));
		click(map, R.id.phone_btn);
		Intent call = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:" + OfficeServer.MANAGER_LOGIN), call.getData());
		click(map, R.id.visit_btn);
		Intent sms = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:" + OfficeServer.MANAGER_LOGIN), sms.getData());

		// 附近客户: 导航(未装导航软件时提示下载)、拜访
		click(map, R.id.nearby_customer_ll);
		until(() -> marker(map, "华北机电") != null);
		assertEquals(null, marker(map, "上海客户"));
		tap(map, marker(map, "华北机电"));
		assertEquals("华北机电", shown(map, R.id.title));
		click(map, R.id.navi_btn);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		PackageInfo navi = new PackageInfo();
		navi.packageName = "com.autonavi.minimap";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(navi);
		click(map, R.id.navi_btn);
		Intent go = shadowOf(map).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", go.getPackage());
		assertEquals("39.91", go.getData().getQueryParameter("lat"));
		assertEquals("116.4", go.getData().getQueryParameter("lon"));
		click(map, R.id.visit_btn);
		AddVisitActivity add = open(nextStarted(map));
		assertEquals("华北机电", shown(add, R.id.customer_name_tv));
		assertFalse(add.findViewById(R.id.customer_name_rl).isEnabled());
		add.finish();

		// 搜索: 选中的客户显示在地图上，可拜访
		text(map, R.id.filter_edit, "华北");
		click(map, R.id.weimap_search_btn);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView lv = (ListView) d.findViewById(R.id.customer_list);
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		until(() -> marker(map, "华北机电") != null && marker(map, "华北机电").isInfoWindowShown());
		assertEquals(1, map(map).getMarkers().size());
		click(map, R.id.visit_btn);
		Intent visit = shadowOf(map).getNextStartedActivity();
		assertEquals(AddVisitActivity.class.getName(), visit.getComponent().getClassName());
		assertEquals(cid, visit.getStringExtra("customerId"));
		assertEquals("华北机电", visit.getStringExtra("customerName"));
	}

	@Test
	public void mapNeedsAFixAKeywordAndSomeoneNearby() {
		customer("无电话客户", 39.9100, 116.4000, "");
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		MapActivity map = open(MapActivity.class);
		click(map, R.id.nearby_staff_ll);
		assertEquals("您还未定位，请定位后再试！", toast());
		click(map, R.id.nearby_customer_ll);
		assertEquals("您还未定位，请定位后再试！", toast());
		click(map, R.id.weimap_search_btn);
		assertEquals("请输入关键字！", toast());

		fix(39.9105, 116.4003, "北京市东城区东长安街1号");
		click(map, R.id.nearby_staff_ll);
		until(() -> "您附近没有员工！".equals(toast()));
		click(map, R.id.nearby_customer_ll);
		until(() -> marker(map, "无电话客户") != null);
		tap(map, marker(map, "无电话客户"));
		click(map, R.id.phone_btn);
		assertEquals("该员工或客户没有电话！", toast());
		assertEquals(null, shadowOf(map).getNextStartedActivity());

		click(map, R.id.weimap_location_ll);
		fix(31.2304, 121.4737, "上海市黄浦区");
		click(map, R.id.nearby_customer_ll);
		until(() -> "周边没有客户！".equals(toast()));
	}
}
