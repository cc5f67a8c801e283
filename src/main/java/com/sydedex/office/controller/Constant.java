/*
 * Holds app-wide values: string keys, status codes, mutable global flags, a long run of integer
 * codes for commands and page request and result codes, and the cached login information. The
 * integer codes are handed out in declaration order from the counter BEAR, so each one is one
 * above the one before it. getLoginResponseBean loads the login bean through SharedPreferencesUtil
 * the first time it is needed and then keeps it in a static field for later calls.
 */
package com.sydedex.office.controller;

import android.content.Context;

import com.sydedex.office.net.response.LoginResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;

public class Constant {

	/**
	 * 告知RootActivity用户信息修改了，更新界面
	 */
	public static final String ACTION_UERINFO_MODIFYED = "action.userinfo_modifyed";

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static final String APP_ID_QQ = "YOUR_QQ_APP_ID"; // QQ AppID

	/**
	 * Result codes 200 and 500, kept apart from Command._isSuccess, which uses 1 and -1.
	 */
	public static final int SUCCESS = 200;
	public static final int FAILURE = 500;
	/**
	 * 在这里设置常量
	 */
	public static int BEAR = 999;

	/**
	 * 用于解决向下一个界面传递参数的时候，解决参数较多笨重问题，使用全部变量来传递参数，这样就需要注意使用完全局变量需要置空，避免错误
	 */
	public static String TRANFOR_DATA = "tranfor_data";
	/**
	 * Like TRANFOR_DATA this key is a non-final static, so any code can reassign it at run time.
	 */
	public static String CUSTOMER_DATA = "customer_data";

	/**
	 * Mutable global flag, false until some code sets it; every reader sees the one shared value.
	 */
	public static boolean ISSHOWWAITING = false;

	/**
	 * 进度条设置
	 */
	public static final int UPDATEWAITING = ++BEAR;
	/**
	 * Static initializers run top to bottom, and BEAR starts at 999, so UPDATEWAITING gets 1000,
	 * this gets 1001, STOPWAITING 1002, NOTICE 1003 and LOGIN 1004. Adding, removing or moving any
	 * ++BEAR line shifts the value of every code after it. Because BEAR is not final, none of
	 * these codes is a compile-time constant, so Java will not accept them as switch case labels;
	 * callers have to compare them with if and else.
	 */
	public static final int STARTWAITIG = ++BEAR;
	/**
	 * Each code is fixed once the class is initialized; changing BEAR later does not alter values
	 * already assigned.
	 */
	public static final int STOPWAITING = ++BEAR;
	/**
	 * 通知
	 */
	public static final int NOTICE = ++BEAR;
	/**
	 * 登陆
	 */
	public static final int LOGIN = ++BEAR;
	/**
	 * 修改密码
	 */
	public static final int MODIFY_PASSWORD = ++BEAR;
	/**
	 * 版本更新
	 */
	public static final int VERSION = ++BEAR;
	/**
	 * 异常考勤
	 */
	public static final int SYNCKQTIMES = ++BEAR;
	/**
	 * 下属列表
	 */
	public static final int STAFFLIST = ++BEAR;
	/**
	 * 归属人员
	 */
	public static final int BELONGMESTAFF = ++BEAR;
	/**
	 * 附近人员
	 */
	public static final int NEARSTAFF = ++BEAR;
	/**
	 * 客户列表
	 */
	public static final int CUSTOMELIST = ++BEAR;
	/**
	 * 附近客户
	 */
	public static final int NEARCUSTOMELIST = ++BEAR;
	/**
	 * 客户详情
	 */
	public static final int CUSTOMEDETAIL = ++BEAR;
	/**
	 * 业务员列表
	 */
	public static final int PERSONLIST = ++BEAR;
	/**
	 * 业务员详情
	 */
	public static final int PERSONINFO = ++BEAR;
	/**
	 * 客户添加
	 */
	public static final int CUSTOMERADD = ++BEAR;
	/**
	 * 客户修改
	 */
	public static final int CUSTOMERMODIFY = ++BEAR;
	/**
	 * 客户修改位置
	 */
	public static final int CUSTOMERMODIFYPOS = ++BEAR;

