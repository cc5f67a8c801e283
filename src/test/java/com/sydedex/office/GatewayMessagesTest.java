package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import officeserver.OfficeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.sydedex.digital.net.udp.MessageDecoder;
import com.sydedex.digital.net.udp.MessageFactory;
import com.sydedex.digital.net.udp.UDPClient;
import com.sydedex.digital.net.udp.request.GPSInfoBean;
import com.sydedex.digital.net.udp.response.CommonResponse;
import com.sydedex.digital.net.udp.response.GpsUploadResponse;
import com.sydedex.digital.net.udp.response.LoginResponse;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Operation;
import com.sydedex.office.utils.EncodeTools;

/** 网关的二进制报文: 批量位置点经 HTTP 的 moservice 上传，单点/登录经 UDP 收发并解析应答 */
public class GatewayMessagesTest extends AppTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/** 一个位置点: 经纬度为度×10^6，时间为 BCD 的 yyMMddHHmmss */
	private static GPSInfoBean point(double lat, double lon, LocalDateTime time) {
		GPSInfoBean b = new GPSInfoBean();
		b.setState(1);
		b.setLat((int) Math.round(lat * 1e6));
		b.setLon((int) Math.round(lon * 1e6));
		b.setSpeed(36);
		b.setAngle(90);
		b.setHeight(50);
		b.setTime(time.format(DateTimeFormatter.ofPattern("yyMMddHHmmss")));
		b.setxAccuracy(5);
		b.setyAccuracy(5);
		return b;
	}

	@Test
	public void gpsBatchPostedToMoserviceIsKept() throws Exception {
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		LocalDateTime t = LocalDateTime.of(2024, 12, 14, 10, 0, 0);
		List<GPSInfoBean> batch = new ArrayList<GPSInfoBean>();
		batch.add(point(39.908823, 116.397470, t));
		batch.add(point(39.910000, 116.400000, t.plusMinutes(1)));
		Command cmd = new Command(Constant.GPS_UPLOAD, null);
		cmd._param = batch;

		Message msg = Operation.getInstance().gpsUpload(mContext, cmd);

		assertEquals(Constant.GPS_UPLOAD, msg.what);
		assertEquals(200, cmd._isSuccess);
		List<Map<String, Object>> kept = TrackingTest.points();
		assertEquals(2, kept.size());
		assertEquals("39.908823", kept.get(0).get("latitude"));
		assertEquals("116.39747", kept.get(0).get("longitude"));
		assertEquals("2024-12-14 10:01:00", kept.get(1).get("gpstime"));
	}

	@Test
	public void datagramsAreAnsweredAndDecoded() throws Exception {
		signIn(OfficeServer.DEMO_LOGIN, OfficeServer.DEMO_PASSWORD);
		shadowOf((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000002");
		UDPClient udp = UDPClient.getInstance(mContext);
		udp.setHost("127.0.0.1");
		udp.setPort(server.startUdp());

		// 单个位置点: 应答带回流水号、消息 ID、结果和所在城市的区划代码
		udp.send(MessageFactory.wzUpload(point(39.908823, 116.397470, LocalDateTime.now()), mContext));
		String serial = EncodeTools.getInstance().getCurSerialNumber();
		GpsUploadResponse gps = MessageDecoder.getCommonGpsUploadResponse(udp.receive(64));
		assertEquals(serial, gps.getResponseCode());
		assertEquals("50", gps.getResponseID());
		assertEquals("00", gps.getResponseResult());
		assertEquals("110000", gps.getResponseArea());
		assertEquals(1, TrackingTest.points().size());

		// 登录: 应答带回数据版本
		udp.send(MessageFactory.login(mContext, 10));
		LoginResponse login = MessageDecoder.getLoginResponse(udp.receive(64));
		assertEquals("10", login.getResponseID());
		assertEquals("00", login.getResponse());
		assertEquals("1.0", login.getVersion());

		// 心跳: 通用应答
		udp.send(MessageFactory.heartbeat(mContext));
		CommonResponse beat = MessageDecoder.getCommonResponse(udp.receive(64));
		assertEquals("02", beat.getResponseID());
		assertEquals("00", beat.getResponseResult());
		udp.close();
	}
}
