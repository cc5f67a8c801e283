package com.sydedex.office.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 常用工具
 */
public class Util {

	private Util() {
	}

	/**
	 * 网络是否可用
	 */
	public static boolean CheckNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 获取手机IMEI
	 */
	public static String getTelephoneImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 当前网络是否是移动连接
	 */
	public static boolean isGPRS(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 收起软键盘
	 */
	public static void hidenSoftWindow(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 是否是手机号码(11位，1开头)
	 */
	public static boolean isCellphone(String phone) {
		return phone.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * dip转px
	 */
	public static int dip2px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * 去掉重复的字符串，保持原来的顺序
	 */
	public static String[] clearRepeatString(String[] strs) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < strs.length; i++) {
			if (!list.contains(strs[i])) {
				list.add(strs[i]);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 把最后一个移到最前面
	 */
	public static String[] moveLastToFirst(String[] strs) {
		String[] result = new String[strs.length];
		if (strs.length > 0) {
			result[0] = strs[strs.length - 1];
			System.arraycopy(strs, 0, result, 1, strs.length - 1);
		}
		return result;
	}

	/**
	 * 交换日期字符串的前后两部分，如"星期三, 2014年3月5日"变成"2014年3月5日 星期三"
	 */
	public static String exchangeDateString(String date) {
		int index = date.indexOf(",");
		if (index == -1) {
			index = date.indexOf("，");
		}
		if (index == -1) {
			return date;
		}
		return date.substring(index + 1).trim() + " " + date.substring(0, index).trim();
	}

	/**
	 * 获取系统当前时间
	 */
	public static String getSystemTiem() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}
}
