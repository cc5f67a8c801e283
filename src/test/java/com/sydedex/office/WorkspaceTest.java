package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import officeserver.OfficeServer;

import org.junit.Test;

import com.sydedex.edk.R;
import com.sydedex.office.adapter.WifiListAdapter.WifiEntity;
import com.sydedex.office.ui.AddWorkspaceActivity;
import com.sydedex.office.ui.ModifyWorkspaceActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.ui.SetSpaceAddressActivity;

/** 添加考勤区域，修改区域的 Wi-Fi 列表 */
public class WorkspaceTest extends AttendanceBase {

	/** 主页 "我的" → 设置考勤区域 */
	static ModifyWorkspaceActivity workspaces(NewMainActivity main) {
		ModifyWorkspaceActivity modify = openFrom(main, R.id.main_wd_lin, R.id.set_workspace_rl);
		until(() -> ((ListView) modify.findViewById(R.id.added_wifi_list)).getAdapter() != null);
		return modify;
	}

	/** 列表中的 Wi-Fi 名称及是否选中，如 "Office-WiFi+" */
	static String wifis(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.wifi_list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			WifiEntity e = (WifiEntity) list.getAdapter().getItem(i);
			sb.append(sb.length() == 0 ? "" : ",").append(e.getWifiName()).append(e.selected ? "+" : "");
		}
		return sb.toString();
	}

	static List<String> macsOf(String addrId) {
		return serverRows("wifis", "addrId", addrId).stream().map(w -> (String) w.get("mac")).sorted()
				.collect(Collectors.toList());
	}

	@Test
	public void addAnAreaAndSignInByItsWifi() {
		scan("Branch-WiFi", "aa:bb:cc:00:00:01", OfficeServer.SEED_SSID, OfficeServer.SEED_BSSID);
		connectWifi("aa:bb:cc:00:00:01");
		// 未指定考勤区域的用户可在企业任一启用的区域打卡
		demo().put("addressId", "");
		hours("23:59", "23:59");
		NewMainActivity main = mainScreen();
		ModifyWorkspaceActivity modify = workspaces(main);
		click(modify, R.id.btn_right);
		AddWorkspaceActivity add = open(nextStarted(modify));

		click(add, R.id.btn_right);
		assertEquals("请选择或输入办公地点", toast());

		// 在地图上定位，选半径
		click(add, R.id.work_place_iv);
		Intent pick = nextStarted(add);
		SetSpaceAddressActivity place = open(pick);
		fix(39.950000, 116.300000, "");
		((SeekBar) place.findViewById(R.id.seekbar)).setProgress(20);
		click(place, R.id.btn_right);
		back(add, pick, place);
		assertEquals("北纬39.950000东经116.300000", shown(add, R.id.work_place_et));

		// 没选 Wi-Fi 不能保存
		click(add, R.id.btn_right);
		assertEquals("请选择考勤WIFI", toast());
		((ListView) add.findViewById(R.id.wifi_list)).performItemClick(null, 0, 0);
		click(add, R.id.btn_right);
		until(() -> "考勤区域保存成功".equals(toast()));
		assertTrue(add.isFinishing());
		Map<String, Object> area = server.table("areas").get(server.table("areas").size() - 1);
		assertEquals("北纬39.950000东经116.300000", area.get("attendUser"));
		assertEquals("39.95", area.get("latitude"));
		assertEquals("116.3", area.get("longitude"));
		assertEquals("280", area.get("round"));
		assertEquals(List.of("aa:bb:cc:00:00:01"), macsOf((String) area.get("addrId")));

		// 回到列表多了这个区域；在它的 Wi-Fi 下签到
		ModifyWorkspaceActivity again = workspaces(main);
		assertEquals(2, ((ListView) again.findViewById(R.id.added_wifi_list)).getAdapter().getCount());
		NewMainActivity signing = mainScreen();
		until(() -> "北纬39.950000东经116.300000".equals(shown(signing, R.id.main_location_desc_view)));
		click(signing, R.id.sign_btn);
		confirm("确定考勤签到？");
		until(() -> "正常签到".equals(toast()));
		assertEquals("北纬39.950000东经116.300000", punch().get("inPlace"));
	}

	@Test
	public void changeTheWifiListOfAnArea() {
		scan(OfficeServer.SEED_SSID, OfficeServer.SEED_BSSID, "Office-5G", "00:11:22:33:44:66");
		connectWifi(OfficeServer.SEED_BSSID);
		NewMainActivity main = mainScreen();
		ModifyWorkspaceActivity modify = workspaces(main);
		assertEquals(OfficeServer.SEED_SSID + "+,Office-5G", wifis(modify));

		((ListView) modify.findViewById(R.id.wifi_list)).performItemClick(null, 1, 1);
		((ListView) modify.findViewById(R.id.wifi_list)).performItemClick(null, 0, 0);
		click(modify, R.id.add_other_workplace_id);
		until(() -> "考勤区域保存成功".equals(toast()));
		assertEquals(List.of("00:11:22:33:44:66"), macsOf("1"));
		// 只改 Wi-Fi，区域的位置不变
		Map<String, Object> area = server.table("areas").get(0);
		assertEquals("39.908823", area.get("latitude"));
		assertEquals("300", area.get("round"));

		ModifyWorkspaceActivity again = workspaces(main);
		assertEquals(OfficeServer.SEED_SSID + ",Office-5G+", wifis(again));
	}
}