	/**
	 * 客户删除
	 */
	public static final int CUSTOMERDELETE = ++BEAR;
	/**
	 * 业务员添加
	 */
	public static final int CUSTOMERPEROSNADD = ++BEAR;
	/**
	 * 业务员修改
	 */
	public static final int CUSTOMERPEROSNMODIFY = ++BEAR;
	/**
	 * 业务员删除
	 */
	public static final int CUSTOMERPEROSNDELETE = ++BEAR;
	/**
	 * 通知列表
	 */
	public static final int NOTICELIST = ++BEAR;
	/**
	 * 通知详情
	 */
	public static final int NOTICEINFO = ++BEAR;
	/**
	 * 基础信息
	 */
	public static final int BASICINFO = ++BEAR;
	/**
	 * 签到,签退
	 */
	public static final int FIXEDCHECK = ++BEAR;
	/**
	 * 外勤
	 */
	public static final int MOVECHECK = ++BEAR;
	/**
	 * 考勤历史
	 */
	public static final int CHECKLIST = ++BEAR;
	/**
	 * 请假申请
	 */
	public static final int LEAVEL_APPLY = ++BEAR;
	/**
	 * 请假列表
	 */
	public static final int LEAVELIST = ++BEAR;
	/**
	 * 请假删除
	 */
	public static final int LEAVEDELETE = ++BEAR;
	/**
	 * 请假审批
	 */
	public static final int LEAVEAPPROVE = ++BEAR;
	/**
	 * 日程列表
	 */
	public static final int DAILYLIST = ++BEAR;
	/**
	 * 日程添加
	 */
	public static final int DAILYADD = ++BEAR;
	/**
	 * 日程修改
	 */
	public static final int DAILYMODIFY = ++BEAR;
	/**
	 * 删除日程
	 */
	public static final int DAILYDELETE = ++BEAR;
	/**
	 * 拜访列表
	 */
	public static final int VISITLIST = ++BEAR;
	/**
	 * 拜访详情
	 */
	public static final int VISITDETAIL = ++BEAR;
	/**
	 * 拜访添加
	 */
	public static final int VISITDEADD = ++BEAR;
	/**
	 * 拜访修改
	 */
	public static final int VISITEDIT = ++BEAR;
	/**
	 * 图片上传
	 */
	public static final int UPIMG = ++BEAR;
	/** 修改请假 */
	public static final int EDIT_LEAVE = ++BEAR;
	/** 新增出差申请 */
	public static final int ADD_EVECTION_APPlY = ++BEAR;
	/** 出差审批 */
	public static final int EVECTION_APPROVAL = ++BEAR;
	/**
	 * 删除拜访
	 */
	public static final int VISITDELETE = ++BEAR;
	/**
	 * 图片上传接口
	 */
	public static final int IMAGE_UPLOAD = ++BEAR;

	/**
	 * 获取员工实时位置
	 */
	public static final int GET_STAFF_POSITION = ++BEAR;

	// 下面是页面跳转 没有发起请求
	/**
	 * 跳转公告详情页面
	 */
	public static final int TO_NOTICEINFO = ++BEAR;
	/**
	 * 到达请假详情
	 */
	public static final int TO_LEAVEINFO = ++BEAR;
	/**
	 * 到达日程页面
	 */
	public static final int TO_DAILYTASK = ++BEAR;
	/**
	 * 到达添加日程
	 */
	public static final int TO_ADD_TASK = ++BEAR;
	/**
	 * 到达拜访详情
	 */
	public static final int TO_VISIT_INFO = ++BEAR;
	/**
	 * 跳转添加请假
	 */
	public static final int ADD_LEAVE = ++BEAR;
	/**
	 * 审批列表
	 */
	public static final int APPROVE_LIST = ++BEAR;
	/**
	 * 出差申请列表
	 */
	public static final int EVECTION_APPLY_LIST = ++BEAR;
	/**
	 * 业务员删除
	 * 
	 */
	public static final int PERSON_DETELE_CODE = ++BEAR;
	/**
	 * 跳转业务员详情
	 * 
	 */
	public static final int TO_PERSON_INFO = ++BEAR;
	/**
	 * 编辑业务员
	 */
	public static final int PERSON_EDIT_CODE = ++BEAR;
	/**
	 * 编辑业务员result
	 */
	public static final int PERSON_EDIT_RESULT_CODE = ++BEAR;
	/**
	 * 添加业务员
	 */
	public static final int PERSON_ADD_RETUEST_CODE = ++BEAR;
	/**
	 * 选择职位
	 */
	public static final int CHOOSE_POSITION_REQUEST_CODE = ++BEAR;

