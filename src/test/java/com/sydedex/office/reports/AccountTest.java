package com.sydedex.office.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;

import com.sydedex.edk.R;
import com.sydedex.office.AppTest;
import com.sydedex.office.ui.EncryptedActivity;
import com.sydedex.office.ui.LoginActivity;
import com.sydedex.office.ui.ModifyPasswordActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.utils.SharedPreferencesUtil;

/** 我的: 修改密码、设置密保问题 */
public class AccountTest extends AppTest {

	@Test
	public void changePasswordThenSignInWithIt() {
		ModifyPasswordActivity modify = openFromMeTab(R.id.modify_password_rl);
		text(modify, R.id.modify_password_old_id, OfficeServer.DEMO_PASSWORD);
		text(modify, R.id.modify_password_new_id, "new-pass 1");
		text(modify, R.id.modify_password_old_again_id, "new-pass 1");
		click(modify, R.id.btn_right);
		until(() -> "密码修改成功".equals(toast()));
		assertEquals("new-pass 1", demo().get("password"));
		assertEquals("new-pass 1", SharedPreferencesUtil.getInstance(modify).readData("CUR_PASSWORD"));

		assertEquals("用户名或密码错误", failedSignIn(OfficeServer.DEMO_PASSWORD));
		Intent main = signIn(OfficeServer.DEMO_LOGIN, "new-pass 1");
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void passwordChangeRules() {
		ModifyPasswordActivity modify = openFromMeTab(R.id.modify_password_rl);
		click(modify, R.id.btn_right);
		assertEquals("输入旧密码不能为空", toast());
		text(modify, R.id.modify_password_old_id, "wrong");
		click(modify, R.id.btn_right);
		assertEquals("旧密码输入错误", toast());
		text(modify, R.id.modify_password_old_id, OfficeServer.DEMO_PASSWORD);
		click(modify, R.id.btn_right);
		assertEquals("输入新密码不能为空", toast());
		text(modify, R.id.modify_password_new_id, "abc123");
		click(modify, R.id.btn_right);
		assertEquals("输入确认密码不能为空", toast());
		text(modify, R.id.modify_password_old_again_id, "abc124");
		click(modify, R.id.btn_right);
		assertEquals("两次密码输入不一致", toast());
		assertEquals(OfficeServer.DEMO_PASSWORD, demo().get("password"));

		// 密码已在别处改过: 服务器校验原密码
		demo().put("password", "changed-elsewhere");
		text(modify, R.id.modify_password_old_again_id, "abc123");
		click(modify, R.id.btn_right);
		until(() -> "原密码错误".equals(toast()));
		assertEquals("changed-elsewhere", demo().get("password"));
		assertEquals(OfficeServer.DEMO_PASSWORD, SharedPreferencesUtil.getInstance(modify).readData("CUR_PASSWORD"));
	}

	@Test
	public void setSecurityQuestions() {
		EncryptedActivity questions = openFromMeTab(R.id.set_safe_questions_rl);
		click(questions, R.id.btn_right);
		assertEquals("请设置所有密保问题", toast());
		text(questions, R.id.question1_et, "张 三");
		text(questions, R.id.question2_et, "足球");
		click(questions, R.id.btn_right);
		assertEquals("请设置所有密保问题", toast());
		assertEquals("", demo().get("fatherName"));

		text(questions, R.id.question3_et, "李四");
		click(questions, R.id.btn_right);
		until(questions::isFinishing);
		assertEquals("密保问题设置成功", toast());
		// 找回密码核对的就是这三项
		assertEquals("张 三", demo().get("fatherName"));
		assertEquals("足球", demo().get("sports"));
		assertEquals("李四", demo().get("momName"));

		// 再次打开时显示服务器上的答案
		EncryptedActivity again = open(EncryptedActivity.class);
		until(() -> "李四".equals(shown(again, R.id.question3_et)));
		assertEquals("张 三", shown(again, R.id.question1_et));
		assertEquals("足球", shown(again, R.id.question2_et));
	}

	// ---- 辅助 ----

	/** 演示账号登录，在“我的”页点一行，打开它的页面 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T openFromMeTab(int rowId) {
		NewMainActivity main = open(signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD));
		click(main, R.id.main_wd_lin);
		click(main, rowId);
		return (T) open(nextStarted(main));
	}

	/** 以演示账号和此密码登录，返回登录页提示 */
	private static String failedSignIn(String password) {
		LoginActivity login = open(LoginActivity.class);
		text(login, R.id.login_username_id, OfficeServer.DEMO_LOGIN);
		text(login, R.id.login_password_id, password);
		click(login, R.id.btn_login_id);
		until(() -> "用户名或密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		return toast();
	}

	private static Map<String, Object> demo() {
		for (Map<String, Object> u : server.table("users")) {
			if (OfficeServer.DEMO_USER_ID.equals(u.get("userId"))) {
				return u;
			}
		}
		throw new AssertionError();
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
