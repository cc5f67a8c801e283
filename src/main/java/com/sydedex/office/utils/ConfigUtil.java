/*
 * Loads server connection settings from an XML file on external storage, writing a file of default
 * values first when none exists. getConfig builds the path and calls createConfigFile if the file
 * is missing. It then reads and parses the file through FileManager and XmlManager and copies the
 * ip and port children into a map. A failure while creating the file returns null. A failure while
 * reading or parsing returns an empty map.
 */
package com.sydedex.office.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.dom4j.Element;

public class ConfigUtil {
	private static String FILEPATH ="/digital/Config/";
	private static String FILENAME = "wang_guan.xml";

	public static String IP = "ip";// IP地址或者域名
	public static String PORT = "port";// 端口号
	public static String TIMEOUT = "time_out";// 连接超时

	public static HashMap<String, String> getConfig(Context context) {
		HashMap<String, String> map = null;
		String basePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String path = basePath + FILEPATH + FILENAME;
		File f = new File(path);
		if (!f.exists()) {//文件不存在，生成文件
			try {
				createConfigFile(path);
			} catch (IOException e) {
				e.printStackTrace();
				// The map is still null at this point, so callers get null here, not an empty map.
				return map;
			} catch (Exception e) {
				e.printStackTrace();
				return map;
			}
		}
		map = new HashMap<String, String>();
		Element root=null;
		try {
			// If reading or parsing fails, an empty map is returned.
			root=XmlManager.getEle(FileManager.getFileData(path), "");
		} catch (Exception e) {
			e.printStackTrace();
			return map;
		}
		// Only ip and port are copied; a child that is absent is left out of the map rather than
		// stored as empty.
		Element ele = root.element(IP);// IP或域名
		if (ele != null) {
			map.put(IP, ele.getText());
		}
		ele = root.element(PORT);// 端口
		if (ele != null) {
			map.put(PORT, ele.getText());
		}
		return map;
	}
	

	/**
	 * 生成配置文件
	 * 
	 * @param path
	 * @throws Exception
	 */
	private static void createConfigFile(String path) throws Exception {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sBuilder.append("<config>");
		sBuilder.append("<ip>203.0.113.10</ip><port>7011</port><time_interval>10</time_interval>");
		sBuilder.append("</config>");
		FileManager.writeFileData(path, sBuilder.toString(), false);
	}
	


}
