/*
 * Runs each client command as a blocking HTTP exchange and packs the outcome into an Android
 * Message. Most extcute methods follow one path: cast cmd._param (a few also _param1 and _param2)
 * to the expected request type, hand it to a HttpDataService call, decode the reply bytes as
 * UTF-8, parse them with a JsonFactory method, then let getMessage record the parsed bean and a
 * 200 or 500 flag on the Command. gpsUpload and receive instead post raw bytes and fix
 * Message.what to Constant.GPS_UPLOAD. The single instance keeps no per-call state; every result
 * travels in the Command passed in.
 */
package com.sydedex.office.controller;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.sydedex.digital.net.udp.MessageFactory;
import com.sydedex.digital.net.udp.request.GPSInfoBean;
import com.sydedex.office.net.HttpData;
import com.sydedex.office.net.HttpDataService;
import com.sydedex.office.net.request.AddAttendRequestBean;
import com.sydedex.office.net.request.AddBossRequestBean;
import com.sydedex.office.net.request.AddCustomerRequestBean;
import com.sydedex.office.net.request.AddEvectionApplyRequestBean;
import com.sydedex.office.net.request.AddGroupRequestBean;
import com.sydedex.office.net.request.AddUserRequestBean;
import com.sydedex.office.net.request.AttendRecordRequestBean;
import com.sydedex.office.net.request.CheckFixedRequestBean;
import com.sydedex.office.net.request.CheckMovedRequestBean;
import com.sydedex.office.net.request.CustomerDelRequestBean;
import com.sydedex.office.net.request.CustomerDetailRequestBean;
import com.sydedex.office.net.request.CustomerListRequestBean;
import com.sydedex.office.net.request.CustomerPersonInfotBean;
import com.sydedex.office.net.request.CustomerPosRequestBean;
import com.sydedex.office.net.request.DailyAddRequestBean;
import com.sydedex.office.net.request.DailyDeleteRequestBean;
import com.sydedex.office.net.request.DeleteEvectionRequestBean;
import com.sydedex.office.net.request.EvectionApplyRequestBean;
import com.sydedex.office.net.request.EvectionApproveRequestBean;
import com.sydedex.office.net.request.EvectionCityRegistRequestBean;
import com.sydedex.office.net.request.FeedbackRequestBean;
import com.sydedex.office.net.request.FindPasswordRequestBean;
import com.sydedex.office.net.request.ImageRequestBean;
import com.sydedex.office.net.request.ImeiModifyRequest;
import com.sydedex.office.net.request.LeaveApplyRequestBean;
import com.sydedex.office.net.request.LeaveApproveRequestBean;
import com.sydedex.office.net.request.LeaveDeleteRequestBean;
import com.sydedex.office.net.request.LeaveDetailRequestBean;
import com.sydedex.office.net.request.LeaveListRequestBean;
import com.sydedex.office.net.request.ListAttendRecordRequestBean;
import com.sydedex.office.net.request.ListAttendRequestBean;
import com.sydedex.office.net.request.ListGroupRequestBean;
import com.sydedex.office.net.request.LoginRequestBean;
import com.sydedex.office.net.request.ModifyPasswordRequestBean;
import com.sydedex.office.net.request.ModifyUserRequestBean;
import com.sydedex.office.net.request.NearStaffRequestBean;
import com.sydedex.office.net.request.NoticListRequestBean;
import com.sydedex.office.net.request.NoticeDetailRequestBean;
import com.sydedex.office.net.request.PersonInfoRequestBean;
import com.sydedex.office.net.request.PersonListRequestBean;
import com.sydedex.office.net.request.SecurityRequestBean;
import com.sydedex.office.net.request.SendPassowrdRequestBean;
import com.sydedex.office.net.request.SinginCityRequestBean;
import com.sydedex.office.net.request.StaffLocationRequest;
import com.sydedex.office.net.request.UpdatePassowrdRequestBean;
import com.sydedex.office.net.request.VisitAddRequestBean;
import com.sydedex.office.net.request.VisitDetailRequestBean;
import com.sydedex.office.net.request.VisitListRequestBean;
import com.sydedex.office.net.request.WeatherRequestBean;
import com.sydedex.office.net.request.WeimapSearchRuquestBean;
import com.sydedex.office.net.response.AddBossResponseBean;
import com.sydedex.office.net.response.AddEmployeeResponseBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.BasicInfoResponseBean;
import com.sydedex.office.net.response.CURKQResponseBean;
import com.sydedex.office.net.response.CustomerDetailResponseBean;
import com.sydedex.office.net.response.EvectionApplyResponseBean;
import com.sydedex.office.net.response.EvectionCityRegistResponseBean;
import com.sydedex.office.net.response.FindPasswordResponseBean;
import com.sydedex.office.net.response.KQResponseBean;
import com.sydedex.office.net.response.LeaveListResponseBean;
import com.sydedex.office.net.response.ListAttendResponseBean;
import com.sydedex.office.net.response.ListGroupResponseBean;
import com.sydedex.office.net.response.LoginResponseBean;
import com.sydedex.office.net.response.NearCustomerListResponseBean;
import com.sydedex.office.net.response.NoticeListResponseBean;
import com.sydedex.office.net.response.PersonInfoResponseBean;
import com.sydedex.office.net.response.PersonListResponseBean;
import com.sydedex.office.net.response.QueryDateResponseBean;
import com.sydedex.office.net.response.QueryPunchResponseBean;
import com.sydedex.office.net.response.QuerySecurityResponseBean;
import com.sydedex.office.net.response.QueryTimeResponseBean;
import com.sydedex.office.net.response.QueryTrackResponseBean;
import com.sydedex.office.net.response.SignResponseBean;
import com.sydedex.office.net.response.StaffListResponseBean;
import com.sydedex.office.net.response.StaffLocationResponseBean;
import com.sydedex.office.net.response.StaffPosResponse;
import com.sydedex.office.net.response.SyncKqTimeResponseBean;
import com.sydedex.office.net.response.VersionResponseBean;
import com.sydedex.office.net.response.VisitListResponseBean;
import com.sydedex.office.net.response.WeimapSearchResponseBean;
import com.sydedex.office.net.sax.JsonFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/**
 * Operation 执行命令集合类：
 */
