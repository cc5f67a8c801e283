package com.sydedex.office.reports;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import me.maxwin.view.XListView;
import officeserver.OfficeServer;

import org.junit.Test;

import com.sydedex.edk.R;
import com.sydedex.office.AppTest;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.ui.NoticeDetailActivity;
import com.sydedex.office.ui.NoticeListActivity;

/** 通知通告: 列表翻页与详情(通知在应用外发布，服务器的种子数据里有 3 条) */
public class NoticeTest extends AppTest {

	@Test
	public void readNoticesFromOfficeTab() {
		NoticeListActivity list = openNoticeList();
		assertEquals(3, rows(list));
		assertEquals("办公区域整洁倡议", title(row(list, 0)));
		assertEquals("关于启用移动考勤的通知", title(row(list, 2)));

		((XListView) list.findViewById(R.id.notice_lv)).performItemClick(null, 2, 0);
		NoticeDetailActivity detail = open(nextStarted(list));
		until(() -> !shown(detail, R.id.content_tv).isEmpty());
		assertEquals("季度销售会议安排", shown(detail, R.id.title_tv));
		assertEquals("本季度销售会议定于周五下午三点在三楼会议室召开。", shown(detail, R.id.content_tv));
		assertEquals(server.table("notices").get(1).get("publishTime"), shown(detail, R.id.publish_time_tv));
	}

	@Test
	public void noticesComePageByPage() {
		for (int i = 4; i <= 12; i++) {
			Map<String, Object> n = new LinkedHashMap<String, Object>(server.table("notices").get(0));
			n.put("noticeId", String.valueOf(i));
			n.put("title", "通知" + i);
			n.put("publishTime", "2000-01-01 00:00:" + (10 + i));
			server.table("notices").add(n);
		}
		NoticeListActivity list = openNoticeList();
		assertEquals(10, rows(list));
		DailyReportTest.loadMore(list.findViewById(R.id.notice_lv));
		until(() -> rows(list) == 12);
		assertEquals("通知4", title(row(list, 11)));
		DailyReportTest.loadMore(list.findViewById(R.id.notice_lv));
		until(() -> "没有更多内容！".equals(toast()));
		assertEquals(12, rows(list));
	}

	@Test
	public void removedNoticeShowsServerMessage() {
		NoticeListActivity list = openNoticeList();
		server.table("notices").remove(2);
		((XListView) list.findViewById(R.id.notice_lv)).performItemClick(null, 1, 0);
		NoticeDetailActivity detail = open(nextStarted(list));
		until(() -> "通知不存在".equals(toast()));
		assertEquals("", shown(detail, R.id.title_tv));
	}

	/** 演示账号登录，在“办公”页点“通知通告” */
	private static NoticeListActivity openNoticeList() {
		NewMainActivity main = open(signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD));
		click(main, R.id.main_office_lin);
		click(main, R.id.menu_btn_tztg);
		Intent intent = nextStarted(main);
		NoticeListActivity list = open(intent);
		until(() -> ((XListView) list.findViewById(R.id.notice_lv)).getAdapter() != null);
		return list;
	}

	private static int rows(Activity list) {
		ListView lv = list.findViewById(R.id.notice_lv);
		ListAdapter a = lv.getAdapter();
		return a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static View row(Activity list, int i) {
		ListView lv = list.findViewById(R.id.notice_lv);
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.title_tv)).getText().toString();
	}

	private static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(R.id.content_view_contain).findViewById(id)).getText().toString();
	}
}
