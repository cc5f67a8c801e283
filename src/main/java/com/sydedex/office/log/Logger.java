package com.sydedex.office.log;

import android.os.Environment;

import com.sydedex.office.utils.DateTimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 日志：写到SD卡
 */
public class Logger {

	/**
	 * 日志目录
	 */
	public static final String LOG_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/com.sydedex.office/log";

	private Logger() {
	}

	/**
	 * 追加一行"时间###内容"到LOG_PATH下的fileName
	 */
	public static void writeFileToSDFormat(String text, String fileName) {
		File dir = new File(LOG_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String line = DateTimeUtil.dateTimeToStr(System.currentTimeMillis()) + "###" + text + "\r\n";
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName), true);
			out.write(line.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