public class Operation {

	/**
	 * Created lazily by getInstance and never reset, so every caller shares one instance; the
	 * class has no other fields, so sharing carries no request state from one call to the next.
	 */
	private static Operation _operation = null;

	/**
	 * Private so getInstance is the only way to obtain an Operation.
	 */
	private Operation() {}
	
	/**
	 * Synchronized so two threads that both see a null _operation cannot each build an instance;
	 * the lock is taken on every call, not only the first.
	 */
	public static synchronized Operation getInstance(){
		if(_operation==null){
			_operation=new Operation();
		}
		
		return _operation;		
	}
	
	
	/**
	 * Binary upload path for a batch of GPS fixes: MessageFactory.batchAppearData serializes the
	 * list using the Context, and receive posts the bytes. Unlike the extcute methods, the outcome
	 * comes from the HTTP status rather than a parsed code, and Message.what is fixed inside
	 * receive.
	 */
	public Message gpsUpload(Context context, Command cmd) throws ClientProtocolException {
		// Because of generic erasure this cast checks only that _param is a List, not that its
		// elements are GPSInfoBean; a non-List value fails here with ClassCastException.
		List<GPSInfoBean> beans = (List<GPSInfoBean>) cmd._param;
		Message message = null;
		try {
			byte[] param = MessageFactory.batchAppearData(beans, context);
			message = receive(param, cmd);
		} catch (IOException e) {
			// An IOException from serialization or from closing the stream is printed and
			// swallowed, leaving message null, so callers must treat a null return as a failed
			// upload. Failures inside the HTTP exchange do not reach this catch, because receive
			// rethrows them as RuntimeException.
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 通过HTTP发送数据并取得返回结果
	 * @return Message*/
	public Message receive(byte[] param, Command cmd) throws IOException {
		// Reports only the HTTP status: the reply body is read and written to the log but never
		// stored on cmd, and cmd._resData is not touched. cmd._isSuccess becomes 200 for status
		// 200 and 500 for any other status; when the response has no entity it keeps whatever
		// value it had.
		Message message = new Message();
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		ByteArrayEntity requestEntity = new ByteArrayEntity(param);
		// Marks the body as opaque binary, matching the byte array built by MessageFactory rather
		// than a JSON or form encoding.
		requestEntity.setContentType("application/octet-stream");

		// The gateway base URL and the path segment moservice are joined by plain concatenation,
		// with no separator added here.
		HttpPost postMethod = new HttpPost(HttpDataService.HOST_URL_GATER + "moservice");
		postMethod.setEntity(requestEntity);

		// Set to Constant.GPS_UPLOAD regardless of cmd._cmdKey, so a handler routing by what sees
		// every call through this method as a GPS upload.
		message.what = Constant.GPS_UPLOAD;
		// A fresh client is built on each call, so no connections or cookies are reused between
		// uploads.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		InputStream strm = null;
		try {
			synchronized (httpclient) {
				HttpResponse response = httpclient.execute(postMethod);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					strm = entity.getContent();
					// The status is checked after the entity stream is opened, so a non-200 reply
					// with a body still sets strm, which the finally block then closes.
					if (response.getStatusLine().getStatusCode() != 200) {
						cmd._isSuccess = 500;
					} else {
						cmd._isSuccess = 200;
						// Copies the body in chunks of at most 1024 bytes until read returns -1;
						// for example a 2500-byte body may arrive as reads of 1024, 1024 and 452
						// bytes, and all 2500 end up in out.
						byte[] b = new byte[1024];
						int c;
						while ((c = strm.read(b)) != -1) {
							out.write(b, 0, c);
							out.flush();
						}
						// Logs the reply as a decimal byte list in the form [0, 1, 2] rather than
						// as text, since the body is binary.
						Log.i("huilurry",
								"result--------->"
										+ Arrays.toString(out.toByteArray()));
					}
				}
			}
		} catch (Exception e) {
			// Any failure in execute or the read loop, checked or not, leaves as an unchecked
			// RuntimeException wrapping the cause, so an IOException handler in the caller, such
			// as the one in gpsUpload, does not catch it.
			throw new RuntimeException(e);
		} finally {
			// Both streams are closed only when a body stream was opened; closing a
			// ByteArrayOutputStream has no effect, so skipping it otherwise loses nothing. An
			// IOException from strm.close propagates through the declared throws.
			if (strm != null) {
				strm.close();
				out.close();
			}
		}

		// Only the Command is attached, so a caller learns the outcome from cmd._isSuccess alone.
		message.obj = cmd;
		return message;
	}
	

	/**
	 * Shared final step of every extcute method: stores the parsed bean on the Command, turns the
	 * server code into the 200/500 flag and wraps the Command in a Message, so a handler can
	 * switch on what and read results from obj.
	 */
	private Message getMessage(Command cmd, BaseResponseBean dataBean) {
		// Message.obtain reuses a pooled instance instead of allocating, unlike receive, which
		// constructs its Message directly.
		Message msg = Message.obtain();
		// Assigned before the null check, so a null bean also overwrites any earlier cmd._resData
		// with null.
		cmd._resData = dataBean;
		if (dataBean == null) {
			cmd._isSuccess = 500;
		} else {
			// Success means exactly the string "0": "00", " 0" or any other code yields 500, and a
			// bean whose getCode returns null throws NullPointerException here before the Message
			// is built.
			if (dataBean.getCode().equals("0")) {
				cmd._isSuccess = 200;
			} else {
				cmd._isSuccess = 500;
			}
		}
		// what carries the caller's command key so one Handler can tell replies apart; obj carries
		// the whole Command, including the original _param.
		msg.what = cmd._cmdKey;
		msg.obj = cmd;
		return msg;
	}

	/**
	 * Casts _param to LoginRequestBean and sends it through loginApp; saxLogin turns the UTF-8
	 * reply into a LoginResponseBean that getMessage stores in cmd._resData. A JSONException from
	 * parsing propagates before getMessage runs, leaving _isSuccess and _resData as they were; the
	 * same holds for every extcute method.
	 */
	public Message extcuteLogin(Context context, Command cmd) throws ClientProtocolException, IOException, JSONException {
		LoginRequestBean bean = (LoginRequestBean) cmd._param;
		HttpData data = HttpDataService.loginApp(bean);
		// Decoding with a named charset replaces malformed UTF-8 sequences with U+FFFD instead of
		// failing, so corrupt bytes reach the parser as text; a null HttpData would throw
		// NullPointerException on getByteArray.
		LoginResponseBean dataBean = JsonFactory.saxLogin(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Takes _param as a plain String, not a request bean, and parses with saxNotice;
	 * extcuteNoticeList instead sends a NoticListRequestBean to noticeList and parses with
	 * saxNoticeList.
	 */
	public Message extcuteNotice(Context context, Command cmd) throws ClientProtocolException, IOException, JSONException {
		String bean = (String) cmd._param;
		HttpData data = HttpDataService.notice(bean);
		NoticeListResponseBean dataBean = JsonFactory.saxNotice(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * The reply goes through saxCommon, so only the base code is interpreted: cmd._isSuccess alone
	 * tells whether the password change was accepted.
	 */
	public Message extcuteModifyPassword(Context context, Command cmd) throws ClientProtocolException,
			IOException, JSONException {
		ModifyPasswordRequestBean bean = (ModifyPasswordRequestBean) cmd._param;
		HttpData data = HttpDataService.modify_password(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * String _param; the VersionResponseBean from saxVersion stays in cmd._resData for the caller
	 * to read after checking the 200 flag.
	 */
	public Message extcuteVersion(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		String bean = (String) cmd._param;
		HttpData data = HttpDataService.version(bean);
		VersionResponseBean dataBean = JsonFactory.saxVersion(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * String _param passed to syncKqTimes; the reply becomes a SyncKqTimeResponseBean through
	 * saxsyncKqTimes.
	 */
	public Message extcutesyncKqTimes(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		String bean = (String) cmd._param;
		HttpData data = HttpDataService.syncKqTimes(bean);
		SyncKqTimeResponseBean dataBean = JsonFactory.saxsyncKqTimes(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * String _param, reply parsed by saxStaff; extcuteNearStaff and extcuteBelongMeStaff use the
	 * same parser, so all three deliver a StaffListResponseBean and can share display code.
	 */
	public Message extcutestaffList(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		String bean = (String) cmd._param;
		HttpData data = HttpDataService.staffList(bean);
		StaffListResponseBean dataBean = JsonFactory.saxStaff(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Same parser as extcutestaffList but sends a NearStaffRequestBean to nearStaff;
	 * extcuteBelongMeStaff takes the same request type with a different service call.
	 */
	public Message extcuteNearStaff(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		NearStaffRequestBean bean = (NearStaffRequestBean) cmd._param;
		HttpData data = HttpDataService.nearStaff(bean);
		StaffListResponseBean dataBean = JsonFactory.saxStaff(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Shares CustomerListRequestBean and the NearCustomerListResponseBean result type with
	 * extcuteNearCustomer, but differs in both service call (customeList) and parser
	 * (saxCustomer), so swapping the two methods changes the endpoint and the parsing together.
	 */
	public Message extcuteCustomer(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		CustomerListRequestBean bean = (CustomerListRequestBean) cmd._param;
		HttpData data = HttpDataService.customeList(bean);
		NearCustomerListResponseBean dataBean = JsonFactory.saxCustomer(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Calls nearNustomeList and parses with saxNearCustomer, using the same request type as
	 * extcuteCustomer.
	 */
	public Message extcuteNearCustomer(Context context, Command cmd) throws ClientProtocolException,
			IOException, JSONException {
		CustomerListRequestBean bean = (CustomerListRequestBean) cmd._param;
		HttpData data = HttpDataService.nearNustomeList(bean);
		NearCustomerListResponseBean dataBean = JsonFactory.saxNearCustomer(new String(data.getByteArray(),
				"utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Parses with saxCustomerDetail into a CustomerDetailResponseBean kept on cmd._resData.
	 */
	public Message extcuteCustomerDetail(Context context, Command cmd) throws ClientProtocolException,
			IOException, JSONException {
		CustomerDetailRequestBean bean = (CustomerDetailRequestBean) cmd._param;
		HttpData data = HttpDataService.customerDetail(bean);
		CustomerDetailResponseBean dataBean = JsonFactory.saxCustomerDetail(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * PersonListRequestBean in, PersonListResponseBean out through saxpersonList.
	 */
	public Message extcutepersonList(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		PersonListRequestBean bean = (PersonListRequestBean) cmd._param;
		HttpData data = HttpDataService.personList(bean);
		PersonListResponseBean dataBean = JsonFactory.saxpersonList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Fetches one person through personInfo; extcuteCustomerPersionDel takes the same
	 * PersonInfoRequestBean type, so a bean built for lookup can be passed straight to deletion.
	 */
	public Message extcutepersonInfo(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		PersonInfoRequestBean bean = (PersonInfoRequestBean) cmd._param;
		HttpData data = HttpDataService.personInfo(bean);
		PersonInfoResponseBean dataBean = JsonFactory.saxPersonInfoDetail(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Add and modify share AddCustomerRequestBean and saxCommon and differ only in the service
	 * call, so the result is a BaseResponseBean plus the 200/500 flag.
	 */
	public Message extcuteCustomerAdd(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		AddCustomerRequestBean bean = (AddCustomerRequestBean) cmd._param;
		HttpData data = HttpDataService.customerAdd(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Same bean type as extcuteCustomerAdd, sent to customerMofify instead.
	 */
	public Message extcuteCustomerModify(Context context, Command cmd) throws ClientProtocolException,
			IOException, JSONException {
		AddCustomerRequestBean bean = (AddCustomerRequestBean) cmd._param;
		HttpData data = HttpDataService.customerMofify(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Takes a CustomerPosRequestBean rather than the full customer bean, sent to
	 * customerMofifyPos; success is judged only by the code.
	 */
	public Message extcuteCustomerModifyPos(Context context, Command cmd) throws ClientProtocolException,
			IOException, JSONException {
		CustomerPosRequestBean bean = (CustomerPosRequestBean) cmd._param;
		HttpData data = HttpDataService.customerMofifyPos(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * CustomerDelRequestBean sent to customerDelete, with saxCommon deciding only the status flag.
	 */
	public Message extcuteCustomerDelete(Context context, Command cmd) throws ClientProtocolException,
			IOException, JSONException {
		CustomerDelRequestBean bean = (CustomerDelRequestBean) cmd._param;
		HttpData data = HttpDataService.customerDelete(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Person add and modify share CustomerPersonInfotBean and saxCommon; deletion below takes a
	 * PersonInfoRequestBean instead.
	 */
	public Message extcuteCustomerPersionAdd(Context context, Command cmd) throws ClientProtocolException,
			IOException, JSONException {
		CustomerPersonInfotBean bean = (CustomerPersonInfotBean) cmd._param;
		HttpData data = HttpDataService.customerPersionAdd(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	public Message extcuteCustomerPersionModify(Context context, Command cmd) throws ClientProtocolException,
			IOException, JSONException {
		CustomerPersonInfotBean bean = (CustomerPersonInfotBean) cmd._param;
		HttpData data = HttpDataService.customerPersionModify(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Deletion keyed by a PersonInfoRequestBean, the type extcutepersonInfo also uses for lookup.
	 */
	public Message extcuteCustomerPersionDel(Context context, Command cmd) throws ClientProtocolException,
			IOException, JSONException {
		PersonInfoRequestBean bean = (PersonInfoRequestBean) cmd._param;
		HttpData data = HttpDataService.customerPersonDelete(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * The parsed value is declared as BaseResponseBean, so callers that need list data must cast
	 * cmd._resData to the type saxNoticeList returns.
	 */
	public Message extcuteNoticeList(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		NoticListRequestBean bean = (NoticListRequestBean) cmd._param;
		HttpData data = HttpDataService.noticeList(bean);
		BaseResponseBean dataBean = JsonFactory.saxNoticeList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * Same pattern with NoticeDetailRequestBean and saxNoticeDetail; the result is again declared
	 * as BaseResponseBean.
	 */
	public Message extcuteNoticeDetail(Context context, Command cmd) throws ClientProtocolException,
			IOException, JSONException {
		NoticeDetailRequestBean bean = (NoticeDetailRequestBean) cmd._param;
		HttpData data = HttpDataService.noticeInfo(bean);
		BaseResponseBean dataBean = JsonFactory.saxNoticeDetail(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * String _param sent to basicInfo; BasicInfoResponseBean from saxBasicInfo.
	 */
	public Message extcuteBasicinfo(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		String bean = (String) cmd._param;
		HttpData data = HttpDataService.basicInfo(bean);
		BasicInfoResponseBean dataBean = JsonFactory.saxBasicInfo(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * The fixed and moved checks both parse with saxWGCommonBaseData into a SignResponseBean and
	 * differ only in request type and service call.
	 */
	public Message extcuteFixedCheck(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		CheckFixedRequestBean bean = (CheckFixedRequestBean) cmd._param;
		HttpData data = HttpDataService.fixedCheck(bean);
		SignResponseBean dataBean = JsonFactory.saxWGCommonBaseData(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * CheckMovedRequestBean sent to movedCheck; the result type matches extcuteFixedCheck.
	 */
	public Message extcuteMoveedCheck(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		CheckMovedRequestBean bean = (CheckMovedRequestBean) cmd._param;
		HttpData data = HttpDataService.movedCheck(bean);
		SignResponseBean dataBean = JsonFactory.saxWGCommonBaseData(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}

	/**
	 * _param must be an Integer; a null passes the cast and reaches checkList as null.
	 */
	public Message extcuteCheckList(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		Integer bean = (Integer) cmd._param;
		HttpData data = HttpDataService.checkList(bean);
		BaseResponseBean dataBean = JsonFactory.saxCheckList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * extcuteLeavelApply, extcuteAddLeave and extcuteEditLeave all take a LeaveApplyRequestBean
	 * and parse with saxCommon; only the service call differs (leaveApply, addLeave, editLeave),
	 * so choosing the method alone chooses the endpoint.
	 */
	public Message extcuteLeavelApply(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		LeaveApplyRequestBean bean = (LeaveApplyRequestBean) cmd._param;
		HttpData data = HttpDataService.leaveApply(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * extcuteLeaveList and extcuteApproveList send the same LeaveListRequestBean to leaveList and
	 * approveList and share saxLeaveList, so both lists arrive in the same response shape.
	 */
	public Message extcuteLeaveList(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		LeaveListRequestBean bean = (LeaveListRequestBean) cmd._param;
		HttpData data = HttpDataService.leaveList(bean);
		BaseResponseBean dataBean = JsonFactory.saxLeaveList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
}
	/**
	 * LeaveApproveRequestBean sent to leaveApprove; only the code is interpreted.
	 */
	public Message extcuteLeaveApprove(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
LeaveApproveRequestBean bean = (LeaveApproveRequestBean) cmd._param;
HttpData data = HttpDataService.leaveApprove(bean);
BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
return getMessage(cmd, dataBean);
}
	/**
	 * Same bean type as extcuteLeavelApply, sent to addLeave.
	 */
	public Message extcuteAddLeave(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		LeaveApplyRequestBean bean = (LeaveApplyRequestBean) cmd._param;
		HttpData data = HttpDataService.addLeave(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * Same bean type as extcuteLeavelApply, sent to editLeave.
	 */
	public Message extcuteEditLeave(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
LeaveApplyRequestBean bean = (LeaveApplyRequestBean) cmd._param;
HttpData data = HttpDataService.editLeave(bean);
BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
return getMessage(cmd, dataBean);
}
	/**
	 * Parsed by saxLeaveList, as in extcuteLeaveList and extcuteGetLeaveDetail.
	 */
	public Message extcuteApproveList(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		LeaveListRequestBean bean = (LeaveListRequestBean) cmd._param;
		HttpData data = HttpDataService.approveList(bean);
		BaseResponseBean dataBean = JsonFactory.saxLeaveList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * extcuteEvectionApplyList, extcuteEvectionApproval and extcuteGetTravelDetail all parse with
	 * saxEvectionApplyList into an EvectionApplyResponseBean; the first two also share
	 * EvectionApplyRequestBean.
	 */
	public Message extcuteEvectionApplyList(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		EvectionApplyRequestBean bean = (EvectionApplyRequestBean) cmd._param;
		HttpData data = HttpDataService.evectionApplyList(bean);
		EvectionApplyResponseBean dataBean = JsonFactory.saxEvectionApplyList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * LeaveDeleteRequestBean sent to leaveDelete; the result is only the status flag.
	 */
	public Message extcuteLeaveDelete(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		LeaveDeleteRequestBean bean = (LeaveDeleteRequestBean) cmd._param;
		HttpData data = HttpDataService.leaveDelete(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * AddEvectionApplyRequestBean is shared with extcuteEditEvection; here it goes to
	 * evectionEvectionApply.
	 */
	public Message extcuteAddEvectionApply(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		AddEvectionApplyRequestBean bean = (AddEvectionApplyRequestBean) cmd._param;
		HttpData data = HttpDataService.evectionEvectionApply(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * The reply is parsed by saxEvectionApplyList, as in extcuteEvectionApplyList, so callers read
	 * it as the same list response; extcuteApprovalEvection is the method that sends an
	 * EvectionApproveRequestBean.
	 */
	public Message extcuteEvectionApproval(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		EvectionApplyRequestBean bean = (EvectionApplyRequestBean) cmd._param;
		HttpData data = HttpDataService.evectionEvectionApproval(bean);
		EvectionApplyResponseBean dataBean = JsonFactory.saxEvectionApplyList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * Takes an EvectionApplyRequestBean as its request; the reply goes through saxDailyList and is
	 * held as a BaseResponseBean.
	 */
	public Message extcuteDailylist(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		EvectionApplyRequestBean bean = (EvectionApplyRequestBean) cmd._param;
		HttpData data = HttpDataService.dailyList(bean);
		BaseResponseBean dataBean = JsonFactory.saxDailyList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * Add and modify share DailyAddRequestBean and saxCommon, differing only in dailyAdd versus
	 * dailyModify.
	 */
	public Message extcuteDailyAdd(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		DailyAddRequestBean bean = (DailyAddRequestBean) cmd._param;
		HttpData data = HttpDataService.dailyAdd(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	public Message extcuteDailyModify(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		DailyAddRequestBean bean = (DailyAddRequestBean) cmd._param;
		HttpData data = HttpDataService.dailyModify(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * DailyDeleteRequestBean sent to dailyDelete; code-only reply.
	 */
	public Message extcuteDailyDelete(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		DailyDeleteRequestBean bean = (DailyDeleteRequestBean) cmd._param;
		HttpData data = HttpDataService.dailyDelete(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * VisitListRequestBean in, VisitListResponseBean out through saxVisitList.
	 */
	public Message extcuteVisitList(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		VisitListRequestBean bean = (VisitListRequestBean) cmd._param;
		HttpData data = HttpDataService.visitList(bean);
		VisitListResponseBean dataBean = JsonFactory.saxVisitList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * Detail and extcuteDeleteVisti share VisitDetailRequestBean; this one parses with
	 * saxVisitDetail.
	 */
	public Message extcuteVisitDetail(Context context, Command cmd) throws ClientProtocolException, IOException,
			JSONException {
		VisitDetailRequestBean bean = (VisitDetailRequestBean) cmd._param;
		HttpData data = HttpDataService.visitDetail(bean);
		BaseResponseBean dataBean = JsonFactory.saxVisitDetail(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * Add and edit share VisitAddRequestBean, but add parses with saxAddVisit while edit uses
	 * saxCommon, so the two replies are read by different parsers.
	 */
	public Message extcuteVisitAdd(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		VisitAddRequestBean bean = (VisitAddRequestBean) cmd._param;
		HttpData data = HttpDataService.visitAdd(bean);
		BaseResponseBean dataBean = JsonFactory.saxAddVisit(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	public Message extcuteEditVisit(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		VisitAddRequestBean bean = (VisitAddRequestBean) cmd._param;
		HttpData data = HttpDataService.visitEdit(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * Deletes using the same VisitDetailRequestBean type that detail lookups use.
	 */
	public Message extcuteDeleteVisti(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		VisitDetailRequestBean bean = (VisitDetailRequestBean) cmd._param;
		HttpData data = HttpDataService.deleteVisit(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	
	/**
	 * imageUpload returns the reply already as a String, so no UTF-8 decode happens here;
	 * SocketTimeoutException and SocketException are IOException subclasses and propagate to the
	 * caller unchanged.
	 */
	public Message extcuteImageUpload(Context context, Command cmd) throws SocketTimeoutException, SocketException, ClientProtocolException,
	IOException, JSONException {
		ImageRequestBean bean = (ImageRequestBean) cmd._param;
		String data = HttpDataService.imageUpload(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(data);
		return getMessage(cmd, dataBean);
	}
	/**
	 * String _param sent to getStaffPos, parsed by saxStaffPos into a StaffPosResponse.
	 */
	public Message extcuteGetStaffPosition(Context context, Command cmd) throws ClientProtocolException,
	IOException, JSONException {
		String bean = (String) cmd._param;
		HttpData data = HttpDataService.getStaffPos(bean);
		StaffPosResponse dataBean = JsonFactory.saxStaffPos(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * Same pattern as the extcute methods: EvectionCityRegistRequestBean in,
	 * EvectionCityRegistResponseBean out through saxEvectionRegistCity.
	 */
	public Message getEvectionRegistCity(Context context, Command cmd) throws ClientProtocolException,
	IOException, JSONException {
		EvectionCityRegistRequestBean bean = (EvectionCityRegistRequestBean) cmd._param;
		HttpData data = HttpDataService.getEvectionCity(bean);
		EvectionCityRegistResponseBean dataBean = JsonFactory.saxEvectionRegistCity(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * SinginCityRequestBean sent to getCitySingin; judged only by the code.
	 */
	public Message extcuteCitySingin(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		SinginCityRequestBean bean = (SinginCityRequestBean) cmd._param;
		HttpData data = HttpDataService.getCitySingin(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * DeleteEvectionRequestBean sent to deleteEvection; code-only reply.
	 */
	public Message extcuteDeleteEvection(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		DeleteEvectionRequestBean bean = (DeleteEvectionRequestBean) cmd._param;
		HttpData data = HttpDataService.deleteEvection(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * Reuses the AddEvectionApplyRequestBean type from extcuteAddEvectionApply, sent to
	 * editEvection.
	 */
	public Message extcuteEditEvection(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		AddEvectionApplyRequestBean bean = (AddEvectionApplyRequestBean) cmd._param;
		HttpData data = HttpDataService.editEvection(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * Sends an EvectionApproveRequestBean to approvalEvection; unlike extcuteEvectionApproval, the
	 * reply goes through saxCommon.
	 */
	public Message extcuteApprovalEvection(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		EvectionApproveRequestBean bean = (EvectionApproveRequestBean) cmd._param;
		HttpData data = HttpDataService.approvalEvection(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * WeimapSearchRuquestBean in, WeimapSearchResponseBean out through saxWeimap.
	 */
	public Message extcuteWeimapSearch(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		WeimapSearchRuquestBean bean = (WeimapSearchRuquestBean) cmd._param;
		HttpData data = HttpDataService.weimapSearch(bean);
		WeimapSearchResponseBean dataBean = JsonFactory.saxWeimap(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * Same request type and parser as extcuteNearStaff, but the service call is getBelongMeStaff.
	 */
	public Message extcuteBelongMeStaff(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		NearStaffRequestBean bean = (NearStaffRequestBean) cmd._param;
		HttpData data = HttpDataService.getBelongMeStaff(bean);
		StaffListResponseBean dataBean = JsonFactory.saxStaff(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * StaffLocationRequest sent to getStaffLocation, parsed by saxStaffLocation.
	 */
	public Message extcuteStaffLocation(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		StaffLocationRequest bean = (StaffLocationRequest) cmd._param;
		HttpData data = HttpDataService.getStaffLocation(bean);
		StaffLocationResponseBean dataBean = JsonFactory.saxStaffLocation(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * ImeiModifyRequest sent to modifyImei; only the status flag matters.
	 */
	public Message extcuteModifyImei(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		ImeiModifyRequest bean = (ImeiModifyRequest) cmd._param;
		HttpData data = HttpDataService.modifyImei(bean);
		BaseResponseBean dataBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, dataBean);
	}
	/**
	 * A single-leave lookup parsed by saxLeaveList, so the detail arrives in a
	 * LeaveListResponseBean and callers read it the same way as a list.
	 */
	public Message extcuteGetLeaveDetail(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		LeaveDetailRequestBean bean = (LeaveDetailRequestBean) cmd._param;
		HttpData data = HttpDataService.getLeaveDetail(bean);
		LeaveListResponseBean detailBean = JsonFactory.saxLeaveList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * Shares LeaveDetailRequestBean with extcuteGetLeaveDetail but parses with
	 * saxEvectionApplyList, so the detail arrives as an EvectionApplyResponseBean.
	 */
	public Message extcuteGetTravelDetail(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		LeaveDetailRequestBean bean = (LeaveDetailRequestBean) cmd._param;
		HttpData data = HttpDataService.getTravelDetail(bean);
		EvectionApplyResponseBean detailBean = JsonFactory.saxEvectionApplyList(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
		
	}
	/**
	 * AddBossRequestBean sent to addBoss, parsed by saxAddBoss into an AddBossResponseBean.
	 */
	public Message extcuteAddBoss(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		AddBossRequestBean bean = (AddBossRequestBean) cmd._param;
		HttpData data = HttpDataService.addBoss(bean);
		AddBossResponseBean detailBean = JsonFactory.saxAddBoss(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * AddUserRequestBean sent to addUser; the reply becomes an AddEmployeeResponseBean through
	 * saxAddEmployee.
	 */
	public Message extcuteAddEmployee(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		AddUserRequestBean bean = (AddUserRequestBean) cmd._param;
		HttpData data = HttpDataService.addUser(bean);
		AddEmployeeResponseBean detailBean = JsonFactory.saxAddEmployee(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * Sends an AddAttendRequestBean to addAttend; only the code is read.
	 */
	public Message extcuteAddWorkplace(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		AddAttendRequestBean bean = (AddAttendRequestBean) cmd._param;
		HttpData data = HttpDataService.addAttend(bean);
		BaseResponseBean detailBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * ListAttendRequestBean in, ListAttendResponseBean out through saxListAttend.
	 */
	public Message extcuteListAttend(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		ListAttendRequestBean bean = (ListAttendRequestBean) cmd._param;
		HttpData data = HttpDataService.listAttend(bean);
		ListAttendResponseBean detailBean = JsonFactory.saxListAttend(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * ListGroupRequestBean sent to listGroup, parsed by saxListGroup.
	 */
	public Message extcuteListGroup(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		ListGroupRequestBean bean = (ListGroupRequestBean) cmd._param;
		HttpData data = HttpDataService.listGroup(bean);
		ListGroupResponseBean detailBean = JsonFactory.saxListGroup(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * AddGroupRequestBean sent to addGroup; the result is the status flag.
	 */
	public Message extcuteAddDepartment(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		AddGroupRequestBean bean = (AddGroupRequestBean) cmd._param;
		HttpData data = HttpDataService.addGroup(bean);
		BaseResponseBean detailBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * Parses with saxCommonBaseData instead of saxCommon, as extcuteGpsUpload also does; success
	 * is still decided by getCode in getMessage.
	 */
	public Message extcuteFeedback(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		FeedbackRequestBean bean = (FeedbackRequestBean) cmd._param;
		HttpData data = HttpDataService.feedback(bean);
		BaseResponseBean detailBean = JsonFactory.saxCommonBaseData(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	
	/**
	 * SecurityRequestBean sent to updateSecurity; code-only reply.
	 */
	public Message extcuteUpdateSecurity(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		SecurityRequestBean bean = (SecurityRequestBean) cmd._param;
		HttpData data = HttpDataService.updateSecurity(bean);
		BaseResponseBean detailBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * UpdatePassowrdRequestBean sent to updatePassowrd and checked by code only;
	 * extcuteModifyPassword reaches a different service call with its own bean.
	 */
	public Message extcuteUpdatePassowrd(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		UpdatePassowrdRequestBean bean = (UpdatePassowrdRequestBean) cmd._param;
		HttpData data = HttpDataService.updatePassowrd(bean);
		BaseResponseBean detailBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * FindPasswordRequestBean sent to findPassword, with the reply parsed by saxFindpassword into
	 * a FindPasswordResponseBean.
	 */
	public Message extcuteFindPassword(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		FindPasswordRequestBean bean = (FindPasswordRequestBean) cmd._param;
		HttpData data = HttpDataService.findPassword(bean);
		FindPasswordResponseBean detailBean = JsonFactory.saxFindpassword(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * SendPassowrdRequestBean sent to sendPassowrd; code-only reply.
	 */
	public Message extcuteSendPassowrd(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		SendPassowrdRequestBean bean = (SendPassowrdRequestBean) cmd._param;
		HttpData data = HttpDataService.sendPassowrd(bean);
		BaseResponseBean detailBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * ListAttendRecordRequestBean in, KQResponseBean out through saxKqhistory.
	 */
	public Message extcutelistAttendRecord(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		ListAttendRecordRequestBean bean = (ListAttendRecordRequestBean) cmd._param;
		HttpData data = HttpDataService.listAttendRecord(bean);
		KQResponseBean detailBean = JsonFactory.saxKqhistory(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * AttendRecordRequestBean in, CURKQResponseBean out through saxCurKQ.
	 */
	public Message extcuteattendRecord(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		AttendRecordRequestBean bean = (AttendRecordRequestBean) cmd._param;
		HttpData data = HttpDataService.attendRecord(bean);
		CURKQResponseBean detailBean = JsonFactory.saxCurKQ(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * WeatherRequestBean sent to queryWeather; the saxWeather result is held as a
	 * BaseResponseBean.
	 */
	public Message extcuteGetWeather(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		WeatherRequestBean bean = (WeatherRequestBean) cmd._param;
		HttpData data = HttpDataService.queryWeather(bean);
		BaseResponseBean detailBean = JsonFactory.saxWeather(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * ModifyUserRequestBean sent to updateUser; code-only reply.
	 */
	public Message extcuteUpdateUser(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		ModifyUserRequestBean bean = (ModifyUserRequestBean) cmd._param;
		HttpData data = HttpDataService.updateUser(bean);
		BaseResponseBean detailBean = JsonFactory.saxCommon(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	
	/**
	 * String _param sent to querySecurity, parsed into a QuerySecurityResponseBean.
	 */
	public Message extcuteQuerySecurity(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		String bean = (String) cmd._param;
		HttpData data = HttpDataService.querySecurity(bean);
		QuerySecurityResponseBean detailBean = JsonFactory.saxQuerySecurity(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * String _param sent to queryPunch, parsed into a QueryPunchResponseBean.
	 */
	public Message extcuteQueryPunch(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		String bean = (String) cmd._param;
		HttpData data = HttpDataService.queryPunch(bean);
		QueryPunchResponseBean detailBean = JsonFactory.saxQueryPunch(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * JSON location upload, separate from the binary gpsUpload: _param holds the AMapLocation
	 * fixes and _param1 the user string, both passed to uploadLocation, and Message.what is
	 * cmd._cmdKey rather than a fixed constant.
	 */
	public Message extcuteGpsUpload(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		// Erased generic cast: only the List type is checked here, not its elements.
		List<AMapLocation> bean = (List<AMapLocation>) cmd._param;
		String user=(String) cmd._param1;
		HttpData data = HttpDataService.uploadLocation(bean,user);
		BaseResponseBean detailBean = JsonFactory.saxCommonBaseData(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * String _param sent to queryDate, parsed into a QueryDateResponseBean.
	 */
	public Message extcuteQueryDate(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		String bean = (String) cmd._param;
		
		HttpData data = HttpDataService.queryDate(bean);
		QueryDateResponseBean detailBean = JsonFactory.saxQueryDate(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * Needs two Strings: _param and _param1 go to queryTime in that order, so swapping them on the
	 * Command swaps the arguments.
	 */
	public Message extcuteQueryTime(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		String bean = (String) cmd._param;
		String param1=(String) cmd._param1;
		HttpData data = HttpDataService.queryTime(bean,param1);
		QueryTimeResponseBean detailBean = JsonFactory.saxQueryTime(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}
	/**
	 * Takes three Strings from _param, _param1 and _param2 and passes them to queryTrack
	 * positionally in that order; the reply becomes a QueryTrackResponseBean.
	 */
	public Message extcuteQueryTrack(Context context, Command cmd) throws ClientProtocolException, IOException,
	JSONException {
		String bean = (String) cmd._param;
		String param1=(String) cmd._param1;
		String param2=(String) cmd._param2;
		HttpData data = HttpDataService.queryTrack(bean,param1,param2);
		QueryTrackResponseBean detailBean = JsonFactory.saxQueryTrack(new String(data.getByteArray(), "utf-8"));
		return getMessage(cmd, detailBean);
	}	
}
