package com.sydedex.office;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import officeserver.OfficeServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.location.LocationManagerProxy;
import com.sydedex.edk.R;
import com.sydedex.office.controller.ControlThread;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.ui.LoginActivity;

/**
 * Runs the app under Robolectric against the server replacement on 127.0.0.1: the server starts once
 * per sandbox, the setting points the app at it, and each test starts from the server's seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static OfficeServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			server = new OfficeServer();
			server.start();
			System.setProperty("office.server", server.url());
		}
	}

	@Before
	public void resetServer() {
		startAsNewProcess();
		server.reset();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Each test starts as a new process would: the answers still on their way to the last test's
	 * screens are let through first, then the app's static login, settings, location and service go.
	 */
	static void startAsNewProcess() {
		try {
			Controller controller = Controller.getInstance();
			Field list = Controller.class.getDeclaredField("_commandList");
			Field threads = Controller.class.getDeclaredField("_threads");
			list.setAccessible(true);
			threads.setAccessible(true);
			long end = System.currentTimeMillis() + 20000;
			for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end;) {
				shadowOf(Looper.getMainLooper()).idle();
				boolean idle = ((List<?>) list.get(controller)).isEmpty();
				for (ControlThread t : (ControlThread[]) threads.get(controller)) {
					idle &= t._isSleep;
				}
				quiet = idle ? quiet + 1 : 0;
				Thread.sleep(100);
			}
			Constant.LOGIN_RESPONSEBEAN = null;
			Field prefs = SharedPreferencesUtil.class.getDeclaredField("sharedPreferencesUtil");
			prefs.setAccessible(true);
			prefs.set(null, null);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new AssertionError(e);
		}
		Application app = RuntimeEnvironment.getApplication();
		LocationManagerProxy.getInstance(app).destroy();
		LocationUtils.getIntances(app).setLocation(null);
		if (WeiOfficeService.SERVICE != null) {
			WeiOfficeService.SERVICE.onDestroy();
		}
	}

	/** Runs the main looper until the condition holds (the Controller answers from its own threads). */
	protected static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Waits for the activity to start another one and returns its Intent. */
	protected static Intent nextStarted(Activity activity) {
		final Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Builds and shows the activity that an Intent starts, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
			shadowOf(Looper.getMainLooper()).idle();
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return open(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Signs in on the login screen as a user would and returns the main screen's Intent. */
	protected static Intent signIn(String login, String password) {
		LoginActivity activity = open(LoginActivity.class);
		text(activity, R.id.login_username_id, login);
		text(activity, R.id.login_password_id, password);
		click(activity, R.id.btn_login_id);
		return nextStarted(activity);
	}

	protected static void text(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
