/*
 * Turns JSON reply strings from the office server into typed response beans, with one static sax
 * method per reply. Nearly every method follows the same path. It builds the bean, parses the
 * text, and copies the status code and message onto the bean, usually through setCommonResponse.
 * Only when the code equals the success value does it read the payload into fields or item lists.
 * Two envelope shapes appear: most replies nest status and a rows array inside a data object and
 * treat "0" as success, while saxNotice, saxsyncKqTimes, saxCheckList and saxVisitDetail keep
 * status at the top level and treat "1" as success. No state is shared between calls, and parse
 * exceptions are caught and printed, so callers get back a bean filled up to the failing read
 * instead of an exception.
 */
package com.sydedex.office.net.sax;

import android.util.Log;

import com.sydedex.office.net.response.AddBossResponseBean;
import com.sydedex.office.net.response.AddEmployeeResponseBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.BasicInfoResponseBean;
import com.sydedex.office.net.response.BasicItem;
import com.sydedex.office.net.response.BasicItemList;
import com.sydedex.office.net.response.CURKQResponseBean;
import com.sydedex.office.net.response.CheckListResponseBean;
import com.sydedex.office.net.response.CustomerDetailResponseBean;
import com.sydedex.office.net.response.DailyListResponseBean;
import com.sydedex.office.net.response.EvectionApplyResponseBean;
import com.sydedex.office.net.response.EvectionCityRegistResponseBean;
import com.sydedex.office.net.response.FindPasswordResponseBean;
import com.sydedex.office.net.response.KQResponseBean;
import com.sydedex.office.net.response.LeaveListResponseBean;
import com.sydedex.office.net.response.ListAttendResponseBean;
import com.sydedex.office.net.response.ListGroupResponseBean;
import com.sydedex.office.net.response.LoginResponseBean;
import com.sydedex.office.net.response.NearCustomerListResponseBean;
import com.sydedex.office.net.response.NoticeDetailResponseBean;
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
import com.sydedex.office.net.response.VisitAddResponesBean;
import com.sydedex.office.net.response.VisitDetailResponseBean;
import com.sydedex.office.net.response.VisitListResponseBean;
import com.sydedex.office.net.response.WeatherResponseBean;
import com.sydedex.office.net.response.WeimapSearchResponseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析类
 * 
 */
public class JsonFactory {
	/**
	 * Log tag; only saxLogin writes with it, and only when parsing fails.
	 */
	private static final String TAG = "JsonFactory";

	/**
	 * Copies the code and message from the node's status object onto the bean and returns the code
	 * so the caller can choose whether to read the payload. getJSONObject throws when status is
	 * absent, which aborts the caller before any payload is read. optString turns a missing code
	 * or message into an empty string, which then matches neither "0" nor "1", so the payload is
	 * skipped but the bean is still returned.
	 */
	private static String setCommonResponse(BaseResponseBean bean,
			JSONObject jsonObj) throws JSONException {
		JSONObject statusObject = jsonObj.getJSONObject("status");
		String code = statusObject.optString("code");
		String message = statusObject.optString("message");
		bean.setCode(code);
		bean.setMsg(message);
		return code;
	}

	/**
	 * 登录解析
	 * 
	 * @param json
	 * @return
	 */
	public static LoginResponseBean saxLogin(String json) {

		// Declared outside the try so that the bean built on the next line can still be returned
		// after a parse error partway through.
		LoginResponseBean bean = null;
		try {
			bean = new LoginResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			// In this shape the status sits inside data next to the rows array, so success is the
			// code "0".
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {

				JSONArray arrayObject = dataObj.getJSONArray("rows");

				// Only the first row is read. An empty rows array makes getJSONObject(0) throw,
				// which leaves the bean with just the code and message.
				JSONObject dataObject = arrayObject.getJSONObject(0);
				// Every login field uses optString, so a missing key becomes an empty string
				// instead of stopping the parse and leaving later fields unset.
				bean.setUserId(dataObject.optString("userId"));
				bean.setGroupId(dataObject.optString("groupId"));
				// The reply key entId is stored through setEndId.
				bean.setEndId(dataObject.optString("entId"));
				bean.setUserName(dataObject.optString("userName"));
				bean.setGroupNm(dataObject.optString("groupName"));
				bean.setEntNm(dataObject.optString("entName"));
				bean.setContactVer(dataObject.optString("contactVer"));
				bean.setImeiChange(dataObject.optString("imeiChange"));
				bean.setDicVer(dataObject.optString("dicVer"));
				bean.setIsLocation(dataObject.optString("isLocation"));
				bean.setKqBeginTimes(dataObject.optString("kqBeginTimes"));
				bean.setKqEndTimes(dataObject.optString("kqEndTimes"));
				bean.setRoleType(dataObject.optString("roleType"));
				bean.setPhone(dataObject.optString("phone"));
				bean.setEmail(dataObject.optString("email"));
			}

		} catch (JSONException e) {
			// Unlike the other parsers, this one also logs the failure at info level before
			// printing the stack trace.
			Log.i(TAG, "e------->" + e.toString());
			e.printStackTrace();
		}
		// The bean is returned even after a failure, so callers should check its code before
		// trusting the user fields.
		return bean;
	}

