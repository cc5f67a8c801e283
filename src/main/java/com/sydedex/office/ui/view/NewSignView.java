/*
 * Runs the attendance panel of a screen. It binds widgets from the given view, shows a paging
 * banner with dot indicators, and turns taps on the sign button into messages for the caller's
 * handler. The constructor ends in fresh(), which queues a punch-state query; that reply sets
 * signState and requestType, then chains addMainCmd for the attendance stats. fixedOffice and
 * movedOffice reset signType to 0 and settle it in one of two ways: matching the connected Wi-Fi
 * BSSID against the workplace lists gives type 1, and an AMap fix carrying a description gives
 * type 2. Every network reply arrives on mhandler, and location fixes also trigger weather
 * requests until one weather reply succeeds.
 */
package com.sydedex.office.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.sydedex.edk.R;
import com.sydedex.office.WeiOfficeService;
import com.sydedex.office.adapter.MyPagerAdapter;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.AttendRecordRequestBean;
import com.sydedex.office.net.request.ListAttendRequestBean;
import com.sydedex.office.net.request.WeatherRequestBean;
import com.sydedex.office.net.response.CURKQResponseBean;
import com.sydedex.office.net.response.ListAttendResponseBean;
import com.sydedex.office.net.response.QueryPunchResponseBean;
import com.sydedex.office.net.response.WeatherResponseBean;
import com.sydedex.office.ui.BaseActivity;
import com.sydedex.office.ui.KQListActivity;
import com.sydedex.office.utils.DateTimeUtil;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.SystemUtils;
import com.sydedex.office.utils.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewSignView implements View.OnClickListener, AMapLocationListener {

	private FrameLayout adFrameLayout;
	private TextView timeRange;
	private TextView weatherView;
	private ImageView weatherImageView;
	private TextView monthView;
	private TextView scoreView;
	private TextView rankView;
	private TextView laterView;
	private TextView leaveView;
	private TextView kuangView;
	private TextView signInfoView;
	private TextView locationInfoView;
	private ImageButton signBtn;

	private Context context;
	private Handler handler;
	private ViewPager viewPager;
	private LinearLayout curLin;
	private LinearLayout scoreLin;

	// 广告条默认图片对应的图片资源
	private int[] adResIds = { R.drawable.new_ad_default1,
			R.drawable.new_ad_default2, R.drawable.new_ad_default3 };

	/**
	 * Zero-based weekday, 0 for Sunday through 6 for Saturday, used as an index into weekdays.
	 */
	private int dayInWeek;
	// 存储当天是星期几的数组
	private String[] weekdays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	// 存放小圆点对应的个数的数组
	private ImageView[] imageViews;

	// 1 签到，2 签退
	public int requestType = 1;
	private View view;

	/**
	 * BSSID of the connected Wi-Fi, or null. It is stripped of ':' and '-' in place while the
	 * LISTATTEND reply is handled.
	 */
	public String MAC;
	/**
	 * Set from whether the LISTATTEND reply held any workplace; onClick checks it only when
	 * signType is 1.
	 */
	public boolean addedWorkplace;
	// "1" 未签到，"2" 已签到，"3" 已签退
	public String signState = "1";
	public ListAttendResponseBean.WifiInfo wifiInfo;

	// 0 未知，1 WIFI考勤，2 移动定位考勤
	public int signType;
	/**
	 * Fix accepted while matchMovedAddress was true; movedOffice clears it.
	 */
	public AMapLocation location;
	/**
	 * True while a mobile-location fix is awaited. disableMyLocation clears it, which also stops
	 * the getAddress timeout from reporting failure.
	 */
	private boolean matchMovedAddress;
	/**
	 * Becomes true after a weather reply succeeds; from then on fresh and onLocationChanged send
	 * no more weather requests.
	 */
	private boolean isShowWeather;

	/**
	 * Assigned before resetSignState, which reads it.
	 */
	private SharedPreferencesUtil util;

	/**
	 * Keeps the dot indicator in step with the banner page that is showing.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			changeBackground(arg0);
		}
	}

	/**
	 * The order matters: widgets must be bound before listeners and data are set, and util must
	 * exist before resetSignState. context must be a BaseActivity, because the command methods
	 * cast it.
	 */
	public NewSignView(View view, Handler handler) {
		this.view = view;
		this.handler = handler;
		context = view.getContext();
		init();
		setListener();
		fillData();
		initLayout();
		enableMyLocation();
		util = SharedPreferencesUtil.getInstance(context);
		resetSignState();
		fresh();
	}

	private void init() {
		viewPager = (ViewPager) view.findViewById(R.id.adPager);
		curLin = (LinearLayout) view.findViewById(R.id.current_ad_view_id);
		adFrameLayout = (FrameLayout) view.findViewById(R.id.ad_frame);
		timeRange = (TextView) view.findViewById(R.id.time_range);
		weatherView = (TextView) view.findViewById(R.id.weather_view);
		weatherImageView = (ImageView) view.findViewById(R.id.weather_imageview);
		monthView = (TextView) view.findViewById(R.id.month_view);
		scoreView = (TextView) view.findViewById(R.id.score_view);
		rankView = (TextView) view.findViewById(R.id.rank_view);
		laterView = (TextView) view.findViewById(R.id.later_view);
		leaveView = (TextView) view.findViewById(R.id.leave_view);
		kuangView = (TextView) view.findViewById(R.id.kuang_view);
		signInfoView = (TextView) view.findViewById(R.id.sign_info_view);
		locationInfoView = (TextView) view.findViewById(R.id.main_location_desc_view);
		signBtn = (ImageButton) view.findViewById(R.id.sign_btn);
		
		scoreLin = (LinearLayout) view.findViewById(R.id.score_lin_view);
	}

	private void fillData() {
		Calendar cal = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so Wednesday gives 4 - 1 = 3, which shows "周三".
		dayInWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

		// MONTH is zero-based, so January (0) is shown as 1.
		monthView.setText((cal.get(Calendar.MONTH) + 1) + "月");

		List<View> listViews = new ArrayList<View>();
		for (int i = 0; i < adResIds.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(adResIds[i]);
			listViews.add(imageView);
		}

		// The count of 3 matches the three banner images in adResIds.
		initTipRes(3);
		viewPager.setAdapter(new MyPagerAdapter(listViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		String beginTimes =Constant.getLoginResponseBean(context)
				.getKqBeginTimes();
		String endTimes = Constant.getLoginResponseBean(context)
				.getKqEndTimes();

		// Each time string is split on a space and its second token, the time of day, is shown.
		// For example, "<date> 09:00" and "<date> 18:00" give "周三  09:00~18:00".
		if (!TextUtils.isEmpty(beginTimes) && !TextUtils.isEmpty(endTimes)) {
			timeRange.setText(weekdays[dayInWeek] + "  "
					+ beginTimes.split(" ")[1] + "~"
					+ endTimes.split(" ")[1]);
		} else {
			timeRange.setText(weekdays[dayInWeek]);
		}
	}

	/**
	 * Appends length dot images to curLin, keeps them in imageViews, and highlights the first one.
	 */
	private void initTipRes(int length) {
		// 默认代表小圆点图片的数组长度是3
		imageViews = new ImageView[length];
		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(R.drawable.main_tip);
			curLin.addView(imageView);
			imageViews[i] = imageView;
		}
		changeBackground(0);
	}

	/**
	 * 通过当前pager位置来改变小圆点的背景
	 * 
	 * @param num
	 */
	private void changeBackground(int num) {
		// Highlights only the dot at position num. A num outside the range leaves every dot
		// unselected.
		for (int i = 0; i < imageViews.length; i++) {
			if (num == i) {
				imageViews[i]
						.setImageResource(R.drawable.main_tip_sel);
			} else {
				imageViews[i]
						.setImageResource(R.drawable.main_tip);
			}
		}
	}

	private void setListener() {
		signBtn.setOnClickListener(this);
		scoreLin.setOnClickListener(this);
	}

	/**
	 * Sets the banner frame's height to the pixel height of the first default image, so the pager
	 * fits that image. It assumes the drawable is a BitmapDrawable.
	 */
	private void initLayout() {
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.new_ad_default1);
		BitmapDrawable bitmap = (BitmapDrawable) drawable;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adFrameLayout.getLayoutParams();
		params.height = bitmap.getBitmap().getHeight();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.score_lin_view:
			context.startActivity(new Intent(context, KQListActivity.class));
			break;

		case R.id.sign_btn:
			// Wi-Fi signing needs a configured workplace, so without one the tap stops here.
			if (signType == 1 && !addedWorkplace) {
				Toast.makeText(context, "您还没设置考勤区域，请到设置中进行设置",
						Toast.LENGTH_LONG).show();
				return;
			}

			// A signType of 0 means no signing method has been settled yet, so the toast repeats
			// the current status text, such as "WIFI未开启".
			if (signType == 0) {
				Toast.makeText(context, locationInfoView.getText().toString(),
						Toast.LENGTH_LONG).show();
			} else {
				// State 1 sends 101 (Wi-Fi) or 103 (location), and state 2 sends 102 or 104; the
				// caller's handler acts on these codes.
				if ("3".equals(signState)) {
					Toast.makeText(context, "您已签退", Toast.LENGTH_LONG).show();
				} else if ("1".equals(signState)) {
					if (signType == 1) {
						handler.sendEmptyMessage(101);
					} else {
						handler.sendEmptyMessage(103);
					}
				} else if ("2".equals(signState)) {
					if (signType == 1) {
						handler.sendEmptyMessage(102);
					} else {
						handler.sendEmptyMessage(104);
					}
				}
			}
			break;
		}
	}

	/**
	 * Receives Command replies queued through Controller. _isSuccess carries 200 or 500, and any
	 * other value is ignored.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constant.ATTENDRECORD) {
				Command cmd = (Command) msg.obj;
				CURKQResponseBean responseBean = (CURKQResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					initData(responseBean.getCount());
					break;
				case 500:
					if (responseBean != null
							&& !TextUtils.isEmpty(responseBean.getMsg())) {
						Toast.makeText(context, responseBean.getMsg(),
								Toast.LENGTH_LONG).show();
					}
					break;
				}
			} else if (msg.what == Constant.WEATHER) {
				Command cmd = (Command) msg.obj;
				WeatherResponseBean responseBean = (WeatherResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					weatherView.setText(responseBean.getWeather() + "    " + responseBean.getTemp());
					// Looks up the icon by reflection as "ic_weather" plus the index. If no
					// drawable has that name, the id is 0 and the old icon stays.
					int resId = getImageIdByName("ic_weather" + responseBean.getWeatherIndex());
					if (resId != 0) {
						weatherImageView.setImageResource(resId);
					}
					isShowWeather = true;
					break;
				}
			} else if (msg.what == Constant.QUERYPUNCH) {
				Command cmd = (Command) msg.obj;
				QueryPunchResponseBean responseBean = (QueryPunchResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					// State "3" selects sign-out wording (requestType 2), and any other state
					// selects sign-in. The stats request then follows, and addMainCmd can still
					// force 2 after the end time.
					signState = responseBean.getState();
					if ("3".equals(signState)) {
						requestType = 2;
					} else {
						requestType = 1;
					}
					addMainCmd();
					break;
				case 500:
					if (responseBean != null && !TextUtils.isEmpty(responseBean.getMsg())) {
						Toast.makeText(context, responseBean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			} else if (msg.what == Constant.LISTATTEND) {
				Command cmd = (Command) msg.obj;
				ListAttendResponseBean responseBean = (ListAttendResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					ArrayList<ListAttendResponseBean.Attend> attendList = responseBean.getItemList();

					if (attendList == null || attendList.size() == 0) {
						addedWorkplace = false;
					}

					if (attendList != null && attendList.size() != 0) {
						addedWorkplace = true;

						for (int i = 0; i < attendList.size(); i++) {
							// Only workplaces whose isUse is "1" are scanned. Both MACs are
							// compared without ':' and '-', so "aa:bb:cc:dd:ee:ff" is compared as
							// "aabbccddeeff", case-sensitively. The first match sets signType 1
							// and returns, skipping the fallback below.
							if ("1".equals(attendList.get(i).getIsUse())) {
								ArrayList<ListAttendResponseBean.WifiInfo> list = attendList.get(i).getWifiList();
								if (list != null) {
									MAC = MAC.replace(":", "").replace("-", "");
									for (int j = 0; j < list.size(); j++) {
										String mac = list.get(j).getMac();
										if (mac != null && MAC.equals(mac.replace(":","").replace("-", ""))) {
											wifiInfo = list.get(j);
											locationInfoView.setText(attendList.get(i).getAttendUser());
											signType = 1;
											return;
										}
									}
								}
							}
						}
					}

					// Reached when no Wi-Fi matched. If the login's isLocation is "2", the code
					// falls back to a mobile-location fix.
					locationInfoView.setText("未匹配到公司WIFI");

					if ("2".equals(Constant.getLoginResponseBean(
							context).getIsLocation())) {
						getAddress();
						matchMovedAddress = true;
						break;
					}

					break;
				case 500:
					if (responseBean != null
							&& !TextUtils.isEmpty(responseBean.getMsg())) {
						Toast.makeText(context, responseBean.getMsg(),
								Toast.LENGTH_LONG).show();
					}
					break;
				}
			} else if (msg.what == 91) {
				locationInfoView.setText("定位失败，请检查GPS和网络定位服务是否开启");
			}
		}
	};

	/**
	 * The plain LocationListener callbacks do nothing; only the AMapLocation overload acts.
	 */
	public void onLocationChanged(Location loc) {
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation locationInfo) {
		// A fix sets location only while a mobile match is awaited, and it sets signType 2 only if
		// its extras exist. The "desc" string from those extras becomes the status text.
		if (matchMovedAddress) {
			locationInfoView.setText("定位成功");

			location = locationInfo;
			Bundle locBundle = locationInfo.getExtras();
			if (locBundle != null) {
				String address = locBundle.getString("desc");
				locationInfoView.setText(address);
				signType = 2;
			}
		}

		// Every fix is stored in LocationUtils, then updates stop, so each enable yields at most
		// one handled fix.
		LocationUtils.getIntances(context).setLocation(locationInfo);

		disableMyLocation();

		if (!isShowWeather) {
			weatherReq(locationInfo);

			// Starts WeiOfficeService when the login's isLocation is "2" and no service instance
			// exists.
			if ("2".equals(Constant.getLoginResponseBean(
				context).getIsLocation()) && WeiOfficeService.SERVICE == null) {
				Intent intent = new Intent(context, WeiOfficeService.class);
				context.startService(intent);
			}
		}
	}

	/**
	 * Queues the punch-state query. Weather uses the last stored location and is skipped when that
	 * is null.
	 */
	public void fresh() {
		queryPunch();

		if (!isShowWeather) {
			weatherReq(LocationUtils.getIntances(context).getLoaction());
		}
	}

	/**
	 * Requests only the stats, keeping the current requestType.
	 */
	public void freshData() {
		addMainCmd();
	}

	private void addMainCmd() {
		AttendRecordRequestBean requestBean = new AttendRecordRequestBean();
		boolean isAfterTime = false;
		String kqEndTimes = Constant.getLoginResponseBean(context)
				.getKqEndTimes();
		if (!TextUtils.isEmpty(kqEndTimes)) {
			isAfterTime = DateTimeUtil.isAfterTime(kqEndTimes.split(" ")[1]);
		}

		// Once the current time is past the configured end time, the stats ask for sign-out
		// figures whatever the punch state; for example, end 18:00 and now 18:30 gives requestType
		// 2.
		if (isAfterTime) {
			requestType = 2;
		}

		requestBean.setSignType(String.valueOf(requestType));
		requestBean.setUserId(Constant.getLoginResponseBean(context).getUserId());
		// Gives Controller the activity's waiting handler, which needs context to be a
		// BaseActivity.
		Controller.getInstance().set_activityHandler(((BaseActivity) context)._waitingHandler, (BaseActivity) context);

		Command comm = new Command(Constant.ATTENDRECORD, mhandler);
		comm._param = requestBean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
	}

	private void queryPunch() {
		Command comm = new Command(Constant.QUERYPUNCH, mhandler);
		// The punch query's parameter is only the user id string.
		comm._param = Constant.getLoginResponseBean(context).getUserId();
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
	}

	private void listAttendCmd() {
		ListAttendRequestBean requestBean = new ListAttendRequestBean();
		requestBean.setEntId(Constant.getLoginResponseBean(context).getEndId());
		requestBean.setUserId(Constant.getLoginResponseBean(context).getUserId());
		Controller.getInstance().set_activityHandler(((BaseActivity) context)._waitingHandler, (BaseActivity) context);

		Command comm = new Command(Constant.LISTATTEND, mhandler);
		comm._param = requestBean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		// Status text shown while the workplace list is fetched.
		locationInfoView.setText("获取位置中，请稍后...");
	}

	private void weatherCmd(WeatherRequestBean requestBean) {
		Controller.getInstance().set_activityHandler(((BaseActivity) context)._waitingHandler, (BaseActivity) context);
		Command comm = new Command(Constant.WEATHER, mhandler);
		comm._param = requestBean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
	}

	/**
	 * Returns the BSSID of the current connection, or null when the system reports no connection
	 * info.
	 */
	private String getConnectedWifiMAC() {
		WifiManager wmanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo winfo = wmanager.getConnectionInfo();
		if (winfo != null) {
			return winfo.getBSSID();
		}
		return null;
	}

	/**
	 * Wi-Fi-only signing. If no BSSID is available, nothing is queued and the status text stays as
	 * it was.
	 */
	public void fixedOffice() {
		signType = 0;
		if (SystemUtils.isWifiEnable(context)) {
			MAC = getConnectedWifiMAC();
			if (MAC != null) {
				listAttendCmd();
			}
		} else {
			locationInfoView.setText("WIFI未开启");
		}
	}

	/**
	 * Needs a working network. It tries a Wi-Fi match first and falls back to location when no
	 * BSSID is available.
	 */
	public void movedOffice() {
		signType = 0;
		location = null;
		if (!Util.CheckNetwork(context)) {
			locationInfoView.setText("网络不可用");
		} else {
			MAC = getConnectedWifiMAC();
			if (MAC != null) {
				listAttendCmd();
			} else {
				getAddress();
				matchMovedAddress = true;
			}
		}
	}

	/**
	 * Starts updates and checks again after 10000 ms. If still waiting, it stops updates and posts
	 * 91. Callers set matchMovedAddress to true right after this call, before the delayed check
	 * runs.
	 */
	private void getAddress() {
		locationInfoView.setText("获取位置中，请稍后...");
		enableMyLocation();
		// 10秒后停止定位并提示定位失败
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (matchMovedAddress) {
					disableMyLocation();
					mhandler.sendEmptyMessage(91);
				}
			}
		}, 10000);
	}

	/**
	 * A score of "100" is shown as "全勤", and others with a suffix: "95" becomes "95分". The
	 * sign-info line uses sign-in or sign-out wording according to requestType.
	 */
	private void initData(CURKQResponseBean.Count countInfo) {
		if ("100".equals(countInfo.getScore())) {
			scoreView.setText("全勤");
		} else {
			scoreView.setText(countInfo.getScore() + "分");			
		}
		laterView.setText(countInfo.getLate() + "次");
		rankView.setText("第" + countInfo.getRanking() + "名");
		leaveView.setText(countInfo.getEarly() + "次");
		kuangView.setText(countInfo.getOut() + "次");

		if (requestType == 1) {
			signInfoView.setText(countInfo.getAttendNum() + "人(" + countInfo.getPercent() + "%)" + "签到      " + countInfo.getNonAttendNum() + "人(" + countInfo.getNonPercent() + "%)" + "未签到");
		} else {
			signInfoView.setText(countInfo.getAttendNum() + "人(" + countInfo.getPercent() + "%)" + "签退      " + countInfo.getNonAttendNum() + "人(" + countInfo.getNonPercent() + "%)" + "未签退");
		}
	}

	/**
	 * Keeps a per-user day stamp under userId+"kq_day". When the stamp is not today, it writes
	 * today's yyyyMMdd and resets userId+"kq_in_out" to 0.
	 */
	private void resetSignState() {
		boolean isSameDay = DateTimeUtil.isSameDay(util.readData(Constant.getLoginResponseBean(context).getUserId() + "kq_day"));
		if (!isSameDay) {
			util.writeData(Constant.getLoginResponseBean(context).getUserId() + "kq_day", DateTimeUtil.getStringDateYYYYMMdd(System.currentTimeMillis()));
			util.saveIntegerData(Constant.getLoginResponseBean(context).getUserId() + "kq_in_out", 0);
		}
	}

	/**
	 * Replaces the sign-info line until the next stats reply rewrites it.
	 */
	public void showSignResult(String signResult) {
		signInfoView.setText(signResult);
	}
	
	/**
	 * 根据图片名获取图片资源Id
	 * @param imageName 图片名
	 * @return 图片资源Id
	 */
	private int getImageIdByName(String imageName) {
		// Reads the static field of that name from R.drawable. A missing name throws, and the
		// method then returns 0.
		int imageId = 0;
		try {
			Class drawable = R.drawable.class;
			Field field = drawable.getDeclaredField(imageName);
			imageId = field.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageId;
	}

	/**
	 * Null whenever no updates are active; it is created again lazily on the next enable.
	 */
	private LocationManagerProxy mAMapLocManager = null;

	/**
	 * 激活定位
	 */
	public boolean enableMyLocation() {
		// Stops the service's location first. Returns true only when the "lbs" provider is enabled
		// and updates are requested every 1000 ms with no minimum distance.
		if (WeiOfficeService.SERVICE != null)
			WeiOfficeService.SERVICE.stopLocation();
		boolean result = false;
		if (mAMapLocManager == null) {
			mAMapLocManager = LocationManagerProxy.getInstance(context);
		}
		if (mAMapLocManager.isProviderEnabled("lbs")) {
			
			// 监听定位
			mAMapLocManager.requestLocationUpdates(
					"lbs", 1000, 0, this);
			result = true;
		}
		return result;
	}

	/**
	 * 销毁定位
	 */
	public void disableMyLocation() {
		// Clears the waiting flag, destroys the proxy and drops it, so the next enable obtains a
		// fresh instance.
		matchMovedAddress = false;
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
			mAMapLocManager.destroy();
		}
		mAMapLocManager = null;
	}
	
	/**
	 * A null location sends no weather request.
	 */
	private void weatherReq(AMapLocation location) {
		if (location != null) {
			WeatherRequestBean weatherBean = new WeatherRequestBean();
			weatherBean.setLat(String.valueOf(location.getLatitude()));
			weatherBean.setLon(String.valueOf(location.getLongitude()));
			weatherCmd(weatherBean);
		}
	}
}
