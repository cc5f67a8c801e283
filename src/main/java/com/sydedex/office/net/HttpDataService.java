/*
 * Builds the requests this class sends to the office server and hands each one to HttpConnection,
 * or to BaseHttpPost for image upload, returning whatever that call returns. Each static method
 * takes a request bean or a few strings and turns it into a URL, a query string, a JSON text or a
 * list of form parameters. Four base URL strings pick the server path. The office.server system
 * property can redirect all four together when the class loads, and LEAVE_URL is fixed to the
 * attendance base at that same moment. Request shapes vary by method: GETs with hand-built
 * queries, GETs carrying encoded JSON, POSTs whose body repeats the URL or holds JSON, and form
 * posts through postData. getGETCTWap and getPOSTCTWap are the shared step that logs a URL without
 * its query and creates the request object; no other state is shared, so the methods can be called
 * in any order.
 */
package com.sydedex.office.net;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so callers use the methods through the class name and nothing carries
 * over from one request to the next except the static base URLs.
 */
public class HttpDataService {

	/**
	 * Log tag used by both request factories below.
	 */
	public static String TAG = "HttpDataService";
	/**
	 * Base for the gater_new service, used by fixedCheck, movedCheck and uploadLocation. It is
	 * public and not final, so a reassignment elsewhere changes every later call that reads it,
	 * but not LEAVE_URL.
	 */
	public static String HOST_URL_GATER = "http://203.0.113.10:6080/gater_new/";
	/**
	 * Base for loginApp and the form-parameter methods that follow it, which all post through
	 * HttpConnection.postData.
	 */
	public static String HOST_URL_NEW = "http://203.0.113.10/app1/";
	/**
	 * Base for most of the hand-built GET requests and for the customer POSTs whose body repeats
	 * the URL.
	 */
	public static String HOST_URL = "http://203.0.113.10/app/";
	/**
	 * Base for the attendance service; getLeaveDetail, getTravelDetail and imageUpload read it
	 * directly, and the leave, travel, work-record and visit calls reach it through LEAVE_URL.
	 */
	public static String HOST_URL_ATTANCE = "http://203.0.113.10/attence/";
	// 设置 office.server (如 http://127.0.0.1:8080) 时四个地址都指向该服务器
	static {
		String server = System.getProperty("office.server");
		// When the property is absent, the four literal defaults above stay in force.
		if (server != null) {
			HOST_URL_GATER = server + "/gater_new/";
			HOST_URL_NEW = server + "/app1/";
			HOST_URL = server + "/app/";
			HOST_URL_ATTANCE = server + "/attence/";
		}
	}
	/**
	 * Copied from HOST_URL_ATTANCE during class initialisation. Static initialisers run in source
	 * order, so the block above has already applied any office.server override by the time this
	 * copy is made. Being final, it does not follow later reassignments of HOST_URL_ATTANCE, and
	 * moving the static block below this line would leave it holding the default address.
	 */
	public static final String LEAVE_URL = HttpDataService.HOST_URL_ATTANCE;

	/**
	 * Shared factory for the GET requests: it logs the URL at error level without its query, then
	 * wraps the URL in an HttpGet. The string must already be a legal URI, because HttpGet parses
	 * it and throws IllegalArgumentException on characters such as a raw space; this is why
	 * several callers turn spaces into %20 before calling here.
	 */
	public static HttpGet getGETCTWap(String url) {
		// the query may carry passwords, so only the path is logged
		int query = url.indexOf('?');
		Log.e(TAG, query < 0 ? url : url.substring(0, query));
		return new HttpGet(url);
	}

	/**
	 * POST counterpart of getGETCTWap. It only creates the request object; each caller passes the
	 * body separately as the second argument of HttpConnection.postRequest.
	 */
	public static HttpPost getPOSTCTWap(String url) {
		// the query may carry passwords, so only the path is logged
		int query = url.indexOf('?');
		Log.e(TAG, query < 0 ? url : url.substring(0, query));
		return new HttpPost(url);
	}

