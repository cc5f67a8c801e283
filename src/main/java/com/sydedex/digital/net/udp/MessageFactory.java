/*
 * Builds outgoing UDP request datagrams. Each public method writes its payload as a string of hex
 * digits and passes it, with a two-digit command code and a sender identifier, to
 * EncodeUtil.makeEncodedMessage. Tools.fromHexString then turns the resulting hex text into bytes.
 * The location uploads "50" and "51" are tagged with the user ID from SharedPreferencesUtil;
 * heartbeat, login, traffic, weather and electronic-eye messages use the phone IMEI. The private
 * helpers lay bean fields out in a fixed order and width, and that layout is the message content.
 */
package com.sydedex.digital.net.udp;

import android.content.Context;

import com.sydedex.digital.net.udp.request.EyeUploadBean;
import com.sydedex.digital.net.udp.request.GPSInfoBean;
import com.sydedex.office.log.Logger;
import com.sydedex.office.utils.EncodeUtil;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Tools;
import com.sydedex.office.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MessageFactory {
	/**
	 * 发送单个位置点
	 */
	public static byte[] wzUpload(GPSInfoBean bean, Context context) {
		String repBody = beanToHexString(bean);
		// Command "50" carries one point and is tagged with the stored user ID rather than the
		// IMEI.
		String repMsg = EncodeUtil.makeEncodedMessage("50", repBody, SharedPreferencesUtil.getInstance(context).readUserId());
		return Tools.fromHexString(repMsg);
	}

	/**
	 * 批量发送实时交通信息
	 */
	public static byte[] batchAppearData(List<GPSInfoBean> beans, Context context) {
		String repBody = beanToHexStrings(beans);
		String repMsg = EncodeUtil.makeEncodedMessage("51", repBody, SharedPreferencesUtil.getInstance(context).readUserId());
		return Tools.fromHexString(repMsg);
	}

	// 心跳包
	public static byte[] heartbeat(Context context) {
		String repBody = "";
		// The heartbeat has an empty body, so the message holds only what makeEncodedMessage adds
		// around command "02" and the IMEI.
		String repMsg = EncodeUtil.makeEncodedMessage("02", repBody, Util.getTelephoneImei(context));
		// The full encoded hex is logged to cmd.txt before conversion, as traffic also does.
		Logger.writeFileToSDFormat("SEND=" + repMsg, "cmd.txt");
		return Tools.fromHexString(repMsg);
	}

	// 交通点封装成16进制字符串
	private static String beanToHexString(GPSInfoBean bean) {
		StringBuffer buffer = new StringBuffer();
		// State is written from its decimal text, not from Integer.toHexString, into a 2-digit
		// field. The remaining numbers are hex in fields of 8, 8, 4, 4 and 4 digits.
		buffer.append(Tools.buZeroByString(String.valueOf(bean.getState()), 2));
		// Integer.toHexString gives two's-complement digits for negatives: -1 becomes "ffffffff",
		// which exactly fills an 8-digit field.
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getLat()), 8));
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getLon()), 8));
		// The cast to int drops any fraction: a speed of 35.9 is sent as 35, hex "23".
		buffer.append(Tools.buZeroByString(Integer.toHexString((int) bean.getSpeed()), 4));
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getAngle()), 4));
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getHeight()), 4));
		// Time is appended exactly as the bean holds it, with no conversion or width, so its
		// format comes entirely from the bean.
		buffer.append(bean.getTime());
		return buffer.toString();
	}

	// 交通点集合封装成16进制字符串
	private static String beanToHexStrings(List<GPSInfoBean> beans) {
		StringBuffer buffer = new StringBuffer();
		// Leading count of points: three beans give "3" before the 2-digit width is applied.
		buffer.append(Tools.buZeroByString(Integer.toHexString(beans.size()), 2));
		for (int i = 0; i < beans.size(); i++) {
			// Each item is prefixed with the constant 25, hex "19", rather than with a length
			// measured from the item as in traffic.
			buffer.append(Tools.buZeroByString(Integer.toHexString(25), 2));
			buffer.append(Tools.buZeroByString(String.valueOf(beans.get(i).getState()), 2));
			buffer.append(Tools.buZeroByString(Integer.toHexString(beans.get(i).getLat()), 8));
			buffer.append(Tools.buZeroByString(Integer.toHexString(beans.get(i).getLon()), 8));
			buffer.append(Tools.buZeroByString(Integer.toHexString((int) beans.get(i).getSpeed()), 4));
			buffer.append(Tools.buZeroByString(Integer.toHexString(beans.get(i).getAngle()), 4));
			buffer.append(Tools.buZeroByString(Integer.toHexString(beans.get(i).getHeight()), 4));
			buffer.append(beans.get(i).getTime());
			// Unlike beanToHexString, each batch item also ends with x and y accuracy, 4 digits
			// each.
			buffer.append(Tools.buZeroByString(Integer.toHexString(beans.get(i).getxAccuracy()), 4));
			buffer.append(Tools.buZeroByString(Integer.toHexString(beans.get(i).getyAccuracy()), 4));
		}
		return buffer.toString();
	}

	// 交通点封装成16进制字符串(天气)
	private static String beanToHexStringWeat(GPSInfoBean bean) {
		// The weather request holds only latitude, longitude and time, with no state, speed, angle
		// or height.
		StringBuffer buffer = new StringBuffer();
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getLat()), 8));
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getLon()), 8));
		buffer.append(bean.getTime());
		return buffer.toString();
	}

	/**
	 * 电子眼信息Bean
	 */
	private static String eyeBeanToHexString(EyeUploadBean bean) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(Tools.buZeroByString(String.valueOf(bean.getState()), 2));
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getLat()), 8));
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getLon()), 8));
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getHeight()), 4));
		// Speed is scaled by ten before truncation, which keeps one decimal: 12.34 becomes 123,
		// hex "7b".
		buffer.append(Tools.buZeroByString(Integer.toHexString((int) (bean.getSpeed() * 10.0F)), 4));
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getAngle()), 4));
		buffer.append(bean.getTime());
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getType()), 4));
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getLimitSpeed()), 4));
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getDirection()), 4));
		// Operation type gets a 2-digit field, the only narrow field besides state.
		buffer.append(Tools.buZeroByString(Integer.toHexString(bean.getOpType()), 2));
		return buffer.toString();
	}

	// 登录
	public static byte[] login(Context context, int dataVersion) {
		// A dataVersion of 12 becomes "c" here, then goes into a 4-digit field through
		// Tools.buZero rather than buZeroByString.
		String s = Integer.toHexString(dataVersion);
		String repBody = Tools.buZero(s, 4);
		String repMsg = EncodeUtil.makeEncodedMessage("10", repBody, Util.getTelephoneImei(context));
		return Tools.fromHexString(repMsg);
	}

	/**
	 * 流式上传
	 */
	public static byte[] traffic(ArrayList<GPSInfoBean> beanList, Context context, boolean isFront) {
		StringBuffer bodyBuffer = new StringBuffer();
		// The body starts with the point count, then a one-byte flag: "00" when isFront is true,
		// "01" otherwise.
		bodyBuffer.append(Tools.buZeroByString(Integer.toHexString(beanList.size()), 2));
		if (isFront) {
			bodyBuffer.append("00");
		} else {
			bodyBuffer.append("01");
		}

		for (int i = 0; i < beanList.size(); i++) {
			String sigleBody = beanToHexString(beanList.get(i));
			// Each point is prefixed with its own length in bytes, which is half its hex-digit
			// length: a 40-digit point gets 20, written "14".
			bodyBuffer.append(Tools.buZeroByString(Integer.toHexString(sigleBody.length() / 2), 2)).append(sigleBody);
		}
		// Command "30" is sent with the IMEI, and the message is logged before conversion.
		String repMsg = EncodeUtil.makeEncodedMessage("30", bodyBuffer.toString(), Util.getTelephoneImei(context));
		Logger.writeFileToSDFormat("SEND=" + repMsg, "cmd.txt");
		return Tools.fromHexString(repMsg);
	}

	/**
	 * 获取天气
	 */
	public static byte[] getWeather(GPSInfoBean bean, Context context) {
		String repBody = beanToHexStringWeat(bean);
		String repMsg = EncodeUtil.makeEncodedMessage("60", repBody, Util.getTelephoneImei(context));
		return Tools.fromHexString(repMsg);
	}

	/**
	 * 电子眼信息
	 */
	public static byte[] eyeUpload(EyeUploadBean bean, Context context) {
		String repBody = eyeBeanToHexString(bean);
		String repMsg = EncodeUtil.makeEncodedMessage("40", repBody, Util.getTelephoneImei(context));
		return Tools.fromHexString(repMsg);
	}

}
