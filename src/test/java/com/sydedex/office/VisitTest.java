package com.sydedex.office;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import officeserver.OfficeServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.net.response.NearCustomerListResponseBean;
import com.sydedex.office.ui.AddVisitActivity;
import com.sydedex.office.ui.CustomerDetailActivity;
import com.sydedex.office.ui.ShowVisitPicActivity;
import com.sydedex.office.ui.TimePickerActivity;
import com.sydedex.office.ui.VisitDetailActivity;
import com.sydedex.office.ui.VisitListActivity;
import com.sydedex.office.ui.VisitLocationActivity;

/** 客户拜访: 新增(照片来自相册或相机)、查看与删除 */
public class VisitTest extends AppTest {

	/** 媒体库: 相册/相机交回的 content://media/... 对应的图片文件(_data 列) */
	public static class Media extends ContentProvider {
		static final Map<Uri, String> FILES = new HashMap<Uri, String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			if (FILES.containsKey(uri)) {
				c.addRow(new Object[] { FILES.get(uri) });
			}
			return c;
		}

		/** MediaStore.scanFile: 登记路径为 arg 的文件，交回它的 content Uri */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, media(new File(arg)));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void mediaStore() {
		Media.FILES.clear();
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	// ---- 共用 ----

	/** 体验用户的客户(saveCustome)，返回 customeId */
	static String customer(String name, double lat, double lon, String phone) {
		call("app/saveCustome", "userId", OfficeServer.DEMO_USER_ID, "custome.customeName", name,
				"custome.latitude", String.valueOf(lat), "custome.longitude", String.valueOf(lon),
				"custome.phone", phone, "custome.address", name + "所在大厦");
		return (String) serverRow("customers", "customeName", name).get("customeId");
	}

	/** 客户的联系人(addPerson)，返回 personId */
	static String person(String customId, String name) {
		call("app/addPerson", "userId", OfficeServer.DEMO_USER_ID, "customPerson.customId", customId,
				"customPerson.personName", name, "customPerson.phone1", "13900000000");
		return (String) serverRow("persons", "personName", name).get("personId");
	}

	/** 拜访(addCustomeVisit)，返回 visitId */
	static String visit(String customId, String personId, String content, String time) {
		call("attence/addCustomeVisit", "userId", OfficeServer.DEMO_USER_ID, "customeVisit.customId", customId,
				"customeVisit.personId", personId, "customeVisit.content", content, "customeVisit.visitTime", time,
				"customeVisit.latitude", "39.9105", "customeVisit.longitude", "116.4003");
		return (String) serverRow("visits", "content", content).get("visitId");
	}

	/** 拜访照片的 multipart 上传(uploadImg) */
	static void upload(String visitId, File... files) throws IOException {
		String b = "----visit" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String[][] fields = { { "userId", OfficeServer.DEMO_USER_ID }, { "customeVisit.visitId", visitId } };
		for (String[] f : fields) {
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		for (File f : files) {
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + f.getName()
					+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.write(Files.readAllBytes(f.toPath()));
			body.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		body.write(("--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/attence/uploadImg").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toByteArray());
		}
		c.getInputStream().readAllBytes();
	}

	/** 写一张真实的小 JPEG 图片 */
	static File jpeg(String name, int rgb) throws IOException {
		BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 30; y++) {
				img.setRGB(x, y, rgb + x * 3);
			}
		}
		File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		f.getParentFile().mkdirs();
		ImageIO.write(img, "jpg", f);
		return f;
	}

	/** 媒体库里登记一张图片，返回它的 content Uri */
	static Uri media(File f) {
		Uri uri = Uri.parse("content://media/external/images/media/" + (Media.FILES.size() + 1));
		Media.FILES.put(uri, f.getPath());
		return uri;
	}

	/** 图片位显示的是下载的照片，不是占位图 */
	static boolean loaded(Activity a, int id) {
		ImageView iv = (ImageView) a.findViewById(id);
		return iv.getDrawable() != null && shadowOf(iv.getDrawable()).getCreatedFromResId() != R.drawable.bg_take_photo;
	}

	/** 拜访照片的选择: 0 相册，交回 data 为图片的 Uri；1 相机，把照片写进 EXTRA_OUTPUT，不交回 data */
	static void photo(Activity addVisit, int source, File picture) throws IOException {
		click(addVisit, R.id.take_photo_5);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		Intent asked = shadowOf(addVisit).getNextStartedActivity();
		if (source == 0) {
			Intent inner = asked.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
			shadowOf(addVisit).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(media(picture)));
		} else {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
			Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Files.copy(picture.toPath(), Paths.get(Media.FILES.get(output)), StandardCopyOption.REPLACE_EXISTING);
			shadowOf(addVisit).receiveResult(asked, Activity.RESULT_OK, null);
		}
	}

	// ---- 新增拜访 ----

	@Test
	public void recordVisitWithPhotos() throws Exception {
		String cid = customer("华北机电", 39.9100, 116.4000, "010-66668888");
		String pid = person(cid, "李联系");
		person(customer("东方贸易", 39.95, 116.45, ""), "赵其他");
		File gallery = jpeg("gallery.jpg", 0x336699);
		File camera = jpeg("camera.jpg", 0x993300);

		Activity main = mainScreen();
		fix(39.9105, 116.4003, "北京市东城区东长安街1号");
		VisitListActivity list = openFrom(main, R.id.main_office_lin, R.id.menu_btn_khbf);
		ListView lv = (ListView) list.findViewById(R.id.visit_lv);
		until(() -> rows(lv) == 0);

		click(list, R.id.btn_right);
		Intent addIntent = nextStarted(list);
		AddVisitActivity add = open(addIntent);
		assertEquals("北京市东城区东长安街1号", shown(add, R.id.visit_address_tv));

		click(add, R.id.customer_name_rl);
		choose("华北机电");
		assertEquals("华北机电", shown(add, R.id.customer_name_tv));
		click(add, R.id.person_name_rl);
		choose("李联系");

		// 时间
		click(add, R.id.visit_time_rl);
		Intent pickIntent = nextStarted(add);
		TimePickerActivity picker = open(pickIntent);
		click(picker, R.id.picker_date_btn);
		back(add, pickIntent, picker);
		String time = shown(add, R.id.visit_time_tv);
		assertFalse(time.isEmpty());
		// 去年的时间交给选择器，确定后年份不变
		String lastYear = (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-12-30 10:00";
		TimePickerActivity again = open(new Intent(add, TimePickerActivity.class)
				.putExtra(TimePickerActivity.TRANSFORDATE, lastYear));
		click(again, R.id.picker_date_btn);
		assertEquals(lastYear, shadowOf(again).getResultIntent().getStringExtra(TimePickerActivity.SELECTDATE));

		// 地点
		click(add, R.id.visit_address_ll);
		Intent locIntent = nextStarted(add);
		VisitLocationActivity loc = open(locIntent);
		click(loc, R.id.btn_right);
		back(add, locIntent, loc);
		assertEquals("北京市东城区东长安街1号", shown(add, R.id.visit_address_tv));

		text(add, R.id.visit_content_et, "洽谈新一季度的设备采购");
		photo(add, 0, gallery);
		photo(add, 1, camera);
		assertNotNull(((ImageView) add.findViewById(R.id.take_photo_iv_2)).getDrawable());

		// 查看第二张照片
		click(add, R.id.take_photo_2);
		ShowVisitPicActivity pic = open(nextStarted(add));
		assertEquals("2/2", shown(pic, R.id.witch_pic_tv));

		click(add, R.id.btn_right);
		until(add::isFinishing);
		assertEquals(Constant.ADD_VISTI_RESULT_CODE, shadowOf(add).getResultCode());

		Map<String, Object> v = serverRow("visits", "customId", cid);
		assertEquals(pid, v.get("personId"));
		assertEquals("洽谈新一季度的设备采购", v.get("content"));
		assertEquals(time, v.get("visitTime"));
		assertEquals("39.9105", v.get("latitude"));
		List<Map<String, Object>> images = server.table("images");
		assertEquals(2, images.size());
		assertArrayEquals(Files.readAllBytes(gallery.toPath()), (byte[]) images.get(0).get("bytes"));
		assertArrayEquals(Files.readAllBytes(camera.toPath()), (byte[]) images.get(1).get("bytes"));
		assertEquals(2, ((String) v.get("img")).split(";").length);

		back(list, addIntent, add);
		until(() -> rows(lv) == 1);
		assertEquals("华北机电", rowText(lv, 0, R.id.customer_name_tv));
		assertEquals("洽谈新一季度的设备采购", rowText(lv, 0, R.id.content_tv));
	}

	@Test
	public void visitNeedsEachFieldAFixAndAKnownCustomer() throws Exception {
		String cid = customer("华北机电", 39.9100, 116.4000, "010-66668888");
		person(cid, "李联系");
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		AddVisitActivity empty = open(AddVisitActivity.class);
		click(empty, R.id.btn_right);
		assertEquals("您必须选择客户名称", toast());
		click(empty, R.id.person_name_rl);
		assertEquals("请先选择客户", toast());

		// 从客户名片进入: 客户已定
		NearCustomerListResponseBean.NearCustomer c = new NearCustomerListResponseBean.NearCustomer();
		c.setCustomeId(cid);
		c.setCustomeNm("华北机电");
		c.setCustomeManager("体验用户");
		CustomerDetailActivity card = open(new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
				.putExtra(Constant.CUSTOMER_DATA, c));
		click(card, R.id.visti_btn);
		AddVisitActivity add = open(nextStarted(card));
		assertEquals("华北机电", shown(add, R.id.customer_name_tv));
		assertFalse(add.findViewById(R.id.customer_name_rl).isEnabled());
		click(add, R.id.btn_right);
		assertEquals("您必须选择联系人名称", toast());
		click(add, R.id.person_name_rl);
		choose("李联系");
		click(add, R.id.btn_right);
		assertEquals("您必须选择拜访时间", toast());
		pickTime(add, R.id.visit_time_rl, "2024-05-20 10:00");
		click(add, R.id.btn_right);
		assertEquals("您必须填写拜访内容", toast());
		text(add, R.id.visit_content_et, "   ");
		click(add, R.id.btn_right);
		assertEquals("您必须填写拜访内容", toast());
		text(add, R.id.visit_content_et, "回访");
		click(add, R.id.btn_right);
		assertEquals("您还未定位，请先定位", toast());

		// 拜访位置页: 未定位就返回，地点不变
		click(add, R.id.visit_address_ll);
		Intent backIntent = nextStarted(add);
		VisitLocationActivity back = open(backIntent);
		click(back, R.id.btn_left);
		shadowOf(add).receiveResult(backIntent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
		assertEquals("", shown(add, R.id.visit_address_tv));

		// 在拜访位置页定位
		click(add, R.id.visit_address_ll);
		Intent locIntent = nextStarted(add);
		VisitLocationActivity loc = open(locIntent);
		click(loc, R.id.weimap_location_ll);
		fix(39.9105, 116.4003, "北京市东城区东长安街1号");
		click(loc, R.id.btn_right);
		back(add, locIntent, loc);
		assertEquals("北京市东城区东长安街1号", shown(add, R.id.visit_address_tv));

		// 客户已在服务器上删除
		call("app/deleteCustome", "userId", OfficeServer.DEMO_USER_ID, "customeId", cid);
		click(add, R.id.btn_right);
		until(() -> "客户不存在".equals(toast()));
		assertFalse(add.isFinishing());
		assertTrue(server.table("visits").isEmpty());
	}

	// ---- 查看与删除拜访 ----

	@Test
	public void reviewAndDeleteVisits() throws Exception {
		String cid = customer("华北机电", 39.9100, 116.4000, "010-66668888");
		String pid = person(cid, "李联系");
		String last = null;
		for (int i = 1; i <= 11; i++) {
			last = visit(cid, pid, "第" + i + "次拜访", "2024-05-" + (10 + i) + " 10:00");
		}
		upload(last, jpeg("a.jpg", 0x336699), jpeg("b.jpg", 0x993300));

		VisitListActivity list = fromOffice(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD, R.id.menu_btn_khbf);
		ListView lv = (ListView) list.findViewById(R.id.visit_lv);
		until(() -> rows(lv) == 10);
		assertEquals("第11次拜访", rowText(lv, 0, R.id.content_tv));
		loadMore(lv);
		until(() -> rows(lv) == 11);
		assertEquals("第1次拜访", rowText(lv, 10, R.id.content_tv));
		loadMore(lv);
		until(() -> "没有更多内容！".equals(toast()));

		clickRow(lv, 0);
		Intent detailIntent = nextStarted(list);
		VisitDetailActivity detail = open(detailIntent);
		until(() -> "010-66668888".equals(shown(detail, R.id.contact_tv)));
		assertEquals("华北机电", shown(detail, R.id.customer_name_tv));
		assertEquals("李联系", shown(detail, R.id.person_name__tv));
		assertEquals("华北机电所在大厦", shown(detail, R.id.customer_position_tv));
		assertEquals("北纬39.910500东经116.400300", shown(detail, R.id.visit_position_tv));
		assertEquals("第11次拜访", shown(detail, R.id.visit_content_tv));
		assertEquals("体验用户", shown(detail, R.id.visiter_tv));
		until(() -> loaded(detail, R.id.take_photo_iv_1) && loaded(detail, R.id.take_photo_iv_2));
		assertFalse(loaded(detail, R.id.take_photo_iv_3));

		click(detail, R.id.take_photo_2);
		ShowVisitPicActivity pic = open(nextStarted(detail));
		assertEquals("2/2", shown(pic, R.id.witch_pic_tv));
		ViewGroup pager = (ViewGroup) pic.findViewById(R.id.photo_view_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView photo = (ImageView) pager.getChildAt(i);
			until(() -> photo.getDrawable() != null);
		}

		click(detail, R.id.btn_delete);
		sure();
		until(detail::isFinishing);
		assertNull(serverRow("visits", "visitId", last));
		assertEquals(10, server.table("visits").size());
		back(list, detailIntent, detail);
		until(() -> rows(lv) == 10 && "第10次拜访".equals(rowText(lv, 0, R.id.content_tv)));
	}

	@Test
	public void visitWithoutPhotosAndADeleteTheServerRefuses() {
		String cid = customer("华北机电", 39.9100, 116.4000, "010-66668888");
		String id = visit(cid, person(cid, "李联系"), "回访", "2024-05-20 10:00");
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		VisitListActivity list = open(VisitListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.visit_lv);
		until(() -> rows(lv) == 1);
		clickRow(lv, 0);
		VisitDetailActivity detail = open(nextStarted(list));
		until(() -> "010-66668888".equals(shown(detail, R.id.contact_tv)));
		click(detail, R.id.take_photo_1);
		assertEquals("没有拜访图片！", toast());

		// 已在别处删除
		call("attence/deleteCustomeVisit", "userId", OfficeServer.DEMO_USER_ID, "Ids", id);
		click(detail, R.id.btn_delete);
		sure();
		until(() -> "拜访记录不存在".equals(toast()));
		assertFalse(detail.isFinishing());
	}
}