	/**
	 * 获取公告列表
	 * 
	 * @param json
	 * @return
	 */
	public static NoticeListResponseBean saxNotice(String json) {

		NoticeListResponseBean bean = null;
		try {
			bean = new NoticeListResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			// Older envelope: the status is read from the top level, success is "1", and data is a
			// bare array rather than an object holding rows.
			String code = setCommonResponse(bean, jsonObj);
			if ("1".equals(code)) {
				List<NoticeListResponseBean.Notice> itemList = new ArrayList<NoticeListResponseBean.Notice>();
				JSONArray arrayObject = jsonObj.getJSONArray("data");
				for (int i = 0; i < arrayObject.length(); i++) {
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 本地考勤反馈结果
	 * 
	 * @param json
	 * @return
	 */
	public static SyncKqTimeResponseBean saxsyncKqTimes(String json) {

		SyncKqTimeResponseBean bean = null;
		try {
			bean = new SyncKqTimeResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			// Top-level status with success code "1". Here data is a single object rather than an
			// array.
			String code = setCommonResponse(bean, jsonObj);
			if ("1".equals(code)) {
				JSONObject jsonObject = jsonObj.getJSONObject("data");
				// getString throws when syncKqTimes is missing, so in that case the bean keeps
				// only the code and message.
				bean.setKqTimes(jsonObject.getString("syncKqTimes"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取员工列表
	 * 
	 * @param json
	 * @return
	 */
	public static StaffListResponseBean saxStaff(String json) {

		StaffListResponseBean bean = null;
		try {
			bean = new StaffListResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");

			// The status is nested inside data, so success is "0", as in most parsers below.
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				ArrayList<StaffListResponseBean.Staff> itemList = new ArrayList<StaffListResponseBean.Staff>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {
					StaffListResponseBean.Staff item = new StaffListResponseBean.Staff();
					JSONObject itemObj = dataObject.getJSONObject(i);
					// Every field from userCode down to familyAddress uses getString. A row
					// missing any one of those keys throws and the whole staff list is lost. The
					// five fields after it (lon, lat, inputTime, posDesc, attendMode) use
					// optString and default to empty strings.
					item.setUserCode(itemObj.getString("userCode"));
					item.setUserId(itemObj.getString("userId"));
					item.setGroupId(itemObj.getString("groupId"));
					item.setEntId(itemObj.getString("entId"));
					item.setUserName(itemObj.getString("userName"));
					item.setFirstLetter(itemObj.getString("firstLetter"));
					item.setGroupNm(itemObj.getString("groupName"));
					item.setEntNm(itemObj.getString("entName"));
					item.setBelongMe(itemObj.getString("belongMe"));
					item.setParentName(itemObj.getString("parentName"));
					item.setRoleName(itemObj.getString("roleName"));
					item.setPostName(itemObj.getString("postName"));
					item.setLevelName(itemObj.getString("levelName"));
					item.setOfficeAddress(itemObj.getString("officeAddress"));
					item.setSex(itemObj.getString("sex"));
					item.setPhone(itemObj.getString("phone"));
					item.setFamilyTel(itemObj.getString("familyTel"));
					item.setIdNumber(itemObj.getString("idNumber"));
					item.setEmail(itemObj.getString("email"));
					item.setEntryTime(itemObj.getString("entryTime"));
					item.setMarriageState(itemObj.getString("marriageState"));
					item.setTown(itemObj.getString("town"));
					item.setNation(itemObj.getString("nation"));
					item.setCompanyTel(itemObj.getString("companyTel"));
					item.setBirthdayTime(itemObj.getString("birthdayTime"));
					item.setQq(itemObj.getString("qq"));
					item.setUseAddress(itemObj.getString("useAddress"));
					item.setFamilyAddress(itemObj.getString("familyAddress"));
					item.setLon(itemObj.optString("lon"));
					item.setLat(itemObj.optString("lat"));
					item.setInputTime(itemObj.optString("inputTime"));
					item.setPosDesc(itemObj.optString("posDesc"));
					item.setAttendMode(itemObj.optString("attendMode"));
					
					itemList.add(item);
				}
				// The list is attached only after every row has parsed. On a failure partway
				// through, setItemList is never called, so the bean's list stays whatever the bean
				// starts with.
				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 附近客户
	 * 
	 * @param json
	 * @return
	 */
	public static NearCustomerListResponseBean saxCustomer(String json) {

		NearCustomerListResponseBean bean = null;
		try {
			bean = new NearCustomerListResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				ArrayList<NearCustomerListResponseBean.NearCustomer> itemList = new ArrayList<NearCustomerListResponseBean.NearCustomer>();
				// The list is attached to the bean before the loop, and each item is added before
				// its fields are read. So if row 3 of 5 lacks customeName, the bean keeps rows 1
				// and 2 complete plus a third item holding only its customeId.
				bean.setItemList(itemList);
				JSONArray arrayObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < arrayObject.length(); i++) {
					NearCustomerListResponseBean.NearCustomer item = new NearCustomerListResponseBean.NearCustomer();
					itemList.add(item);
					JSONObject itemObj = arrayObject.getJSONObject(i);
					item.setCustomeId(itemObj.getString("customeId"));
					item.setCustomeNm(itemObj.getString("customeName"));
					item.setPhone(itemObj.getString("phone"));
					item.setFirstLetter(itemObj.getString("firstLetter"));
					item.setCustomeType(itemObj.getString("customeType"));
					item.setCustomeManager(itemObj.getString("customeManager"));
					// Both coordinates are required here, and the lon key is stored through
					// setLongt. Only inputTime, read next, is optional.
					item.setLat(itemObj.getString("lat"));
					item.setLongt(itemObj.getString("lon"));
					item.setInputTime(itemObj.optString("inputTime"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 发布拜访
	 * 
	 * @param json
	 * @return
	 */
	public static VisitAddResponesBean saxAddVisit(String json) {

		VisitAddResponesBean bean = null;
		try {
			bean = new VisitAddResponesBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray arrayObject = dataObj.getJSONArray("rows");
				// Only visitId from the first row is taken. An empty rows array throws, leaving
				// the code and message set and visitId unset.
				bean.setVisitId(arrayObject.getJSONObject(0).getString(
						"visitId"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Reads only the status inside data and ignores any payload whatever the code, for replies
	 * where the caller needs only the code and message.
	 */
	public static BaseResponseBean saxCommon(String json) {

		BaseResponseBean bean = null;
		try {
			bean = new BaseResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			// The returned code is not needed here because no payload follows.
			setCommonResponse(bean, dataObj);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses search results from data.rows into WeimapSearchBean entries. Every field is read with
	 * optString, so a row with missing keys still gives an entry of empty strings instead of
	 * aborting the list.
	 */
	public static WeimapSearchResponseBean saxWeimap(String json) {
		WeimapSearchResponseBean bean = null;
		try {
			bean = new WeimapSearchResponseBean();
			JSONObject jsonObject = new JSONObject(json);
			JSONObject dataObjsonObject = jsonObject.getJSONObject("data");
			String code = setCommonResponse(bean, dataObjsonObject);
			if ("0".equals(code)) {
				List<WeimapSearchResponseBean.WeimapSearchBean> wsBeans = new ArrayList<WeimapSearchResponseBean.WeimapSearchBean>();
				JSONArray dataArray = dataObjsonObject.getJSONArray("rows");
				for (int i = 0; i < dataArray.length(); i++) {
					WeimapSearchResponseBean.WeimapSearchBean wsBean = new WeimapSearchResponseBean.WeimapSearchBean();
					JSONObject jobj = dataArray.getJSONObject(i);
					wsBean.setAddress(jobj.optString("address"));
					wsBean.setId(jobj.optString("id"));
					wsBean.setLatitude(jobj.optString("lat"));
					wsBean.setLongitude(jobj.optString("lon"));
					wsBean.setPhone(jobj.optString("phone"));
					wsBean.setType(jobj.optString("type"));
					wsBean.setUsername(jobj.optString("userName"));
					wsBean.setInputTime(jobj.optString("inputTime"));
					wsBeans.add(wsBean);
				}
				// The list is set only after the loop, so an element that is not an object makes
				// getJSONObject throw and the bean gets no list.
				bean.setWeimapBeans(wsBeans);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Reads one position from the first row of data.rows. Both latitude and longitude are required
	 * keys, and their string values are stored unchanged.
	 */
	public static StaffPosResponse saxStaffPos(String json) {
		StaffPosResponse bean = null;
		try {
			bean = new StaffPosResponse();
			JSONObject jsonObject = new JSONObject(json);
			JSONObject dataObjsonObject = jsonObject.getJSONObject("data");
			String code = setCommonResponse(bean, dataObjsonObject);
			if ("0".equals(code)) {
				JSONArray dataArray = dataObjsonObject.getJSONArray("rows");
				// An empty rows array throws here, so a success reply with no rows returns a bean
				// holding only the code and message.
				JSONObject itemObj = dataArray.getJSONObject(0);
				bean.setLatitude(itemObj.getString("latitude"));
				bean.setLongitude(itemObj.getString("longitude"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Gives the same result as saxCommon, but reads the status inline from data instead of calling
	 * setCommonResponse. The code and message are filled and nothing else.
	 */
	public static BaseResponseBean saxCommonBaseData(String json) {
		BaseResponseBean bean = null;
		try {
			bean = new BaseResponseBean();
			JSONObject jsonObject = new JSONObject(json);
			JSONObject dataObjsonObject = jsonObject.getJSONObject("data");
			// getJSONObject throws if status is missing, in which case the code and message stay
			// unset on the returned bean.
			JSONObject statusObject = dataObjsonObject.getJSONObject("status");
			String code = statusObject.optString("code");
			String msg = statusObject.optString("message");
			bean.setCode(code);
			bean.setMsg(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Fills a SignResponseBean with the status from data plus a percent value. That value is read
	 * from the data object itself, beside status, not from a rows array.
	 */
	public static SignResponseBean saxWGCommonBaseData(String json) {
		SignResponseBean bean = null;
		try {
			bean = new SignResponseBean();
			JSONObject jsonObject = new JSONObject(json);
			JSONObject dataObject = jsonObject.getJSONObject("data");
			JSONObject statusObject = dataObject.getJSONObject("status");
			String code = statusObject.optString("code");
			String msg = statusObject.optString("message");
			bean.setCode(code);
			bean.setMsg(msg);

			// percent is read whatever the code is, and optString makes it an empty string when
			// the key is absent.
			bean.setPercent(dataObject.optString("percent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 版本
	 * 
	 * @param json
	 * @return
	 */
	public static VersionResponseBean saxVersion(String json) {

		VersionResponseBean bean = null;
		try {
			bean = new VersionResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			// The success branch below reads the first row for the version and the download
			// address.
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				if (dataObj != null) {
					JSONArray arrayObject = dataObj.getJSONArray("rows");

					// version and appUrl both use optString, so they may come back empty. An empty
					// rows array throws and leaves only the status on the bean.
					JSONObject dataObject = arrayObject.getJSONObject(0);
					bean.setVersion(dataObject.optString("version"));
					bean.setAppUrl(dataObject.optString("appUrl"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 附近客户列表
	 * 
	 * @param json
	 * @return
	 */
	public static NearCustomerListResponseBean saxNearCustomer(String json) {

		NearCustomerListResponseBean bean = null;
		try {
			bean = new NearCustomerListResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			// Uses the same row keys as saxCustomer plus the required distance and posDesc. Here,
			// though, the list is attached only after the loop completes, so one bad row drops the
			// whole list instead of keeping a partial one.
			if ("0".equals(code)) {
				ArrayList<NearCustomerListResponseBean.NearCustomer> itemList = new ArrayList<NearCustomerListResponseBean.NearCustomer>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {
					NearCustomerListResponseBean.NearCustomer item = new NearCustomerListResponseBean.NearCustomer();
					JSONObject itemObj = dataObject.getJSONObject(i);

					item.setCustomeId(itemObj.getString("customeId"));
					item.setCustomeNm(itemObj.getString("customeName"));
					item.setPhone(itemObj.getString("phone"));
					item.setFirstLetter(itemObj.getString("firstLetter"));
					item.setCustomeType(itemObj.getString("customeType"));
					item.setCustomeManager(itemObj.getString("customeManager"));
					item.setLat(itemObj.getString("lat"));
					item.setLongt(itemObj.getString("lon"));
					item.setDistance(itemObj.getString("distance"));
					item.setPosDesc(itemObj.getString("posDesc"));
					item.setInputTime(itemObj.optString("inputTime"));
					itemList.add(item);
				}
				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取客户详情
	 * 
	 * @param json
	 * @return
	 */
	public static CustomerDetailResponseBean saxCustomerDetail(String json) {

		CustomerDetailResponseBean bean = null;
		try {
			bean = new CustomerDetailResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");
				// Only the first row is read, and its values go onto the bean itself rather than
				// into an item list.
				JSONObject itemObj = dataObject.getJSONObject(0);
				bean.setCustomeId(itemObj.getString("customeId"));
				bean.setCustomeName(itemObj.getString("customeName"));
				bean.setCustomeCode(itemObj.getString("customeCode"));
				bean.setCustomeOperType(itemObj.getString("customeOperType"));
				bean.setCustomeOperTypeNm(itemObj
						.getString("customeOperTypeNm"));
				bean.setAreaNameId(itemObj.getString("areaNameId"));
				bean.setAreaName(itemObj.getString("areaName"));
				// The reply key customeManager is stored through setPersonName.
				bean.setPersonName(itemObj.getString("customeManager"));
				bean.setCustomeType(itemObj.getString("customeType"));
				bean.setCustomeTypeNm(itemObj.getString("customeTypeNm"));
				bean.setLat(itemObj.getString("lat"));
				bean.setLongt(itemObj.getString("lon"));
				bean.setAddress(itemObj.getString("address"));
				bean.setProvince(itemObj.getString("province"));
				bean.setCity(itemObj.getString("city"));
				bean.setDistrict(itemObj.getString("district"));
				bean.setFax(itemObj.getString("fax"));
				bean.setCityCode(itemObj.getString("cityCode"));
				bean.setNetwork(itemObj.getString("network"));
				bean.setCustomeDesc(itemObj.getString("customeDesc"));
				bean.setPhone(itemObj.getString("phone"));
				bean.setImg(itemObj.getString("img"));
				// tel is the only optional field here and is stored as the company telephone.
				// Every key above uses getString, and the first missing one stops the parse with
				// the earlier fields already set.
				bean.setCompanyTel(itemObj.optString("tel"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取联系人列表
	 * 
	 * @param json
	 * @return
	 */
	public static PersonListResponseBean saxpersonList(String json) {

		PersonListResponseBean bean = null;
		try {
			bean = new PersonListResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				ArrayList<PersonListResponseBean.Person> itemList = new ArrayList<PersonListResponseBean.Person>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {
					PersonListResponseBean.Person item = new PersonListResponseBean.Person();
					JSONObject itemObj = dataObject.getJSONObject(i);
					// All five contact fields are required. A row missing one throws, and because
					// the list is set only after the loop, no contacts reach the bean.
					item.setPersonId(itemObj.getString("personId"));
					item.setPersonNm(itemObj.getString("personNm"));
					item.setPhone(itemObj.getString("phone"));
					item.setJob(itemObj.getString("job"));
					item.setPriority(itemObj.getString("priority"));
					itemList.add(item);
				}
				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取联系人详情
	 * 
	 * @param json
	 * @return
	 */
	public static PersonInfoResponseBean saxPersonInfoDetail(String json) {

		PersonInfoResponseBean bean = null;
		try {
			bean = new PersonInfoResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");
				// First row only. Each field uses getString, so the parse stops at the first
				// missing key and keeps the fields set above it.
				JSONObject itemObj = dataObject.getJSONObject(0);
				bean.setPersonNm(itemObj.getString("personNm"));
				bean.setPersonId(itemObj.getString("personId"));
				bean.setJob(itemObj.getString("job"));
				bean.setPhone1(itemObj.getString("phone1"));
				bean.setTel(itemObj.getString("tel"));
				bean.setPriority(itemObj.getString("priority"));
				bean.setPhone2(itemObj.getString("phone2"));
				bean.setSex(itemObj.getString("sex"));
				bean.setQq(itemObj.getString("qq"));
				bean.setBirthdayTime(itemObj.getString("birthdayTime"));
				bean.setEmail(itemObj.getString("email"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取公告列表
	 * 
	 * @param json
	 * @return
	 */
	public static NoticeListResponseBean saxNoticeList(String json) {

		NoticeListResponseBean bean = null;
		try {
			bean = new NoticeListResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj=jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			// Unlike saxNotice, this parser reads the nested data.status shape with success code
			// "0" and fills Notice items from data.rows.
			if ("0".equals(code)) {
				ArrayList<NoticeListResponseBean.Notice> itemList = new ArrayList<NoticeListResponseBean.Notice>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {
					NoticeListResponseBean.Notice item = new NoticeListResponseBean.Notice();
					JSONObject itemObj = dataObject.getJSONObject(i);
					// Each notice needs all seven keys. The list key here is priorityId, while
					// saxNoticeDetail reads a key named priority.
					item.setNoticeId(itemObj.getString("noticeId"));
					item.setPriorityId(itemObj.getString("priorityId"));
					item.setTitle(itemObj.getString("title"));
					item.setContent(itemObj.getString("content"));
					item.setPublishTime(itemObj.getString("publishTime"));
					item.setNoticeType(itemObj.getString("noticeType"));
					item.setTypeName(itemObj.getString("typeName"));
					itemList.add(item);
				}
				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取公告详情
	 * 
	 * @param json
	 * @return
	 */
	public static NoticeDetailResponseBean saxNoticeDetail(String json) {

		NoticeDetailResponseBean bean = null;
		try {
			bean = new NoticeDetailResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");
				// First row only, with all six fields required. A missing key leaves the later
				// fields unset and keeps the status already copied.
				JSONObject itemObj = dataObject.getJSONObject(0);
				bean.setNoticeId(itemObj.getString("noticeId"));
				bean.setPriority(itemObj.getString("priority"));
				bean.setTitle(itemObj.getString("title"));
				bean.setPublishTime(itemObj.getString("publishTime"));
				bean.setNoticeType(itemObj.getString("noticeType"));
				bean.setContent(itemObj.getString("content"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取基础信息
	 * 
	 * @param json
	 * @return
	 */
	public static BasicInfoResponseBean saxBasicInfo(String json) {

		BasicInfoResponseBean bean = null;
		try {
			bean = new BasicInfoResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			// Builds a two-level structure. Each row becomes a BasicItem with typeCode, parentId
			// and parentName, and the row's nested list array becomes BasicItemList entries of id
			// and name.
			if ("0".equals(code)) {
				ArrayList<BasicItem> itemList = new ArrayList<BasicItem>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {
					BasicItem t = new BasicItem();
					JSONObject itemObj = dataObject.getJSONObject(i);
					t.setTypeCode(itemObj.getString("typeCode"));
					t.setParentId(itemObj.getString("parentId"));
					t.setParentName(itemObj.getString("parentName"));

					// getJSONArray throws when a row has no list key, so every row must carry one.
					// An empty array is accepted and gives that item an empty inner list.
					JSONArray basicList = itemObj.getJSONArray("list");

					ArrayList<BasicItemList> basicItemList = new ArrayList<BasicItemList>();

					for (int j = 0; j < basicList.length(); j++) {
						JSONObject bitObj = basicList.getJSONObject(j);
						BasicItemList bit = new BasicItemList();
						bit.setId(bitObj.getString("id"));
						bit.setName(bitObj.getString("name"));
						basicItemList.add(bit);
					}
					// The inner list is attached only after all of its entries parse. The outer
					// list likewise reaches the bean only at setItemList after the outer loop.
					t.setList(basicItemList);
					itemList.add(t);
				}

				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取考勤“打卡记录”
	 * 
	 * @param json
	 * @return
	 */
	public static CheckListResponseBean saxCheckList(String json) {

		CheckListResponseBean bean = null;
		try {
			bean = new CheckListResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			// Top-level status with success code "1". data is read as a bare array of check
			// records.
			String code = setCommonResponse(bean, jsonObj);
			if ("1".equals(code)) {
				ArrayList<CheckListResponseBean.CheckItem> itemList = new ArrayList<CheckListResponseBean.CheckItem>();
				// The list goes onto the bean before the loop, and each item goes into it before
				// its fields are read. So a failure in row n leaves the earlier rows complete and
				// row n partly filled.
				bean.setItemList(itemList);
				JSONArray dataObject = jsonObj.getJSONArray("data");
				for (int i = 0; i < dataObject.length(); i++) {
					CheckListResponseBean.CheckItem item = new CheckListResponseBean.CheckItem();
					itemList.add(item);
					JSONObject itemObj = dataObject.getJSONObject(i);
					item.setCheckDate(itemObj.getString("checkDate"));
					// The status and times fields are read with getInt, so each value must be an
					// int or coercible to one. Otherwise getInt throws and the remaining rows are
					// skipped.
					item.setInStatus(itemObj.getInt("inStatus"));
					item.setOutStatus(itemObj.getInt("outStatus"));
					item.setInTimes(itemObj.getInt("inTimes"));
					item.setOutTimes(itemObj.getInt("outTimes"));

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取请假列表
	 * 
	 * @param json
	 * @return
	 */
	public static LeaveListResponseBean saxLeaveList(String json) {

		LeaveListResponseBean bean = null;
		try {
			bean = new LeaveListResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				ArrayList<LeaveListResponseBean.LeaveItem> itemList = new ArrayList<LeaveListResponseBean.LeaveItem>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {
					LeaveListResponseBean.LeaveItem item = new LeaveListResponseBean.LeaveItem();
					JSONObject itemObj = dataObject.getJSONObject(i);
					// Each leave item needs fifteen keys. A missing one throws, and because
					// setItemList runs only after the loop, the bean gets no leave list at all.
					item.setUserName(itemObj.getString("userName"));
					item.setEndDate(itemObj.getString("endDate"));
					item.setEndTime(itemObj.getString("endTime"));
					item.setFlowTime(itemObj.getString("flowTime"));
					item.setFlowUserDesc(itemObj.getString("flowUserDesc"));
					item.setFlowUserId(itemObj.getString("flowUserId"));
					item.setLeaveDay(itemObj.getString("leaveDay"));
					item.setLeaveDesc(itemObj.getString("leaveDesc"));
					item.setLeaveId(itemObj.getString("leaveId"));
					item.setStartDate(itemObj.getString("startDate"));
					item.setStartTime(itemObj.getString("startTime"));
					item.setState(itemObj.getString("state"));
					item.setTypeName(itemObj.getString("typeName"));
					item.setDictId(itemObj.getString("dictId"));
					item.setLastTime(itemObj.getString("lastTime"));
					itemList.add(item);
				}
				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取出差列表
	 * 
	 * @param json
	 * @return
	 */
	public static EvectionApplyResponseBean saxEvectionApplyList(String json) {

		EvectionApplyResponseBean bean = null;
		try {
			bean = new EvectionApplyResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				ArrayList<EvectionApplyResponseBean.EvectionApplyItem> itemList = new ArrayList<EvectionApplyResponseBean.EvectionApplyItem>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {
					EvectionApplyResponseBean.EvectionApplyItem item = new EvectionApplyResponseBean.EvectionApplyItem();
					JSONObject itemObj = dataObject.getJSONObject(i);
					item.setUserId(itemObj.getString("userId"));
					item.setCreateTime(itemObj.getString("createTime"));
					// destCity1 to destCity5 and destDate1 to destDate5 are all read with
					// getString, so all ten keys must exist in every row or that row throws and
					// the list is lost.
					item.setDestCity1(itemObj.getString("destCity1"));
					item.setDestCity2(itemObj.getString("destCity2"));
					item.setDestCity3(itemObj.getString("destCity3"));
					item.setDestCity4(itemObj.getString("destCity4"));
					item.setDestCity5(itemObj.getString("destCity5"));
					item.setDestDate1(itemObj.getString("destDate1"));
					item.setDestDate2(itemObj.getString("destDate2"));
					item.setDestDate3(itemObj.getString("destDate3"));
					item.setDestDate4(itemObj.getString("destDate4"));
					item.setDestDate5(itemObj.getString("destDate5"));
					item.setEndDate(itemObj.getString("endDate"));
					item.setEntId(itemObj.getString("entId"));
					item.setFlowTime(itemObj.getString("flowTime"));
					item.setFlowUserDesc(itemObj.getString("flowUserDesc"));
					item.setFlowUserId(itemObj.getString("flowUserId"));
					item.setGroupId(itemObj.getString("groupId"));
					item.setStartCity(itemObj.getString("startCity"));
					item.setStartDate(itemObj.getString("startDate"));
					item.setState(itemObj.getString("state"));
					item.setTravelId(itemObj.getString("travelId"));
					item.setUserName(itemObj.getString("userName"));
					item.setEntName(itemObj.getString("entName"));
					item.setTravelDesc(itemObj.getString("travelDesc"));
					itemList.add(item);
				}
				// Reached only when every trip row has parsed. Otherwise the bean keeps just the
				// code and message.
				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取日报列表
	 * 
	 * @param json
	 * @return
	 */
	public static DailyListResponseBean saxDailyList(String json) {

		DailyListResponseBean bean = null;
		try {
			bean = new DailyListResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				ArrayList<DailyListResponseBean.DailyItem> itemList = new ArrayList<DailyListResponseBean.DailyItem>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {
					DailyListResponseBean.DailyItem item = new DailyListResponseBean.DailyItem();
					JSONObject itemObj = dataObject.getJSONObject(i);
					// Each daily report needs nine keys, and the list reaches the bean only when
					// every row parses.
					item.setProcess(itemObj.getString("process"));
					item.setTypeName(itemObj.getString("typeName"));
					item.setUserName(itemObj.getString("userName"));
					item.setWorkAmount(itemObj.getString("workAmount"));
					item.setWorkDay(itemObj.getString("workDay"));
					item.setWorkDesc(itemObj.getString("workDesc"));
					item.setWorkId(itemObj.getString("workId"));
					item.setWorkContent(itemObj.getString("workContent"));
					item.setDictId(itemObj.getString("dictId"));
					itemList.add(item);
				}
				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取拜访列表
	 * 
	 * @param json
	 * @return
	 */
	public static VisitListResponseBean saxVisitList(String json) {

		VisitListResponseBean bean = null;
		try {
			bean = new VisitListResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				ArrayList<VisitListResponseBean.VisitItem> itemList = new ArrayList<VisitListResponseBean.VisitItem>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {
					VisitListResponseBean.VisitItem item = new VisitListResponseBean.VisitItem();
					JSONObject itemObj = dataObject.getJSONObject(i);
					// Each visit needs sixteen keys. Coordinates and locDistance are kept as
					// strings here, whereas saxVisitDetail reads the same kind of values as
					// numbers.
					item.setContent(itemObj.getString("content"));
					item.setCustomeName(itemObj.getString("customeName"));
					item.setCustomId(itemObj.getString("customId"));
					item.setEntId(itemObj.getString("entId"));
					item.setEntName(itemObj.getString("entName"));
					item.setGroupId(itemObj.getString("groupId"));
					item.setImg(itemObj.getString("img"));
					item.setInputTime(itemObj.getString("inputTime"));
					item.setLatitude(itemObj.getString("latitude"));
					item.setLocDistance(itemObj.getString("locDistance"));
					item.setLongitude(itemObj.getString("longitude"));
					item.setPersonId(itemObj.getString("personId"));
					item.setPersonNm(itemObj.getString("personNm"));
					item.setUserName(itemObj.getString("userName"));
					item.setVisitId(itemObj.getString("visitId"));
					item.setVisitTime(itemObj.getString("visitTime"));
					itemList.add(item);
				}
				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取拜访的详情
	 * 
	 * @param json
	 * @return
	 */
	public static VisitDetailResponseBean saxVisitDetail(String json) {

		VisitDetailResponseBean bean = null;
		try {
			bean = new VisitDetailResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			// Top-level status with success "1". data is one object, not a rows array.
			String code = setCommonResponse(bean, jsonObj);
			if ("1".equals(code)) {
				JSONObject dataObject = jsonObj.getJSONObject("data");
				// The IDs and locDistance are read with getInt and the coordinates with getDouble,
				// so they must be numeric or coercible. A value that is not throws and leaves
				// every later field unset. The lon key goes to setLongt.
				bean.setVisitId(dataObject.getInt("visitId"));
				bean.setCustomeId(dataObject.getInt("customeId"));
				bean.setPersonId(dataObject.getInt("personId"));
				bean.setContent(dataObject.getString("content"));
				bean.setVisitTime(dataObject.getString("visitTime"));
				bean.setCustomeNm(dataObject.getString("customeName"));
				bean.setPersonNm(dataObject.getString("personNm"));
				bean.setLongt(dataObject.getDouble("lon"));
				bean.setLat(dataObject.getDouble("lat"));
				bean.setLocDistance(dataObject.getInt("locDistance"));
				bean.setImges(dataObject.getString("imges"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses city registration records for a trip from data.rows. Every field is optional through
	 * optString, and the catch below takes any Exception, not only JSONException.
	 */
	public static EvectionCityRegistResponseBean saxEvectionRegistCity(
			String json) {

		EvectionCityRegistResponseBean bean = null;

		try {
			bean = new EvectionCityRegistResponseBean();
			JSONObject jsonObject = new JSONObject(json);
			JSONObject dataObject = jsonObject.getJSONObject("data");
			String code = setCommonResponse(bean, dataObject);
			if ("0".equals(code)) {
				JSONArray dataArray = dataObject.getJSONArray("rows");
				List<EvectionCityRegistResponseBean.CityRegistBean> citys = new ArrayList<EvectionCityRegistResponseBean.CityRegistBean>();

				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = dataArray.getJSONObject(i);
					EvectionCityRegistResponseBean.CityRegistBean cityBean = new EvectionCityRegistResponseBean.CityRegistBean();
					cityBean.setId(obj.optString("id"));
					cityBean.setInputTime(obj.optString("inputTime"));
					cityBean.setLatitude(obj.optString("latitude"));
					cityBean.setLongitude(obj.optString("longitude"));
					cityBean.setRegisterCity(obj.optString("registerCity"));
					cityBean.setRegisterTime(obj.optString("registerTime"));
					cityBean.setTravelId(obj.optString("travelId"));
					cityBean.setType(obj.optString("type"));
					citys.add(cityBean);
				}
				// The list is attached after all rows parse. With an empty rows array, the bean
				// receives an empty list.
				bean.setBeans(citys);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取员工最新位置
	 * 
	 * @param json
	 * @return
	 */
	public static StaffLocationResponseBean saxStaffLocation(String json) {

		StaffLocationResponseBean bean = null;
		try {
			bean = new StaffLocationResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObject = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObject);
			if ("0".equals(code)) {
				JSONArray rowArrayObject = dataObject.getJSONArray("rows");
				// Only the first row's position is kept. An empty rows array throws here, and
				// since any Exception is caught, the bean returns with just the code and message.
				JSONObject rowObject = rowArrayObject.getJSONObject(0);
				bean.setLatitude(rowObject.optString("lat"));
				bean.setLongitude(rowObject.optString("lon"));
				bean.setPosDesc(rowObject.optString("posDesc"));
				bean.setInputTime(rowObject.optString("inputTime"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Reads groupId and groupName pairs from data.rows. Both keys are required in every row, and
	 * the list is set only after every row parses.
	 */
	public static ListGroupResponseBean saxListGroup(String json) {

		ListGroupResponseBean bean = null;
		try {
			bean = new ListGroupResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");

			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				ArrayList<ListGroupResponseBean.Group> itemList = new ArrayList<ListGroupResponseBean.Group>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {
					ListGroupResponseBean.Group item = new ListGroupResponseBean.Group();
					JSONObject itemObj = dataObject.getJSONObject(i);
					item.setGroupId(itemObj.getString("groupId"));
					item.setGroupName(itemObj.getString("groupName"));
					itemList.add(item);
				}
				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static ListAttendResponseBean saxListAttend(String json) {
		ListAttendResponseBean bean = null;
		try {
			bean = new ListAttendResponseBean();

			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);

			if ("0".equals(code)) {
				ArrayList<ListAttendResponseBean.Attend> itemList = new ArrayList<ListAttendResponseBean.Attend>();
				JSONArray dataObject = dataObj.getJSONArray("rows");
				for (int i = 0; i < dataObject.length(); i++) {

					JSONObject itemObj = dataObject.getJSONObject(i);
					if (itemObj != null) {
						ListAttendResponseBean.Attend item = new ListAttendResponseBean.Attend();
						item.setAddrId(itemObj.getString("addrId"));
						item.setAttendUser(itemObj.getString("attendUser"));
						item.setIsUse(itemObj.getString("isUse"));
						// Each Attend item goes into the local list before its wifi entries are
						// read. That list reaches the bean only at setItemList after the outer
						// loop, so one bad wifi entry still drops every attend record.
						itemList.add(item);

						// Every row must carry a list key, because getJSONArray throws when it is
						// absent. An empty list leaves the item's wifi list unset rather than set
						// to an empty list.
						JSONArray arrayObject = itemObj.getJSONArray("list");
						if (arrayObject != null && arrayObject.length() != 0) {
							ArrayList<ListAttendResponseBean.WifiInfo> wifiList = new ArrayList<ListAttendResponseBean.WifiInfo>();
							// The wifi list is attached before it fills. Each entry needs the
							// wifi, wifiId and mac keys.
							item.setWifiList(wifiList);
							for (int j = 0; j < arrayObject.length(); j++) {
								ListAttendResponseBean.WifiInfo wifi = new ListAttendResponseBean.WifiInfo();
								JSONObject wifiObj = arrayObject
										.getJSONObject(j);
								wifi.setWifi(wifiObj.getString("wifi"));
								wifi.setWifiId(wifiObj.getString("wifiId"));
								wifi.setMac(wifiObj.getString("mac"));
								wifiList.add(wifi);
							}
						}
					}
				}
				bean.setItemList(itemList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 添加老板
	 * 
	 * @param json
	 * @return
	 */
	public static AddBossResponseBean saxAddBoss(String json) {

		AddBossResponseBean bean = null;
		try {
			bean = new AddBossResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");

				// Each row overwrites the same three bean fields, so the last row wins. With rows
				// A then B, the bean ends with B's entId, groupId and userId. With no rows, those
				// fields stay unset.
				for (int i = 0; i < dataObject.length(); i++) {
					JSONObject itemObj = dataObject.getJSONObject(i);
					bean.setEntId(itemObj.getString("entId"));
					bean.setGroupId(itemObj.getString("groupId"));
					bean.setUserId(itemObj.getString("userId"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 添加员工
	 * 
	 * @param json
	 * @return
	 */
	public static AddEmployeeResponseBean saxAddEmployee(String json) {

		AddEmployeeResponseBean bean = null;
		try {
			bean = new AddEmployeeResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");

				// Uses the same last-row-wins loop: password and loginName come from the final
				// row. A missing key in any row stops the parse with the earlier values left in
				// place.
				for (int i = 0; i < dataObject.length(); i++) {
					JSONObject itemObj = dataObject.getJSONObject(i);
					bean.setPassword(itemObj.getString("password"));
					bean.setLoginName(itemObj.getString("loginName"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 找回密码
	 * 
	 * @param json
	 * @return
	 */
	public static FindPasswordResponseBean saxFindpassword(String json) {

		FindPasswordResponseBean bean = null;
		try {
			bean = new FindPasswordResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");

				// Keeps userId from the last row. Zero rows leave it unset.
				for (int i = 0; i < dataObject.length(); i++) {
					JSONObject itemObj = dataObject.getJSONObject(i);
					bean.setUserId(itemObj.getString("userId"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取考勤历史
	 * 
	 * @param json
	 * @return
	 */
	public static KQResponseBean saxKqhistory(String json) {
		KQResponseBean bean = null;
		try {
			bean = new KQResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			// The count object is read before, and regardless of, the status code, so a non-zero
			// code still yields summary counts. getJSONObject throws when count is absent, which
			// skips the rows even on success.
			JSONObject dataObject = dataObj.getJSONObject("count");
			if (dataObject != null) {
				KQResponseBean.Count count = new KQResponseBean.Count();
				// All eight count fields are required. The Count is attached only after every one
				// of them is read.
				count.setEarly(dataObject.getString("early"));
				count.setLate(dataObject.getString("late"));
				count.setLeave(dataObject.getString("leave"));
				count.setOut(dataObject.getString("out"));
				count.setOvertime(dataObject.getString("overtime"));
				count.setRanking(dataObject.getString("ranking"));
				count.setScore(dataObject.getString("score"));
				count.setPercent(dataObject.getString("percent"));
				bean.setCount(count);
			}

			if ("0".equals(code)) {
				JSONArray arrayObject = dataObj.getJSONArray("rows");
				ArrayList<KQResponseBean.KQItem> itemList = new ArrayList<KQResponseBean.KQItem>();
				// The list is attached before it fills, as in saxCheckList, so the day records
				// before a failing row survive on the bean.
				bean.setItemList(itemList);
				for (int i = 0; i < arrayObject.length(); i++) {
					KQResponseBean.KQItem item = new KQResponseBean.KQItem();
					itemList.add(item);
					JSONObject itemObj = arrayObject.getJSONObject(i);
					// Each day record needs ten keys, all kept as strings.
					item.setBeginState(itemObj.getString("beginState"));
					item.setBeginTime(itemObj.getString("beginTime"));
					item.setEarlyMinute(itemObj.getString("earlyMinute"));
					item.setEndState(itemObj.getString("endState"));
					item.setEndTime(itemObj.getString("endTime"));
					item.setLateMinute(itemObj.getString("lateMinute"));
					item.setOvertimeHour(itemObj.getString("overtimeHour"));
					item.setTime(itemObj.getString("time"));
					item.setType(itemObj.getString("type"));
					item.setWeekDay(itemObj.getString("weekDay"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取考勤状况
	 * 
	 * @param json
	 * @return
	 */
	public static CURKQResponseBean saxCurKQ(String json) {
		CURKQResponseBean bean = null;
		try {
			bean = new CURKQResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");
				if (dataObject != null) {
					// Every count comes from the first row alone, and each setter fetches that row
					// again. So an empty rows array throws at the first getJSONObject(0) and no
					// Count is attached.
					CURKQResponseBean.Count count = new CURKQResponseBean.Count();
					count.setEarly(dataObject.getJSONObject(0).getString(
							"early"));
					count.setLate(dataObject.getJSONObject(0).getString("late"));
					count.setLeave(dataObject.getJSONObject(0)
							.getString("leave"));
					count.setOut(dataObject.getJSONObject(0).getString("out"));
					count.setOvertime(dataObject.getJSONObject(0).getString(
							"overtime"));
					count.setRanking(dataObject.getJSONObject(0).getString(
							"ranking"));
					count.setScore(dataObject.getJSONObject(0).getString(
							"score"));

					count.setAttendNum(dataObject.getJSONObject(0).getString(
							"attendNum"));
					count.setNonAttendNum(dataObject.getJSONObject(0).getString(
							"nonAttendNum"));
					count.setPercent(dataObject.getJSONObject(0).getString(
							"percent"));
					// The reply key noPercent is stored through setNonPercent.
					count.setNonPercent(dataObject.getJSONObject(0).getString(
							"noPercent"));
					// The Count is attached only after all eleven keys are read, so a missing key
					// leaves the bean without any count.
					bean.setCount(count);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取天气
	 * 
	 * @param json
	 * @return
	 */
	public static WeatherResponseBean saxWeather(String json) {
		WeatherResponseBean bean = null;
		try {
			bean = new WeatherResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");
				if (dataObject != null) {

					// temp, weather and weatherIndex all come from the first row as required
					// strings. An empty rows array throws and the bean keeps only the status.
					bean.setTemp(dataObject.getJSONObject(0).getString("temp"));
					bean.setWeather(dataObject.getJSONObject(0).getString(
							"weather"));
					bean.setWeatherIndex(dataObject.getJSONObject(0).getString(
							"weatherIndex"));

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 解析反馈结果
	 * 
	 * @param json
	 * @return
	 */
	public static BaseResponseBean saxFeedback(String json) {
		WeatherResponseBean bean = null;
		try {
			bean = new WeatherResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			// Only the status is read, so the returned bean carries a code and message and no
			// other fields.
			setCommonResponse(bean, dataObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static QuerySecurityResponseBean saxQuerySecurity(String json) {

		QuerySecurityResponseBean bean = null;
		try {
			bean = new QuerySecurityResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");
				if (dataObject != null) {
					// fatherName, sports and momName are read from the first row, each one
					// required. A missing key leaves the later ones unset.
					bean.setFatherName(dataObject.getJSONObject(0).getString(
							"fatherName"));
					bean.setSports(dataObject.getJSONObject(0).getString(
							"sports"));
					bean.setMomName(dataObject.getJSONObject(0).getString(
							"momName"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static QueryPunchResponseBean saxQueryPunch(String json) {
		QueryPunchResponseBean bean = null;
		try {
			bean = new QueryPunchResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");
				if (dataObject != null) {
					// Only state from the first row is kept. An empty rows array throws before it
					// is set.
					bean.setState(dataObject.getJSONObject(0)
							.getString("state"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static QueryDateResponseBean saxQueryDate(String json) {
		QueryDateResponseBean bean = null;
		try {
			bean = new QueryDateResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");
				// An empty rows array skips this block, so setItemList is never called and the
				// list stays whatever the bean starts with. For rows [{date:d1},{date:d2}], the
				// list becomes [d1, d2] in reply order.
				if (dataObject != null && dataObject.length() > 0) {
					ArrayList<String> list = new ArrayList<String>();
					bean.setItemList(list);
					for (int i = 0; i < dataObject.length(); i++) {
						list.add(dataObject.getJSONObject(i).getString("date"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static QueryTimeResponseBean saxQueryTime(String json) {
		QueryTimeResponseBean bean = null;
		try {
			bean = new QueryTimeResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");
				if (dataObject != null && dataObject.length() > 0) {
					ArrayList<QueryTimeResponseBean.QueryTimeItem> list = new ArrayList<QueryTimeResponseBean.QueryTimeItem>();
					// The list is attached before it fills, so time entries parsed before a
					// failing row stay on the bean.
					bean.setItemList(list);
					for (int i = 0; i < dataObject.length(); i++) {
						QueryTimeResponseBean.QueryTimeItem item = new QueryTimeResponseBean.QueryTimeItem();
						// Each item needs all five keys. The reply key traveId is read as given.
						item.setEndDesc(dataObject.getJSONObject(i).getString(
								"endDesc"));
						item.setEndTime(dataObject.getJSONObject(i).getString(
								"endTime"));
						item.setStartDesc(dataObject.getJSONObject(i)
								.getString("startDesc"));
						item.setStartTime(dataObject.getJSONObject(i)
								.getString("startTime"));
						item.setTraveId(dataObject.getJSONObject(i).getString(
								"traveId"));
						list.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static QueryTrackResponseBean saxQueryTrack(String json) {
		QueryTrackResponseBean bean = null;
		try {
			bean = new QueryTrackResponseBean();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String code = setCommonResponse(bean, dataObj);
			if ("0".equals(code)) {
				JSONArray dataObject = dataObj.getJSONArray("rows");
				if (dataObject != null && dataObject.length() > 0) {
					ArrayList<QueryTrackResponseBean.TrackItem> list = new ArrayList<QueryTrackResponseBean.TrackItem>();
					// The same guard as saxQueryDate applies: no rows means no list is set, and a
					// non-empty array attaches the list before any point is added.
					bean.setItemList(list);
					for (int i = 0; i < dataObject.length(); i++) {
						QueryTrackResponseBean.TrackItem item = new QueryTrackResponseBean.TrackItem();
						// direction, gpstime, the coordinates and speed are all kept as strings
						// exactly as the reply gives them. A missing key throws with the earlier
						// points already in the list.
						item.setDirection(dataObject.getJSONObject(i)
								.getString("direction"));
						item.setGpstime(dataObject.getJSONObject(i).getString(
								"gpstime"));
						item.setLatitude(dataObject.getJSONObject(i).getString(
								"latitude"));
						item.setLongitude(dataObject.getJSONObject(i)
								.getString("longitude"));
						item.setSpeed(dataObject.getJSONObject(i).getString(
								"speed"));
						list.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
