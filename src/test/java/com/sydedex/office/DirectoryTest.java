package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import officeserver.OfficeServer;

import org.junit.Test;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.net.response.StaffListResponseBean.Staff;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.ui.StaffListActivity;

/** The directory, all colleagues (searched in the local database), my subordinates, nearby. */
public class DirectoryTest extends ColleaguesTest {

	private static HashSet<String> set(List<String> l) {
		return new HashSet<String>(l);
	}

	private static HashSet<String> set(String... s) {
		return new HashSet<String>(Arrays.asList(s));
	}

	@Test
	public void browseSearchSubordinatesAndNearby() {
		addColleague("1003", "13000000003", "张三", OfficeServer.MANAGER_USER_ID);
		addColleague("1004", "13000000004", "赵六", OfficeServer.DEMO_USER_ID);
		// 体验用户 near the office, 张三 in Shanghai, 赵六 never located
		upload(OfficeServer.DEMO_USER_ID, new Object[] { 39.9095, 116.3981, "2024-05-06 10:00:00" });
		upload("1003", new Object[] { 31.2304, 121.4737, "2024-05-06 10:00:00" });

		NewMainActivity main = managerMain();
		fix(39.908823, 116.397470, "");
		StaffListActivity list = directory(main);
		assertEquals(set("王经理", "体验用户", "张三", "赵六"), set(names(list, R.id.country_lvcountry)));

		// search by name, then by phone: from the local copy of the full list
		text(list, R.id.filter_edit, "张");
		assertEquals(Arrays.asList("张三"), names(list, R.id.country_lvcountry));
		text(list, R.id.filter_edit, "13000000004");
		assertEquals(Arrays.asList("赵六"), names(list, R.id.country_lvcountry));
		text(list, R.id.filter_edit, "");

		click(list, R.id.main_list_my_id);
		until(() -> !names(list, R.id.belong_me_staff_lv).isEmpty());
		assertEquals(set("体验用户", "张三"), set(names(list, R.id.belong_me_staff_lv)));
		// a row of 全部 still opens its own colleague once 我的下属 has loaded
		Intent detail = openRow(list, list.findViewById(R.id.country_lvcountry), "张三");
		assertEquals("张三", ((Staff) detail.getSerializableExtra(Constant.TRANFOR_DATA)).getUserName());

		click(list, R.id.main_list_near_id);
		until(() -> !names(list, R.id.near_staff_lv).isEmpty());
		assertEquals(Arrays.asList("体验用户"), names(list, R.id.near_staff_lv));
		assertTrue(staffs(list, R.id.near_staff_lv).get(0).getBelongMe().equals("1"));
	}
}