	/**
	 * 跳转到扫描页面
	 */
	public static final int SCAN_CARD = ++BEAR;
	/**
	 * 客户介绍人列表
	 */
	public static final int INTRODUCE_REC = ++BEAR;
	/**
	 * 添加客户
	 */
	public static final int ADD_CUSTOMER_RESUTL_CODE = ++BEAR;

	/**
	 * 编辑客户
	 */
	public static final int EDIT_CUSTOMER_RESULT_CODE = ++BEAR;

	/**
	 * 添加请假
	 */
	public static final int ADD_LEAVE_REQUEST_CODE = ++BEAR;

	/**
	 * Always one above ADD_LEAVE_REQUEST_CODE, since it takes the next ++BEAR straight after it;
	 * the request and result codes of each pair below follow the same pattern.
	 */
	public static final int ADD_LEAVE_RESULT_CODE = ++BEAR;

	/**
	 * 修改请假
	 */
	public static final int EDIT_LEAVE_REQUEST_CODE = ++BEAR;
	/**
	 * 修改请假
	 */
	public static final int EDIT_LEAVE_RESULT_CODE = ++BEAR;
	/**
	 * 删除请假
	 */
	public static final int DELETE_LEAVE_REQUEST_CODE = ++BEAR;
	/**
	 * 删除请假
	 */
	public static final int DELETE_LEAVE_RESULT_CODE = ++BEAR;
	/**
	 * 跳转拍照
	 */
	public static final int REQUEST_TO_TAKE_PICTURE = ++BEAR;
	/**
	 * 添加日程
	 */
	public static final int ADD_DAILY_REQUEST_CODE = ++BEAR;
	/**
	 * 日程添加RESULT
	 */
	public static final int ADD_DAILY_RESUTL_CODE = ++BEAR;
	/**
	 * 编辑日程
	 */
	public static final int EDIT_DAILY_REQUEXT_CODE = ++BEAR;
	/**
	 * 编辑日程
	 */
	public static final int EDIT_DAILY_RESUTL_CODE = ++BEAR;
	/**
	 * 添加拜访
	 */
	public static final int ADD_VISIT_REQUEST_CODE = ++BEAR;
	/**
	 * 添加拜访
	 */
	public static final int ADD_VISTI_RESULT_CODE = ++BEAR;
	/**
	 * 编辑拜访
	 */
	public static final int EDIT_VISIT_REQUEST_CODE = ++BEAR;
	/**
	 * 编辑拜访
	 */
	public static final int EDIT_VISIT_RESULT_CODE = ++BEAR;
	/**
	 * 选择企业位置
	 */
	public static final int CHOOSE_POINT_RESULT_CODE = ++BEAR;
	/**
	 * GPS上传接口
	 */
	public static final int GPS_UPLOAD = ++BEAR;
	/**
	 * 跳转到扫描页面
	 */
	public static final int TO_SCAN_PAGE = ++BEAR;
	/**
	 * 获取注册城市
	 */
	public static final int GET_EVECTION_REGIST_CITY = ++BEAR;
	/**
	 * 城市签到
	 */
	public static final int CITY_SINGIN = ++BEAR;
	/**
	 * 选择出发城市
	 */
	public static final int CHOOSE_DEPART_CITY_RESQUEST_CODE = ++BEAR;
	/**
	 * 选择出发城市
	 */
	public static final int CHOOSE_DEPART_CITY_RESULT_CODE = ++BEAR;