	/**
	 * 登录
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData login(LoginRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Login name, password and IMEI go to postData as name-value pairs, so none of them is
		// appended to the URL string, which is just the endpoint followed by an empty '?'.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.loginName", bean.getLoginName()));
		params.add(new BasicNameValuePair("user.password", bean.getPassword()));
		params.add(new BasicNameValuePair("imei", bean.getImei()));
		String url = HOST_URL + "loginApp?";
		return HttpConnection.postData(url, params);
	}

	/**
	 * 获取公告列表
	 * 
	 * @param userId
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData notice(String userId)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {

		// Here the query is a single URL-encoded JSON object rather than key=value pairs. For
		// userId "7", the URL ends in notice?%7B%22userId%22%3A%227%22%7D.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("notice?");
		JSONObject json = new JSONObject();
		json.put("userId", userId);
		// The one-argument URLEncoder.encode uses the platform default charset, while
		// uploadLocation names utf-8 explicitly.
		bodySB.append(URLEncoder.encode(json.toString()));
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 修改密码
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData modify_password(ModifyPasswordRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {

		// Sends the old and new passwords inside the encoded JSON query, in the same way as
		// notice; this is the case that the query-stripping in getGETCTWap keeps out of the log.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("updatePassowrd?");
		JSONObject json = new JSONObject();
		json.put("userId", bean.getUserId());
		json.put("oldPwd", bean.getOldPwd());
		json.put("newPwd", bean.getNewPwd());
		bodySB.append(URLEncoder.encode(json.toString()));
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 同步今日考勤记录
	 * 
	 * @param userId
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData syncKqTimes(String userId)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		// The method selector and the first parameter sit in one literal,
		// main?method=syncKqTimes&userId=. The userId is appended without encoding, so it must
		// contain no &, = or spaces.
		bodySB.append("main?method=syncKqTimes&userId=");
		bodySB.append(userId);
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 员工列表
	 * 
	 * @param userId
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData staffList(String userId)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("allList?");
		bodySB.append("userId=");
		bodySB.append(userId);
		bodySB.append("&pageSize=");
		// A page size of 10000 on page 1 asks for the whole staff list in a single request. Any
		// staff beyond the first 10000 would not be returned by this call.
		bodySB.append("10000");
		bodySB.append("&currentPage=1");
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 附近同仁
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData nearStaff(NearStaffRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Paged request for staff near a point. Longitude goes in lon and latitude in lat, and
		// StringBuffer.append writes each value in its plain text form, so a double 22.5 appears
		// as 22.5.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("nearBelong?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&lon=");
		bodySB.append(bean.getLongt());
		bodySB.append("&lat=");
		bodySB.append(bean.getLat());
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 检测版本更新
	 * 
	 * @param appType
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData version(String appType)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// The appType is appended raw after appType=; the server's answer comes back unchanged as
		// the HttpData from getRequest.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("check?");
		bodySB.append("appType=");
		bodySB.append(appType);
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 客户中心列表
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData customeList(CustomerListRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Of the values in this query, only keynum passes through URLEncoder, so a keynum of "a b"
		// is sent as a+b; the ids and paging numbers are appended raw. String.valueOf turns a null
		// keynum object into the text "null" before encoding.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("customeList?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&type=");
		bodySB.append(bean.getType());
		bodySB.append("&keynum=");
		bodySB.append(URLEncoder.encode(String.valueOf(bean.getKeyNm())));
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());

		// The same full URL string, query included, serves both as the request address and as the
		// POST body, so every parameter reaches the server twice.
		HttpPost postMethod = getPOSTCTWap(bodySB.toString());
		return HttpConnection.postRequest(postMethod, bodySB.toString());
	}

	/**
	 * 附近客户
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData nearNustomeList(CustomerListRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Uses the same layout as customeList, with coordinates in place of the search text; lon
		// carries the bean's longitude and lat its latitude, both appended raw.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("nearCustome?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&lon=");
		bodySB.append(bean.getLongt());
		bodySB.append("&lat=");
		bodySB.append(bean.getLat());
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());
		HttpPost postMethod = getPOSTCTWap(bodySB.toString());
		return HttpConnection.postRequest(postMethod, bodySB.toString());
	}

	/**
	 * 客户详情
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData customerDetail(CustomerDetailRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Plain GET that picks one customer by customeId for the given user.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("customeInfo?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&customeId=");
		bodySB.append(bean.getCustomeId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 客户联系人
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData personList(PersonListRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Lists the contacts of one customer; the customeId and userId values are appended raw.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("personList?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&customeId=");
		bodySB.append(bean.getCustomeId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 客户联系人详情
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData personInfo(PersonInfoRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Fetches one contact, chosen by personId.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("personInfo?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&personId=");
		bodySB.append(bean.getPersonId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 添加客户
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData customerAdd(AddCustomerRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Customer name and address are the only encoded fields here. Every other field is
		// appended raw, so those fields must contain no &, = or spaces.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("saveCustome?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&custome.customeName=");
		// a space is sent as %20, because the "+" of URLEncoder is taken out of the URL below
		bodySB.append(URLEncoder.encode(String.valueOf(bean.getCustomeName())).replace("+", "%20"));
		bodySB.append("&custome.customeOperType=");
		bodySB.append(bean.getCustomeOperType());
		bodySB.append("&custome.areaId=");
		bodySB.append(bean.getAreaId());
		bodySB.append("&custome.customTypeId=");
		bodySB.append(bean.getCustomTypeId());
		bodySB.append("&custome.address=");
		bodySB.append(URLEncoder.encode(String.valueOf(bean.getAddress())).replace("+", "%20"));
		bodySB.append("&custome.phone=");
		bodySB.append(bean.getPhone());
		bodySB.append("&custome.province=");
		bodySB.append(bean.getProvince());
		bodySB.append("&custome.city=");
		bodySB.append(bean.getCity());
		bodySB.append("&custome.district=");
		bodySB.append(bean.getDistrict());
		bodySB.append("&custome.fax=");
		bodySB.append(bean.getFax());
		bodySB.append("&custome.cityCode=");
		bodySB.append(bean.getCityCode());

		bodySB.append("&custome.url=");
		bodySB.append(bean.getUrl());
		bodySB.append("&custome.customeDesc=");
		bodySB.append(bean.getCustomeDesc());
		bodySB.append("&custome.longitude=");
		bodySB.append(bean.getLongitude());
		bodySB.append("&custome.latitude=");
		bodySB.append(bean.getLatitude());
		bodySB.append("&custome.tel=");
		bodySB.append(bean.getCompanyTel());
		// Every '+' is removed from the request URL, including any '+' in the raw fields: a
		// custome.phone of +8610 is sent as 8610.
		HttpPost postMethod = getPOSTCTWap(bodySB.toString().replace("+", ""));
		// The body is the whole URL as it stood before the '+' removal, encoded a second time. As
		// a result, ?, & and = become %3F, %26 and %3D, and a %20 already in the name becomes
		// %2520.
		return HttpConnection.postRequest(postMethod,
				URLEncoder.encode(bodySB.toString()));
	}

	/**
	 * 修改
	 * 
	 * @param bean
	 * @return
	 */
	public static HttpData customerMofify(AddCustomerRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Same field set as customerAdd, plus custome.customeId to pick the record to change. Here
		// a space encoded by URLEncoder stays as '+' in both the URL and the body, and the body is
		// the plain URL string without a second encoding.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("updateCustome?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&custome.customeId=");
		bodySB.append(bean.getCustomerId());
		bodySB.append("&custome.customeName=");
		bodySB.append(URLEncoder.encode(String.valueOf(bean.getCustomeName())));
		bodySB.append("&custome.customeOperType=");
		bodySB.append(bean.getCustomeOperType());
		bodySB.append("&custome.areaId=");
		bodySB.append(bean.getAreaId());
		bodySB.append("&custome.customTypeId=");
		bodySB.append(bean.getCustomTypeId());
		bodySB.append("&custome.address=");
		bodySB.append(URLEncoder.encode(String.valueOf(bean.getAddress())));
		bodySB.append("&custome.phone=");
		bodySB.append(bean.getPhone());
		bodySB.append("&custome.province=");
		bodySB.append(bean.getProvince());
		bodySB.append("&custome.city=");
		bodySB.append(bean.getCity());
		bodySB.append("&custome.district=");
		bodySB.append(bean.getDistrict());
		bodySB.append("&custome.fax=");
		bodySB.append(bean.getFax());
		bodySB.append("&custome.cityCode=");
		bodySB.append(bean.getCityCode());
		bodySB.append("&custome.url=");
		bodySB.append(bean.getUrl());
		bodySB.append("&custome.customeDesc=");
		bodySB.append(bean.getCustomeDesc());
		bodySB.append("&custome.longitude=");
		bodySB.append(bean.getLongitude());
		bodySB.append("&custome.latitude=");
		bodySB.append(bean.getLatitude());
		bodySB.append("&custome.tel=");
		bodySB.append(bean.getCompanyTel());
		HttpPost postMethod = getPOSTCTWap(bodySB.toString());
		return HttpConnection.postRequest(postMethod, bodySB.toString());
	}

