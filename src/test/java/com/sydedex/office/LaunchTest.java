package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.net.response.BasicItemList;
import com.sydedex.office.ui.IntroduceActivity;
import com.sydedex.office.ui.LoginActivity;
import com.sydedex.office.ui.LogoActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.utils.SharedPreferencesUtil;

/**
 * The start command: launches the manifest's launcher activity as Android does, against the server
 * replacement, and leaves a screenshot of each screen reached under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTest {

	@Test
	public void firstStartGoesThroughIntroduceAndLogin() {
		Activity main = firstStart("");
		assertEquals("考勤", shown(main, R.id.tv_title));
		assertEquals("1002", SharedPreferencesUtil.getInstance(main).readUserId());
		// a list screen with its 添加 button, and the form it opens with its 提交 button
		Activity list = openFrom(main, R.id.main_office_lin, R.id.menu_btn_gzrb);
		screenshot(list, "5-daily-list");
		tap(list, R.id.btn_right);
		screenshot(open(nextStarted(list)), "6-daily-add");
	}

	@Test
	public void savedLoginSignsInByItself() {
		firstStart(null);
		// 服务器上新加的字典项，下次启动自动登录后写入本地数据库
		server.table("dicts").add(new LinkedHashMap<String, Object>(Map.of("id", "99",
				"typeCode", "LEAVE", "parentName", "请假类型", "name", "调休")));
		Constant.LOGIN_RESPONSEBEAN = null;

		Activity logo = launch();
		screenshot(logo, "saved-1-logo");
		Activity main = open(afterSplash(logo));
		assertEquals(NewMainActivity.class, main.getClass());
		screenshot(main, "saved-2-main");
		List<BasicItemList> leave = MyApplication.getInstace().mDao.getBasicInfo("LEAVE");
		assertEquals("调休", leave.get(leave.size() - 1).getName());
	}

	@Test
	public void refusedSavedLoginShowsServerMessage() {
		firstStart(null);
		// 密码已在别处修改
		demo().put("password", "changed");
		Constant.LOGIN_RESPONSEBEAN = null;

		Activity logo = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		until(() -> "用户名或密码错误".equals(toast()));
		assertEquals(LoginActivity.class.getName(), nextStarted(logo).getComponent().getClassName());
	}

	/**
	 * First start: splash, the introduction pages, the login screen, then signing in with the demo
	 * account; returns the main screen. Screenshots are named with the prefix, none when it is null.
	 */
	static Activity firstStart(String prefix) {
		Activity logo = launch();
		assertEquals(LogoActivity.class, logo.getClass());
		screenshot(logo, prefix, "1-logo");

		Activity intro = open(afterSplash(logo));
		assertEquals(IntroduceActivity.class, intro.getClass());
		screenshot(intro, prefix, "2-introduce");
		// 翻到最后一页，点"立即使用"
		((ViewPager) findView(intro.getWindow().getDecorView(), ViewPager.class::isInstance)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		findView(intro.getWindow().getDecorView(), Button.class::isInstance).performClick();

		Activity login = open(nextStarted(intro));
		assertEquals(LoginActivity.class, login.getClass());
		screenshot(login, prefix, "3-login");
		text(login, R.id.login_username_id, OfficeServer.DEMO_LOGIN);
		text(login, R.id.login_password_id, OfficeServer.DEMO_PASSWORD);
		click(login, R.id.btn_login_id);

		Activity main = open(nextStarted(login));
		assertEquals(NewMainActivity.class, main.getClass());
		screenshot(main, prefix, "4-main");
		return main;
	}

	/** Starts the launcher activity the manifest names, resolved by the package manager as Android does. */
	static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
		assertEquals(1, found.size());
		ActivityInfo info = found.get(0).activityInfo;
		intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return open(intent);
	}

	/** Lets the splash's two seconds pass and returns the screen it opens. */
	static Intent afterSplash(Activity logo) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return nextStarted(logo);
	}

	static void screenshot(Activity activity, String prefix, String name) {
		if (prefix != null) {
			screenshot(activity, prefix + name);
		}
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	static void screenshot(Activity activity, String name) {
		View v = activity.getWindow().getDecorView();
		if (v.getWidth() == 0) {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			v.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, dm.widthPixels, dm.heightPixels);
		}
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
