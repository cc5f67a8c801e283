package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.ui.AddDepartmentActivity;
import com.sydedex.office.ui.AddWorkspaceActivity;
import com.sydedex.office.ui.ConfigActivity;
import com.sydedex.office.ui.FindPasswordActivity;
import com.sydedex.office.ui.LoginActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.ui.RegisterActivity;
import com.sydedex.office.ui.ResetPasswordActivity;
import com.sydedex.office.ui.SetSpaceAddressActivity;
import com.sydedex.office.utils.SharedPreferencesUtil;

/** Sign in, register a company and set it up, recover a password, log out. */
public class AccessTest extends AppTest {

	@Test
	public void signInOpensMainAndKeepsTheLogin() {
		Intent next = signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
		open(next);
		// 登录返回的账号信息
		SharedPreferencesUtil prefs = prefs();
		assertEquals(OfficeServer.DEMO_USER_ID, prefs.readUserId());
		assertEquals("2", prefs.readRoleType());
		assertEquals("1", prefs.readEntId());
		assertTrue(prefs.readKqBeginTimes().endsWith(" 09:00"));
		assertEquals(OfficeServer.DEMO_LOGIN, prefs.readLoginName());
		assertEquals(OfficeServer.DEMO_PASSWORD, prefs.readData("CUR_PASSWORD"));
		// 字典写入本地数据库
		assertEquals(7, MyApplication.getInstace().mDao.getBasicInfo("LEAVE").size());

		// 登录界面再次打开时带出上次的账号和密码
		LoginActivity again = open(LoginActivity.class);
		assertEquals(OfficeServer.DEMO_LOGIN, shown(again, R.id.login_username_id));
		assertEquals(OfficeServer.DEMO_PASSWORD, shown(again, R.id.login_password_id));
	}

