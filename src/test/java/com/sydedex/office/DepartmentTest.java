package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.sydedex.edk.R;
import com.sydedex.office.ui.AddDepartmentActivity;
import com.sydedex.office.ui.NewMainActivity;

/** Job 33: create departments, the onboarding step after the attendance area. */
public class DepartmentTest extends ColleaguesTest {

	/** The step as the attendance-area screen opens it, for the signed-in manager. */
	private static AddDepartmentActivity departments() {
		signIn(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD);
		AddDepartmentActivity a = open(new Intent(RuntimeEnvironment.getApplication(), AddDepartmentActivity.class));
		until(() -> "销售部".equals(((TextView) a.findViewById(R.id.departmenta_et)).getText().toString()));
		return a;
	}

	/** The departments under the company's root, in order. */
	private static List<String> groups() {
		List<String> l = new ArrayList<String>();
		for (Map<String, Object> g : server.table("groups")) {
			if ("1".equals(g.get("parentId"))) {
				l.add((String) g.get("groupName"));
			}
		}
		return l;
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
		until(() -> "市场部".equals(((TextView) again.findViewById(R.id.departmentb_et)).getText().toString()));
		assertEquals("销售一部", ((TextView) again.findViewById(R.id.departmenta_et)).getText().toString());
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
		user("userId", OfficeServer.MANAGER_USER_ID).put("password", "654321");
		text(b, R.id.departmenta_et, "");
		click(b, R.id.btn_right);
		until(() -> "用户名或密码错误".equals(toast()));
		assertNull(shadowOf(b).getNextStartedActivity());
	}
}
