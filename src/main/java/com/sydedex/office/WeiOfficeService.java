package com.sydedex.office;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.location.LocationInstance;
import com.sydedex.office.utils.DateTimeUtil;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Background service that schedules the daily sign-in and sign-out alarms, records location fixes
 * inside the attendance window, and uploads the collected fixes in batches.
 */
public class WeiOfficeService extends Service implements AMapLocationListener {
	private static LocationManagerProxy aMapLocManager = null;
	/**
	 * Set to this instance at the end of onStartCommand and cleared in onDestroy; it stays null
	 * when the attendance times are missing.
	 */
	public static WeiOfficeService SERVICE;

	private String mLon;
	private String mLat;
	private boolean isUpdate;

	private List<AMapLocation> mBeans;
	private LocationInstance locationInstance;
	private NetStateReceive netState;
	private AlarmManager cupalarm;
	private SimpleDateFormat sDateFormat;
	private SimpleDateFormat sLocationTimeFormat;
	private String kqBeginTime;
	private String kqEndTime;
	private MyApplication mApp;

	/**
	 * Attendance begin and end times with '-', ':' and spaces stripped, parsed as numbers; for
	 * example "2015-03-02 08:30" becomes 201503020830.
	 */
	private long kqbt;
	private long kebt;
	private long currT;
	private String isLocation;

	private SharedPreferencesUtil preference;
	/**
	 * 上次上传的位置时间
	 */
	private long lastUploadTime;
	/**
	 * 最新的定位点
	 */
	private AMapLocation latestLocation;

	@SuppressLint("SimpleDateFormat")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("Service", "=------onStartCommand---->");
		preference = SharedPreferencesUtil.getInstance(WeiOfficeService.this);
		mApp = MyApplication.getInstace();
		kqBeginTime = preference.readKqBeginTimes();
		kqEndTime = preference.readKqEndTimes();
		Log.i("wululin", "kqBeginTime------>" + kqBeginTime
				+ ";;kqEndTime-------->" + kqEndTime);
		// Without both attendance times nothing is scheduled or tracked, and SERVICE stays unset.
		if (kqBeginTime == null || kqBeginTime.equals("") || kqEndTime == null
				|| kqEndTime.equals("")) {
			return super.onStartCommand(intent, flags, startId);
		}
		isLocation = preference.readIsLocation();
		String kqbeginTiem = kqBeginTime.replace("-", "").replace(":", "")
				.replace(" ", "");
		String keendTime = kqEndTime.replace("-", "").replace(":", "").replace(
				" ", "");
		if (kqbeginTiem != "" && keendTime != "") {
			kqbt = Long.parseLong(kqbeginTiem);
			kebt = Long.parseLong(keendTime);
		}

		// Both formats are created on every start command, not once per service.
		sDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
		sLocationTimeFormat = new SimpleDateFormat("yyMMddHHmmss");
		cupalarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The alarms are set before tracking starts, and each start command replaces them, because
		// the PendingIntents use FLAG_CANCEL_CURRENT.
		alertSingIn();
		alertSingOut();
		// Each start command creates a new buffer, so fixes that were not yet uploaded are
		// dropped.
		mBeans = new ArrayList<AMapLocation>();
		startLocation();
		regaistNetStateReceive();
		SERVICE = this;
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Also sets isUpdate to true, whatever the current network state.
	 */
	public void startLocation() {
		isUpdate = true;
		locationInstance = new LocationInstance();
		locationInstance.getProxy(this);
		locationInstance.setDefaultListener(this);
	}

	public void stopLocation() {
		if (locationInstance != null) {
			locationInstance.disableLocation();
		}
	}