	@Test
	public void useNowSignsInWithTheDemoAccount() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.btn_use_now);
		assertEquals(NewMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals(OfficeServer.DEMO_USER_ID, prefs().readUserId());
	}

	@Test
	public void signInRefusals() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.btn_login_id);
		assertEquals("请输入用户名", toast());
		text(login, R.id.login_username_id, OfficeServer.DEMO_LOGIN);
		click(login, R.id.btn_login_id);
		assertEquals("请输入密码", toast());

		text(login, R.id.login_password_id, "wrong");
		click(login, R.id.btn_login_id);
		until(() -> "用户名或密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(prefs().readData("CUR_PASSWORD"));
	}

	@Test
	public void registerACompanyAndSetItUp() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.btn_register_id);
		RegisterActivity register = open(nextStarted(login));
		text(register, R.id.company_name_et, "星河科技");
		text(register, R.id.register_account_et, "13900000000");
		text(register, R.id.register_name_et, "李总");
		text(register, R.id.register_password_et, "abc123");
		text(register, R.id.register_password_again_et, "abc123");
		click(register, R.id.register_id);
		Intent workspaceIntent = nextStarted(register);
		Map<String, Object> boss = serverRow("users", "loginName", "13900000000");
		assertEquals("1", boss.get("roleType"));

		// 附近扫描到的 Wi-Fi
		scan("XH-Office", "aa:bb:cc:00:00:01", "Guest", "aa:bb:cc:00:00:02");
		AddWorkspaceActivity workspace = open(workspaceIntent);
		click(workspace, R.id.work_place_iv);
		Intent pick = nextStarted(workspace);
		SetSpaceAddressActivity space = open(pick);
		fix(31.230416, 121.473701, "");
		((SeekBar) space.findViewById(R.id.seekbar)).setProgress(100);
		click(space, R.id.btn_right);
		back(workspace, pick, space);
		assertEquals("北纬31.230416东经121.473701", shown(workspace, R.id.work_place_et));
		((ListView) workspace.findViewById(R.id.wifi_list)).performItemClick(null, 0, 0);
		click(workspace, R.id.btn_right);
		Intent departmentIntent = nextStarted(workspace);
		until(() -> server.table("wifis").stream().anyMatch(w -> "XH-Office".equals(w.get("wifi"))));
		Map<String, Object> area = server.table("areas").get(server.table("areas").size() - 1);
		assertEquals(boss.get("entId"), area.get("entId"));
		assertEquals("北纬31.230416东经121.473701", area.get("attendUser"));
		assertEquals("1000", area.get("round"));
		assertEquals(31.230416, Double.parseDouble((String) area.get("latitude")), 1e-6);
		assertEquals(1, server.table("wifis").stream().filter(w -> area.get("addrId").equals(w.get("addrId"))).count());

		AddDepartmentActivity department = open(departmentIntent);
		text(department, R.id.departmenta_et, "研发部");
		text(department, R.id.departmentb_et, "市场部");
		click(department, R.id.btn_right);
		assertEquals(NewMainActivity.class.getName(), nextStarted(department).getComponent().getClassName());
		until(() -> groupNames(boss).size() == 3);
		assertEquals(Arrays.asList("星河科技", "研发部", "市场部"), groupNames(boss));
		assertEquals((String) boss.get("userId"), prefs().readUserId());

		// 新老板用注册的账号登录
		assertEquals(NewMainActivity.class.getName(),
				signIn("13900000000", "abc123").getComponent().getClassName());
		assertEquals("1", prefs().readRoleType());
	}

	@Test
	public void registerRefusals() {
		RegisterActivity register = open(RegisterActivity.class);
		click(register, R.id.register_id);
		assertEquals("请输入企业名称", toast());
		text(register, R.id.company_name_et, "星河科技");
		text(register, R.id.register_account_et, OfficeServer.DEMO_LOGIN);
		text(register, R.id.register_name_et, "李总");
		text(register, R.id.register_password_et, "abc123");
		text(register, R.id.register_password_again_et, "abc124");
		click(register, R.id.register_id);
		assertEquals("密码和确认密码不一致", toast());
		text(register, R.id.register_password_again_et, "abc123");
		click(register, R.id.register_id);
		until(() -> "该账号已注册".equals(toast()));
		assertNull(shadowOf(register).getNextStartedActivity());

		// 考勤区域可以先不设：直接进入添加部门(附近没有 Wi-Fi)
		scan();
		text(register, R.id.register_account_et, "13900000000");
		click(register, R.id.register_id);
		AddWorkspaceActivity workspace = open(nextStarted(register));
		click(workspace, R.id.btn_right);
		AddDepartmentActivity department = open(nextStarted(workspace));
		text(department, R.id.departmenta_et, "研发部");
		click(department, R.id.btn_right);
		assertEquals(NewMainActivity.class.getName(), nextStarted(department).getComponent().getClassName());
		assertEquals(1, server.table("areas").size());
	}

	@Test
	public void recoverAForgottenPassword() {
		answers("张三", "篮球", "李四");
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.foget_password_tv);
		FindPasswordActivity find = open(nextStarted(login));
		text(find, R.id.name_et, OfficeServer.DEMO_LOGIN);
		text(find, R.id.question1_et, "张三");
		text(find, R.id.question2_et, "篮球");
		text(find, R.id.question3_et, "李四");
		click(find, R.id.btn_right);
		ResetPasswordActivity reset = open(nextStarted(find));
		text(reset, R.id.new_password_et, "new456");
		text(reset, R.id.new_password_again_et, "new456");
		click(reset, R.id.btn_right);
		until(reset::isFinishing);
		assertEquals("密码修改成功", toast());

		refusedSignIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		assertEquals(NewMainActivity.class.getName(),
				signIn(OfficeServer.DEMO_LOGIN, "new456").getComponent().getClassName());
	}

	@Test
	public void recoverPasswordRefusals() {
		answers("张三", "篮球", "李四");
		FindPasswordActivity find = open(FindPasswordActivity.class);
		click(find, R.id.btn_right);
		assertEquals("账号不能为空", toast());
		text(find, R.id.name_et, OfficeServer.DEMO_LOGIN);
		text(find, R.id.question1_et, "张三");
		click(find, R.id.btn_right);
		assertEquals("请回答所有问题", toast());
		text(find, R.id.question2_et, "足球");
		text(find, R.id.question3_et, "李四");
		click(find, R.id.btn_right);
		until(() -> "密保问题回答错误".equals(toast()));
		assertNull(shadowOf(find).getNextStartedActivity());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
				.putExtra("userId", OfficeServer.DEMO_USER_ID);
		ResetPasswordActivity reset = open(intent);
		text(reset, R.id.new_password_et, "new456");
		text(reset, R.id.new_password_again_et, "new457");
		click(reset, R.id.btn_right);
		assertEquals("密码和确认密码不一致", toast());
		// 未通过密保验证不能重设
		text(reset, R.id.new_password_again_et, "new456");
		click(reset, R.id.btn_right);
		until(() -> "请先回答密保问题".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(OfficeServer.DEMO_PASSWORD, demo().get("password"));
	}

	@Test
	public void logOut() {
		// 外勤人员：定位后启动跟踪服务
		demo().put("attendMode", "2");
		Activity main = LaunchTest.firstStart(null);
		fix(39.908823, 116.397470, "");
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		ServiceController<WeiOfficeService> tracking = Robolectric.buildService(WeiOfficeService.class, service)
				.create().startCommand(0, 1);
		assertEquals(tracking.get(), WeiOfficeService.SERVICE);

		// 主页的请求都已答复后再退出
		settle();
		ConfigActivity config = openFrom(main, R.id.main_wd_lin, R.id.config_rl);
		click(config, R.id.btn_exit_id);
		assertEquals(LoginActivity.class.getName(), nextStarted(config).getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertTrue(shadowOf(tracking.get()).isStoppedBySelf());
		assertNull(Constant.getLoginResponseBean(config));
		assertEquals("", prefs().readData("CUR_PASSWORD"));
		assertEquals("", prefs().readLoginName());
		tracking.destroy();

		// 下次启动进入登录界面
		Activity logo = LaunchTest.launch();
		assertEquals(LoginActivity.class.getName(), LaunchTest.afterSplash(logo).getComponent().getClassName());
	}

	private static SharedPreferencesUtil prefs() {
		return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	/** 用户先前在"密保问题"里设置的答案 */
	private static void answers(String father, String sports, String mom) {
		demo().put("fatherName", father);
		demo().put("sports", sports);
		demo().put("momName", mom);
	}

	private static List<String> groupNames(Map<String, Object> boss) {
		return serverRows("groups", "entId", (String) boss.get("entId")).stream().map(g -> (String) g.get("groupName"))
				.collect(Collectors.toList());
	}
}
