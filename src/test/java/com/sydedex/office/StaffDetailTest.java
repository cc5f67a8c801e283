package com.sydedex.office;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;

import com.sydedex.edk.R;
import com.sydedex.office.ui.KQListActivity;
import com.sydedex.office.ui.StaffDetailActivity;
import com.sydedex.office.ui.StaffListActivity;
import com.sydedex.office.ui.VisitListActivity;

/** Contact a colleague; a subordinate's attendance and visit history. */
public class StaffDetailTest extends ColleaguesTest {

	@Test
	public void callSmsAndMailAColleague() {
		server.table("users").get(1).put("email", "demo@example.com");
		StaffDetailActivity detail = subordinateDetail();
		assertEquals("体验用户", shown(detail, R.id.staff_name_tv));
		assertEquals(OfficeServer.DEMO_LOGIN, shown(detail, R.id.telephone_value));
		assertEquals("销售部", shown(detail, R.id.departement_value));
		assertEquals("王经理", shown(detail, R.id.mmediate_superior_value));

		click(detail, R.id.call_up);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:" + OfficeServer.DEMO_LOGIN, call.getDataString());

		click(detail, R.id.send_message);
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + OfficeServer.DEMO_LOGIN, sms.getDataString());

		click(detail, R.id.send_emial);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "demo@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void onlyASubordinateIsOpenAndEmptyContactsSendNothing() {
		StaffListActivity list = directory(managerMain());
		StaffDetailActivity me = open(openRow(list, list.findViewById(R.id.country_lvcountry), "王经理"));
		assertNull(visible(me, R.id.btn_right));
		for (int id : new int[] { R.id.location_btn, R.id.kq_history_btn, R.id.visit_history_btn, R.id.daily_task_btn }) {
			click(me, id);
			assertEquals("您没有权限操作这个功能", toast());
			assertNull(shadowOf(me).getNextStartedActivity());
		}
		// no e-mail, no company phone: nothing goes out
		assertEquals("不公开", shown(me, R.id.email_value));
		click(me, R.id.send_emial);
		click(me, R.id.call_up_complete_telephone);
		assertNull(shadowOf(me).getNextStartedActivity());
	}

	@Test
	public void subordinatesAttendanceAndVisits() {
		punched(OfficeServer.DEMO_USER_ID, "09:25:00", "3", "25");
		visit("1", OfficeServer.DEMO_USER_ID, "介绍新产品");
		visit("2", OfficeServer.MANAGER_USER_ID, "经理的拜访");

		StaffDetailActivity detail = subordinateDetail();
		click(detail, R.id.kq_history_btn);
		Intent kq = shadowOf(detail).getNextStartedActivity();
		assertEquals(OfficeServer.DEMO_USER_ID, kq.getStringExtra("userId"));
		KQListActivity history = open(kq);
		// this month's page: the subordinate's late arrival today
		until(() -> "1次".equals(shown(BoardTest.page(history, 0), R.id.later_view)));

		click(detail, R.id.visit_history_btn);
		VisitListActivity visits = open(shadowOf(detail).getNextStartedActivity());
		ListView lv = (ListView) visits.findViewById(R.id.visit_lv);
		until(() -> rows(lv) == 1);
		assertEquals("介绍新产品", rowText(lv, 0, R.id.content_tv));
	}

	/** A visit as the server's visit handler keeps it. */
	private static void visit(String id, String userId, String content) {
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("visitId", id);
		v.put("userId", userId);
		v.put("img", "");
		v.put("inputTime", "2024-05-06 10:00:00");
		v.put("customId", "1");
		v.put("customeName", "客户甲");
		v.put("personId", "");
		v.put("personNm", "");
		v.put("content", content);
		v.put("visitTime", "2024-05-06 10:00");
		v.put("longitude", "116.3975");
		v.put("latitude", "39.9088");
		v.put("locDistance", "");
		server.table("visits").add(v);
	}
}