	/**
	 * Schedules a daily repeating RTC_WAKEUP broadcast at the hour and minute of the begin time.
	 */
	private void alertSingIn() {
		if (kqBeginTime == null || kqBeginTime.equals("")) {
			return;
		}
		// Expects the value to end in "HH:mm", for example "... 08:30" gives hour 8 and minute 30.
		// A shorter or differently shaped value makes the parse throw.
		String time = kqBeginTime.substring(kqBeginTime.length() - 5,
				kqBeginTime.length());
		int hour = Integer.parseInt(time.split(":")[0]);
		int min = Integer.parseInt(time.split(":")[1]);
		Calendar calendar = Calendar.getInstance(Locale.getDefault());

		// 0 is Sunday, 6 is Saturday
		int	weekOfDay = calendar.get(Calendar.DAY_OF_WEEK)-1;
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		long curTimeInMs = System.currentTimeMillis();
		// If today's time has already passed, the first alarm is moved to tomorrow so it does not
		// fire at once. Later alarms repeat every INTERVAL_DAY.
		if (curTimeInMs > calendar.getTimeInMillis()) {
			calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)+1);
		}

		if (weekOfDay != 0
				&& weekOfDay != 6) {

			// The action differs from the sign-out intent, so the two PendingIntents stay separate
			// even though both use request code 0 and the same receiver.
			Intent intent = new Intent("com.sydedex.office.SINGIN_ALERT");
			intent.setClass(this, SingInBrodcast.class);
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			cupalarm.setRepeating(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
					sender);
		}

	}
	
	/**
	 * Same scheduling as alertSingIn, but it uses the end time and the sign-out action.
	 */
	private void alertSingOut() {
		if (kqEndTime == null || kqEndTime.equals("")) {
			return;
		}
		
		String time = kqEndTime.substring(kqEndTime.length() - 5,
				kqEndTime.length());
		String endTime = kqEndTime.split(" ")[0];
		int hour = Integer.parseInt(time.split(":")[0]);
		int min = Integer.parseInt(time.split(":")[1]);
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// 0 is Sunday, 6 is Saturday
		int  weekOfDay = calendar.get(Calendar.DAY_OF_WEEK)-1;
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		

		long curTimeInMs = System.currentTimeMillis();
		if (curTimeInMs > calendar.getTimeInMillis()) {
			calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)+1);
		}
		if (weekOfDay != 0
				&& weekOfDay != 6) {

			Intent intent = new Intent("com.sydedex.office.SINGOUT_ALERT");
			intent.setClass(this, SingInBrodcast.class);
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			cupalarm.setRepeating(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
					sender);
		}

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		mLon = new StringBuilder().append(aMapLocation.getLongitude())
				.toString();
		mLat = new StringBuilder().append(aMapLocation.getLatitude()).toString();
		AMapLocation lastLocation = LocationUtils.getIntances(WeiOfficeService.this).getLoaction();
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		GsmCellLocation location = (GsmCellLocation) tm.getCellLocation(); 
		 int cellid = location.getCid();  
		saveFile(DateTimeUtil.dateTimeToStr(System.currentTimeMillis()) + "###" + "cellid=" + cellid + "\r\n", "cellid.txt");

		if(lastLocation != null) {
			// A fix with the same timestamp as the stored one is a repeat of the previous fix and
			// is skipped.
			if(lastLocation.getTime() == aMapLocation.getTime()) {
				/**
				 * 如果时间相同，则为上次的记录，不记录在这里
				 */
				return;
			}
		}
		LocationUtils.getIntances(WeiOfficeService.this).setLocation(aMapLocation);
		// The window read here comes from the login response, not from the preferences used for
		// the alarms. Only the part after the first space, the time of day, is compared.
		String kqBeginTime = Constant.getLoginResponseBean(WeiOfficeService.this).getKqBeginTimes();
		boolean isInTimeArea = false;
		if(kqBeginTime != null) {
			String endTime = kqBeginTime.split(" ")[1];
			isInTimeArea = DateTimeUtil.isAfterTime(endTime);
		}
		String kqEndTime = Constant.getLoginResponseBean(WeiOfficeService.this).getKqEndTimes();
		if(kqEndTime != null) {
			String endTime = kqEndTime.split(" ")[1];
			boolean isNotInTimeArea = DateTimeUtil.isAfterTime(endTime);
			// A fix counts only after the begin time and not yet after the end time. If the end
			// time is null, only the begin check applies.
			if(isInTimeArea && !isNotInTimeArea) {
				isInTimeArea = true;
			} else {
				isInTimeArea = false;
			}
		}
		if(isInTimeArea) {
			Log.i("wululin", "mLon====>" + mLon + "mLat===>"
					+ mLat + "arg0.getProvider()" + aMapLocation.getProvider());
			// The fix is buffered and written to location.txt, but it is sent only when an upload
			// runs.
			mBeans.add(aMapLocation);

			String locationInfo = DateTimeUtil.dateTimeToStr(System.currentTimeMillis())
					+ "###"
					+ "mLon=" + mLon + ",mLat=" + mLat
					+ ";height=" + aMapLocation.getAltitude()
					+ ";time=" + DateTimeUtil.dateTimeToStr(aMapLocation.getTime())
					+ ";speed=" + aMapLocation.getSpeed()
					+ ";angle=" + aMapLocation.getBearing()
					+ ";accuracy=" + aMapLocation.getAccuracy()
					+ "\r\n";
			saveFile(locationInfo, "location.txt");
			latestLocation = aMapLocation;
			
			// Uploads at most once every 60 seconds. Fixes in between stay in mBeans until the
			// next upload.
			if(System.currentTimeMillis() - lastUploadTime > 60*1000)
			{

				lastUploadTime = System.currentTimeMillis();
				updateLocation();
			}
		}
	}

	/**
	 * 提交位置
	 */
	private void updateLocation() {
		Command comm = new Command(Constant.GPS_UPLOAD, handler);
		if (mBeans.size() > 0) {
			// The list itself is passed, not a copy, and it is cleared only when the handler sees
			// a 200 result.
			comm._param = mBeans;
			comm._param1 = Constant.getLoginResponseBean(WeiOfficeService.this)
					.getUserId();
			comm._isWaiting = false;
			if (Util.CheckNetwork(WeiOfficeService.this)) {
				Controller.getInstance().addBackgroundCommand(comm);

			}
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Runs on the thread that created the handler. On success the buffer is emptied; on
			// any other result the fixes stay for the next upload.
			if (msg.what == Constant.GPS_UPLOAD) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {

				case 200:
					mBeans.removeAll(mBeans);
					break;
				default:
					break;
				}
			}
		}

	};

	private class BatchAppearLocation implements Runnable {

		@Override
		public void run() {
			// Loops while isUpdate is true, uploading every two minutes.
			while (isUpdate) {
				try {
					// 2分钟提交一次
					Thread.sleep(120 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				updateLocation();
			}
		}

	}

	@Override
	public void onDestroy() {
		// The receiver registered in onStartCommand is unregistered here.
		super.onDestroy();
		unregisterReceiver(netState);
		stopLocation();
		SERVICE = null;
	}

	private void regaistNetStateReceive() {
		netState = new NetStateReceive();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// 注册广播
		registerReceiver(netState, filter);
	}

	/**
	 * 网络连接监视接收器
	 * 
	 */
	public class NetStateReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取手机的连接服务管理器，这里是连接管理器类
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// isUpdate is false only when neither mobile nor Wi-Fi is connected.
			if (!wifi.isConnected() && !gprs.isConnected()) {
				isUpdate = false;
			} else {
				isUpdate = true;

			}
		}

	}

	/**
	 * Appends the content to a file in the app's internal files directory. Errors are only
	 * printed.
	 */
	public void saveFile(String content, String filePath) {
		File file= new File(getFilesDir(), filePath);
		FileOutputStream outStream;
		try {
			outStream = new FileOutputStream(file,true) ;
			
			outStream.write(content.getBytes());
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
