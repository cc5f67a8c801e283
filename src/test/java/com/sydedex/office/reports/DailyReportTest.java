package com.sydedex.office.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import me.maxwin.view.XListView;
import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sydedex.edk.R;
import com.sydedex.office.AppTest;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.net.response.StaffListResponseBean;
import com.sydedex.office.ui.DailyAddActivity;
import com.sydedex.office.ui.DailyTaskDetailActivity;
import com.sydedex.office.ui.DailyTaskListActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.ui.StaffDetailActivity;
import com.sydedex.office.ui.TimePickerActivity;

/** 工作日报: 写日报、翻页阅读、上级查看下属日报、修改和删除 */
public class DailyReportTest extends AppTest {

	@Test
	public void writeReportFromOfficeTab() {
		DailyTaskListActivity list = openDailyList();
		assertEquals(0, rows(list));
		click(list, R.id.btn_right);
		Intent addIntent = nextStarted(list);
		DailyAddActivity add = open(addIntent);

		click(add, R.id.type_name_rl);
		pick(R.id.base_info_lv, "会议");
		click(add, R.id.process_rl);
		pick(R.id.leave_type_lv, "60%");
		click(add, R.id.work_amount_rl);
		pick(R.id.leave_type_lv, "4小时");
		click(add, R.id.work_date_rl);
		Intent picker = nextStarted(add);
		assertEquals(TimePickerActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals("", picker.getStringExtra("transforDate"));
		shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("selectDate", "2024-05-06 09:30"));
		assertEquals("2024-05-06", ((TextView) add.findViewById(R.id.work_date_tv)).getText().toString());
		text(add, R.id.work_content_et, "整理 客户资料 & 报价");
		click(add, R.id.btn_right);

		until(add::isFinishing);
		assertEquals("日报保存成功", toast());
		assertEquals(Constant.ADD_DAILY_RESUTL_CODE, shadowOf(add).getResultCode());
		Map<String, Object> w = server.table("workDays").get(0);
		assertEquals(OfficeServer.DEMO_USER_ID, w.get("userId"));
		assertEquals("会议", w.get("typeName"));
		assertEquals("60", w.get("process"));
		assertEquals("4", w.get("workAmount"));
		assertEquals("2024-05-06", w.get("workDay"));
		assertEquals("整理 客户资料 & 报价", w.get("workContent"));

		shadowOf(list).receiveResult(addIntent, Constant.ADD_DAILY_RESUTL_CODE, null);
		until(() -> rows(list) == 1);
		View row = row(list, 0);
		assertEquals("会议", ((TextView) row.findViewById(R.id.type_name_tv)).getText().toString());
		assertEquals("2024-05-06", ((TextView) row.findViewById(R.id.work_day_tv)).getText().toString());
	}

	@Test
	public void reportNeedsEveryField() {
		DailyTaskListActivity list = openDailyList();
		click(list, R.id.btn_right);
		DailyAddActivity add = open(nextStarted(list));
		click(add, R.id.btn_right);
		assertEquals("您必须选择工作类型！", toast());
		click(add, R.id.type_name_rl);
		pick(R.id.base_info_lv, "培训");
		click(add, R.id.btn_right);
		assertEquals("您必须选择工作进度！", toast());
		text(add, R.id.process_tv, "10%");
		click(add, R.id.btn_right);
		assertEquals("您必须选择工作量！", toast());
		text(add, R.id.work_amount_tv, "1小时");
		click(add, R.id.btn_right);
		assertEquals("您必须选择工作日期！", toast());
		text(add, R.id.work_date_tv, "2024-05-06");
		text(add, R.id.work_content_et, "   ");
		click(add, R.id.btn_right);
		assertEquals("您必须填写工作内容！", toast());
		assertTrue(server.table("workDays").isEmpty());
		assertTrue(!add.isFinishing());
	}

