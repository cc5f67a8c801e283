package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.net.response.StaffListResponseBean.Staff;
import com.sydedex.office.ui.AddEmployeeActivity;
import com.sydedex.office.ui.ModifyUserInfoActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.ui.StaffDetailActivity;
import com.sydedex.office.ui.StaffListActivity;
import com.sydedex.office.ui.dialog.SendEmailPopupWindow;
import com.sydedex.office.ui.dialog.SharePopupWindow;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

/** Edit an employee's profile; add an employee and send the login. */
public class EmployeeTest extends ColleaguesTest {

	/** The directory's row of the named colleague, or null. */
	private static Staff staff(StaffListActivity list, String name) {
		for (Staff s : staffs(list, R.id.country_lvcountry)) {
			if (name.equals(s.getUserName())) {
				return s;
			}
		}
		return null;
	}

	/** The directory comes back to the front after a change was broadcast, and reloads. */
	private static void backTo(StaffListActivity list) {
		ListView lv = (ListView) list.findViewById(R.id.country_lvcountry);
		ListAdapter before = lv.getAdapter();
		Instrumentation in = new Instrumentation();
		in.callActivityOnPause(list);
		in.callActivityOnResume(list);
		until(() -> lv.getAdapter() != before);
	}

	@Test
	public void editASubordinatesProfile() {
		addGroup("3", "市场部");
		StaffListActivity list = directory(managerMain());
		StaffDetailActivity detail = open(openRow(list, list.findViewById(R.id.country_lvcountry), "体验用户"));
		tap(detail, R.id.btn_right);
		ModifyUserInfoActivity edit = open(nextStarted(detail));
		assertEquals("体验用户", shown(edit, R.id.register_name_et));
		until(() -> "示例企业总部".equals(shown(edit, R.id.register_office_space_tv)));

		text(edit, R.id.register_phone_et, "13900000009");
		text(edit, R.id.register_email_et, "demo@new.example");
		click(edit, R.id.register_department_tv);
		choose("市场部");
		assertEquals("市场部", shown(edit, R.id.register_department_tv));
		click(edit, R.id.checkbox_iv);
		click(edit, R.id.btn_right);
		until(() -> "修改成功".equals(toast()));

		Map<String, Object> u = serverRow("users", "userId", OfficeServer.DEMO_USER_ID);
		assertEquals("13900000009", u.get("phone"));
		assertEquals("demo@new.example", u.get("email"));
		assertEquals("3", u.get("groupId"));
		assertEquals("2", u.get("attendMode"));
		// the manager's own saved login keeps his phone
		assertEquals(OfficeServer.MANAGER_LOGIN, Constant.getLoginResponseBean(edit).getPhone());

		// the detail and the directory show the change
		assertEquals("13900000009", shown(detail, R.id.telephone_value));
		assertEquals("市场部", shown(detail, R.id.departement_value));
		assertEquals("外勤", shown(detail, R.id.staff_code_value));
		backTo(list);
		assertEquals("13900000009", staff(list, "体验用户").getPhone());
		assertEquals("市场部", staff(list, "体验用户").getGroupNm());
		text(list, R.id.filter_edit, "13900000009");
		assertEquals(List.of("体验用户"), names(list, R.id.country_lvcountry));
	}

	@Test
	public void editMyOwnProfileNeedsPhoneAndEmail() {
		ModifyUserInfoActivity edit = openFrom(managerMain(), R.id.main_wd_lin, R.id.modify_info_rl);
		assertEquals(OfficeServer.MANAGER_LOGIN, shown(edit, R.id.register_phone_et));

		// my own department is not mine to change
		click(edit, R.id.register_department_tv);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d == null || !d.isShowing() || d.findViewById(R.id.base_info_lv) == null);

		text(edit, R.id.register_phone_et, "");
		click(edit, R.id.btn_right);
		assertEquals("请输入手机号码", toast());
		text(edit, R.id.register_phone_et, OfficeServer.MANAGER_LOGIN);
		click(edit, R.id.btn_right);
		assertEquals("请输入邮箱地址", toast());
		assertEquals("", serverRow("users", "userId", OfficeServer.MANAGER_USER_ID).get("email"));

