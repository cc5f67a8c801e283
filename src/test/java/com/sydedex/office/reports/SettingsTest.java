package com.sydedex.office.reports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.sydedex.edk.R;
import com.sydedex.office.AppTest;
import com.sydedex.office.ui.AboutActivity;
import com.sydedex.office.ui.ConfigActivity;
import com.sydedex.office.ui.FAQActivity;
import com.sydedex.office.ui.FeedbackActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.ui.dialog.ShareAppPopupWindow;

/** 设置: 检查更新并安装、分享到微信、意见反馈、帮助与评价 */
public class SettingsTest extends AppTest {

	private static final String PKG = "com.sydedex.edk";
	private static final Signature OURS = new Signature("30820100");
	private static final Signature OTHERS = new Signature("30820200");

	@Test
	public void installNewerVersionFromMainScreen() throws Exception {
		byte[] apk = bytes(20480);
		server.setVersion("1.1", apk);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NewMainActivity main = mainScreen();
		AlertDialog offer = dialog("新版发布，敬请更新");
		File file = download(offer, apk.length);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		archiveSignedBy(file, OURS);
		Intent install = installer(main);
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("下载完成", toast());
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载进度", shadowOf(progress).getTitle().toString());
		assertTrue(((ProgressBar) progress.findViewById(R.id.progress_id)).getProgress() > 0);
		assertFalse(progress.isShowing());
	}

	@Test
	public void updateFromSettingsChecksThePackage() throws Exception {
		server.setVersion("1.1", bytes(5000));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConfigActivity config = openFrom(mainScreen(), R.id.main_wd_lin, R.id.config_rl);
		until(() -> "有新版本V1.1,请更新！".equals(shown(config, R.id.version_info_view)));
		AlertDialog first = dialog("新版发布，敬请更新"); // 主页面的提示
		press(first, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(first.isShowing());

		click(config, R.id.version_rl);
		AlertDialog offer = dialog("新版发布，敬请更新");
		assertTrue(offer != first);
		File file = download(offer, 5000);
		// 别人签名的同名安装包: 不交给安装程序
		archiveSignedBy(file, OTHERS);
		until(() -> "下载出错".equals(toast()));
		assertFalse(file.exists());
		assertNull(installerOrNull(config));
	}

	@Test
	public void noNewerVersionOffersNothing() {
		server.setVersion("1.0", bytes(100));
		ConfigActivity config = openFrom(mainScreen(), R.id.main_wd_lin, R.id.config_rl);
		until(() -> "V1.0".equals(shown(config, R.id.version_info_view)));
		settle();
		assertNoOffer();
		click(config, R.id.version_rl);
		settle();
		assertNoOffer();

		server.setVersion(null, null);
		NewMainActivity main = mainScreen();
		settle();
		assertNoOffer();
		assertNull(installerOrNull(main));
	}

	@Test
	public void shareAppOnWeChat() {
		WXAPIFactory.sentReqs.clear();
		WXAPIFactory.registeredAppIds.clear();
		WXAPIFactory.wxAppInstalled = true;
		try {
			ConfigActivity config = openFrom(mainScreen(), R.id.main_wd_lin, R.id.config_rl);
			click(config, R.id.share_rl);
			ShareAppPopupWindow share = open(nextStarted(config));
			assertEquals(View.GONE, share.findViewById(R.id.dialog_btn_share_qq_id).getVisibility());
			assertEquals(View.GONE, share.findViewById(R.id.dialog_btn_share_email_id).getVisibility());
			click(share, R.id.dialog_btn_share_wechat_id);
			assertTrue(share.isFinishing());
			assertEquals(1, WXAPIFactory.sentReqs.size());
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReqs.get(0);
			assertEquals(share.getString(R.string.share_app_info), ((WXTextObject) req.message.mediaObject).text);
			assertEquals(0, req.scene);
			assertEquals(1, WXAPIFactory.registeredAppIds.size());
		} finally {
			WXAPIFactory.wxAppInstalled = false;
		}
	}

	@Test
	public void sendFeedback() {
		ConfigActivity config = openFrom(mainScreen(), R.id.main_wd_lin, R.id.config_rl);
		click(config, R.id.feedback_rl);
		FeedbackActivity feedback = open(nextStarted(config));
		assertEquals(OfficeServer.DEMO_LOGIN, shown(feedback, R.id.feedback_contant_et));
		text(feedback, R.id.feedback_content_et, "签到 页面希望显示地址");
		click(feedback, R.id.submit_btn);
		until(feedback::isFinishing);
		assertEquals("感谢您的反馈", toast());
		Map<String, Object> f = server.table("feedback").get(0);
		assertEquals("签到 页面希望显示地址", f.get("content"));
		assertEquals(OfficeServer.DEMO_LOGIN, f.get("tel"));
		assertEquals("1.0", f.get("appVersion"));
	}

	@Test
	public void feedbackNeedsTextAndContact() {
		ConfigActivity config = openFrom(mainScreen(), R.id.main_wd_lin, R.id.config_rl);
		click(config, R.id.feedback_rl);
		FeedbackActivity feedback = open(nextStarted(config));
		click(feedback, R.id.submit_btn);
		assertEquals("请输入反馈内容", toast());
		text(feedback, R.id.feedback_content_et, "建议");
		text(feedback, R.id.feedback_contant_et, "");
		click(feedback, R.id.submit_btn);
		assertEquals("请输入联系方式", toast());
		assertTrue(server.table("feedback").isEmpty());
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void helpAboutAndRating() {
		ConfigActivity config = openFrom(mainScreen(), R.id.main_wd_lin, R.id.config_rl);
		click(config, R.id.ofen_questions_rl);
		FAQActivity faq = open(nextStarted(config));
		assertEquals("常见问题", shown(faq, R.id.tv_title));

		click(config, R.id.about_us_rl);
		AboutActivity about = open(nextStarted(config));
		assertEquals("关于我们", shown(about, R.id.tv_title));
		assertEquals("QQ：123456789", shown(about, R.id.mytextview_tv2));

		click(config, R.id.evaluation_rl);
		Intent rate = nextStarted(config);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=" + PKG), rate.getData());
		assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	// ---- 辅助 ----

	private static byte[] bytes(int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			b[i] = (byte) (i * 31);
		}
		return b;
	}

	/** 等到显示这条消息的对话框 */
	private static AlertDialog dialog(String message) {
		return await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
		});
	}

