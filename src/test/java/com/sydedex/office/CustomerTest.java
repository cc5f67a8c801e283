package com.sydedex.office;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.sharp.android.ncr.StaticRecFromCamera;
import cn.sharp.android.ncr.ocr.OCRItems;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.net.response.NearCustomerListResponseBean.NearCustomer;
import com.sydedex.office.net.response.PersonListResponseBean.Person;
import com.sydedex.office.ui.AddCustomerActivity;
import com.sydedex.office.ui.AddPersonActivity;
import com.sydedex.office.ui.ChoosePointMapActivity;
import com.sydedex.office.ui.CustomerActivity;
import com.sydedex.office.ui.CustomerDetailActivity;
import com.sydedex.office.ui.CustomerListActivity;
import com.sydedex.office.ui.CustomerPersonDetailActivity;
import com.sydedex.office.ui.DatePickerActivity;
import com.sydedex.office.ui.IntroduceRecActivity;
import com.sydedex.office.ui.MapPosActivity;
import com.sydedex.office.ui.dialog.DownloadDialog;
import com.sydedex.office.ui.listview.SideBar;
import com.sydedex.office.utils.LocationUtils;

/** 客户名片: 浏览、查看、新增、编辑、删除客户，地图与导航，客户联系人 */
public class CustomerTest extends AppTest {

