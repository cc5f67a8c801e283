package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;


import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.sydedex.edk.R;
import com.sydedex.office.ui.*;
import com.sydedex.office.ui.dialog.LeaveTypePopupWindow;
import com.sydedex.office.ui.dialog.ProjectPopupWindow;
import com.sydedex.office.ui.dialog.TimePickerPopupWindow;
import com.sydedex.office.utils.LocationUtils;

/** 没有界面进入的旧界面和弹出框: 更多、微办公、完善资料、考勤记录、注册完成、地图签到签退、三个选择框 */
public class OlderScreensTest extends AttendanceBase {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/** 换了手机的体验用户登录，在主界面取得一次定位 */
	private void signInWithNewPhone(String attendMode) {
		demo().put("attendMode", attendMode);
		demo().put("imei", "860000000000001");
		hours("23:59", "00:00");
		shadowOf((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000002");
		mainScreen();
		fix(39.908823, 116.397470, "北京市东城区东长安街");
		until(() -> LocationUtils.getIntances(mContext).getLoaction() != null
				&& "北京市东城区东长安街".equals(LocationUtils.getIntances(mContext).getLoaction().getExtras().getString("desc")));
	}

	/** 微办公的签到/签退行打开的地图页 */
	private WeiMapActivity mapFromOffice(int row, String extra) {
		OfficeActivity office = open(OfficeActivity.class);
		click(office, row);
		Intent intent = nextStarted(office);
		assertEquals(extra, intent.getStringExtra("singInOrsingOut"));
		return open(intent);
	}

	@Test
	public void fieldStaffSignsInAndOutFromTheMap() {
		signInWithNewPhone("2");

		WeiMapActivity map = mapFromOffice(R.id.rl_kqqd_id, "singIn");
		assertEquals("考勤签到", shown(map, R.id.tv_title));
		assertEquals("东城区东长安街", shown(map, R.id.title));
		click(map, R.id.map_dialog_sure);
		until(() -> "签到正常！".equals(toast()));
		assertTrue(map.isFinishing());
		assertEquals("1", punch().get("inState"));
		assertEquals("moved", punch().get("inMode"));
		assertEquals("0", demo().get("imeiChange"));

		map = mapFromOffice(R.id.rl_kqqt_id, "singOut");
		assertEquals("考勤签退", shown(map, R.id.tv_title));
		click(map, R.id.map_dialog_sure);
		until(() -> "签退正常！".equals(toast()));
		assertTrue(map.isFinishing());
		assertEquals("2", punch().get("outState"));
	}

	@Test
	public void officeStaffFromTheMapIsCheckedByTheServer() {
		signInWithNewPhone("1");
		WeiMapActivity map = mapFromOffice(R.id.rl_kqqd_id, "singIn");

		// 重新定位: 标记换到新位置
		click(map, R.id.weimap_location_ll);
		fix(39.915, 116.36, "北京市西城区金融街");
		until(() -> "西城区金融街".equals(shown(map, R.id.title)));

		// 固定场所考勤要公司 Wi-Fi，地图上签到被服务器拒绝，界面留着可重试
		click(map, R.id.map_dialog_sure);
		until(() -> "不在规定的位置考勤！".equals(toast()));
		assertFalse(map.isFinishing());
		assertNull(punch());

		click(map, R.id.map_dialog_cancel);
		assertTrue(map.isFinishing());
	}

	@Test
	public void moreAndOfficeRowsLeadToTheirScreens() {
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		MoreActivity more = open(MoreActivity.class);
		assertEquals(View.GONE, more.findViewById(R.id.boss_area).getVisibility());
		leadsTo(more, R.id.modify_info_rl, CompleteInfoActivity.class);
		leadsTo(more, R.id.modify_password_rl, ModifyPasswordActivity.class);
		leadsTo(more, R.id.set_safe_questions_rl, EncryptedActivity.class);
		leadsTo(more, R.id.config_rl, ConfigActivity.class);

		OfficeActivity office = open(OfficeActivity.class);
		leadsTo(office, R.id.rl_qjsq_id, LeaveListActivity.class);
		leadsTo(office, R.id.rl_qjsp_id, LeaveApproveActivity.class);
		leadsTo(office, R.id.rl_ccsq_id, EvectionApplyActivity.class);
		leadsTo(office, R.id.rl_ccsp_id, EvectionApprovalActivity.class);
		leadsTo(office, R.id.rl_gzrb_id, DailyTaskListActivity.class);
		leadsTo(office, R.id.rl_khbf_id, VisitListActivity.class);
		leadsTo(office, R.id.rl_tztg_id, NoticeListActivity.class);

		CompleteInfoActivity info = open(CompleteInfoActivity.class);
		leadsTo(info, R.id.btn_right, EncryptedActivity.class);

		// 管理员才有的设置区
		signIn(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD);
		more = open(MoreActivity.class);
		assertEquals(View.VISIBLE, more.findViewById(R.id.boss_area).getVisibility());
		leadsTo(more, R.id.set_workspace_rl, AddWorkspaceActivity.class);
		leadsTo(more, R.id.add_departement_rl, AddDepartmentActivity.class);
	}

	private static void leadsTo(Activity from, int id, Class<?> to) {
		drain(from);
		click(from, id);
		assertEquals(to.getName(), nextStarted(from).getComponent().getClassName());
	}

	@Test
	public void checkListAndRegisterSuccessShowTheirContent() throws Exception {
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		CheckListActivity checks = open(CheckListActivity.class);
		ViewGroup rows = (ViewGroup) checks.findViewById(R.id.lin_kqjl_list_id);
		assertEquals(10, rows.getChildCount());
		assertEquals("签到：正常", ((TextView) rows.getChildAt(0).findViewById(R.id.kqjl_type_id)).getText().toString());
		assertEquals("签到时间2014-02-20 09:00",
				((TextView) rows.getChildAt(9).findViewById(R.id.kqjl_time_id)).getText().toString());

		// 注册完成页的二维码读出来是企业名
		RegisterSuccessActivity success = open(RegisterSuccessActivity.class);
		Bitmap qr = ((BitmapDrawable) ((ImageView) success.findViewById(R.id.company_name_code)).getDrawable())
				.getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertEquals("示例企业", text);
	}

	@Test
	public void popupsHandTheirChoiceBack() {
		LeaveTypePopupWindow leaveType = open(LeaveTypePopupWindow.class);
		click(leaveType, R.id.btn_leave_type2_id);
		assertTrue(leaveType.isFinishing());
		assertEquals(505, shadowOf(leaveType).getResultCode());
		assertEquals("病假", shadowOf(leaveType).getResultIntent().getStringExtra("dialog_leave_type"));

		ProjectPopupWindow project = open(ProjectPopupWindow.class);
		ViewGroup rows = (ViewGroup) project.findViewById(R.id.lin_daily_project_id);
		assertEquals(5, rows.getChildCount());
		((ViewGroup) rows.getChildAt(2)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(project.isFinishing());
		assertEquals(506, shadowOf(project).getResultCode());
		assertEquals("项目2", shadowOf(project).getResultIntent().getStringExtra("dialog_project"));

		TimePickerPopupWindow time = open(TimePickerPopupWindow.class);
		TimePicker picker = (TimePicker) time.findViewById(R.id.timePicker_id);
		picker.setHour(9);
		picker.setMinute(30);
		click(time, R.id.date_picker_dialog_ok_id);
		assertTrue(time.isFinishing());
		assertEquals(504, shadowOf(time).getResultCode());
		assertEquals("9:30", shadowOf(time).getResultIntent().getStringExtra("dialog_time"));

		time = open(TimePickerPopupWindow.class);
		click(time, R.id.date_picker_dialog_cancel_id);
		assertTrue(time.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(time).getResultCode());
	}
}
