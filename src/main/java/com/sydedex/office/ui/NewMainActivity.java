/*
 * Main screen with three pages (attendance, office and personal) in a pager, plus the attendance
 * sign-in and sign-out flow. NewSignView receives the handler, and the what codes 101 to 104 start
 * a check: 101 and 102 lead to a Wi-Fi sign-in or sign-out, and 103 and 104 to a location one. The
 * clock time is compared with the configured attendance times. The result is either a confirm
 * dialog or a reason picker opened for a result. Then signFixed or signMoved queues a Command on
 * Controller whose reply returns to the same handler, where the sign state is saved and the page
 * is refreshed after three seconds. The activity also registers push tags and, while resumed,
 * listens for a network-change broadcast.
 */
package com.sydedex.office.ui;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocationListener;
import com.sydedex.edk.R;
import com.sydedex.office.WeiOfficeService;
import com.sydedex.office.adapter.MyPagerAdapter;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.dialog.CommonDialog;
import com.sydedex.office.dialog.OpenGPSDialog;
import com.sydedex.office.dialog.ReasonPopupWindow;
import com.sydedex.office.listener.MyOnClickListener;
import com.sydedex.office.net.request.CheckFixedRequestBean;
import com.sydedex.office.net.request.CheckMovedRequestBean;
import com.sydedex.office.net.response.SignResponseBean;
import com.sydedex.office.ui.view.MyViewPager;
import com.sydedex.office.ui.view.NewSignView;
import com.sydedex.office.ui.view.ViewPagerMe;
import com.sydedex.office.ui.view.ViewPagerOffice;
import com.sydedex.office.utils.DateTimeUtil;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.SystemUtils;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;
import com.sydedex.office.widget.AppUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewMainActivity extends BaseActivity implements OnClickListener {

	private LinearLayout mainKQLin, mainOfficeLin, mainMeLin;
	private MyBroadcastReciver broadcastReciver;
	private MyViewPager mPager;
	private RelativeLayout mTitleRL;
	private List<View> listViews;
	private LinearLayout[] linViews = new LinearLayout[3];
	private ImageView[] imageViews = new ImageView[3];

	private NewSignView newSignView;

	private TextView titleView;
	private static int LATE_REQUEST_CODE = 0;
	private static int LEAVE_REQUEST_CODE = 1;
	private boolean isFromSelectResson;

	private int[] normalIds = new int[] { R.drawable.new_kq, R.drawable.new_office,
			R.drawable.new_me };
	private int[] selectedIds = new int[] { R.drawable.new_kq_sel,
			R.drawable.new_office_sel, R.drawable.new_me_sel };

	/**
	 * Maps server result codes to Chinese text: for example "1" normal sign-in, "2" normal
	 * sign-out, "3" late, "4" early leave, and "100" already signed.
	 */
	static HashMap<String, String> errorMap = new HashMap<String, String>();

	/**
	 * Holds the last dialog opened by showDialog so that its confirm listener can dismiss it; each
	 * new showDialog call replaces this reference.
	 */
	private CommonDialog dialog;
	static {
		errorMap.put("-1", "考勤规则不满足");
		errorMap.put("1", "正常签到");
		errorMap.put("2", "正常签退");
		errorMap.put("3", "迟到");
		errorMap.put("4", "早退");
		errorMap.put("5", "没有签到就签退");
		errorMap.put("100", "已经打过卡");
		errorMap.put("-101", "服务器异常");
		errorMap.put("0", "不在固定场所打卡");

	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		// These two fields must be set before changeSelected runs from initViewPager, because
		// changeSelected writes the title text and visibility.
		this.titleView = title;
		this.mTitleRL = mTitleRL;
		btnRight.setVisibility(View.GONE);
		btnLeft.setVisibility(View.GONE);
		initPush();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isLocation "2" means location-based signing, so GPS matters. The warning is shown only
		// while the stored "open_gps_warn" flag is not set.
		if ("2".equals(Constant.getLoginResponseBean(this).getIsLocation())) {
			if (!Util.isGPRS(this)) {
				if (!SharedPreferencesUtil.getInstance(this).readBooleanData(
						"open_gps_warn")) {

					final OpenGPSDialog dialog = new OpenGPSDialog(this, R.style.MyDialog);
					dialog.show();
				}

			}
		}

		// isLocation "1" means Wi-Fi-only signing. The dialog's right button sends the user to the
		// system Wi-Fi settings.
		if ("1".equals(Constant.getLoginResponseBean(this).getIsLocation())) {

			if (!SystemUtils.isWifiEnable(this)) {
				CommonDialog dialog = new CommonDialog(this, R.style.MyDialog);
				dialog.show();
				dialog.setMessage("内勤人员只能通过匹配公司Wifi打卡，建议打开Wifi并连接公司wifi");
				dialog.setRightListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						startActivity(wifiSettingsIntent);
					}
				});
			}
		}

		new AppUpdate(this);
	}

	@Override
	protected View addContentView(FrameLayout mContentFrameLayout, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_new_main, null);
		init(view);
		return view;
	}

	private void init(View view) {
		mainKQLin = (LinearLayout) view.findViewById(R.id.main_kq_lin);
		mainOfficeLin = (LinearLayout) view.findViewById(R.id.main_office_lin);
		mainMeLin = (LinearLayout) view.findViewById(R.id.main_wd_lin);
		mPager = (MyViewPager) view.findViewById(R.id.vPager);

		// The order of this array must match the pager pages and the normalIds and selectedIds
		// arrays, because changeSelected and the tab listeners use the same index.
		linViews[0] = mainKQLin;
		linViews[1] = mainOfficeLin;
		linViews[2] = mainMeLin;

		imageViews[0] = (ImageView) view.findViewById(R.id.main_kq_iv);
		imageViews[1] = (ImageView) view.findViewById(R.id.main_office_iv);
		imageViews[2] = (ImageView) view.findViewById(R.id.main_wd_iv);

		for (int i = 0; i < linViews.length; i++) {
			// Each tab listener gets the pager and its own index, which ties tab i to page i.
			linViews[i].setOnClickListener(new MyOnClickListener(mPager, i));
		}

		initViewPager();
	}

	private void initViewPager() {
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();

		// The handler is passed to NewSignView, so the messages handled below come from this page.
		View kqView = mInflater.inflate(R.layout.layout_new_kq, null);
		newSignView = new NewSignView(kqView, handler);
		listViews.add(kqView);

		View officView = mInflater.inflate(R.layout.layout_office, null);
		new ViewPagerOffice(officView);
		listViews.add(officView);

		View meView = mInflater.inflate(R.layout.layout_more, null);
		new ViewPagerMe(meView);
		listViews.add(meView);

		// Page order 0, 1, 2 is attendance, office, personal, which matches the case values in
		// changeSelected.
		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Calling this once here paints the first tab as selected, because setCurrentItem(0) on a
		// new adapter may not raise onPageSelected.
		changeSelected(0);
	}

	/**
	 * Swaps each tab icon between its normal and selected drawable by index. It then sets the
	 * title for pages 0 and 1 and hides the title bar for page 2. Any other position updates only
	 * the icons.
	 */
	private void changeSelected(int position) {
		for (int i = 0; i < imageViews.length; i++) {
			if (position == i)
				imageViews[i].setImageResource(selectedIds[i]);
			else
				imageViews[i].setImageResource(normalIds[i]);
		}

		switch (position) {
		case 0:
			titleView.setText(R.string.new_string_kq);
			mTitleRL.setVisibility(View.VISIBLE);
			break;
		case 1:
			titleView.setText(R.string.new_string_office);
			mTitleRL.setVisibility(View.VISIBLE);
			break;
		case 2:
			mTitleRL.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}


	private void delayFreshData() {

		// Called from handleMessage on the main thread, so this Handler posts the refresh to the
		// same thread after 3000 ms, giving the sign result time to settle before the page
		// reloads.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				newSignView.freshData();
			}
		}, 3000);
	}


	/**
	 * Created at field initialisation on the UI thread, so both the page messages and the
	 * Controller replies run on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 101) {
				String beginTimes = Constant.getLoginResponseBean(NewMainActivity.this)
						.getKqBeginTimes();
				if (!TextUtils.isEmpty(beginTimes)) {
					// Takes the text after the first space of the stored time, so a value such as
					// "x 09:00" gives "09:00". A value without a space throws
					// ArrayIndexOutOfBoundsException. Before the start time, sign-in needs only
					// confirmation. Later, it counts as late and needs a reason.
					boolean isAfterTime = DateTimeUtil.isAfterTime(beginTimes.split(" ")[1]);
					if (!isAfterTime) {
						showDialog(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// An empty reason, not null, is passed, so setAttend_desc is still
								// called with "".
								signFixed("", 1);
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}, "确定考勤签到？");

					} else {
						Intent intent = new Intent(NewMainActivity.this, ReasonPopupWindow.class);
						intent.putExtra(ReasonPopupWindow.TITLE, "迟到原因");
						intent.putExtra(ReasonPopupWindow.TRANS_DATA,
								getResources().getStringArray(R.array.late_reasons));

						intent.putExtra(ReasonPopupWindow.TRANS_DATA_BTN, "签到");
						startActivityForResult(intent, LATE_REQUEST_CODE);
					}
				} else {
					Toast.makeText(NewMainActivity.this, "您还没设置考勤时间，请联系管理员进行设置",
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 102) {
				String endDate = Constant.getLoginResponseBean(NewMainActivity.this)
						.getKqEndTimes();
				if (!TextUtils.isEmpty(endDate)) {
					// Sign-out is the reverse of sign-in: after the end time it needs only
					// confirmation, and before it the user must pick an early-leave reason.
					boolean isAfterTime = DateTimeUtil.isAfterTime(endDate.split(" ")[1]);
					if (isAfterTime) {
						showDialog(new OnClickListener() {

							@Override
							public void onClick(View v) {
								signFixed("", 2);
								if (dialog != null) {
									dialog.dismiss();
								}

							}
						}, "确定考勤签退？");
					} else {
						Intent intent = new Intent(NewMainActivity.this, ReasonPopupWindow.class);
						intent.putExtra(ReasonPopupWindow.TITLE, "早退原因");
						intent.putExtra(ReasonPopupWindow.TRANS_DATA,
								getResources().getStringArray(R.array.leave_reasons));
						intent.putExtra(ReasonPopupWindow.TRANS_DATA_BTN, "签退");
						startActivityForResult(intent, LEAVE_REQUEST_CODE);
					}
				} else {
					Toast.makeText(NewMainActivity.this, "您还没设置考勤时间，请联系管理员进行设置",
							Toast.LENGTH_LONG).show();
				}

			}

			// Starts a second if chain for the location-based codes. It mirrors 101 and 102 but
			// ends in signMoved.
			if (msg.what == 103) {
				String beginDate = Constant.getLoginResponseBean(NewMainActivity.this)
						.getKqBeginTimes();
				if (!TextUtils.isEmpty(beginDate)) {
					boolean isAfterDate = DateTimeUtil.isAfterTime(beginDate.split(" ")[1]);
					if (!isAfterDate) {
						showDialog(new OnClickListener() {

							@Override
							public void onClick(View v) {
								signMoved("", 1);
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}, "确定考勤签到？");
					} else {
						Intent intent = new Intent(NewMainActivity.this, ReasonPopupWindow.class);
						intent.putExtra(ReasonPopupWindow.TITLE, "迟到原因");
						intent.putExtra(ReasonPopupWindow.TRANS_DATA,
								getResources().getStringArray(R.array.late_reasons));

						intent.putExtra(ReasonPopupWindow.TRANS_DATA_BTN, "签到");
						startActivityForResult(intent, LATE_REQUEST_CODE);

					}
				} else {
					Toast.makeText(NewMainActivity.this, "您还没设置考勤时间，请联系管理员进行设置",
							Toast.LENGTH_LONG).show();
				}

			} else if (msg.what == 104) {
				String endDate = Constant.getLoginResponseBean(NewMainActivity.this)
						.getKqEndTimes();
				if (!TextUtils.isEmpty(endDate)) {
					boolean isAfterDate = DateTimeUtil.isAfterTime(endDate.split(" ")[1]);
					if (isAfterDate) {
						showDialog(new OnClickListener() {

							@Override
							public void onClick(View v) {
								signMoved("", 2);
								if (dialog != null) {
									dialog.dismiss();
								}

							}
						}, "确定考勤签退？");
					} else {
						Intent intent = new Intent(NewMainActivity.this, ReasonPopupWindow.class);
						intent.putExtra(ReasonPopupWindow.TITLE, "早退原因");
						intent.putExtra(ReasonPopupWindow.TRANS_DATA,
								getResources().getStringArray(R.array.leave_reasons));
						intent.putExtra(ReasonPopupWindow.TRANS_DATA_BTN, "签退");
						startActivityForResult(intent, LEAVE_REQUEST_CODE);
					}
				} else {
					Toast.makeText(NewMainActivity.this, "您还没设置考勤时间，请联系管理员进行设置",
							Toast.LENGTH_LONG).show();
				}

			}

			else if (msg.what == Constant.FIXEDCHECK) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				// The Command built in signFixed comes back as msg.obj, with the server reply in
				// _resData.
				SignResponseBean bean = (SignResponseBean) cmd._resData;
				showToast(bean.getMsg());

				// Codes "1" and "3" (normal or late sign-in) store 1 under the user id plus
				// "kq_in_out", and move the view to requestType 1 and signState "2". Codes "2" and
				// "4" store 2 and use requestType 2 and signState "3". Any other code keeps the
				// current state, but the message is still shown and the page is still refreshed.
				if ("1".equals(bean.getCode())) {
					SharedPreferencesUtil.getInstance(getApplicationContext()).saveIntegerData(
							Constant.getLoginResponseBean(NewMainActivity.this).getUserId()
									+ "kq_in_out", 1);
					newSignView.requestType = 1;
					newSignView.signState = "2";
				} else if ("3".equals(bean.getCode())) {
					SharedPreferencesUtil.getInstance(getApplicationContext()).saveIntegerData(
							Constant.getLoginResponseBean(NewMainActivity.this).getUserId()
									+ "kq_in_out", 1);
					newSignView.requestType = 1;
					newSignView.signState = "2";
				} else if ("2".equals(bean.getCode())) {
					SharedPreferencesUtil.getInstance(getApplicationContext()).saveIntegerData(
							Constant.getLoginResponseBean(NewMainActivity.this).getUserId()
									+ "kq_in_out", 2);
					newSignView.requestType = 2;
					newSignView.signState = "3";
				} else if ("4".equals(bean.getCode())) {
					SharedPreferencesUtil.getInstance(getApplicationContext()).saveIntegerData(
							Constant.getLoginResponseBean(NewMainActivity.this).getUserId()
									+ "kq_in_out", 2);
					newSignView.requestType = 2;
					newSignView.signState = "3";
				}
				delayFreshData();
			} else if (msg.what == Constant.MOVECHECK) {
				// Same handling as FIXEDCHECK for the location-based reply. Both paths share the
				// "kq_in_out" key, so the stored state does not depend on how the user signed.
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				SignResponseBean bean = (SignResponseBean) cmd._resData;
				showToast(bean.getMsg());

				if ("1".equals(bean.getCode())) {
					SharedPreferencesUtil.getInstance(getApplicationContext()).saveIntegerData(
							Constant.getLoginResponseBean(NewMainActivity.this).getUserId()
									+ "kq_in_out", 1);
					newSignView.requestType = 1;
					newSignView.signState = "2";
				} else if ("3".equals(bean.getCode())) {
					SharedPreferencesUtil.getInstance(getApplicationContext()).saveIntegerData(
							Constant.getLoginResponseBean(NewMainActivity.this).getUserId()
									+ "kq_in_out", 1);
					newSignView.requestType = 1;
					newSignView.signState = "2";
				} else if ("2".equals(bean.getCode())) {
					SharedPreferencesUtil.getInstance(getApplicationContext()).saveIntegerData(
							Constant.getLoginResponseBean(NewMainActivity.this).getUserId()
									+ "kq_in_out", 2);
					newSignView.requestType = 2;
					newSignView.signState = "3";
				} else if ("4".equals(bean.getCode())) {
					SharedPreferencesUtil.getInstance(getApplicationContext()).saveIntegerData(
							Constant.getLoginResponseBean(NewMainActivity.this).getUserId()
									+ "kq_in_out", 2);
					newSignView.requestType = 2;
					newSignView.signState = "3";
				}
				delayFreshData();
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the picker signs. A cancelled picker does nothing, and the stored
		// flag is not set, so onResume refreshes as usual.
		if (requestCode == LATE_REQUEST_CODE && resultCode == RESULT_OK) {
			// signType picks the path: 1 uses the matched Wi-Fi and any other value uses the
			// location. The reason is read from the picker's "reason" extra, which may be null.
			if (newSignView.signType == 1) {
				signFixed(data.getStringExtra("reason"), 1);
			} else {
				signMoved(data.getStringExtra("reason"), 1);
			}

			// This flag stops onResume from refreshing the sign view when the screen comes back
			// from the reason picker. onResume clears it, so only that one refresh is skipped.
			isFromSelectResson = true;
		} else if (requestCode == LEAVE_REQUEST_CODE && resultCode == RESULT_OK) {
			if (newSignView.signType == 1) {
				signFixed(data.getStringExtra("reason"), 2);
			} else {
				signMoved(data.getStringExtra("reason"), 2);
			}
			isFromSelectResson = true;
		}
	}

	/**
	 * type 1 is sign-in and type 2 is sign-out. The request needs a matched company Wi-Fi,
	 * otherwise only a toast is shown.
	 */
	private void signFixed(String reason, int type) {
		if (newSignView.wifiInfo == null) {
			ToastUtil.show(this, "未匹配到公司WIFI");
		} else {
			CheckFixedRequestBean bean = new CheckFixedRequestBean();
			// The user id must be numeric text here, or parseInt throws before any request is
			// sent.
			bean.setUserId(Integer.parseInt(Constant.getLoginResponseBean(this).getUserId()));
			bean.setWifi(newSignView.wifiInfo.getWifi());
			bean.setMac(newSignView.wifiInfo.getMac());
			bean.setImei(Util.getTelephoneImei(this));
			bean.setType(type);
			bean.setMobileType(Build.MODEL);
			if (reason != null) {
				bean.setAttend_desc(reason);
			}
			// The waiting handler is registered before the command is queued, and the command
			// carries this activity's handler. The reply therefore arrives as a FIXEDCHECK
			// message, which closes the waiting dialog shown below.
			Controller.getInstance().set_activityHandler(_waitingHandler, NewMainActivity.this);
			Command comm = new Command(Constant.FIXEDCHECK, handler);
			comm._param = bean;
			comm._isWaiting = false;

			Controller.getInstance().addCommand(comm);
			String toastMessage;
			if (type == 1) {
				toastMessage = "正在签到...";
			} else {
				toastMessage = "正在签退...";
			}
			ToastUtil.showWaitingDialog(this, toastMessage);
		}
	}


	/**
	 * Location version of signFixed. It needs a current location, sends the latitude and longitude
	 * as strings and the user id unparsed, and its reply comes back as MOVECHECK.
	 */
	private void signMoved(String reason, int type) {
		if (newSignView.location == null) {
			ToastUtil.show(this, "未获取到位置信息");
		} else {
			CheckMovedRequestBean bean = new CheckMovedRequestBean();
			bean.setUserId(Constant.getLoginResponseBean(this).getUserId());
			bean.setLat(String.valueOf(newSignView.location.getLatitude()));
			bean.setLongt(String.valueOf(newSignView.location.getLongitude()));
			bean.setImei(Util.getTelephoneImei(this));
			bean.setType(type);
			bean.setMobileType(Build.MODEL);
			if (reason != null) {
				bean.setAttend_desc(reason);
			}
			Controller.getInstance().set_activityHandler(_waitingHandler, NewMainActivity.this);
			Command comm = new Command(Constant.MOVECHECK, handler);
			comm._param = bean;
			comm._isWaiting = false;
			Controller.getInstance().addCommand(comm);
			String toastMessage;
			if (type == 1) {
				toastMessage = "正在签到...";
			} else {
				toastMessage = "正在签退...";
			}
			ToastUtil.showWaitingDialog(this, toastMessage);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the sign view and the address tip on every resume except the one right after a
		// reason pick.
		if (!isFromSelectResson) {
			newSignView.fresh();
			freshAddressTip();
		}
		isFromSelectResson = false;
		// Registration here is paired with the unregistration in onPause, so the receiver is
		// active only while the screen is in the foreground.
		registerReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReciver);
	}

	/**
	 * Location users ("2") get the moved-office tip. Every other isLocation value, including null,
	 * gets the fixed-office tip.
	 */
	private void freshAddressTip() {
		if ("2".equals(Constant.getLoginResponseBean(this).getIsLocation())) {

			newSignView.movedOffice();

		} else {
			newSignView.fixedOffice();
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			changeSelected(position);
		}
	}

	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the app's own network-change action is handled. It refreshes the address tip,
			// because Wi-Fi or location availability may have changed.
			if (intent.getAction().equals("com.sydedex.netchanged.broadcast")) {
				freshAddressTip();
			}

		}
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sydedex.netchanged.broadcast");
		// The same receiver instance is reused across resumes so that onPause can unregister the
		// exact object that was registered.
		if (broadcastReciver == null) {
			broadcastReciver = new MyBroadcastReciver();
		}
		registerReceiver(broadcastReciver, intentFilter);
	}

	@Override
	public void onBackPressed() {
		CommonDialog dialog = new CommonDialog(this, R.style.MyDialog);
		dialog.show();
		dialog.setMessage("是否退出e打卡系统？");
	}

	/**
	 * Opens a confirm dialog whose right button runs the given listener. That listener is expected
	 * to dismiss the dialog through the dialog field.
	 */
	private void showDialog(OnClickListener listener, String message) {

		dialog = new CommonDialog(this, R.style.MyDialog);
		dialog.show();
		dialog.setMessage(message);
		dialog.setRightListener(listener);
	}

	private void initPush() {
		setNotificeBarStyle();

		// The push tags are the user id, "ent_" plus the enterprise id and "group_" plus the group
		// id, so a push can target a user, an enterprise or a group. The alias is the user id read
		// from shared preferences. The callback ignores the result.
		Set<String> tagSet = new HashSet<String>();

		tagSet.add(Constant.getLoginResponseBean(this).getUserId());
		tagSet.add("ent_" + Constant.getLoginResponseBean(this).getEndId());
		tagSet.add("group_" + Constant.getLoginResponseBean(this).getGroupId());
		String account = SharedPreferencesUtil.getInstance(this).readUserId();
		JPushInterface.setAliasAndTags(this, account, tagSet, new TagAliasCallback() {

			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {

			}
		});

	}

	private void setNotificeBarStyle() {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);

		builder.statusBarDrawable = R.drawable.ic_desk_icon;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		// The three Android default flags are separate bits (sound 1, vibrate 2, lights 4), so
		// adding them gives 7, the same as combining them with OR.
		builder.notificationDefaults = Notification.DEFAULT_VIBRATE
				+ Notification.DEFAULT_SOUND
				+ Notification.DEFAULT_LIGHTS;
		// Registered under builder id 1, so pushes that name builder 1 use this icon, auto-cancel
		// and the defaults above.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The check depends on this activity's runtime type. When it passes and the service is
		// running, location updates are started again once the screen is no longer visible.
		if (this instanceof AMapLocationListener) {
			if (WeiOfficeService.SERVICE != null) {
				WeiOfficeService.SERVICE.startLocation();
			}

		}
	}
}
