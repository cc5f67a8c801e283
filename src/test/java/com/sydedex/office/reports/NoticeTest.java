package com.sydedex.office.reports;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;

import com.sydedex.edk.R;
import com.sydedex.office.AppTest;
import com.sydedex.office.ui.NoticeDetailActivity;
import com.sydedex.office.ui.NoticeListActivity;

/** 通知通告: 列表翻页与详情(通知在应用外发布，服务器的种子数据里有 3 条) */
public class NoticeTest extends AppTest {

	@Test
	public void readNoticesFromOfficeTab() {
		NoticeListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_tztg);
		ListView lv = list.findViewById(R.id.notice_lv);
		until(() -> rows(lv) == 3);
		assertEquals("办公区域整洁倡议", rowText(lv, 0, R.id.title_tv));
		assertEquals("关于启用移动考勤的通知", rowText(lv, 2, R.id.title_tv));

		clickRow(lv, 1);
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
		NoticeListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_tztg);
		ListView lv = list.findViewById(R.id.notice_lv);
		until(() -> rows(lv) == 10);
		loadMore(lv);
		until(() -> rows(lv) == 12);
		assertEquals("通知4", rowText(lv, 11, R.id.title_tv));
		loadMore(lv);
		until(() -> "没有更多内容！".equals(toast()));
		assertEquals(12, rows(lv));
	}

	@Test
	public void removedNoticeShowsServerMessage() {
		NoticeListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_tztg);
		ListView lv = list.findViewById(R.id.notice_lv);
		until(() -> rows(lv) == 3);
		server.table("notices").remove(2);
		clickRow(lv, 0);
		NoticeDetailActivity detail = open(nextStarted(list));
		until(() -> "通知不存在".equals(toast()));
		assertEquals("", shown(detail, R.id.title_tv));
	}
}
