package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sydedex.edk.R;
import com.sydedex.office.net.HttpDataService;
import com.sydedex.office.net.request.LeaveApplyRequestBean;
import com.sydedex.office.net.request.LeaveApproveRequestBean;
import com.sydedex.office.ui.LeaveApproveActivity;
import com.sydedex.office.ui.LeaveApproveDetailActivity;
import com.sydedex.office.ui.LeaveDetailActivity;
import com.sydedex.office.ui.LeaveAddActivity;
import com.sydedex.office.ui.LeaveListActivity;

/** 请假: 申请、查看、修改/撤回、审批 */
public class LeaveTest extends AppTest {

	/** 体验用户经服务器提交一条请假(测试的输入)，返回服务器记下的请假 */
	static Map<String, Object> leave(String type, String startDate, String desc) throws Exception {
		LeaveApplyRequestBean b = new LeaveApplyRequestBean();
		b.setUserId(OfficeServer.DEMO_USER_ID);
		b.setDictId(dictId("LEAVE", type));
		b.setStartDate(startDate);
		b.setStartTime("09:00");
		b.setEndDate(startDate);
		b.setEndTime("18:00");
		b.setLeaveDay("1");
		b.setLeaveDesc(desc);
		HttpDataService.addLeave(b);
		List<Map<String, Object>> all = server.table("leaves");
		return all.get(all.size() - 1);
	}

	/** 经理经服务器审批一条请假(测试的输入) */
	static void decide(Map<String, Object> leave, String state, String remark) throws Exception {
		LeaveApproveRequestBean b = new LeaveApproveRequestBean();
		b.setUserId(OfficeServer.MANAGER_USER_ID);
		b.setLeaveId((String) leave.get("leaveId"));
		b.setStats(state);
		b.setIsRelease("1");
		b.setFlowUserDesc(remark);
		HttpDataService.leaveApprove(b);
		assertEquals(state, leave.get("state"));
	}

	@Test
	public void applyForLeave() {
		LeaveListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_qjsq);
		ListView pending = (ListView) list.findViewById(R.id.notapprove_list_lv);
		until(() -> rows(pending) == 0);

		click(list, R.id.btn_right);
		Intent addIntent = nextStarted(list);
		LeaveAddActivity add = open(addIntent);
		click(add, R.id.leave_type_rl);
		choose("病假");
		pickTime(add, R.id.leave_startTime_rl, "2030-05-06 09:00");
		pickTime(add, R.id.leave_endTime_rl, "2030-05-07 18:00");
		text(add, R.id.leave_leaveDays_tv, "2");
		text(add, R.id.leave_desce_et, "发烧 看病");
		click(add, R.id.btn_right);
		until(add::isFinishing);

		List<Map<String, Object>> leaves = server.table("leaves");
		assertEquals(1, leaves.size());
		Map<String, Object> l = leaves.get(0);
		assertEquals(OfficeServer.DEMO_USER_ID, l.get("userId"));
		assertEquals("病假", l.get("typeName"));
		assertEquals("2030-05-06", l.get("startDate"));
		assertEquals("09:00", l.get("startTime"));
		assertEquals("2030-05-07", l.get("endDate"));
		assertEquals("18:00", l.get("endTime"));
		assertEquals("2", l.get("leaveDay"));
		assertEquals("发烧 看病", l.get("leaveDesc"));
		assertEquals("1", l.get("state"));
		assertEquals(OfficeServer.MANAGER_USER_ID, l.get("approverId"));

