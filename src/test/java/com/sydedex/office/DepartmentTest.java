package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.sydedex.edk.R;
import com.sydedex.office.ui.AddDepartmentActivity;
import com.sydedex.office.ui.NewMainActivity;

/** Create departments, the onboarding step after the attendance area. */
public class DepartmentTest extends AppTest {

	/** The step as the attendance-area screen opens it, for the signed-in manager. */
	private static AddDepartmentActivity departments() {
		signIn(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD);
		AddDepartmentActivity a = open(new Intent(RuntimeEnvironment.getApplication(), AddDepartmentActivity.class));
		until(() -> "销售部".equals(shown(a, R.id.departmenta_et)));
		return a;
	}

	/** The departments under the company's root, in order. */
	private static List<String> groups() {
		return serverRows("groups", "parentId", "1").stream().map(g -> (String) g.get("groupName"))
				.collect(Collectors.toList());
	}

	@Test
	public void renameAndAddDepartmentsThenGoOn() {
		AddDepartmentActivity a = departments();
		text(a, R.id.departmenta_et, "销售一部");
		text(a, R.id.departmentb_et, "市场部");
		click(a, R.id.btn_right);
		until(() -> "部门保存成功".equals(toast()));
		assertEquals(Arrays.asList("销售一部", "市场部"), groups());
		assertEquals(NewMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());

		// the step shows them when it comes again
		AddDepartmentActivity again = open(new Intent(RuntimeEnvironment.getApplication(), AddDepartmentActivity.class));
		until(() -> "市场部".equals(shown(again, R.id.departmentb_et)));
		assertEquals("销售一部", shown(again, R.id.departmenta_et));
	}

	@Test
	public void emptyFieldsAddNothingAndTheSignInMustHold() {
		AddDepartmentActivity a = departments();
		text(a, R.id.departmenta_et, "");
		click(a, R.id.btn_right);
		assertEquals(NewMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertEquals(Arrays.asList("销售部"), groups());

		// the password changed meanwhile: the server's refusal, and the step stays
		AddDepartmentActivity b = departments();
		serverRow("users", "userId", OfficeServer.MANAGER_USER_ID).put("password", "654321");
		text(b, R.id.departmenta_et, "");
		click(b, R.id.btn_right);
		until(() -> "用户名或密码错误".equals(toast()));
		assertNull(shadowOf(b).getNextStartedActivity());
	}
}