	/** 在服务器上放一个客户 */
	static Map<String, Object> customer(String id, String owner, String name, String lat, String lon) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("customeId", id);
		c.put("ownerUserId", owner);
		c.put("customeName", name);
		c.put("customeCode", "KH" + id);
		c.put("customTypeId", dictId("CUSTOME_TYPE", "金融"));
		c.put("customeOperType", "4");
		c.put("areaId", dictId("AREA", "华北"));
		c.put("address", "北京市东城区东长安街1号");
		c.put("phone", "13900000" + id);
		c.put("latitude", lat);
		c.put("longitude", lon);
		c.put("inputTime", "2024-01-02 10:00:00");
		server.table("customers").add(c);
		return c;
	}

	/** 以经理身份登录，在公司附近定位，从“办公”页打开客户名片 */
	static CustomerActivity openCustomers() {
		Activity main = mainScreen(OfficeServer.MANAGER_LOGIN, OfficeServer.MANAGER_PASSWORD);
		fix(39.908823, 116.397470, "");
		return openFrom(main, R.id.main_office_lin, R.id.menu_btn_khmp);
	}

	/** 列表中显示的客户名称 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (Object item : items(list)) {
			names.add(((NearCustomer) item).getCustomeNm());
		}
		return names;
	}

	@Test
	public void browseAndSearchCustomers() {
		customer("101", OfficeServer.MANAGER_USER_ID, "中信银行", "39.9", "116.4");
		customer("102", OfficeServer.MANAGER_USER_ID, "阿里巴巴", "31.2", "121.4");
		customer("103", OfficeServer.DEMO_USER_ID, "百度在线", "39.91", "116.40");
		CustomerActivity activity = openCustomers();
		ListView mine = (ListView) activity.findViewById(R.id.country_lvcountry);
		until(() -> names(mine).size() == 2);
		assertEquals(List.of("阿里巴巴", "中信银行"), names(mine));

		// 字母索引: 点 Z 跳到中信银行
		View page = (View) mine.getParent();
		SideBar bar = (SideBar) page.findViewById(R.id.sidrbar);
		bar.layout(0, 0, 20, 200);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
		assertEquals("Z", shown(page, R.id.dialog));
		assertEquals("中信银行", names(mine).get(mine.getSelectedItemPosition() - mine.getHeaderViewsCount()));

		// 搜索在本地数据库中进行(名称或电话)
		text(activity, R.id.filter_edit, "中信");
		assertEquals(List.of("中信银行"), names(mine));
		text(activity, R.id.filter_edit, "13900000102");
		assertEquals(List.of("阿里巴巴"), names(mine));
		text(activity, R.id.filter_edit, "");

		// 下属客户
		click(activity, R.id.main_list_my_id);
		ListView belong = (ListView) activity.findViewById(R.id.belong_me_staff_lv);
		until(() -> names(belong).size() == 1);
		assertEquals(List.of("百度在线"), names(belong));
		// 下属客户加载后，我的客户的一行仍打开它自己的名片
		Intent card = openRow(activity, mine, "阿里巴巴");
		assertEquals("阿里巴巴", ((NearCustomer) card.getSerializableExtra(Constant.CUSTOMER_DATA)).getCustomeNm());

		// 附近客户: 服务器按当前位置算距离
		click(activity, R.id.main_list_near_id);
		ListView near = (ListView) activity.findViewById(R.id.near_staff_lv);
		until(() -> names(near).size() == 2);
		assertTrue(names(near).containsAll(List.of("中信银行", "百度在线")));
	}

	@Test
	public void customerCardCallAndSms() {
		Map<String, Object> c = customer("101", OfficeServer.MANAGER_USER_ID, "中信银行", "39.9", "116.4");
		c.put("tel", "010-65550000");
		CustomerDetailActivity detail = openCard(openCustomers());
		assertEquals("KH101", shown(detail, R.id.customer_code_value));
		assertEquals("金融", shown(detail, R.id.industry_mold_value));
		assertEquals("民营企业", shown(detail, R.id.corporate_property_value));
		assertEquals("华北", shown(detail, R.id.area_value));
		assertEquals("王经理", shown(detail, R.id.customer_manager_value));
		assertEquals("北京市东城区东长安街1号", shown(detail, R.id.address_value));
		assertEquals("不公开", shown(detail, R.id.fax_value));

		click(detail, R.id.call_up);
		Intent call = nextStarted(detail);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13900000101", call.getDataString());
		click(detail, R.id.send_message);
		Intent sms = nextStarted(detail);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900000101", sms.getDataString());
		click(detail, R.id.call_up_company_tel);
		assertEquals("tel:010-65550000", nextStarted(detail).getDataString());
	}

	@Test
	public void editAndDeleteCustomerAsManager() {
		customer("101", OfficeServer.MANAGER_USER_ID, "中信银行", "39.9", "116.4");
		CustomerActivity customers = openCustomers();
		ListView mine = (ListView) customers.findViewById(R.id.country_lvcountry);
		until(() -> names(mine).size() == 1);
		Intent detailIntent = openRow(customers, mine, "中信银行");
		CustomerDetailActivity detail = open(detailIntent);
		until(() -> "中信银行".equals(shown(detail, R.id.customer_name_tv)));

		// 编辑
		tap(detail, R.id.btn_right);
		Intent editIntent = nextStarted(detail);
		AddCustomerActivity edit = open(editIntent);
		assertEquals("中信银行", shown(edit, R.id.customer_name_et));
		text(edit, R.id.customer_name_et, "中信银行北京分行");
		text(edit, R.id.cityCode_et, "100005");
		// 地址里的空格
		text(edit, R.id.address_et, "朝阳门北大街 9号");
		click(edit, R.id.btn_right_view);
		until(() -> edit.isFinishing());
		Map<String, Object> c = server.table("customers").get(0);
		assertEquals("中信银行北京分行", c.get("customeName"));
		assertEquals("朝阳门北大街 9号", c.get("address"));
		assertEquals("100005", c.get("cityCode"));
		assertEquals(dictId("CUSTOME_TYPE", "金融"), c.get("customTypeId"));
		back(detail, editIntent, edit);
		until(() -> "中信银行北京分行".equals(shown(detail, R.id.customer_name_tv)));
		assertEquals("100005", shown(detail, R.id.postcode_value));
		tap(detail, R.id.btn_left);
		back(customers, detailIntent, detail);
		until(() -> names(mine).equals(List.of("中信银行北京分行")));

		// 删除
		detailIntent = openRow(customers, mine, "中信银行北京分行");
		CustomerDetailActivity detail2 = open(detailIntent);
		until(() -> "中信银行北京分行".equals(shown(detail2, R.id.customer_name_tv)));
		click(detail2, R.id.btn_delete);
		sure();
		until(() -> detail2.isFinishing());
		assertTrue(server.table("customers").isEmpty());
		assertEquals("删除成功", toast());
		back(customers, detailIntent, detail2);
		until(() -> names(mine).isEmpty());
	}

	/** 以经理身份打开自己的客户“中信银行”的详细信息 */
	static CustomerDetailActivity openCard(CustomerActivity customers) {
		CustomerDetailActivity detail = open(openRow(customers, customers.findViewById(R.id.country_lvcountry), "中信银行"));
		until(() -> "中信银行".equals(shown(detail, R.id.customer_name_tv)));
		return detail;
	}

	@Test
	public void showCustomerOnMapAndNavigate() {
		customer("101", OfficeServer.MANAGER_USER_ID, "中信银行", "39.9", "116.4");
		CustomerDetailActivity detail = openCard(openCustomers());
		click(detail, R.id.location_btn);
		MapPosActivity map = open(nextStarted(detail));
		AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
		assertEquals(1, aMap.getMarkers().size());
		Marker marker = aMap.getMarkers().get(0);
		assertEquals("中信银行", marker.getTitle());
		assertEquals(39.9, marker.getPosition().latitude, 1e-9);
		assertEquals(116.4, aMap.getCameraPosition().target.longitude, 1e-9);
		assertTrue(marker.isInfoWindowShown());
		assertEquals("北京市东城区东长安街1号", shown(map, R.id.address_tv));
		assertEquals("2024-01-02 10:00:00", shown(map, R.id.telephone_tv));

		// 装了高德地图: 直接导航
		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		shadowOf(detail.getPackageManager()).installPackage(amap);
		click(detail, R.id.navigation_btn);
		Intent navi = nextStarted(detail);
		assertEquals("com.autonavi.minimap", navi.getPackage());
		assertEquals("androidamap://navi?sourceApplication=office&lat=39.9&lon=116.4&navi=1&dev=0&style=2",
				navi.getDataString());
	}

	@Test
	public void navigationDownloadsMapAppWhenMissing() throws Exception {
		byte[] apk = new byte[5000];
		apk[0] = 'P';
		apk[1] = 'K';
		// 服务器提供安装包下载(不提示更新)
		server.setVersion(null, apk);
		String url = DownloadDialog.url;
		DownloadDialog.url = server.url() + "/app/download/YJamap.apk";
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			customer("101", OfficeServer.MANAGER_USER_ID, "中信银行", "39.9", "116.4");
			CustomerDetailActivity detail = openCard(openCustomers());
			click(detail, R.id.navigation_btn);
			Dialog ask = ShadowDialog.getLatestDialog();
			assertEquals("您还没有安装高德地图，是否现在下载安装？",
					shown(ask.getWindow().getDecorView(), R.id.tv_dialog_content));
			click(ask.getWindow().getDecorView(), R.id.btn_right_id);
			Dialog downloading = ShadowDialog.getLatestDialog();
			assertEquals("正在下载高德地图",
					shown(downloading.getWindow().getDecorView(), R.id.tv_dialog_title));
			Intent install = nextStarted(detail);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
			assertTrue(!downloading.isShowing());
		} finally {
			DownloadDialog.url = url;
		}
	}

	/** 在服务器上给客户加一个联系人 */
	static Map<String, Object> person(String id, String customId, String name, String job) {
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("personId", id);
		p.put("customId", customId);
		p.put("userId", OfficeServer.MANAGER_USER_ID);
		p.put("personName", name);
		p.put("job", job);
		p.put("phone1", "13700000" + id);
		p.put("tel", "010-8888" + id);
		p.put("priority", "1");
		p.put("phone2", "");
		p.put("sex", "1");
		p.put("qq", "");
		p.put("birthdayTime", "1985-06-15");
		p.put("email", "p" + id + "@citic.example");
		server.table("persons").add(p);
		return p;
	}

	/** 联系人列表中显示的姓名 */
	static List<String> persons(ListView list) {
		List<String> names = new ArrayList<String>();
		for (Object item : items(list)) {
			names.add(((Person) item).getPersonNm());
		}
		return names;
	}

	/** 从客户详细信息进入联系人列表 */
	static CustomerListActivity openContacts() {
		customer("101", OfficeServer.MANAGER_USER_ID, "中信银行", "39.9", "116.4");
		person("201", "101", "赵六", "财务总监");
		person("202", "101", "李四", "采购经理");
		CustomerDetailActivity detail = openCard(openCustomers());
		click(detail, R.id.linkman_btn);
		CustomerListActivity list = open(nextStarted(detail));
		ListView lv = (ListView) list.findViewById(R.id.country_lvcountry);
		until(() -> persons(lv).size() == 2);
		return list;
	}

	@Test
	public void viewCallAndEditContact() {
		CustomerListActivity list = openContacts();
		ListView lv = (ListView) list.findViewById(R.id.country_lvcountry);
		assertEquals(List.of("李四", "赵六"), persons(lv));

		lv.performItemClick(null, 0, 0);
		Intent detailIntent = nextStarted(list);
		CustomerPersonDetailActivity detail = open(detailIntent);
		until(() -> "李四".equals(shown(detail, R.id.person_name_tv)));
		assertEquals("采购经理", shown(detail, R.id.job_value));
		assertEquals("男", shown(detail, R.id.person_sex_value));
		assertEquals("1985-06-15", shown(detail, R.id.brithday_tv));
		assertEquals("不公开", shown(detail, R.id.phone_two_tv));
		click(detail, R.id.call_up_one);
		assertEquals("tel:13700000202", nextStarted(detail).getDataString());
		click(detail, R.id.send_message_one);
		assertEquals("smsto:13700000202", nextStarted(detail).getDataString());
		click(detail, R.id.call_up_office);
		assertEquals("tel:010-8888202", nextStarted(detail).getDataString());
		click(detail, R.id.send_email);
		Intent mail = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "p202@citic.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// 编辑: 改职位，生日在日期选择中改为 20 日
		tap(detail, R.id.btn_right);
		Intent editIntent = nextStarted(detail);
		AddPersonActivity edit = open(editIntent);
		assertEquals("李四", shown(edit, R.id.name_et));
		text(edit, R.id.name_et, "李思");
		text(edit, R.id.job_et, "副总经理");
		click(edit, R.id.brithday_et);
		Intent dateIntent = nextStarted(edit);
		DatePickerActivity picker = open(dateIntent);
		NumberPicker day = (NumberPicker) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.number_picker)).getChildAt(0)).getChildAt(4);
		assertEquals(15, day.getValue());
		day.setValue(20);
		shadowOf(day).getOnValueChangeListener().onValueChange(day, 15, 20);
		click(picker, R.id.picker_date_btn);
		back(edit, dateIntent, picker);
		assertEquals("1985-06-20", shown(edit, R.id.brithday_et));
		click(edit, R.id.btn_right_view);
		until(() -> edit.isFinishing());
		Map<String, Object> p = server.table("persons").get(1);
		assertEquals("副总经理", p.get("job"));
		assertEquals("1985-06-20", p.get("birthdayTime"));
		assertEquals("1", p.get("sex"));
		back(detail, editIntent, edit);
		until(() -> "副总经理".equals(shown(detail, R.id.job_value)));
		tap(detail, R.id.btn_left);
		back(list, detailIntent, detail);
		until(() -> persons(lv).equals(List.of("李思", "赵六")));
	}

	@Test
	public void addContactFromCardAndDelete() {
		CustomerListActivity list = openContacts();
		ListView lv = (ListView) list.findViewById(R.id.country_lvcountry);

		click(list, R.id.add_person_btn);
		Intent addIntent = nextStarted(list);
		AddPersonActivity add = open(addIntent);
		OCRItems items = new OCRItems();
		items.name = new String[] { "王五" };
		items.title = new String[] { "技术总监" };
		items.cellphone = new String[] { "13655556666" };
		items.telephone = new String[] { "010-65551234" };
		items.email = new String[] { "wangwu@citic.example" };
		scanCard(add, items);
		assertEquals("王五", shown(add, R.id.name_et));
		assertEquals("技术总监", shown(add, R.id.job_et));
		assertEquals("13655556666", shown(add, R.id.phone_one_et));
		pick(add, R.id.priority_et, "中");
		pick(add, R.id.sex_et, "男");
		click(add, R.id.btn_right_view);
		until(() -> add.isFinishing());
		Map<String, Object> p = server.table("persons").get(2);
		assertEquals("王五", p.get("personName"));
		assertEquals("101", p.get("customId"));
		assertEquals("010-65551234", p.get("tel"));
		assertEquals("wangwu@citic.example", p.get("email"));
		assertEquals("2", p.get("priority"));
		assertEquals("1", p.get("sex"));
		back(list, addIntent, add);
		until(() -> persons(lv).equals(List.of("李四", "王五", "赵六")));

		// 删除赵六
		lv.performItemClick(null, 2, 2);
		Intent detailIntent = nextStarted(list);
		CustomerPersonDetailActivity detail = open(detailIntent);
		until(() -> "赵六".equals(shown(detail, R.id.person_name_tv)));
		click(detail, R.id.btn_delete);
		sure();
		until(() -> detail.isFinishing());
		assertEquals(null, server.table("persons").stream().filter(x -> "赵六".equals(x.get("personName"))).findAny().orElse(null));
		back(list, detailIntent, detail);
		until(() -> persons(lv).equals(List.of("李四", "王五")));
	}

	@Test
	public void addCustomerChecksFields() {
		CustomerActivity customers = openCustomers();
		click(customers, R.id.btn_right_view);
		AddCustomerActivity add = open(nextStarted(customers));
		click(add, R.id.btn_right_view);
		assertEquals("您必须填写客户名称！", toast());
		text(add, R.id.customer_name_et, "星河科技");
		click(add, R.id.btn_right_view);
		assertEquals("您必须填写行业类型！", toast());
		pick(add, R.id.customer_oper_type_et, "金融");
		click(add, R.id.btn_right_view);
		assertEquals("您必须填写销售区域！", toast());
		pick(add, R.id.customer_area_et, "华东");
		click(add, R.id.btn_right_view);
		assertEquals("您必须填写企业性质！", toast());
		pick(add, R.id.customer_type_id_et, "个体");
		text(add, R.id.phone_et, "12345");
		click(add, R.id.btn_right_view);
		assertEquals("手机号格式不正确", toast());
		assertTrue(server.table("customers").isEmpty());
		assertTrue(!add.isFinishing());
	}

	@Test
	public void onlyTheManagerEditsAndServerRefusals() {
		customer("101", OfficeServer.MANAGER_USER_ID, "中信银行", "39.9", "116.4");
		customer("103", OfficeServer.DEMO_USER_ID, "百度在线", "39.91", "116.40");
		CustomerActivity customers = openCustomers();

		// 客户已被删除: 删除时服务器拒绝，界面不关闭
		CustomerDetailActivity detail = openCard(customers);
		server.table("customers").removeIf(c -> "101".equals(c.get("customeId")));
		click(detail, R.id.btn_delete);
		sure();
		until(() -> "客户不存在".equals(toast()));
		assertTrue(!detail.isFinishing());

		// 下属的客户: 经理看得到，但不能编辑、删除
		click(customers, R.id.main_list_my_id);
		ListView belong = (ListView) customers.findViewById(R.id.belong_me_staff_lv);
		until(() -> names(belong).size() == 1);
		CustomerDetailActivity other = open(openRow(customers, belong, "百度在线"));
		until(() -> "百度在线".equals(shown(other, R.id.customer_name_tv)));
		assertEquals(View.INVISIBLE, other.findViewById(R.id.btn_delete).getVisibility());
		assertNull(visible(other, R.id.btn_right));

		// 没有定位时不查附近客户
		LocationUtils.getIntances(customers).setLocation(null);
		click(customers, R.id.main_list_near_id);
		assertEquals("未获取到位置", toast());
	}

	@Test
	public void addContactChecksFields() {
		CustomerListActivity list = openContacts();
		click(list, R.id.add_person_btn);
		AddPersonActivity add = open(nextStarted(list));
		click(add, R.id.btn_right_view);
		assertEquals("您必须填写联系人姓名", toast());
		text(add, R.id.name_et, "王五");
		click(add, R.id.btn_right_view);
		assertEquals("您必须填写联系人职位！", toast());
		text(add, R.id.job_et, "技术总监");
		text(add, R.id.phone_one_et, "5556666");
		click(add, R.id.btn_right_view);
		assertEquals("手机号格式不正确", toast());
		text(add, R.id.phone_one_et, "");
		click(add, R.id.btn_right_view);
		assertEquals("您必须填写联系人优先级！", toast());
		pick(add, R.id.priority_et, "高");
		click(add, R.id.btn_right_view);
		assertEquals("您必须填写联系人办公室电话！", toast());
		text(add, R.id.office_phone_et, "010-65551234");
		text(add, R.id.email_et, "wangwu");
		click(add, R.id.btn_right_view);
		assertEquals("邮箱号格式不正确！", toast());
		assertEquals(2, server.table("persons").size());

		// 客户已被删除: 服务器拒绝
		text(add, R.id.email_et, "");
		server.table("customers").clear();
		click(add, R.id.btn_right_view);
		until(() -> "客户不存在".equals(toast()));
		assertEquals(2, server.table("persons").size());
		assertTrue(!add.isFinishing());
	}

	/** 点一个字段，在弹出的列表中选一项 */
	static void pick(Activity activity, int field, String name) {
		click(activity, field);
		choose(name);
	}

	/** 第一次扫名片: 先看介绍，勾选“不再提醒”后进入相机；识别软件把名片交回 */
	static void scanCard(Activity add, OCRItems items) {
		click(add, R.id.ll_scan_card);
		Intent introIntent = nextStarted(add);
		IntroduceRecActivity intro = open(introIntent);
		((ViewPager) intro.findViewById(R.id.viewpager)).setCurrentItem(2);
		click(intro, R.id.remind_again);
		click(intro, R.id.use_now_btn);
		back(add, introIntent, intro);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent camera = nextStarted(add);
		assertEquals(StaticRecFromCamera.class.getName(), camera.getComponent().getClassName());
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("ocritems", items));
	}

	@Test
	public void addCustomerFromCardAndMap() {
		CustomerActivity customers = openCustomers();
		click(customers, R.id.btn_right_view);
		Intent addIntent = nextStarted(customers);
		AddCustomerActivity add = open(addIntent);
		pick(add, R.id.customer_oper_type_et, "金融");
		pick(add, R.id.customer_area_et, "华东");
		pick(add, R.id.customer_type_id_et, "民营企业");

		OCRItems items = new OCRItems();
		items.name = new String[] { "星河科技" };
		items.address = new String[] { "北京市海淀区", "中关村大街27号" };
		items.telephone = new String[] { "13811112222" };
		items.fax = new String[] { "010-62220000" };
		items.email = new String[] { "info@xinghe.cn" };
		items.url = new String[] { "www.xinghe.cn" };
		scanCard(add, items);
		assertEquals("星河科技", shown(add, R.id.customer_name_et));
		assertEquals("中关村大街27号", shown(add, R.id.address_et));
		assertEquals("13811112222", shown(add, R.id.phone_et));
		assertEquals("", shown(add, R.id.cityCode_et));

		// 地图选点
		click(add, R.id.ll_map_choose_position);
		Intent choose = nextStarted(add);
		assertEquals(ChoosePointMapActivity.class.getName(), choose.getComponent().getClassName());
		ChoosePointMapActivity map = open(choose);
		until(() -> shown(map, R.id.address_tv).startsWith("北纬"));
		click(map, R.id.btn_right);
		back(add, choose, map);
		text(add, R.id.cityCode_et, "100080");

		click(add, R.id.btn_right_view);
		until(() -> add.isFinishing());
		Map<String, Object> c = server.table("customers").get(0);
		assertEquals("星河科技", c.get("customeName"));
		assertEquals(OfficeServer.MANAGER_USER_ID, c.get("ownerUserId"));
		assertEquals(dictId("CUSTOME_TYPE", "金融"), c.get("customTypeId"));
		assertEquals(dictId("AREA", "华东"), c.get("areaId"));
		assertEquals("4", c.get("customeOperType"));
		assertEquals("北纬39.908823东经116.397470", c.get("address"));
		assertEquals("39.908823", c.get("latitude"));
		assertEquals("116.39747", c.get("longitude"));
		assertEquals("010-62220000", c.get("fax"));
		assertEquals("100080", c.get("cityCode"));
		assertEquals("www.xinghe.cn", c.get("url"));

		back(customers, addIntent, add);
		ListView mine = (ListView) customers.findViewById(R.id.country_lvcountry);
		until(() -> names(mine).contains("星河科技"));

		// 以后扫名片直接进入相机
		AddCustomerActivity again = open(addIntent);
		click(again, R.id.ll_scan_card);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(StaticRecFromCamera.class.getName(), nextStarted(again).getComponent().getClassName());
	}

}