	@Test
	public void readReportsPageByPage() {
		for (int i = 1; i <= 12; i++) {
			report(OfficeServer.DEMO_USER_ID, "体验用户", "第" + i + "份日报");
		}
		DailyTaskListActivity list = openDailyList();
		assertEquals(10, rows(list));
		assertEquals("  第12份日报", content(row(list, 0)));
		loadMore(list.findViewById(R.id.daily_task_lv));
		until(() -> rows(list) == 12);
		assertEquals("  第1份日报", content(row(list, 11)));
		loadMore(list.findViewById(R.id.daily_task_lv));
		until(() -> "没有更多内容！".equals(toast()));
		assertEquals(12, rows(list));

		XListView lv = list.findViewById(R.id.daily_task_lv);
		lv.performItemClick(null, 2, 0);
		Intent detailIntent = nextStarted(list);
		DailyTaskDetailActivity detail = open(detailIntent);
		assertEquals("第11份日报", shown(detail, R.id.work_content_tv));
		assertEquals("体验用户", shown(detail, R.id.writer_tv));
		assertEquals("60%", shown(detail, R.id.process_tv));
		assertEquals("4小时", shown(detail, R.id.work_amount_tv));
		assertEquals(View.VISIBLE, inContent(detail, R.id.btn_right).getVisibility());
		assertEquals(View.VISIBLE, inContent(detail, R.id.btn_delete).getVisibility());
	}

	@Test
	public void managerReadsSubordinateReports() {
		report(OfficeServer.DEMO_USER_ID, "体验用户", "下属的日报");
		report(OfficeServer.MANAGER_USER_ID, "王经理", "经理自己的日报");
		signIn(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD);
		StaffDetailActivity staff = open(staffIntent("1"));
		click(staff, R.id.daily_task_btn);
		Intent listIntent = nextStarted(staff);
		assertEquals(OfficeServer.DEMO_USER_ID, listIntent.getStringExtra("userId"));
		DailyTaskListActivity list = open(listIntent);
		until(() -> rows(list) == 1);
		assertEquals("  下属的日报", content(row(list, 0)));
		assertEquals(View.INVISIBLE, list.findViewById(R.id.btn_right).getVisibility());

		((XListView) list.findViewById(R.id.daily_task_lv)).performItemClick(null, 1, 0);
		DailyTaskDetailActivity detail = open(nextStarted(list));
		assertEquals("体验用户", shown(detail, R.id.writer_tv));
		assertEquals(View.INVISIBLE, inContent(detail, R.id.btn_right).getVisibility());
		assertEquals(View.INVISIBLE, inContent(detail, R.id.btn_delete).getVisibility());

		// 不是自己下属的员工: 不能看日报
		StaffDetailActivity other = open(staffIntent("0"));
		click(other, R.id.daily_task_btn);
		assertEquals("您没有权限操作这个功能", toast());
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	@Test
	public void editAndDeleteMyReport() {
		report(OfficeServer.DEMO_USER_ID, "体验用户", "原来的内容");
		DailyTaskListActivity list = openDailyList();
		until(() -> rows(list) == 1);
		((XListView) list.findViewById(R.id.daily_task_lv)).performItemClick(null, 1, 0);
		Intent detailIntent = nextStarted(list);
		DailyTaskDetailActivity detail = open(detailIntent);

		inContent(detail, R.id.btn_right).performClick();
		Intent editIntent = nextStarted(detail);
		DailyAddActivity edit = open(editIntent);
		assertEquals("编辑日报", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("原来的内容", shown(edit, R.id.work_content_et));
		assertEquals("60%", shown(edit, R.id.process_tv));
		click(edit, R.id.process_rl);
		pick(R.id.leave_type_lv, "100%");
		text(edit, R.id.work_content_et, "改过 的内容");
		click(edit, R.id.btn_right);
		until(edit::isFinishing);
		Map<String, Object> w = server.table("workDays").get(0);
		assertEquals("改过 的内容", w.get("workContent"));
		assertEquals("100", w.get("process"));
		assertEquals("会议", w.get("typeName"));
		assertEquals(Constant.EDIT_DAILY_RESUTL_CODE, shadowOf(edit).getResultCode());
		shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("改过 的内容", shown(detail, R.id.work_content_tv));
		assertEquals("100%", shown(detail, R.id.process_tv));

		inContent(detail, R.id.btn_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.sure_btn).performClick();
		until(detail::isFinishing);
		assertEquals("删除成功", toast());
		assertTrue(server.table("workDays").isEmpty());
		shadowOf(list).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
		until(() -> rows(list) == 0);
	}

	@Test
	public void serverRefusesReportThatIsGone() {
		report(OfficeServer.DEMO_USER_ID, "体验用户", "要删的日报");
		DailyTaskListActivity list = openDailyList();
		until(() -> rows(list) == 1);
		((XListView) list.findViewById(R.id.daily_task_lv)).performItemClick(null, 1, 0);
		DailyTaskDetailActivity detail = open(nextStarted(list));
		inContent(detail, R.id.btn_right).performClick();
		DailyAddActivity edit = open(nextStarted(detail));
		// 别处已删除
		server.table("workDays").clear();
		click(edit, R.id.btn_right);
		until(() -> "日报不存在".equals(toast()));
		assertTrue(!edit.isFinishing());

		inContent(detail, R.id.btn_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_btn).performClick();
		until(() -> "记录不存在".equals(toast()));
		assertTrue(!detail.isFinishing());
	}

	// ---- 辅助 ----

	/** 演示账号登录，在“办公”页点“工作日报” */
	static DailyTaskListActivity openDailyList() {
		NewMainActivity main = open(signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD));
		click(main, R.id.main_office_lin);
		click(main, R.id.menu_btn_gzrb);
		DailyTaskListActivity list = open(nextStarted(main));
		until(() -> ((XListView) list.findViewById(R.id.daily_task_lv)).getAdapter() != null);
		return list;
	}

	/** 服务器上已有的一份日报(会议，60%，4 小时) */
	private static void report(String userId, String userName, String content) {
		server.table("workDays").add(new java.util.LinkedHashMap<String, Object>(Map.of("workId",
				String.valueOf(server.table("workDays").size() + 1), "userId", userId, "userName", userName,
				"dictId", dictId("会议"), "typeName", "会议", "process", "60", "workAmount", "4",
				"workDay", "2024-05-06", "workContent", content, "workDesc", "")));
	}

	private static String dictId(String name) {
		for (Map<String, Object> d : server.table("dicts")) {
			if ("project".equals(d.get("typeCode")) && name.equals(d.get("name"))) {
				return (String) d.get("id");
			}
		}
		throw new AssertionError(name);
	}

	/** StaffListActivity 交给详情页的员工: 演示账号，belongMe 为 "1" 时是我的下属 */
	private static Intent staffIntent(String belongMe) {
		StaffListResponseBean.Staff staff = new StaffListResponseBean.Staff();
		staff.setUserId(OfficeServer.DEMO_USER_ID);
		staff.setUserName("体验用户");
		staff.setBelongMe(belongMe);
		return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StaffDetailActivity.class)
				.putExtra(Constant.TRANFOR_DATA, staff);
	}

