package com.sydedex.office;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import officeserver.OfficeServer;

import com.sydedex.office.ui.LoginActivity;
import com.sydedex.office.ui.NewMainActivity;

public class LaunchTest extends AppTest {

	@Test
	public void signInShowsMainScreen() {
		Intent main = signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		open(main);
	}
}