	/**
	 * 选择目的城市
	 */
	public static final int CHOOSE_DISTINATION_CITY_RESQUEST_CODE = ++BEAR;
	/**
	 * 选择目的城市
	 */
	public static final int CHOOSE_DISTINATION_CITY_RESUTL_CODE = ++BEAR;
	/**
	 * 添加出差
	 */
	public static final int ADD_EVECTION_REQUEST_CODE = ++BEAR;
	/**
	 * 添加出差
	 */
	public static final int ADD_EVECTION_RESULT_CODE = ++BEAR;
	/**
	 * 删除出差
	 */
	public static final int DELETE_EVECTION_CODE = ++BEAR;
	/**
	 * 编辑出差
	 */
	public static final int EDIT_EVECTION_REQUEST_CODE = ++BEAR;
	/**
	 * 编辑出差
	 */
	public static final int EDIT_EVECTION_RESULT_CODE = ++BEAR;

	/**
	 * 编辑出差
	 */
	public static final int EDIT_EVECTION = ++BEAR;
	/**
	 * 出差审批
	 */
	public static final int APPROVAL_EVECTION = ++BEAR;
	/**
	 * 审批出差
	 */
	public static final int APPROVAL_EVECTION_RESULT_CODE = ++BEAR;
	/**
	 * 审批出差
	 */
	public static final int APPROVAL_EVECTION_REQUEST_CODE = ++BEAR;
	/**
	 * 搜索地点
	 */
	public static final int WEIMAP_SEARCH = ++BEAR;
	/**
	 * 选择拜访地点
	 */
	public static final int VISIT_LOCATION_RESULT_CODE = ++BEAR;
	/**
	 * 员工位置信息
	 */
	public static final int STAFF_LOCATION = ++BEAR;

	/**
	 * Codes from here to TRACK_DISPLAY carry no doc comments but use the same counter, so they
	 * keep increasing by one in the order written.
	 */
	public static final int MODIFY_IMEI = ++BEAR;

	public static final int LEVAE_DETAIL = ++BEAR;

	public static final int TRAVEL_DETAIL = ++BEAR;

	public static final int ADD_BOSS = ++BEAR;

	public static final int ADD_EMPLOYEE = ++BEAR;

	public static final int ADD_WORKPLACE = ++BEAR;

	/**
	 * LISTATTEND and LISTGROUP are consecutive values, one apart, as are all neighbouring codes
	 * here.
	 */
	public static final int LISTATTEND = ++BEAR;

	public static final int LISTGROUP = ++BEAR;

	public static final int ADDDEPARTMENT = ++BEAR;

	public static final int FEEDBACK = ++BEAR;

	public static final int UPDATESECURITY = ++BEAR;

	public static final int GETSECURITY = ++BEAR;

	public static final int FINDPASSWORD = ++BEAR;

	public static final int SENDPASSOWRD = ++BEAR;

	public static final int LISTATTENDRECORD = ++BEAR;

	public static final int ATTENDRECORD = ++BEAR;

	/**
	 * As with every ++BEAR code, its value depends only on how many codes are declared above it.
	 */
	public static final int WEATHER = ++BEAR;

	public static final int UPDATEUSER = ++BEAR;

	public static final int QUERYSECURITY = ++BEAR;

	public static final int QUERYPUNCH = ++BEAR;

	public static final int QUERYDATE = ++BEAR;

	public static final int QUERYTIME = ++BEAR;

	public static final int QUERYTRACK = ++BEAR;

	/**
	 * Last code taken from the counter, so once the class is initialized BEAR holds the same value
	 * as TRACK_DISPLAY, and any code added after this line would get the next value.
	 */
	public static final int TRACK_DISPLAY = ++BEAR;
	/**
	 * 用户信息
	 */
	public static LoginResponseBean LOGIN_RESPONSEBEAN;
	
	/**
	 * Lazily loads the login bean. The first call reads it through SharedPreferencesUtil with the
	 * given context and caches it in LOGIN_RESPONSEBEAN; later calls return the cached object
	 * without reading again, so the context only matters while the field is null.
	 */
	public static LoginResponseBean getLoginResponseBean(Context context) {
		// If readLoginBean returns null, the field stays null and the next call reads again;
		// setting LOGIN_RESPONSEBEAN to null from outside also forces a fresh read.
		if (LOGIN_RESPONSEBEAN == null) {
			LOGIN_RESPONSEBEAN = SharedPreferencesUtil.getInstance(context)
					.readLoginBean();
		}
		// Returns the shared static instance, so changes made to it are seen by every caller.
		return LOGIN_RESPONSEBEAN;
	}
}
