/*
 * Turns sign-in and sign-out alarm broadcasts into a long toast and a status-bar notification;
 * other actions are ignored. Tapping the notification opens the main screen when a login response
 * is stored, or the login screen otherwise. The intent carries a "singInOrsingOut" extra saying
 * which reminder fired.
 */
package com.sydedex.office;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.ui.LoginActivity;
import com.sydedex.office.ui.NewMainActivity;
import com.sydedex.office.utils.SharedPreferencesUtil;

public class SingInBrodcast extends BroadcastReceiver {

	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept so showAlertDialog can reach system services and build intents.
		this.mContext = context;
		String ac_name = intent.getAction();
		Log.i("TAG", "action---------->" + ac_name);
		if (ac_name.equals("com.sydedex.office.SINGIN_ALERT")) {
			showAlertDialog("签到时间到了！");
			Toast.makeText(context, "签到时间到了！", Toast.LENGTH_LONG).show();
		} else if (ac_name.equals("com.sydedex.office.SINGOUT_ALERT")) {
			showAlertDialog("签退时间到了！");
			Toast.makeText(context, "签退时间到了！", Toast.LENGTH_LONG).show();
		}

	}

	private void showAlertDialog(String ac_name) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(ns);
		int icon = R.drawable.ic_desk_icon;
		CharSequence tickerText = "我的通知栏标题";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);

		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.defaults = Notification.DEFAULT_LIGHTS
				| Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		CharSequence contentTitle = "微考勤提醒您";
		CharSequence contentText = ac_name;
		SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil
				.getInstance(mContext);
		sharedPreferencesUtil.readUserId();
		Intent notificationIntent = new Intent();

		// 已登录则打开主页，否则打开登录页
		if (null != Constant.getLoginResponseBean(mContext)) {
			notificationIntent.setClass(mContext, NewMainActivity.class);
		} else {
			notificationIntent.setClass(mContext, LoginActivity.class);
		}
		// The extra is chosen by comparing the message text, so this literal must match the text
		// passed from onReceive.
		if (ac_name.equals("签到时间到了！")) {
			notificationIntent.putExtra("singInOrsingOut", "singIn");
		} else {
			notificationIntent.putExtra("singInOrsingOut", "singOut");
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so the newest reminder's extra applies.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(mContext, contentTitle, contentText,
				contentIntent);

		// A fixed id means each new reminder replaces the previous notification instead of
		// stacking.
		final int SIMPLE_NOTFICATION_ID = 1;
		mNotificationManager.notify(SIMPLE_NOTFICATION_ID, notification);
	}

}