	private static void assertNoOffer() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d == null || !"新版发布，敬请更新".equals(String.valueOf(shadowOf(d).getMessage())));
	}

	/** 点对话框的按钮(按钮的处理经主线程的消息) */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * 点“立即更新”，等到下载线程写完安装包。主线程每次只处理一条消息，看到文件即停，
	 * 所以下载完成的消息(检查安装包)还在排队。
	 */
	private static File download(AlertDialog offer, int length) throws InterruptedException {
		File dir = Environment.getExternalStorageDirectory();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		File file = null;
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			File[] files = dir.listFiles((d, name) -> name.startsWith("statistics") && name.endsWith(".apk"));
			if (file == null && files != null && files.length > 0) {
				file = files[0];
			}
			if (file != null) {
				if (file.length() == length) {
					return file;
				}
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no package downloaded");
	}

	/** 包管理器读到的下载包: 本应用的包名、给定的签名；已安装的本应用用 OURS 签名 */
	private static void archiveSignedBy(File file, Signature signer) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).getInternalMutablePackageInfo(PKG).signatures = new Signature[] { OURS };
		PackageInfo archive = new PackageInfo();
		archive.packageName = PKG;
		archive.signatures = new Signature[] { signer };
		shadowOf(pm).setPackageArchiveInfo(file.getAbsolutePath(), archive);
	}

	private static Intent installer(Activity activity) {
		return await(() -> installerOrNull(activity));
	}

	private static Intent installerOrNull(Activity activity) {
		Intent i;
		while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
			if ("application/vnd.android.package-archive".equals(i.getType())) {
				return i;
			}
		}
		return null;
	}
}
