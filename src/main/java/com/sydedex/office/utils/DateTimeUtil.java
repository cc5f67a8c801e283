package com.sydedex.office.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具
 */
public class DateTimeUtil {

	private DateTimeUtil() {
	}

	/**
	 * 毫秒转"yyyy-MM-dd HH:mm:ss"
	 */
	public static String dateTimeToStr(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(time));
	}

	/**
	 * 毫秒转"yyyy-MM-dd HH:mm"，日期和时间以空格分开
	 */
	public static String getStringDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(time));
	}

	/**
	 * 毫秒转"yyyyMMdd"
	 */
	public static String getStringDateYYYYMMdd(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(new Date(time));
	}

	/**
	 * 现在是否已过今天的这个时间，time为"HH:mm"或"HH:mm:ss"
	 */
	public static boolean isAfterTime(String time) {
		String[] parts = time.split(":");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
		calendar.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return System.currentTimeMillis() > calendar.getTimeInMillis();
	}

	/**
	 * 是否是今天，day为getStringDateYYYYMMdd保存的日期
	 */
	public static boolean isSameDay(String day) {
		return getStringDateYYYYMMdd(System.currentTimeMillis()).equals(day);
	}
}