		text(edit, R.id.register_email_et, "boss@example.com");
		click(edit, R.id.btn_right);
		until(() -> "修改成功".equals(toast()));
		assertEquals("boss@example.com", serverRow("users", "userId", OfficeServer.MANAGER_USER_ID).get("email"));
		assertEquals("boss@example.com",
				SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).readLoginBean().getEmail());
	}

	@Test
	public void addAnEmployeeAndSendTheLogin() {
		StaffListActivity list = directory(managerMain());
		click(list, R.id.btn_right_view);
		AddEmployeeActivity add = open(nextStarted(list));
		text(add, R.id.register_name_et, "李雷");
		text(add, R.id.register_phone_et, "13900000010");
		click(add, R.id.register_office_space_tv);
		choose("示例企业总部");
		click(add, R.id.register_department_tv);
		choose("销售部");
		click(add, R.id.checkbox_iv);
		click(add, R.id.btn_right);
		Intent share = nextStarted(add);
		assertEquals(SharePopupWindow.class.getName(), share.getComponent().getClassName());
		assertEquals("员工添加成功", toast());

		Map<String, Object> u = serverRow("users", "loginName", "13900000010");
		assertEquals("李雷", u.get("userName"));
		assertEquals("2", u.get("groupId"));
		assertEquals("1", u.get("addressId"));
		assertEquals("2", u.get("attendMode"));
		assertEquals(OfficeServer.MANAGER_USER_ID, u.get("parentId"));
		String password = (String) u.get("password");
		assertEquals("13900000010", share.getStringExtra("loginName"));
		assertEquals(password, share.getStringExtra("password"));

		// by WeChat: the login goes out as a text
		WXAPIFactory.sentReqs.clear();
		Activity wechat = open(share);
		click(wechat, R.id.dialog_btn_share_wechat_id);
		assertTrue(wechat.isFinishing());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReqs.get(0);
		String sent = ((WXTextObject) req.message.mediaObject).text;
		assertTrue(sent, sent.contains("13900000010") && sent.contains(password));

		// by e-mail
		Activity byMail = open(share);
		click(byMail, R.id.dialog_btn_share_email_id);
		SendEmailPopupWindow mail = open(nextStarted(byMail));
		text(mail, R.id.email_view, "lilei@example.com");
		click(mail, R.id.dialog_ok_view);
		until(mail::isFinishing);
		assertEquals("账号密码已发送", toast());
		Map<String, Object> sentMail = server.table("mails").get(0);
		assertEquals("lilei@example.com", sentMail.get("email"));
		assertEquals("13900000010", sentMail.get("loginName"));
		assertEquals(password, sentMail.get("password"));

		// the directory lists the new employee, who can sign in with the login the server made
		backTo(list);
		assertTrue(names(list, R.id.country_lvcountry).contains("李雷"));
		Intent main = signIn("13900000010", password);
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void anEmployeeNeedsNameAndANewPhoneAndTheLoginAnAddress() {
		signIn(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD);
		AddEmployeeActivity add = open(AddEmployeeActivity.class);
		int users = server.table("users").size();
		click(add, R.id.btn_right);
		assertEquals("请输入员工姓名", toast());
		text(add, R.id.register_name_et, "韩梅梅");
		click(add, R.id.btn_right);
		assertEquals("请输入手机号码", toast());
		text(add, R.id.register_phone_et, OfficeServer.DEMO_LOGIN);
		click(add, R.id.btn_right);
		until(() -> "该手机号已注册".equals(toast()));
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals(users, server.table("users").size());

		Intent i = new Intent(add, SendEmailPopupWindow.class);
		i.putExtra("loginName", OfficeServer.DEMO_LOGIN);
		i.putExtra("password", OfficeServer.DEMO_PASSWORD);
		SendEmailPopupWindow mail = open(i);
		click(mail, R.id.dialog_ok_view);
		assertEquals("请输入电子邮箱地址", toast());
		text(mail, R.id.email_view, "demo.example.com");
		click(mail, R.id.dialog_ok_view);
		until(() -> "邮箱地址不正确".equals(toast()));
		assertFalse(mail.isFinishing());
		assertTrue(server.table("mails").isEmpty());
	}
}
