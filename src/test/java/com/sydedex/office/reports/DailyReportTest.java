package com.sydedex.office.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sydedex.edk.R;
import com.sydedex.office.AppTest;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.ui.DailyAddActivity;
import com.sydedex.office.ui.DailyTaskDetailActivity;
import com.sydedex.office.ui.DailyTaskListActivity;
import com.sydedex.office.ui.StaffDetailActivity;
import com.sydedex.office.ui.StaffListActivity;

/** 工作日报: 写日报、翻页阅读、上级查看下属日报、修改和删除 */
public class DailyReportTest extends AppTest {

	@Test
	public void writeReportFromOfficeTab() {
		DailyTaskListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_gzrb);
		ListView lv = list.findViewById(R.id.daily_task_lv);
		until(() -> rows(lv) == 0);
		click(list, R.id.btn_right);
		Intent addIntent = nextStarted(list);
		DailyAddActivity add = open(addIntent);

		click(add, R.id.type_name_rl);
		choose("会议");
		click(add, R.id.process_rl);
		choose("60%");
		click(add, R.id.work_amount_rl);
		choose("4小时");
		pickTime(add, R.id.work_date_rl, "2024-05-06 09:30");
		assertEquals("2024-05-06", shown(add, R.id.work_date_tv));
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

		back(list, addIntent, add);
		until(() -> rows(lv) == 1);
		assertEquals("会议", rowText(lv, 0, R.id.type_name_tv));
		assertEquals("2024-05-06", rowText(lv, 0, R.id.work_day_tv));
	}

	@Test
	public void reportNeedsEveryField() {
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		DailyAddActivity add = open(DailyAddActivity.class);
		click(add, R.id.btn_right);
		assertEquals("您必须选择工作类型！", toast());
		click(add, R.id.type_name_rl);
		choose("培训");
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
		DailyTaskListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_gzrb);
		ListView lv = list.findViewById(R.id.daily_task_lv);
		until(() -> rows(lv) == 10);
		assertEquals("  第12份日报", rowText(lv, 0, R.id.work_content_tv));
		loadMore(lv);
		until(() -> rows(lv) == 12);
		assertEquals("  第1份日报", rowText(lv, 11, R.id.work_content_tv));
		loadMore(lv);
		until(() -> "没有更多内容！".equals(toast()));
		assertEquals(12, rows(lv));

		clickRow(lv, 1);
		Intent detailIntent = nextStarted(list);
		DailyTaskDetailActivity detail = open(detailIntent);
		assertEquals("第11份日报", shown(detail, R.id.work_content_tv));
		assertEquals("体验用户", shown(detail, R.id.writer_tv));
		assertEquals("60%", shown(detail, R.id.process_tv));
		assertEquals("4小时", shown(detail, R.id.work_amount_tv));
		assertNotNull(visible(detail, R.id.btn_right));
		assertNotNull(visible(detail, R.id.btn_delete));

		// the detail's back reloads the list, which keeps all the rows loaded so far
		tap(detail, R.id.btn_left);
		back(list, detailIntent, detail);
		settle();
		assertEquals(12, rows(lv));
		assertEquals("  第1份日报", rowText(lv, 11, R.id.work_content_tv));
	}

	@Test
	public void managerReadsSubordinateReports() {
		report(OfficeServer.DEMO_USER_ID, "体验用户", "下属的日报");
		report(OfficeServer.MANAGER_USER_ID, "王经理", "经理自己的日报");
		StaffListActivity staffs = fromOffice(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD,
				R.id.menu_btn_txl);
		StaffDetailActivity staff = open(openRow(staffs, staffs.findViewById(R.id.country_lvcountry), "体验用户"));
		click(staff, R.id.daily_task_btn);
		Intent listIntent = nextStarted(staff);
		assertEquals(OfficeServer.DEMO_USER_ID, listIntent.getStringExtra("userId"));
		DailyTaskListActivity list = open(listIntent);
		ListView lv = list.findViewById(R.id.daily_task_lv);
		until(() -> rows(lv) == 1);
		assertEquals("  下属的日报", rowText(lv, 0, R.id.work_content_tv));
		assertNull(visible(list, R.id.btn_right));

		clickRow(lv, 0);
		DailyTaskDetailActivity detail = open(nextStarted(list));
		assertEquals("体验用户", shown(detail, R.id.writer_tv));
		assertNull(visible(detail, R.id.btn_right));
		assertNull(visible(detail, R.id.btn_delete));
	}

	@Test
	public void editAndDeleteMyReport() {
		report(OfficeServer.DEMO_USER_ID, "体验用户", "原来的内容");
		DailyTaskListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_gzrb);
		ListView lv = list.findViewById(R.id.daily_task_lv);
		until(() -> rows(lv) == 1);
		clickRow(lv, 0);
		Intent detailIntent = nextStarted(list);
		DailyTaskDetailActivity detail = open(detailIntent);

		tap(detail, R.id.btn_right);
		Intent editIntent = nextStarted(detail);
		DailyAddActivity edit = open(editIntent);
		assertEquals("编辑日报", shown(edit, R.id.tv_title));
		assertEquals("原来的内容", shown(edit, R.id.work_content_et));
		assertEquals("60%", shown(edit, R.id.process_tv));
		click(edit, R.id.process_rl);
		choose("100%");
		text(edit, R.id.work_content_et, "改过 的内容");
		click(edit, R.id.btn_right);
		until(edit::isFinishing);
		Map<String, Object> w = server.table("workDays").get(0);
		assertEquals("改过 的内容", w.get("workContent"));
		assertEquals("100", w.get("process"));
		assertEquals("会议", w.get("typeName"));
		assertEquals(Constant.EDIT_DAILY_RESUTL_CODE, shadowOf(edit).getResultCode());
		back(detail, editIntent, edit);
		assertEquals("改过 的内容", shown(detail, R.id.work_content_tv));
		assertEquals("100%", shown(detail, R.id.process_tv));
		// 改了项目，不重新加载再改一次: 项目不变回去
		for (String project : new String[] { "培训", null }) {
			tap(detail, R.id.btn_right);
			Intent again = nextStarted(detail);
			DailyAddActivity edit2 = open(again);
			if (project != null) {
				click(edit2, R.id.type_name_rl);
				choose(project);
			}
			click(edit2, R.id.btn_right);
			until(edit2::isFinishing);
			back(detail, again, edit2);
		}
		assertEquals("培训", server.table("workDays").get(0).get("typeName"));

		tap(detail, R.id.btn_delete);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_btn).performClick();
		until(detail::isFinishing);
		assertEquals("删除成功", toast());
		assertTrue(server.table("workDays").isEmpty());
		back(list, detailIntent, detail);
		until(() -> rows(lv) == 0);
	}

	@Test
	public void serverRefusesReportThatIsGone() {
		report(OfficeServer.DEMO_USER_ID, "体验用户", "要删的日报");
		DailyTaskListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_gzrb);
		ListView lv = list.findViewById(R.id.daily_task_lv);
		until(() -> rows(lv) == 1);
		clickRow(lv, 0);
		DailyTaskDetailActivity detail = open(nextStarted(list));
		tap(detail, R.id.btn_right);
		DailyAddActivity edit = open(nextStarted(detail));
		// 别处已删除
		server.table("workDays").clear();
		click(edit, R.id.btn_right);
		until(() -> "日报不存在".equals(toast()));
		assertTrue(!edit.isFinishing());

		tap(detail, R.id.btn_delete);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_btn).performClick();
		until(() -> "记录不存在".equals(toast()));
		assertTrue(!detail.isFinishing());
	}

	/** 服务器上已有的一份日报(会议，60%，4 小时) */
	private static void report(String userId, String userName, String content) {
		server.table("workDays").add(new LinkedHashMap<String, Object>(Map.of("workId",
				String.valueOf(server.table("workDays").size() + 1), "userId", userId, "userName", userName,
				"dictId", dictId("project", "会议"), "typeName", "会议", "process", "60", "workAmount", "4",
				"workDay", "2024-05-06", "workContent", content, "workDesc", "")));
	}
}