	/** 在最新弹出的列表对话框中点一项 */
	private static void pick(int listId, String item) {
		ListView lv = ShadowAlertDialog.getLatestAlertDialog().findViewById(listId);
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (item.equals(String.valueOf(a.getItem(i)))
					|| item.equals(((TextView) a.getView(i, null, lv).findViewById(
							listId == R.id.base_info_lv ? R.id.base_info_name : R.id.leave_type_tv)).getText().toString())) {
				lv.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(item);
	}

	/** 列表的数据行数(除去头部和底部) */
	static int rows(Activity list) {
		ListView lv = list.findViewById(R.id.daily_task_lv);
		ListAdapter a = lv.getAdapter();
		return a == null ? 0 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static View row(Activity list, int i) {
		ListView lv = list.findViewById(R.id.daily_task_lv);
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	private static String content(View row) {
		return ((TextView) row.findViewById(R.id.work_content_tv)).getText().toString();
	}

	/** 点列表底部的“查看更多” */
	static void loadMore(ListView lv) {
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
	}

	private static String shown(Activity activity, int id) {
		return ((TextView) inContent(activity, id)).getText().toString();
	}

	/** 内容区里的控件(详情页有与标题栏同 id 的按钮) */
	private static View inContent(Activity activity, int id) {
		View v = activity.findViewById(R.id.content_view_contain).findViewById(id);
		assertNotNull(v);
		return v;
	}
}
