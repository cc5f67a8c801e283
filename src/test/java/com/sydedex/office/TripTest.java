package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.net.HttpDataService;
import com.sydedex.office.net.request.AddEvectionApplyRequestBean;
import com.sydedex.office.net.request.EvectionApproveRequestBean;
import com.sydedex.office.ui.AddEvectionApplyActivity;
import com.sydedex.office.ui.ChooseCityActivity;
import com.sydedex.office.ui.EveApprovalDetailActivity;
import com.sydedex.office.ui.EvectionApplyActivity;
import com.sydedex.office.ui.EvectionApprovalActivity;
import com.sydedex.office.ui.EvectionDetailActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.utils.LocationUtils;

/** 出差: 申请、查看、修改/删除、城市签到、审批 */
public class TripTest extends AppTest {

	/** 像 ChooseCityActivity 那样把选好的城市交回调用者 */
	static void pickCities(Activity caller, int rowId, String mode, String citys) {
		click(caller, rowId);
		Intent chooser = nextStarted(caller);
		assertEquals(ChooseCityActivity.class.getName(), chooser.getComponent().getClassName());
		assertEquals(mode, chooser.getStringExtra("city_model"));
		boolean dist = "dist_city".equals(mode);
		shadowOf(caller).receiveResult(chooser,
				dist ? Constant.CHOOSE_DISTINATION_CITY_RESUTL_CODE : Constant.CHOOSE_DEPART_CITY_RESULT_CODE,
				new Intent().putExtra(mode, citys));
	}

	/** 体验用户经服务器提交一次出差(测试的输入)，返回服务器记下的出差 */
	static Map<String, Object> trip(String start, String dest1, String dest2, String desc) throws Exception {
		AddEvectionApplyRequestBean b = new AddEvectionApplyRequestBean();
		b.setUserId(OfficeServer.DEMO_USER_ID);
		b.setStartCity(start);
		b.setDestCity1(dest1);
		b.setDestCity2(dest2);
		b.setDestCity3("");
		b.setDestCity4("");
		b.setDestCity5("");
		b.setStartDate("2030-05-06 08:00");
		b.setEndDate("2030-05-09 18:00");
		b.setTravelDest(desc);
		HttpDataService.evectionEvectionApply(b);
		List<Map<String, Object>> all = server.table("travels");
		return all.get(all.size() - 1);
	}

	/** 经理经服务器审批一次出差(测试的输入) */
	static void decide(Map<String, Object> trip, String state) throws Exception {
		EvectionApproveRequestBean b = new EvectionApproveRequestBean();
		b.setUserId(OfficeServer.MANAGER_USER_ID);
		b.setTravelId((String) trip.get("travelId"));
		b.setState(state);
		b.setFlowUserDes("");
		HttpDataService.approvalEvection(b);
		assertEquals(state, trip.get("state"));
	}

	/** 登录，主界面在设备定位后把这一点记作当前位置；再从 "办公" 页打开我的出差，点已审核页的第一行 */
	static EvectionDetailActivity decidedTripDetail(double lat, double lon) {
		NewMainActivity main = mainScreen();
		fix(lat, lon, "");
		until(() -> LocationUtils.getIntances(main).getLoaction() != null
				&& LocationUtils.getIntances(main).getLoaction().getLatitude() == lat);
		EvectionApplyActivity list = openFrom(main, R.id.main_office_lin, R.id.menu_btn_ccsq);
		click(list, R.id.leave_approve_id);
		ListView decided = (ListView) list.findViewById(R.id.evection_apply_lv);
		until(() -> rows(decided) == 1);
		clickRow(decided, 0);
		return open(nextStarted(list));
	}

	@Test
	public void applyForTrip() {
		EvectionApplyActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_ccsq);
		ListView pending = (ListView) list.findViewById(R.id.evection_notapply_lv);
		until(() -> rows(pending) == 0);

		click(list, R.id.btn_right);
		Intent addIntent = nextStarted(list);
		AddEvectionApplyActivity add = open(addIntent);
		pickCities(add, R.id.start_city_rl, "depart_city", "北京市");
		pickCities(add, R.id.dest_city_rl, "dist_city", "上海市,广州市");
		pickTime(add, R.id.start_time_rl, "2030-05-06 08:00");
		pickTime(add, R.id.end_time_rl, "2030-05-09 18:00");
		text(add, R.id.evection_desce_et, "华东华南市场调研");
		click(add, R.id.btn_right);
		until(add::isFinishing);
		assertEquals("出差申请已提交", toast());