		// 回到列表: 未审核页重新载入，显示新的申请
		back(list, addIntent, add);
		until(() -> rows(pending) == 1);
		assertEquals("发烧 看病", rowText(pending, 0, R.id.leave_content_tv));
		assertEquals("病假", rowText(pending, 0, R.id.leave_type_id));
	}

	@Test
	public void applyChecksEachField() {
		Intent addIntent = new Intent(RuntimeEnvironment.getApplication(), LeaveAddActivity.class)
				.putExtra("witch_activity", "LeaveListActivity");
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		LeaveAddActivity add = open(addIntent);
		click(add, R.id.btn_right);
		assertEquals("您必须选在请假类型！", toast());
		click(add, R.id.leave_type_rl);
		choose("事假");
		click(add, R.id.btn_right);
		assertEquals("您必须选在请假开始时间！", toast());
		click(add, R.id.leave_endTime_rl);
		assertEquals("请先选择开始时间！", toast());
		pickTime(add, R.id.leave_startTime_rl, "2030-05-06 09:00");
		click(add, R.id.btn_right);
		assertEquals("您必须选在请假结束时间！", toast());
		pickTime(add, R.id.leave_endTime_rl, "2030-05-05 18:00");
		assertEquals("结束时间不能小于开始时间", toast());
		assertEquals("", shown(add, R.id.leave_endTime_tv));
		pickTime(add, R.id.leave_endTime_rl, "2030-05-06 18:00");
		click(add, R.id.btn_right);
		assertEquals("您必须选在请假天数！", toast());
		text(add, R.id.leave_leaveDays_tv, "1");
		click(add, R.id.btn_right);
		assertEquals("您必须选在请假事由！", toast());
		assertTrue(server.table("leaves").isEmpty());
		assertTrue(!add.isFinishing());
	}

	@Test
	public void followMyLeaveWithPaging() throws Exception {
		for (int i = 1; i <= 12; i++) {
			leave("事假", "2030-06-" + (10 + i), "事由" + i);
		}
		decide(leave("年假", "2030-07-01", "旅行"), "2", "同意，注意安全");

		LeaveListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_qjsq);
		ListView pending = (ListView) list.findViewById(R.id.notapprove_list_lv);
		until(() -> rows(pending) == 10);
		assertEquals("事由12", rowText(pending, 0, R.id.leave_content_tv));
		loadMore(pending);
		until(() -> rows(pending) == 12);
		assertEquals("事由1", rowText(pending, 11, R.id.leave_content_tv));
		loadMore(pending);
		until(() -> "没有更多内容！".equals(toast()));
		assertEquals(12, rows(pending));

		click(list, R.id.leave_approve_id);
		ListView decided = (ListView) list.findViewById(R.id.approve_list_lv);
		until(() -> rows(decided) == 1);
		assertEquals("旅行", rowText(decided, 0, R.id.leave_content_tv));
		assertTrue(rowText(decided, 0, R.id.leave_time_id).startsWith("审批时间："));

		clickRow(decided, 0);
		LeaveDetailActivity detail = open(nextStarted(list));
		assertEquals("已审核", shown(detail, R.id.leave_status_tv));
		assertEquals("年假", shown(detail, R.id.leave_type_tv));
		assertEquals("旅行", shown(detail, R.id.leave_desce_tv));
		assertEquals("1天", shown(detail, R.id.leave_leaveDays_tv));
		// 已审核的请假不能编辑
		tap(detail, R.id.btn_right);
		assertEquals("该请假已经审核，您不能编辑！", toast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void editThenWithdrawPendingLeave() throws Exception {
		Map<String, Object> l = leave("事假", "2030-06-11", "家里有事");
		LeaveListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_qjsq);
		ListView pending = (ListView) list.findViewById(R.id.notapprove_list_lv);
		until(() -> rows(pending) == 1);
		clickRow(pending, 0);
		Intent detailIntent = nextStarted(list);
		LeaveDetailActivity detail = open(detailIntent);
		assertEquals("未审核", shown(detail, R.id.leave_status_tv));

		// 修改: 编辑界面带着原来的内容
		tap(detail, R.id.btn_right);
		Intent editIntent = nextStarted(detail);
		LeaveAddActivity edit = open(editIntent);
		assertEquals("编辑请假信息", shown(edit, R.id.tv_title));
		assertEquals("事假", shown(edit, R.id.leave_type_tv));
		assertEquals("2030-06-11 09:00", shown(edit, R.id.leave_startTime_tv));
		click(edit, R.id.leave_type_rl);
		choose("调休");
		pickTime(edit, R.id.leave_endTime_rl, "2030-06-12 18:00");
		text(edit, R.id.leave_leaveDays_tv, "2");
		text(edit, R.id.leave_desce_et, "家里有事, 多请一天");
		click(edit, R.id.btn_right);
		until(edit::isFinishing);
		assertEquals("调休", l.get("typeName"));
		assertEquals("2030-06-12", l.get("endDate"));
		assertEquals("2", l.get("leaveDay"));
		assertEquals("家里有事, 多请一天", l.get("leaveDesc"));
		back(detail, editIntent, edit);
		assertEquals("调休", shown(detail, R.id.leave_type_tv));
		assertEquals("2天", shown(detail, R.id.leave_leaveDays_tv));

		// 撤回: 确认后服务器删除，列表重新载入
		tap(detail, R.id.btn_delete);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定删除请假吗？", shown(dialog.getWindow().getDecorView(), R.id.dialog_content_tv));
		dialog.findViewById(R.id.sure_btn).performClick();
		until(detail::isFinishing);
		assertTrue(server.table("leaves").isEmpty());
		back(list, detailIntent, detail);
		until(() -> rows(pending) == 0);
	}

	@Test
	public void approverAgreesWithRemark() throws Exception {
		Map<String, Object> l = leave("病假", "2030-06-11", "看牙");
		LeaveApproveActivity list = fromOffice(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD, R.id.menu_btn_qjsp);
		ListView pending = (ListView) list.findViewById(R.id.leave_notapprove_list_lv);
		until(() -> rows(pending) == 1);
		assertEquals("体验用户", rowText(pending, 0, R.id.leave_username_tv));
		clickRow(pending, 0);
		Intent detailIntent = nextStarted(list);
		LeaveApproveDetailActivity detail = open(detailIntent);
		assertEquals("未审批", shown(detail, R.id.leave_status_tv));
		assertEquals("看牙", shown(detail, R.id.leave_desce_tv));
		text(detail, R.id.leave_ramark_et, "早日康复");
		click(detail, R.id.btn_agreen);
		until(detail::isFinishing);
		assertEquals("审批成功", toast());
		assertEquals("2", l.get("state"));
		assertEquals("早日康复", l.get("flowUserDesc"));
		assertEquals(OfficeServer.MANAGER_USER_ID, l.get("flowUserId"));
		back(list, detailIntent, detail);
		until(() -> rows(pending) == 0);
	}

	@Test
	public void approvalRefusalsAndDetailById() throws Exception {
		Map<String, Object> l = leave("事假", "2030-06-11", "搬家");
		Intent byId = new Intent(RuntimeEnvironment.getApplication(), LeaveApproveDetailActivity.class)
				.putExtra("id", (String) l.get("leaveId"));

		// 申请人自己不能审批
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		LeaveApproveDetailActivity own = open(byId);
		until(() -> "搬家".equals(shown(own, R.id.leave_desce_tv)));
		click(own, R.id.btn_agreen);
		until(() -> "您不是该申请的审批人".equals(toast()));
		assertEquals("1", l.get("state"));

		// 审批人驳回；再打开时显示已拒绝，按钮隐藏
		signIn(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD);
		LeaveApproveDetailActivity stale = open(byId);
		LeaveApproveDetailActivity detail = open(byId);
		until(() -> "未审批".equals(shown(detail, R.id.leave_status_tv)));
		text(detail, R.id.leave_ramark_et, "月底太忙");
		click(detail, R.id.btn_goback);
		until(detail::isFinishing);
		assertEquals("3", l.get("state"));
		assertEquals("月底太忙", l.get("flowUserDesc"));
		LeaveApproveDetailActivity again = open(byId);
		until(() -> "审批拒绝".equals(shown(again, R.id.leave_status_tv)));
		assertEquals(View.GONE, again.findViewById(R.id.btn_agreen).getVisibility());

		// 已审批的申请不能再审批(另一个界面还显示待审批时)
		click(stale, R.id.btn_agreen);
		until(() -> "该申请已审批".equals(toast()));

		// 不存在的申请
		open(new Intent(RuntimeEnvironment.getApplication(), LeaveApproveDetailActivity.class).putExtra("id", "999"));
		until(() -> "请假申请不存在".equals(toast()));
	}
}
