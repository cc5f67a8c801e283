package com.sydedex.office.utils;

/**
 * 十六进制、补零等协议工具
 */
public class Tools {

	private Tools() {
	}

	/**
	 * 字节数组转十六进制字符串(小写，每字节两位)
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < src.length; i++) {
			String hex = Integer.toHexString(src[i] & 0xff);
			if (hex.length() < 2) {
				builder.append('0');
			}
			builder.append(hex);
		}
		return builder.toString();
	}

	/**
	 * 十六进制字符串转字节数组，每两位一个字节
	 */
	public static byte[] fromHexString(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}

	/**
	 * 十六进制字符串转整数，如"000f"为15
	 */
	public static int hexTOInt(String hex) {
		return Integer.parseInt(hex, 16);
	}

	/**
	 * 左边补"0"到len位，已经够长的不截断
	 */
	public static String buZeroByString(String str, int len) {
		StringBuilder builder = new StringBuilder();
		for (int i = str.length(); i < len; i++) {
			builder.append('0');
		}
		return builder.append(str).toString();
	}

	/**
	 * 左边补"0"到len位，如终端号补到16位
	 */
	public static String buZero(String str, int len) {
		return buZeroByString(str, len);
	}

	/**
	 * 十进制数字字符串转十六进制，左边补"0"到len位，如("5",4)为"0005"
	 */
	public static String convertToHex(String decimal, int len) {
		return buZeroByString(Integer.toHexString(Integer.parseInt(decimal)), len);
	}

	/**
	 * 校验码：所有字节依次异或
	 */
	public static byte checkData(byte[] data) {
		byte check = 0;
		for (int i = 0; i < data.length; i++) {
			check ^= data[i];
		}
		return check;
	}
}