		List<Map<String, Object>> travels = server.table("travels");
		assertEquals(1, travels.size());
		Map<String, Object> t = travels.get(0);
		assertEquals(OfficeServer.DEMO_USER_ID, t.get("userId"));
		assertEquals("北京市", t.get("startCity"));
		assertEquals("上海市", t.get("destCity1"));
		assertEquals("广州市", t.get("destCity2"));
		assertEquals("", t.get("destCity3"));
		assertEquals("2030-05-06 08:00", t.get("startDate"));
		assertEquals("2030-05-09 18:00", t.get("endDate"));
		assertEquals("华东华南市场调研", t.get("travelDesc"));
		assertEquals("1", t.get("state"));
		assertEquals(OfficeServer.MANAGER_USER_ID, t.get("approverId"));

		back(list, addIntent, add);
		until(() -> rows(pending) == 1);
		assertEquals("华东华南市场调研", rowText(pending, 0, R.id.evection_goal));
		assertEquals("2030-05-06 08:00", rowText(pending, 0, R.id.start_time));
	}

	@Test
	public void applyChecksEachField() {
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		AddEvectionApplyActivity add = open(AddEvectionApplyActivity.class);
		click(add, R.id.btn_right);
		assertEquals("您必须选择目的城市！", toast());
		pickCities(add, R.id.dest_city_rl, "dist_city", "上海市");
		click(add, R.id.btn_right);
		assertEquals("您必须选择出发城市！", toast());
		pickCities(add, R.id.start_city_rl, "depart_city", "北京市");
		click(add, R.id.btn_right);
		assertEquals("您必须选择预计出发时间！", toast());
		click(add, R.id.end_time_rl);
		assertEquals("请先选择预计出发时间！", toast());
		pickTime(add, R.id.start_time_rl, "2030-05-06 08:00");
		click(add, R.id.btn_right);
		assertEquals("您必须选择预计返回时间！", toast());
		pickTime(add, R.id.end_time_rl, "2030-05-05 18:00");
		assertEquals("结束时间不能小于开始时间", toast());
		click(add, R.id.btn_right);
		assertEquals("您必须选择预计返回时间！", toast());
		assertTrue(server.table("travels").isEmpty());
	}

	@Test
	public void chooseCityKeepsToItsLimit() {
		Intent dist = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class)
				.putExtra("city_model", "dist_city").putExtra("choose_citys", "");
		ChooseCityActivity chooser = open(dist);
		click(chooser, R.id.btn_right);
		assertEquals("您没有选择城市，请选择城市！", toast());
		ListView cities = (ListView) chooser.findViewById(R.id.citys_lv);
		// 热门城市在最前: 广州市 深圳市 上海市 北京市 厦门市 南京市
		for (int i = 0; i < 6; i++) {
			cities.getAdapter().getView(i, null, cities).findViewById(R.id.choose_city_ll).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您最多只能选择5个城市！", toast());
		click(chooser, R.id.btn_right);
		assertEquals(Constant.CHOOSE_DISTINATION_CITY_RESUTL_CODE, shadowOf(chooser).getResultCode());
		assertEquals("广州市,深圳市,上海市,北京市,厦门市", shadowOf(chooser).getResultIntent().getStringExtra("dist_city"));
	}

	@Test
	public void followMyTripsWithCheckIns() throws Exception {
		Map<String, Object> t = trip("北京市", "上海市", "广州市", "市场调研");
		decide(t, "2");
		trip("北京市", "天津市", "", "拜访客户");
		// 已在上海签到
		server.table("travelRegs").add(new LinkedHashMap<String, Object>(Map.of("id", "1",
				"travelId", t.get("travelId"), "userId", OfficeServer.DEMO_USER_ID, "type", "2",
				"registerCity", "上海市", "registerTime", "2030-05-07 10:00", "inputTime", "2030-05-07 10:00:05",
				"longitude", "121.47", "latitude", "31.23")));

		EvectionApplyActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_ccsq);
		ListView pending = (ListView) list.findViewById(R.id.evection_notapply_lv);
		until(() -> rows(pending) == 1);
		assertEquals("拜访客户", rowText(pending, 0, R.id.evection_goal));
		click(list, R.id.leave_approve_id);
		ListView decided = (ListView) list.findViewById(R.id.evection_apply_lv);
		until(() -> rows(decided) == 1);
		assertEquals("市场调研", rowText(decided, 0, R.id.evection_goal));

		clickRow(decided, 0);
		EvectionDetailActivity detail = open(nextStarted(list));
		assertEquals("审核通过", shown(detail, R.id.evection_status_tv));
		assertEquals("北京市", shown(detail, R.id.start_city_tv));
		assertEquals("上海市", shown(detail, R.id.singin_one_tv));
		assertEquals("广州市", shown(detail, R.id.singin_two_tv));
		assertEquals(View.GONE, detail.findViewById(R.id.singin_three_rl).getVisibility());
		until(() -> shown(detail, R.id.singInTime_one_tv).equals("2030-05-07 10:00:05(已签到)"));
		assertFalse(detail.findViewById(R.id.singin_one_rl).isEnabled());
		assertEquals("未签到", shown(detail, R.id.singInTime_two_tv));
		assertEquals("未签到", shown(detail, R.id.start_city_singInTime_tv));
		// 已批准的出差不能再修改或删除
		assertNull(visible(detail, R.id.btn_right));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
	}

	@Test
	public void editThenDeletePendingTrip() throws Exception {
		Map<String, Object> t = trip("北京市", "上海市", "", "市场调研");
		EvectionApplyActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_ccsq);
		ListView pending = (ListView) list.findViewById(R.id.evection_notapply_lv);
		until(() -> rows(pending) == 1);
		clickRow(pending, 0);
		Intent detailIntent = nextStarted(list);
		EvectionDetailActivity detail = open(detailIntent);
		assertEquals("未审核", shown(detail, R.id.evection_status_tv));
		assertFalse(detail.findViewById(R.id.singin_one_rl).isEnabled());

		tap(detail, R.id.btn_right);
		Intent editIntent = nextStarted(detail);
		AddEvectionApplyActivity edit = open(editIntent);
		assertEquals("出差修改", shown(edit, R.id.tv_title));
		assertEquals("上海市", shown(edit, R.id.dest_city_tv));
		assertEquals("北京市", shown(edit, R.id.start_city_tv));
		pickCities(edit, R.id.dest_city_rl, "dist_city", "上海市,南京市");
		text(edit, R.id.evection_desce_et, "市场调研，顺访南京");
		click(edit, R.id.btn_right);
		until(edit::isFinishing);
		assertEquals("上海市", t.get("destCity1"));
		assertEquals("南京市", t.get("destCity2"));
		assertEquals("市场调研，顺访南京", t.get("travelDesc"));
		back(detail, editIntent, edit);
		assertEquals("南京市", shown(detail, R.id.singin_two_tv));
		assertEquals("市场调研，顺访南京", shown(detail, R.id.evection_destination_tv));

		tap(detail, R.id.btn_delete);
		until(detail::isFinishing);
		assertEquals("删除成功", toast());
		assertTrue(server.table("travels").isEmpty());
		back(list, detailIntent, detail);
		until(() -> rows(pending) == 0);
	}

	@Test
	public void checkInAtTripCities() throws Exception {
		Map<String, Object> t = trip("北京市", "上海市", "广州市", "市场调研");
		decide(t, "2");
		EvectionDetailActivity detail = decidedTripDetail(31.230416, 121.473701);

		tap(detail, R.id.evection_startTime_rl);
		until(() -> shown(detail, R.id.start_city_singInTime_tv).endsWith("(已签到)"));
		tap(detail, R.id.singin_one_rl);
		until(() -> shown(detail, R.id.singInTime_one_tv).endsWith("(已签到)"));
		tap(detail, R.id.evection_end_time_rl);
		until(() -> shown(detail, R.id.evection_back_time_tv).endsWith("(已签到)"));
		assertEquals("签到成功", toast());
		assertFalse(detail.findViewById(R.id.evection_end_time_rl).isEnabled());
		assertEquals("未签到", shown(detail, R.id.singInTime_two_tv));

		List<Map<String, Object>> regs = server.table("travelRegs");
		assertEquals(3, regs.size());
		String[][] want = { { "1", "北京市" }, { "2", "上海市" }, { "3", "北京市" } };
		for (int i = 0; i < 3; i++) {
			assertEquals(want[i][0], regs.get(i).get("type"));
			assertEquals(want[i][1], regs.get(i).get("registerCity"));
			assertEquals("31.230416", regs.get(i).get("latitude"));
			assertEquals("121.473701", regs.get(i).get("longitude"));
		}
		assertTrue(shown(detail, R.id.singInTime_one_tv).startsWith((String) regs.get(1).get("registerTime")));
		assertFalse(((String) t.get("destDate1")).isEmpty());

		// 再打开时按服务器记下的签到显示，返程签到不会记到出发城市一行
		EvectionDetailActivity again = open(new Intent(RuntimeEnvironment.getApplication(), EvectionDetailActivity.class)
				.putExtra("evectionApplyItem", detail.getIntent().getSerializableExtra("evectionApplyItem")));
		until(() -> shown(again, R.id.evection_back_time_tv).equals(regs.get(2).get("inputTime") + "(已签到)"));
		assertEquals(regs.get(0).get("inputTime") + "(已签到)", shown(again, R.id.start_city_singInTime_tv));
		assertEquals(regs.get(1).get("inputTime") + "(已签到)", shown(again, R.id.singInTime_one_tv));
	}

	@Test
	public void checkInNeedsAFixAndAnApprovedTrip() throws Exception {
		Map<String, Object> t = trip("北京市", "上海市", "", "市场调研");
		decide(t, "3");
		EvectionDetailActivity detail = decidedTripDetail(39.9, 116.4);
		assertEquals("拒绝申请", shown(detail, R.id.evection_status_tv));

		// 未批准的出差，服务器拒绝签到
		tap(detail, R.id.evection_startTime_rl);
		until(() -> "出差申请未批准，不能签到".equals(toast()));
		assertTrue(server.table("travelRegs").isEmpty());
		assertEquals("未签到", shown(detail, R.id.start_city_singInTime_tv));
		// 还没有定位时不发送
		LocationUtils.getIntances(detail).setLocation(null);
		tap(detail, R.id.evection_end_time_rl);
		assertEquals("您还未定位，请先定位", toast());
	}

	@Test
	public void approverAgreesWithRemark() throws Exception {
		Map<String, Object> t = trip("北京市", "上海市", "广州市", "市场调研");
		EvectionApprovalActivity list = fromOffice(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD, R.id.menu_btn_ccsp);
		ListView pending = (ListView) list.findViewById(R.id.evection_notapply_lv);
		until(() -> rows(pending) == 1);
		assertEquals("体验用户", rowText(pending, 0, R.id.evection_username_tv));
		clickRow(pending, 0);
		Intent detailIntent = nextStarted(list);
		EveApprovalDetailActivity detail = open(detailIntent);
		assertEquals("未审核", shown(detail, R.id.state_tv));
		assertEquals("上海市,广州市", shown(detail, R.id.dest_city_tv));
		assertEquals("北京市", shown(detail, R.id.start_city_tv));
		text(detail, R.id.remark_et, "注意控制费用");
		click(detail, R.id.btn_agreen);
		until(detail::isFinishing);
		assertEquals("审批成功", toast());
		assertEquals("2", t.get("state"));
		assertEquals("注意控制费用", t.get("flowUserDesc"));
		back(list, detailIntent, detail);
		until(() -> rows(pending) == 0);
	}

	@Test
	public void approvalRefusalsAndDetailById() throws Exception {
		Map<String, Object> t = trip("北京市", "上海市", "", "市场调研");
		Intent byId = new Intent(RuntimeEnvironment.getApplication(), EveApprovalDetailActivity.class)
				.putExtra("id", (String) t.get("travelId"));

		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		EveApprovalDetailActivity own = open(byId);
		until(() -> "市场调研".equals(shown(own, R.id.desce_tv)));
		click(own, R.id.btn_agreen);
		until(() -> "您不是该申请的审批人".equals(toast()));
		assertEquals("1", t.get("state"));

		signIn(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD);
		EveApprovalDetailActivity detail = open(byId);
		until(() -> "上海市".equals(shown(detail, R.id.dest_city_tv)));
		text(detail, R.id.remark_et, "本月预算已满");
		click(detail, R.id.btn_goback);
		until(detail::isFinishing);
		assertEquals("3", t.get("state"));
		assertEquals("本月预算已满", t.get("flowUserDesc"));
		EveApprovalDetailActivity again = open(byId);
		until(() -> "审核拒绝".equals(shown(again, R.id.state_tv)));
		assertEquals(View.GONE, again.findViewById(R.id.btn_agreen).getVisibility());

		open(new Intent(RuntimeEnvironment.getApplication(), EveApprovalDetailActivity.class).putExtra("id", "999"));
		until(() -> "出差申请不存在".equals(toast()));
	}
}