	/**
	 * 客户中心修改位置
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData customerMofifyPos(CustomerPosRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {

		// The userId goes in the URL, while the customer id and coordinates go as a JSON object in
		// the POST body under the keys customeId, longt and lat. JSONObject.put drops a key whose
		// value is null.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("weoffice/custome?method=pos&userId=");
		bodySB.append(bean.getUserId());
		JSONObject json = new JSONObject();
		json.put("customeId", bean.getCustomeId());
		json.put("longt", bean.getLongt());
		json.put("lat", bean.getLat());
		HttpPost postMethod = getPOSTCTWap(bodySB.toString());
		return HttpConnection.postRequest(postMethod, json.toString());

	}

	/**
	 * 删除客户
	 * 
	 * @param bean
	 * @return
	 */
	public static HttpData customerDelete(CustomerDelRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// GET that names the customer to delete by customeId; the server's reply is returned as
		// is.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("deleteCustome?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&customeId=");
		bodySB.append(bean.getCustomeId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 客户中心添加联系人
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData customerPersionAdd(CustomerPersonInfotBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// All contact fields are appended without encoding. A name or note with a space would
		// therefore make HttpPost reject the URL, so the values must be free of spaces and
		// reserved characters. The POST body is the whole URL, encoded once more.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("addPerson?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&customPerson.customId=");
		bodySB.append(bean.getCustomerId());
		bodySB.append("&customPerson.personName=");
		bodySB.append(bean.getPersonNm());
		bodySB.append("&customPerson.job=");
		bodySB.append(bean.getJob());
		bodySB.append("&customPerson.phone1=");
		bodySB.append(bean.getPhone1());
		bodySB.append("&customPerson.tel=");
		bodySB.append(bean.getTel());
		bodySB.append("&customPerson.priorityId=");
		bodySB.append(bean.getPriority());
		bodySB.append("&customPerson.phone2=");
		bodySB.append(bean.getPhone2());
		bodySB.append("&customPerson.sex=");
		bodySB.append(bean.getSex());
		bodySB.append("&customPerson.qq=");
		bodySB.append(bean.getQq());
		bodySB.append("&customPerson.birthdayTime=");
		bodySB.append(bean.getBirthdayTime());
		bodySB.append("&customPerson.email=");
		bodySB.append(bean.getEmail());
		HttpPost postMethod = getPOSTCTWap(bodySB.toString());
		return HttpConnection.postRequest(postMethod,
				URLEncoder.encode(bodySB.toString()));
	}

	/**
	 * 客户中心修改联系人
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData customerPersionModify(CustomerPersonInfotBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Same layout as customerPersionAdd, but customPerson.personId replaces the customer id to
		// pick the contact being changed.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("updatePerson?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&customPerson.personId=");
		bodySB.append(bean.getPersonId());
		bodySB.append("&customPerson.personName=");
		bodySB.append(bean.getPersonNm());
		bodySB.append("&customPerson.job=");
		bodySB.append(bean.getJob());
		bodySB.append("&customPerson.phone1=");
		bodySB.append(bean.getPhone1());
		bodySB.append("&customPerson.tel=");
		bodySB.append(bean.getTel());
		bodySB.append("&customPerson.priorityId=");
		bodySB.append(bean.getPriority());
		bodySB.append("&customPerson.phone2=");
		bodySB.append(bean.getPhone2());
		bodySB.append("&customPerson.sex=");
		bodySB.append(bean.getSex());
		bodySB.append("&customPerson.qq=");
		bodySB.append(bean.getQq());
		bodySB.append("&customPerson.birthdayTime=");
		bodySB.append(bean.getBirthdayTime());
		bodySB.append("&customPerson.email=");
		bodySB.append(bean.getEmail());
		HttpPost postMethod = getPOSTCTWap(bodySB.toString());
		return HttpConnection.postRequest(postMethod,
				URLEncoder.encode(bodySB.toString()));
	}

	/**
	 * 客户中心删除联系人
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData customerPersonDelete(PersonInfoRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Deletes one contact by personId with a plain GET.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("delPerson?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&personId=");
		bodySB.append(bean.getPersonId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 公告列表
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData noticeList(NoticListRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Paged notice list. The pubTime value is appended raw after the paging fields, so it must
		// contain no spaces or reserved characters.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("noticeList?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());
		bodySB.append("&pubTime=");
		bodySB.append(bean.getPubTime());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 公告详情
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData noticeInfo(NoticeDetailRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Fetches one notice by noticeId.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("noticeInfo?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&noticeId=");
		bodySB.append(bean.getNoticeId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 获取基础信息
	 * 
	 * @param userId
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData basicInfo(String userId)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Requests the dictList endpoint for the user; the only parameter is userId.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("dictList?");
		bodySB.append("userId=");
		bodySB.append(userId);
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 定时提交数据
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData fixedCheck(CheckFixedRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Serialises the whole CheckFixedRequestBean with Gson into the data parameter, so userId
		// appears both in the query and inside the JSON. By default, Gson leaves out fields whose
		// value is null. The JSON is URL-encoded so that its braces, quotes and commas survive in
		// the query.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL_GATER);
		bodySB.append("check?method=fixedCheck&userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&data=");
		// A fresh Gson is built on each call, so nothing is carried over between requests.
		Gson gson = new GsonBuilder().create();
		bodySB.append(URLEncoder.encode(gson.toJson(bean)));
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 定时删除后提交数据
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData movedCheck(CheckMovedRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Same flow as fixedCheck, but with method=moveCheck and a CheckMovedRequestBean as the
		// JSON payload.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL_GATER);
		bodySB.append("check?method=moveCheck&userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&data=");
		Gson gson = new GsonBuilder().create();
		bodySB.append(URLEncoder.encode(gson.toJson(bean)));
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 获取定时提交数据列表
	 * 
	 * @param userID
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData checkList(int userID)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// userID is an int, so it needs no encoding. This call goes to HOST_URL under
		// weoffice/check, not to the gater base used by fixedCheck and movedCheck.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("weoffice/check?method=checkList&userId=");
		bodySB.append(userID);
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 请假申请
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData leaveApply(LeaveApplyRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Leave fields go as a JSON body to weoffice/leave?method=apply under HOST_URL. addLeave
		// sends comparable fields as query parameters to LEAVE_URL instead. Keys whose value is
		// null are dropped by JSONObject.put.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("weoffice/leave?method=apply&userId=");
		bodySB.append(bean.getUserId());
		JSONObject json = new JSONObject();
		json.put("leaveType", bean.getLeaveType());
		json.put("startDate", bean.getStartDate());
		json.put("startTime", bean.getStartTime());
		json.put("endDate", bean.getEndDate());
		json.put("endTime", bean.getEndTime());
		json.put("leaveDay", bean.getLeaveDay());
		json.put("leaveDesc", bean.getLeaveDesc());
		HttpPost postMethod = getPOSTCTWap(bodySB.toString());
		return HttpConnection.postRequest(postMethod, json.toString());
	}

	/**
	 * 请假申请列表
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData leaveList(LeaveListRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Paged leave list from LEAVE_URL, filtered by userLeave.state; the state and paging
		// values are appended raw.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("leaveList?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&userLeave.lastId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&userLeave.state=");
		bodySB.append(bean.getState());
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 新增请假
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData addLeave(LeaveApplyRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Dates and times are appended raw; only leaveDesc is encoded. leaveDesc must be non-null,
		// because it goes straight into URLEncoder.encode, which throws NullPointerException on
		// null.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("addLeave?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&userLeave.leaveDay=");
		bodySB.append(bean.getLeaveDay());
		bodySB.append("&userLeave.dictId=");
		bodySB.append(bean.getDictId());
		bodySB.append("&userLeave.startDate=");
		bodySB.append(bean.getStartDate());
		bodySB.append("&userLeave.endDate=");
		bodySB.append(bean.getEndDate());
		bodySB.append("&userLeave.leaveDesc=");
		bodySB.append(URLEncoder.encode(bean.getLeaveDesc()));

		bodySB.append("&startTime=");
		bodySB.append(bean.getStartTime());
		bodySB.append("&endTime=");
		bodySB.append(bean.getEndTime());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 修改请假条
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData editLeave(LeaveApplyRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Same parameters as addLeave plus userLeave.leaveId, which picks the leave to update. The
		// same non-null rule applies to leaveDesc.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("updateLeave?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&userLeave.leaveId=");
		bodySB.append(bean.getLeaveId());
		bodySB.append("&userLeave.leaveDay=");
		bodySB.append(bean.getLeaveDay());
		bodySB.append("&userLeave.dictId=");
		bodySB.append(bean.getDictId());
		bodySB.append("&userLeave.startDate=");
		bodySB.append(bean.getStartDate());
		bodySB.append("&userLeave.endDate=");
		bodySB.append(bean.getEndDate());
		bodySB.append("&userLeave.leaveDesc=");
		bodySB.append(URLEncoder.encode(bean.getLeaveDesc()));
		bodySB.append("&startTime=");
		bodySB.append(bean.getStartTime());
		bodySB.append("&endTime=");
		bodySB.append(bean.getEndTime());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 请假申请审批
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData leaveApprove(LeaveApproveRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Sends the approval decision in userLeave.state and the release flag in
		// userLeave.isRelease. The approver's note is encoded through String.valueOf, so a null
		// note object is sent as the text "null" rather than failing.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("flowLeave?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&userLeave.leaveId=");
		bodySB.append(bean.getLeaveId());
		bodySB.append("&userLeave.state=");
		bodySB.append(bean.getStats());
		bodySB.append("&userLeave.isRelease=");
		bodySB.append(bean.getIsRelease());
		bodySB.append("&userLeave.flowUserDesc=");
		bodySB.append(URLEncoder.encode(String.valueOf(bean.getFlowUserDesc())));
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 请假申请审批列表
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData approveList(LeaveListRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Paged list of leave requests awaiting or past approval, filtered by userLeave.state.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("flowLeaveList?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&userLeave.state=");
		bodySB.append(bean.getState());
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 出差申请列表（申请记录）
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData evectionApplyList(EvectionApplyRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Paged list of the user's travel applications, filtered by travel.state.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("travelList?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&travel.state=");
		bodySB.append(bean.getState());
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 新增出差申请
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData evectionEvectionApply(
			AddEvectionApplyRequestBean bean) throws SocketTimeoutException,
			ClientProtocolException, SocketException, IOException,
			JSONException {
		// Sends up to five destination cities, each in its own numbered field, along with the
		// start city, dates and description. All of these values are appended unencoded.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("addTravel?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&travel.startCity=");
		bodySB.append(bean.getStartCity());
		bodySB.append("&startDate=");
		bodySB.append(bean.getStartDate());
		bodySB.append("&travel.destCity1=");
		bodySB.append(bean.getDestCity1());
		bodySB.append("&travel.destCity2=");
		bodySB.append(bean.getDestCity2());
		bodySB.append("&travel.destCity3=");
		bodySB.append(bean.getDestCity3());
		bodySB.append("&travel.destCity4=");
		bodySB.append(bean.getDestCity4());
		bodySB.append("&travel.destCity5=");
		bodySB.append(bean.getDestCity5());
		bodySB.append("&travel.travelDesc=");
		bodySB.append(bean.getTravelDest());
		bodySB.append("&endDate=");
		bodySB.append(bean.getEndDate());
		// Only spaces are escaped, and only after the whole URL is built: a city "New York"
		// becomes New%20York. Other reserved characters are not escaped, so the values must not
		// contain &, = or #.
		HttpGet getMethod = getGETCTWap(bodySB.toString().replace(" ", "%20"));
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 出差申请审批列表
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData evectionEvectionApproval(EvectionApplyRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Paged travel approval list. It takes the same bean and the same parameters as
		// evectionApplyList but calls flowTravelList.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("flowTravelList?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&travel.state=");
		bodySB.append(bean.getState());
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 请假申请删除
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData leaveDelete(LeaveDeleteRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Deletes leave requests through the lower-case ids parameter, filled with the bean's
		// leave id.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("deleteLeave?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&ids=");
		bodySB.append(bean.getLeaveId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 工作记录列表
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData dailyList(EvectionApplyRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Paged work-record list. workDay.userId is filled from the bean's user name value, while
		// userId carries its id.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("workDayList?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&workDay.userId=");
		bodySB.append(bean.getUserName());
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 新增工作记录
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData dailyAdd(DailyAddRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// workContent is the only encoded field and must be non-null, since URLEncoder.encode
		// throws on null. The dictId, process, amount and day values are appended raw.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("addWorkDay?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&workDay.dictId=");
		bodySB.append(bean.getDictId());
		bodySB.append("&workDay.process=");
		bodySB.append(bean.getProcess());
		bodySB.append("&workDay.workAmount=");
		bodySB.append(bean.getWorkAmount());
		bodySB.append("&workDay.workDay=");
		bodySB.append(bean.getWorkDay());
		bodySB.append("&workDay.workContent=");
		bodySB.append(URLEncoder.encode(bean.getWorkContent()));
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 修改工作记录
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData dailyModify(DailyAddRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Same as dailyAdd plus workDay.workId, which picks the record to update.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("updateWorkDay?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&workDay.workId=");
		bodySB.append(bean.getWorkId());
		bodySB.append("&workDay.dictId=");
		bodySB.append(bean.getDictId());
		bodySB.append("&workDay.process=");
		bodySB.append(bean.getProcess());
		bodySB.append("&workDay.workAmount=");
		bodySB.append(bean.getWorkAmount());
		bodySB.append("&workDay.workDay=");
		bodySB.append(bean.getWorkDay());
		bodySB.append("&workDay.workContent=");
		bodySB.append(URLEncoder.encode(bean.getWorkContent()));
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 删除工作记录
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData dailyDelete(DailyDeleteRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// The parameter is spelled Ids with a capital I, as in deleteVisit, unlike the lower-case
		// ids of leaveDelete and deleteEvection.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("deleteWorkDay?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&Ids=");
		bodySB.append(bean.getDailyId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 回访列表
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData visitList(VisitListRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// The same user id fills both userId and customeVisit.userId, while customeVisit.customId
		// narrows the list to one customer.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("customeVisitList?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&customeVisit.userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&customeVisit.customId=");
		bodySB.append(bean.getCustomerId());
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 回访详情
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData visitDetail(VisitDetailRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// This visit call uses HOST_URL and the weoffice/visit?method=visitDetail form, not
		// LEAVE_URL like the other visit methods.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("weoffice/visit?method=visitDetail&userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&visitId=");
		bodySB.append(bean.getVisitId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 回访新增
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData visitAdd(VisitAddRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// The visit content goes in raw. The space-to-%20 pass below lets multi-word text through
		// HttpGet, but other reserved characters in the content are not escaped.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("addCustomeVisit?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&customeVisit.customId=");
		bodySB.append(bean.getCustomeId());
		bodySB.append("&customeVisit.personId=");
		bodySB.append(bean.getPersonId());
		bodySB.append("&customeVisit.content=");
		bodySB.append(bean.getContent());
		bodySB.append("&customeVisit.visitTime=");
		bodySB.append(bean.getVisitTime());
		bodySB.append("&customeVisit.longitude=");
		bodySB.append(bean.getLongt());
		bodySB.append("&customeVisit.latitude=");
		bodySB.append(bean.getLat());
		HttpGet getMethod = getGETCTWap(bodySB.toString().replace(" ", "%20"));
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 修改回访
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData visitEdit(VisitAddRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Same as visitAdd plus customeVisit.visitId, which picks the visit to update; the same
		// space escaping applies.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("updateCustomeVisit?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&customeVisit.visitId=");
		bodySB.append(bean.getVisitId());
		bodySB.append("&customeVisit.customId=");
		bodySB.append(bean.getCustomeId());
		bodySB.append("&customeVisit.personId=");
		bodySB.append(bean.getPersonId());
		bodySB.append("&customeVisit.content=");
		bodySB.append(bean.getContent());
		bodySB.append("&customeVisit.visitTime=");
		bodySB.append(bean.getVisitTime());
		bodySB.append("&customeVisit.longitude=");
		bodySB.append(bean.getLongt());
		bodySB.append("&customeVisit.latitude=");
		bodySB.append(bean.getLat());
		HttpGet getMethod = getGETCTWap(bodySB.toString().replace(" ", "%20"));
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 删除回访
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData deleteVisit(VisitDetailRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Deletes a visit through the capital-I Ids parameter, filled with the bean's visitId.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("deleteCustomeVisit?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&Ids=");
		bodySB.append(bean.getVisitId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 获取员工位置
	 * 
	 * @param userId
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData getStaffPos(String userId)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Uses the same userLocation endpoint as getStaffLocation, but without a subUserId.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("userLocation?");
		bodySB.append("userId=");
		bodySB.append(userId);
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 获取城市
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData getEvectionCity(EvectionCityRegistRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Lists the registered travel cities for one travel, selected by travelReg.travelId and a
		// type value.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("travelRegList?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&travelReg.travelId=");
		bodySB.append(bean.getTravelId());
		bodySB.append("&type=");
		bodySB.append(bean.getType());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 出差城市签到
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData getCitySingin(SinginCityRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// The registration time and city may contain spaces. These become %20 in the replace
		// below, so a time such as "08:00 am" is sent as 08:00%20am.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("registerTravel?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&travelReg.travelId=");
		bodySB.append(bean.getTravelId());
		bodySB.append("&travelReg.registerTime=");
		bodySB.append(bean.getRegisterTime());
		bodySB.append("&travelReg.registerCity=");
		bodySB.append(bean.getRegisterCity());
		bodySB.append("&travelReg.longitude=");
		bodySB.append(bean.getLongitude());
		bodySB.append("&travelReg.latitude=");
		bodySB.append(bean.getLatitude());
		bodySB.append("&travelReg.type=");
		bodySB.append(bean.getType());
		HttpGet getMethod = getGETCTWap(bodySB.toString().replace(" ", "%20"));
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 删除出差
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData deleteEvection(DeleteEvectionRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Deletes travel records through the ids parameter; the space replacement only matters if
		// the id text contains spaces.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("deleteTravel?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&ids=");
		bodySB.append(bean.getEvectionId());
		HttpGet getMethod = getGETCTWap(bodySB.toString().replace(" ", "%20"));
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 编辑出差
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData editEvection(AddEvectionApplyRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Same fields as evectionEvectionApply plus travel.travelId, which picks the travel record
		// to update.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("updateTravel?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&travel.travelId=");
		bodySB.append(bean.getTravelId());
		bodySB.append("&travel.startCity=");
		bodySB.append(bean.getStartCity());
		bodySB.append("&startDate=");
		bodySB.append(bean.getStartDate());
		bodySB.append("&travel.destCity1=");
		bodySB.append(bean.getDestCity1());
		bodySB.append("&travel.destCity2=");
		bodySB.append(bean.getDestCity2());
		bodySB.append("&travel.destCity3=");
		bodySB.append(bean.getDestCity3());
		bodySB.append("&travel.destCity4=");
		bodySB.append(bean.getDestCity4());
		bodySB.append("&travel.destCity5=");
		bodySB.append(bean.getDestCity5());
		bodySB.append("&travel.travelDesc=");
		bodySB.append(bean.getTravelDest());
		bodySB.append("&endDate=");
		bodySB.append(bean.getEndDate());
		HttpGet getMethod = getGETCTWap(bodySB.toString().replace(" ", "%20"));
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 出差申请审批接口
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData approvalEvection(EvectionApproveRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Sends the approval state and the approver's note. The note is only space-escaped, not
		// URL-encoded, unlike the leave approval note in leaveApprove.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(LEAVE_URL);
		bodySB.append("flowTravel?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&travel.travelId=");
		bodySB.append(bean.getTravelId());
		bodySB.append("&travel.state=");
		bodySB.append(bean.getState());
		bodySB.append("&travel.flowUserDesc=");
		bodySB.append(bean.getFlowUserDes());
		HttpGet getMethod = getGETCTWap(bodySB.toString().replace(" ", "%20"));
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 地图搜索
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData weimapSearch(WeimapSearchRuquestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// keynum is appended raw with only its spaces escaped, whereas customeList passes its
		// keynum through URLEncoder.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("mapSearch?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&keynum=");
		bodySB.append(bean.getKeynum());
		HttpGet getMethod = getGETCTWap(bodySB.toString().replace(" ", "%20"));
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 获取从属我的员工
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData getBelongMeStaff(NearStaffRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Paged list of staff under the user, from the myBelong endpoint.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("myBelong?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&pageSize=");
		bodySB.append(bean.getPageSize());
		bodySB.append("&currentPage=");
		bodySB.append(bean.getCurrentPage());
		HttpGet getMethod = getGETCTWap(bodySB.toString().replace(" ", "%20"));
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 获取从属员工位置
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData getStaffLocation(StaffLocationRequest bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Adds subUserId to the userLocation request, choosing whose position is returned.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("userLocation?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&subUserId=");
		bodySB.append(bean.getSubUserId());
		HttpGet getMethod = getGETCTWap(bodySB.toString().replace(" ", "%20"));
		return HttpConnection.getRequest(getMethod);
	}

	/**
	 * 修改手机IMEI
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData modifyImei(ImeiModifyRequest bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Sends the new IMEI raw under the imei parameter, together with the userId.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL);
		bodySB.append("updateImei?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&imei=");
		bodySB.append(bean.getImei());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	}
	/**
	 * 请假完整信息
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData getLeaveDetail(LeaveDetailRequestBean bean) throws SocketTimeoutException,
	ClientProtocolException, SocketException, IOException,
	JSONException{
		// Reads HOST_URL_ATTANCE directly. This has the same value as LEAVE_URL unless
		// HOST_URL_ATTANCE is reassigned after class loading.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL_ATTANCE);
		bodySB.append("leaveInfo?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&leaveId=");
		bodySB.append(bean.getLeaveId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	
	}
	/**
	 * 出差完整信息
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData getTravelDetail(LeaveDetailRequestBean bean) throws SocketTimeoutException,
	ClientProtocolException, SocketException, IOException,
	JSONException{
		// Reuses LeaveDetailRequestBean, sending its leave id value as travel.travelId.
		StringBuffer bodySB = new StringBuffer();
		bodySB.append(HOST_URL_ATTANCE);
		bodySB.append("travelInfo?");
		bodySB.append("userId=");
		bodySB.append(bean.getUserId());
		bodySB.append("&travel.travelId=");
		bodySB.append(bean.getLeaveId());
		HttpGet getMethod = getGETCTWap(bodySB.toString());
		return HttpConnection.getRequest(getMethod);
	
	}
	/**
	 * 回访图片上传
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws SocketException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static String imageUpload(ImageRequestBean bean)
			throws SocketTimeoutException, SocketException,
			ClientProtocolException, IOException, JSONException {
		// Returns the String from BaseHttpPost.uploadFile rather than an HttpData. The file-name
		// array must be non-null, since its length is read, and an empty array gives an empty path
		// list.
		String[] filepaths = bean.getImageFileNames();
		String urlStr = HOST_URL_ATTANCE + "uploadImg?";
		// Text fields sent alongside the files. A HashMap keeps no fixed order between the two
		// keys.
		Map<String, String> textMap = new HashMap<String, String>();
		textMap.put("userId", bean.getUserId());
		textMap.put("customeVisit.visitId", bean.getVisitId());
		List<String> paths = new ArrayList<String>();
		// Copies the array into a list in the same order, because uploadFile takes a List of
		// paths.
		for (int i = 0; i < filepaths.length; i++) {
			String path = filepaths[i];
			paths.add(path);

		}

		return BaseHttpPost.uploadFile(urlStr, textMap, paths);
	}

	/**
	 * Differs from login in three ways: it uses HOST_URL_NEW, sends the IMEI as user.imei instead
	 * of imei, and adds user.appType.
	 */
	public static HttpData loginApp(LoginRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.loginName", bean.getLoginName()));
		params.add(new BasicNameValuePair("user.password", bean.getPassword()));
		params.add(new BasicNameValuePair("user.imei", bean.getImei()));
		params.add(new BasicNameValuePair("user.appType", bean.getAppType()));
		String url = HOST_URL_NEW + "loginApp?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 意见反馈
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData feedback(FeedbackRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Feedback fields go as form parameters under the feed prefix: phone, text, app type,
		// version and platform.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("feed.tel", bean.getTel()));
		params.add(new BasicNameValuePair("feed.content", bean.getContent()));
		params.add(new BasicNameValuePair("feed.appType", bean.getAppType()));
		params.add(new BasicNameValuePair("feed.appVersion", bean
				.getAppVersion()));
		params.add(new BasicNameValuePair("feed.appPlatform", bean
				.getAppPlatform()));
		String url = HOST_URL_NEW + "feedback?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 找回密码
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData findPassword(FindPasswordRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Posts the login name together with the three security answers, which the server checks
		// against those stored through updateSecurity.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.loginName", bean.getLoginName()));
		params.add(new BasicNameValuePair("user.fatherName", bean
				.getFatherName()));
		params.add(new BasicNameValuePair("user.sports", bean.getSports()));
		params.add(new BasicNameValuePair("user.momName", bean.getMomName()));
		String url = HOST_URL_NEW + "findPassword?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 修改已有密码
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData updatePassowrd(UpdatePassowrdRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Sends userId, pwdType and the old and new passwords as form parameters, never in the URL
		// string.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userId", bean.getUserId()));
		params.add(new BasicNameValuePair("user.pwdType", bean.getPwdType()));
		params.add(new BasicNameValuePair("user.oldPwd", bean.getOldPwd()));
		params.add(new BasicNameValuePair("user.newPwd", bean.getNewPwd()));
		String url = HOST_URL_NEW + "updatePassowrd?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 新增员工分组
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData addGroup(AddGroupRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Each of the five group slots has a fixed index. With group1 and group3 filled and group2
		// empty, the form carries groupList[0] and groupList[2] but no groupList[1].
		// TextUtils.isEmpty treats null and "" alike, so either one skips its slot.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("group.createId", bean.getCreateId()));
		params.add(new BasicNameValuePair("group.entId", bean.getEntId()));
		params.add(new BasicNameValuePair("group.parentId", bean.getParentId()));
		if (!TextUtils.isEmpty(bean.getGroup1())) {
			params.add(new BasicNameValuePair("group.groupList[0].groupName",
					bean.getGroup1()));
		}
		if (!TextUtils.isEmpty(bean.getGroup2())) {
			params.add(new BasicNameValuePair("group.groupList[1].groupName",
					bean.getGroup2()));
		}
		if (!TextUtils.isEmpty(bean.getGroup3())) {
			params.add(new BasicNameValuePair("group.groupList[2].groupName",
					bean.getGroup3()));
		}
		if (!TextUtils.isEmpty(bean.getGroup4())) {
			params.add(new BasicNameValuePair("group.groupList[3].groupName",
					bean.getGroup4()));
		}
		if (!TextUtils.isEmpty(bean.getGroup5())) {
			params.add(new BasicNameValuePair("group.groupList[4].groupName",
					bean.getGroup5()));
		}

		String url = HOST_URL_NEW + "addGroup?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 组别列表
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData listGroup(ListGroupRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("group.createId", bean.getCreateId()));
		params.add(new BasicNameValuePair("group.parentId", bean.getParentId()));
		params.add(new BasicNameValuePair("group.entId", bean.getEntId()));
		// A fixed page size of 5 on page 1, so at most five groups come back from this call.
		params.add(new BasicNameValuePair("pageSize", "5"));
		params.add(new BasicNameValuePair("currentPage", "1"));
		String url = HOST_URL_NEW + "listGroup?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 新增员工
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData addUser(AddUserRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// user.email is added only when the email is non-empty. All the other user fields are
		// always added, whatever their value.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.entId", bean.getEntId()));
		params.add(new BasicNameValuePair("user.userName", bean.getUserName()));
		params.add(new BasicNameValuePair("user.attendMode", bean
				.getAttendMode()));
		if (!TextUtils.isEmpty(bean.getEmail())) {
			params.add(new BasicNameValuePair("user.email", bean.getEmail()));
		}
		params.add(new BasicNameValuePair("user.phone", bean.getPhone()));
		params.add(new BasicNameValuePair("user.addressId", bean.getAddressId()));
		params.add(new BasicNameValuePair("user.groupId", bean.getGroupId()));
		params.add(new BasicNameValuePair("user.parentId", bean.getParentId()));
		params.add(new BasicNameValuePair("user.createId", bean.getCreateId()));
		String url = HOST_URL_NEW + "addUser?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 新增企业
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData addBoss(AddBossRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Creates an enterprise together with its first account from the enterprise name, user
		// name, login name and password.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.entName", bean.getEntName()));
		params.add(new BasicNameValuePair("user.userName", bean.getUserName()));
		params.add(new BasicNameValuePair("user.loginName", bean.getLoginName()));
		params.add(new BasicNameValuePair("user.password", bean.getPassword()));
		String url = HOST_URL_NEW + "addBoss?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 新增考勤点
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData addAttend(AddAttendRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Sends the attendance point's address, radius value and coordinates, followed by its
		// Wi-Fi list.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("attend.userId", bean.getUserId()));
		params.add(new BasicNameValuePair("attend.addr", bean.getAddress()));
		params.add(new BasicNameValuePair("attend.round", bean.getRound()));
		params.add(new BasicNameValuePair("attend.longitude", bean
				.getLongitude()));
		params.add(new BasicNameValuePair("attend.latitude", bean.getLatitude()));
		// getWifiList must be non-null. Each entry adds a wifi field and a mac field under the
		// same index, so two networks give attend.list[0].wifi, attend.list[0].mac,
		// attend.list[1].wifi and attend.list[1].mac. An empty list adds none of these fields.
		for (int i = 0; i < bean.getWifiList().size(); i++) {
			params.add(new BasicNameValuePair("attend.list[" + i + "].wifi",
					bean.getWifiList().get(i).wifiName));
			params.add(new BasicNameValuePair("attend.list[" + i + "].mac",
					bean.getWifiList().get(i).wifiMac));
		}
		// attend.addrId is sent only when the bean holds a non-empty value; otherwise the form
		// leaves the field out entirely.
		if (!TextUtils.isEmpty(bean.getAddrId())) {
			params.add(new BasicNameValuePair("attend.addrId", bean.getAddrId()));
		}
		String url = HOST_URL_NEW + "addAttend?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 获取考勤点列表
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData listAttend(ListAttendRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("attend.userId", bean.getUserId()));
		params.add(new BasicNameValuePair("attend.entId", bean.getEntId()));
		// A fixed 100 per page on page 1, so any attendance points beyond the first 100 are not
		// fetched.
		params.add(new BasicNameValuePair("pageSize", "100"));
		params.add(new BasicNameValuePair("currentPage", "1"));
		String url = HOST_URL_NEW + "listAttend?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 修改安全问题
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData updateSecurity(SecurityRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Stores the three security answers for the user; findPassword later sends answers under
		// the same user.* field names.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userId", bean.getUserId()));
		params.add(new BasicNameValuePair("user.fatherName", bean
				.getFatherName()));
		params.add(new BasicNameValuePair("user.sports", bean.getSports()));
		params.add(new BasicNameValuePair("user.momName", bean.getMomName()));
		String url = HOST_URL_NEW + "updateSecurity?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 给邮箱放送密码
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData sendPassowrd(SendPassowrdRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Posts userId, email, password and login name as form fields to the sendPassowrd
		// endpoint.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userId", bean.getUserId()));
		params.add(new BasicNameValuePair("user.email", bean.getEmail()));
		params.add(new BasicNameValuePair("user.password", bean.getPassword()));
		params.add(new BasicNameValuePair("user.loginName", bean.getLoginName()));
		String url = HOST_URL_NEW + "sendPassowrd?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 考勤日历
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData listAttendRecord(ListAttendRecordRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Asks for attendance records of one user; the attend.time value is passed through as
		// given.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("attend.userId", bean.getUserId()));
		params.add(new BasicNameValuePair("attend.time", bean.getTime()));
		String url = HOST_URL_NEW + "listAttendRecord?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 考勤点打卡
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData attendRecord(AttendRecordRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Records one clock-in or clock-out, chosen by signType.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("attend.userId", bean.getUserId()));
		params.add(new BasicNameValuePair("attend.signType", bean.getSignType()));
		String url = HOST_URL_NEW + "attendRecord?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 天气预报
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData queryWeather(WeatherRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Weather lookup by longitude and latitude, both passed as strings.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lon", bean.getLon()));
		params.add(new BasicNameValuePair("lat", bean.getLat()));
		String url = HOST_URL_NEW + "queryWeather?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 修改个人信息
	 * 
	 * @param bean
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData updateUser(ModifyUserRequestBean bean)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Always sends all six fields, so the caller must fill every one, including those it is
		// not changing.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userId", bean.getUserId()));
		params.add(new BasicNameValuePair("user.email", bean.getEmail()));
		params.add(new BasicNameValuePair("user.phone", bean.getPhone()));
		params.add(new BasicNameValuePair("user.addressId", bean.getAddressId()));
		params.add(new BasicNameValuePair("user.groupId", bean.getGroupId()));
		params.add(new BasicNameValuePair("user.attendMode", bean
				.getAttendMode()));
		String url = HOST_URL_NEW + "updateUser?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 查看安全问题
	 * 
	 * @param userId
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData querySecurity(String userId)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Single-field form post that asks for the user's stored security questions.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userId", userId));
		String url = HOST_URL_NEW + "querySecurity?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 查询打卡记录
	 * 
	 * @param userId
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData queryPunch(String userId)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Single-field form post that asks for the user's punch records.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userId", userId));
		String url = HOST_URL_NEW + "queryPunch?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 上传本地轨迹
	 * 
	 * @param list
	 * @param userId
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData uploadLocation(List<AMapLocation> list, String userId)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// The URL ends at reqData=, so the encoded record string built below is appended directly
		// as that parameter's value.
		String url = HOST_URL_GATER + "moservice?sid=10002&reqData=";
		StringBuffer bodySB = new StringBuffer();
		// A local formatter is never shared between threads, which matters because
		// SimpleDateFormat is not thread-safe; it formats in the device's default time zone.
		SimpleDateFormat sLocationTimeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		// Each location becomes userId,1,lon,lat,speed,bearing,time followed by '#'. For example,
		// user 7 at longitude 113.25, latitude 22.5, speed 0.0 and bearing 90.0 gives
		// 7,1,113.25,22.5,0.0,90.0, then the time, then '#'. An empty list leaves reqData empty.
		for (int i = 0; i < list.size(); i++) {
			AMapLocation loc = list.get(i);
			bodySB.append(userId).append(",1,");
			bodySB.append(loc.getLongitude()).append(",");
			bodySB.append(loc.getLatitude()).append(",");
			bodySB.append(loc.getSpeed()).append(",");
			bodySB.append(loc.getBearing()).append(",");
			// getTime returns epoch milliseconds; DateFormat.format accepts the boxed Long as a
			// Number and writes it in the yyyy-MM-dd HH:mm:ss pattern.
			bodySB.append(sLocationTimeFormat.format(loc.getTime()));
			bodySB.append("#");
		}
		// Encoding turns the commas into %2C, the '#' into %23 and the space in each time into
		// '+'. A raw '#' would otherwise start a URL fragment and cut off every record after the
		// first.
		HttpGet getMethod = getGETCTWap(url
				+ URLEncoder.encode(bodySB.toString(), "utf-8"));
		return HttpConnection.getRequest(getMethod);

	}
	/**
	 * 查询日期
	 * 
	 * @param userId
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData queryDate(String userId)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Asks for the dates on which the user has stored track data, keyed only by user.userId.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userId", userId));
		String url = HOST_URL_NEW + "queryDate?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 查询日期点
	 * 
	 * @param userId
	 * @param queryTime
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData queryTime(String userId, String queryTime)
			throws SocketTimeoutException, ClientProtocolException,
			SocketException, IOException, JSONException {
		// Asks for the time points on one day; queryTime is passed in whatever form the caller
		// gives.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userId", userId));
		params.add(new BasicNameValuePair("user.queryTime", queryTime));
		String url = HOST_URL_NEW + "queryTime?";
		return HttpConnection.postData(url, params);
	}
	/**
	 * 查询轨迹
	 * 
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws SocketTimeoutException
	 * @throws ClientProtocolException
	 * @throws SocketException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HttpData queryTrack(String userId, String startTime,
			String endTime) throws SocketTimeoutException,
			ClientProtocolException, SocketException, IOException,
			JSONException {
		// Fetches the track between startTime and endTime. Both strings are passed through
		// unchanged, so their format is set by the caller.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.userId", userId));
		params.add(new BasicNameValuePair("user.startTime", startTime));
		params.add(new BasicNameValuePair("user.endTime", endTime));
		String url = HOST_URL_NEW + "queryTrack?";
		return HttpConnection.postData(url, params);
	}

}
