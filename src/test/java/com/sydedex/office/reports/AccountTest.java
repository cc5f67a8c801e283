package com.sydedex.office.reports;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import officeserver.OfficeServer;

import org.junit.Test;

import com.sydedex.edk.R;
import com.sydedex.office.AppTest;
import com.sydedex.office.ui.EncryptedActivity;
import com.sydedex.office.ui.ModifyPasswordActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.utils.SharedPreferencesUtil;

/** 我的: 修改密码、设置密保问题 */
public class AccountTest extends AppTest {

	@Test
	public void changePasswordThenSignInWithIt() {
		ModifyPasswordActivity modify = openFrom(mainScreen(), R.id.main_wd_lin, R.id.modify_password_rl);
		text(modify, R.id.modify_password_old_id, OfficeServer.DEMO_PASSWORD);
		text(modify, R.id.modify_password_new_id, "new-pass 1");
		text(modify, R.id.modify_password_old_again_id, "new-pass 1");
		click(modify, R.id.btn_right);
		until(() -> "密码修改成功".equals(toast()));
		assertEquals("new-pass 1", demo().get("password"));
		assertEquals("new-pass 1", SharedPreferencesUtil.getInstance(modify).readData("CUR_PASSWORD"));

		refusedSignIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		Intent main = signIn(OfficeServer.DEMO_LOGIN, "new-pass 1");
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void passwordChangeRules() {
		ModifyPasswordActivity modify = openFrom(mainScreen(), R.id.main_wd_lin, R.id.modify_password_rl);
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
		EncryptedActivity questions = openFrom(mainScreen(), R.id.main_wd_lin, R.id.set_safe_questions_rl);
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
}
