/*
 * Shows one staff member's profile, taken from a Staff object passed in the launching intent, and
 * offers contact actions and links to that person's other pages. addContentView inflates the
 * layout, then findViews binds the widgets and initView wires clicks, so every widget field must
 * be set before onCreate renders data through initData. The belongMe flag, when equal to "1",
 * keeps the edit button visible and unlocks the location, attendance, visit and daily task pages.
 * A broadcast receiver registered in onCreate and removed in onDestroy swaps in an updated Staff
 * and re-renders the text.
 */
package com.sydedex.office.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.StaffLocationRequest;
import com.sydedex.office.net.response.StaffListResponseBean;
import com.sydedex.office.net.response.StaffLocationResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;

/**
 * 人员详细信息页面
 */
public class StaffDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button mLeftBtn;
	private Button mRightBtn;
	private TextView mTitleTV;
	private View mStaffDetView;
	private TextView mStaffNameTV;     //人员名字
	private TextView mStaffCodeTV;     //考勤方式(区分内勤和外勤)
	private TextView mStaffTelTV;      //手机号码
	private TextView mDepartementTV;   //部门
	private TextView mMmediateSuperiorTV; //直接上级
	private TextView mPositionTV;      //职务
	private TextView mSelasDepartementTV; //销售部门
	private TextView mOfficeSpaceTV;   //办公地址
	private LinearLayout mLocationBtn; //当前位置按钮
	private LinearLayout mTaskDistributingBtn; //考勤按钮
	private LinearLayout mVisitHistoryBtn;    //拜访历史按钮
	private LinearLayout mDailyTaskBtn;       //日常任务按钮
	private TextView mEmailTV;          //邮箱
	private TextView mCompleteTelephoneTV; //公司电话
	private TextView mCommonAddressTV;   //常用地址
	private TextView mBrithdayTV;      //生日
	private TextView mQQNumberTV;      //qq号码
	private TextView mStaffSex;        //人员性别
	private TextView mEmployedTimeTV;  //到职时间
	private TextView mMaritalStatusTV; //婚姻状态
	private ImageButton mCallupIB;     //拨打电话按钮
	private ImageButton mSendMessageIB;//发送短信按钮
	private ImageButton mEmailIB;      //发送邮件按钮
	private ImageButton mCompanyCallupIB; //拨打公司电话
	/**
	 * Login user's ID, read from SharedPreferencesUtil in onCreate.
	 */
	private String mUserId;            //当前用户的ID（登录用户）
	/**
	 * Phone, email and company number are cached by initData so onClick can check them for null or
	 * empty before starting an external app.
	 */
	private String mPhone;             //拨打电话号码
	private String mEmail;             //电子邮箱
	private String mCompanyTel;        //公司电话
	private SharedPreferencesUtil preference;
	/**
	 * Replaced whenever the user-info-modified broadcast arrives, so click handlers always read
	 * the latest copy.
	 */
	private StaffListResponseBean.Staff mStaff;  //当前员工的实体
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preference = SharedPreferencesUtil.getInstance(this);
		mUserId = preference.readUserId();
		// The intent must carry a Staff under Constant.TRANFOR_DATA; every later step dereferences
		// mStaff.
		mStaff = (StaffListResponseBean.Staff) getIntent().getSerializableExtra(Constant.TRANFOR_DATA);
		// Only a staff member whose belongMe is exactly "1" can be edited; this needs mRightBtn
		// already bound by findViews.
		if(!"1".equals(mStaff.getBelongMe()))
			mRightBtn.setVisibility(View.GONE);
		initData();
		// Registered after the first render so a broadcast can only overwrite data that is already
		// shown.
		registerBro();
	}
	/**
	 * 初始化界面数据
	 */
	private void initData() {
		String mStaffName = mStaff.getUserName();
		showDataToView(mStaffNameTV, mStaffName);		
		// Attendance mode "2" is field work (外勤); any other value, including null, shows office
		// work (内勤).
		if ("2".equals(mStaff.getAttendMode())) {
			mStaffCodeTV.setText("外勤");
		} else {
			mStaffCodeTV.setText("内勤");
		}
		mPhone = mStaff.getPhone();
		showDataToView(mStaffTelTV, mPhone);
		showDataToView(mDepartementTV, mStaff.getGroupNm());
		showDataToView(mMmediateSuperiorTV, mStaff.getParentName());
		showDataToView(mPositionTV, mStaff.getPostName());
		showDataToView(mSelasDepartementTV, mStaff.getLevelName());
		showDataToView(mOfficeSpaceTV, mStaff.getOfficeAddress());
		//个人情况信息
		mEmail = mStaff.getEmail();
		showDataToView(mEmailTV, mEmail);
		mCompanyTel = mStaff.getCompanyTel();
		showDataToView(mCompleteTelephoneTV, mCompanyTel);
		showDataToView(mCommonAddressTV, mStaff.getUseAddress());
		showDataToView(mBrithdayTV, mStaff.getBirthdayTime());
		showDataToView(mQQNumberTV, mStaff.getQq());
		String sex = mStaff.getSex();
		showDataToView(mStaffSex, sex);
		// Sex "1" shows the man string and any other value shows the woman string.
		if("1".equals(sex)){
			mStaffSex.setText(R.string.man);
		}else{
			mStaffSex.setText(R.string.woman);
		}
		showDataToView(mEmployedTimeTV, mStaff.getEntryTime());
		String marriageState = mStaff.getMarriageState();
		showDataToView(mMaritalStatusTV, marriageState);
		// Marriage state "1" shows married; anything else shows unmarried.
		if("1".equals(marriageState)){
			mMaritalStatusTV.setText(R.string.married);
		}else{
			mMaritalStatusTV.setText(R.string.unmarried);
		}
	}
	/**
	 * 将数据显示在界面上,若为null或空显示 不公开
	 * @param textView
	 * @param value
	 */
	private void showDataToView(TextView textView,String value)
	{
		// Only null or exactly empty counts as missing and shows 不公开 ("not public"); a
		// whitespace-only value is displayed as is.
		if(value == null || value.equals(""))
		{
			textView.setText("不公开");
		}else{
			textView.setText(value);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			Intent modifyIntent = new Intent(this,ModifyUserInfoActivity.class);
			modifyIntent.putExtra("user_info", mStaff);
			startActivity(modifyIntent);
			break;
		case R.id.location_btn:
			// The location, attendance, visit history and daily task cases all use the same
			// belongMe "1" check and show a no-permission toast otherwise.
			if(!"1".equals(mStaff.getBelongMe())){
				showToast("您没有权限操作这个功能");
			}else{
				getStaffLocation();
			}
			break;
		case R.id.call_up://拨打电话
			// An empty or missing number makes the tap do nothing, with no message.
			if(mPhone != null && !mPhone.equals(""))
			{
				callUp(mPhone);
			}
			break;
		case R.id.send_message://发送短信
			if(mPhone != null && !mPhone.equals(""))
			{
				sendMessage();
			}
			break;
		case R.id.kq_history_btn:
			if(!"1".equals(mStaff.getBelongMe())){
				showToast("您没有权限操作这个功能");
			}else{
				distributingTaskToStaff();
			}
			break;
		case R.id.visit_history_btn:
			if(!"1".equals(mStaff.getBelongMe())){
				showToast("您没有权限操作这个功能");
			}else{
				// The visited staff member's ID, not the login user's, goes to the visit list.
				Intent intent = new Intent(this,VisitListActivity.class); 
				intent.putExtra("userId",mStaff.getUserId());
				startActivity(intent);
			}	
			break;
		case R.id.daily_task_btn:
			if(!"1".equals(mStaff.getBelongMe())){
				showToast("您没有权限操作这个功能");
			}else{
				gotoDailyTask();
			}
			break;
		case R.id.send_emial:
			// Without an address the email button does nothing.
			if(mEmail != null && !mEmail.equals(""))
			{
				sendEmail();
			}
			break;
		case R.id.call_up_complete_telephone:
			// Uses the same dial path as the personal phone, just with the company number.
			if(mCompanyTel != null && !mCompanyTel.equals(""))
			{
				callUp(mCompanyTel);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 发送邮件
	 */
	private void sendEmail() {
		// ACTION_SEND with a chooser lets the user pick any mail app; the recipient must be a
		// String array for EXTRA_EMAIL.
		Intent email = new Intent(android.content.Intent.ACTION_SEND); 
		email.setType("plain/text"); 
		String[] emailReciver=new String[]{mEmail}; 
		email.putExtra(android.content.Intent.EXTRA_EMAIL,emailReciver);
		// Subject and body start empty so the user writes them in the mail app.
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, ""); //主题
		email.putExtra(android.content.Intent.EXTRA_TEXT, ""); //内容 
		startActivity(Intent.createChooser(email, "请选择邮件发送软件")); 
	}
	/**
	 * 发送短信
	 */
	private void sendMessage() {
		// The smsto URI opens the messaging app addressed to mPhone; no message is sent until the
		// user confirms there.
		Uri smsToUri = Uri.parse("smsto:"+mPhone); 	
		Intent intent = new Intent( android.content.Intent.ACTION_SENDTO, smsToUri );  
		intent.putExtra( "sms_body", ""); 
		startActivity( intent );
	}
	/**
	 * 拨打电话
	 * @param phoneNumber
	 */
	private void callUp(String phoneNumber) {
		// ACTION_DIAL only opens the dialer with the number filled in, so the user still places
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)); 
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	/**
	 * 跳转到员工考勤记录页
	 */
	private void distributingTaskToStaff(){
		// Opens the attendance record list for the shown staff member, keyed by their userId.
		Intent intent = new Intent(this, KQListActivity.class);
		intent.putExtra("userId",mStaff.getUserId());
		startActivity(intent);
	}
	
	/**
	 * 发送请求获取员工当前位置
	 */
	@SuppressWarnings("unused")
	private void showStaffLocation(){
		Command comm = new Command(Constant.STAFF_LOCATION, handler);
		StaffLocationRequest bean = new StaffLocationRequest();
		String subUserId = mStaff.getUserId();
		bean.setUserId(mUserId);
		bean.setSubUserId(subUserId);
		comm._param = bean;
		comm._isWaiting = true;
		Controller.getInstance().addCommand(comm);
	}
	/**
	 * 跳转到员工日常任务页
	 */
	private void gotoDailyTask(){
		// Passes the shown staff member's userId to the daily task list.
		String userId = mStaff.getUserId();
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.setClass(this, DailyTaskListActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 跳往看位置页面 [不需发送请求获取员工当前位置]
	 */
	private void getStaffLocation(){
		// No network request is made here; the whole Staff object is handed to StaffPosActivity,
		// which reads its position data.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The bundle is empty, so only the "staff" extra carries data.
		intent.putExtras(bundle);
		intent.putExtra("staff",mStaff);
		intent.setClass(this, StaffPosActivity.class);
		startActivity(intent);
	}
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		// The shared title bar is hidden because the inflated layout has its own btn_left,
		// btn_right and tv_title.
		mTitleRL.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// Inflated without a parent; the returned view is what this method gives back as the page
		// content.
		mStaffDetView = inflater.inflate(R.layout.layout_staff_detail, null);
		// findViews must run before initView, which calls setOnClickListener on the fields it
		// fills.
		findViews();
		initView();
		return mStaffDetView;
	}
	
	/**
	 * 查找界面控件
	 */
	private void findViews(){
		mStaffNameTV = (TextView) mStaffDetView.findViewById(R.id.staff_name_tv);
		mStaffCodeTV = (TextView) mStaffDetView.findViewById(R.id.staff_code_value);
		mStaffTelTV = (TextView) mStaffDetView.findViewById(R.id.telephone_value);
		mDepartementTV = (TextView) mStaffDetView.findViewById(R.id.departement_value);
		mMmediateSuperiorTV = (TextView) mStaffDetView.findViewById(R.id.mmediate_superior_value);
		mPositionTV = (TextView) mStaffDetView.findViewById(R.id.position_value);
		mSelasDepartementTV = (TextView) mStaffDetView.findViewById(R.id.sales_departement_value);
		mOfficeSpaceTV = (TextView) mStaffDetView.findViewById(R.id.office_space_value);
		mLocationBtn = (LinearLayout) mStaffDetView.findViewById(R.id.location_btn);
		mTaskDistributingBtn = (LinearLayout) mStaffDetView.findViewById(R.id.kq_history_btn);
		// These title widgets come from the page layout rather than the parameters of
		// initTitleView.
		mLeftBtn = (Button) mStaffDetView.findViewById(R.id.btn_left);
		mRightBtn = (Button) mStaffDetView.findViewById(R.id.btn_right);
		mTitleTV = (TextView) mStaffDetView.findViewById(R.id.tv_title);
		
		mEmailTV = (TextView) mStaffDetView.findViewById(R.id.email_value);
		mCompleteTelephoneTV = (TextView) mStaffDetView.findViewById(R.id.complete_telephone_value);
		mCommonAddressTV = (TextView) mStaffDetView.findViewById(R.id.common_address_value);
		mBrithdayTV = (TextView) mStaffDetView.findViewById(R.id.brithday_value);
		mQQNumberTV = (TextView) mStaffDetView.findViewById(R.id.qq_number_value);
		mStaffSex = (TextView) mStaffDetView.findViewById(R.id.staff_sex_value);
		mEmployedTimeTV = (TextView) mStaffDetView.findViewById(R.id.employed_time_value);
		mMaritalStatusTV = (TextView) mStaffDetView.findViewById(R.id.marital_status_value);
		mCallupIB = (ImageButton) mStaffDetView.findViewById(R.id.call_up);
		mSendMessageIB = (ImageButton) mStaffDetView.findViewById(R.id.send_message);
		mEmailIB = (ImageButton) mStaffDetView.findViewById(R.id.send_emial);
		mCompanyCallupIB = (ImageButton) mStaffDetView.findViewById(R.id.call_up_complete_telephone);
		mDailyTaskBtn = (LinearLayout) mStaffDetView.findViewById(R.id.daily_task_btn);
		mVisitHistoryBtn = (LinearLayout) mStaffDetView.findViewById(R.id.visit_history_btn);
	}
	
	private void initView(){
		// All clickable widgets share this activity as listener, and onClick tells them apart by
		// view ID.
		mLocationBtn.setOnClickListener(this);
		mTaskDistributingBtn.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		mDailyTaskBtn.setOnClickListener(this);

		mCallupIB.setOnClickListener(this);
		mSendMessageIB.setOnClickListener(this);
		mEmailIB.setOnClickListener(this);
		mCompanyCallupIB.setOnClickListener(this);
		mVisitHistoryBtn.setOnClickListener(this);
		mTitleTV.setText("详细信息");
	}
	/**
	 * 请求回调
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only STAFF_LOCATION replies are handled; other message codes are dropped.
			if(msg.what == Constant.STAFF_LOCATION){
				Command cmd = (Command)msg.obj;
				switch (cmd._isSuccess) {
				// Only status 500 gives feedback: the server message when a response bean exists,
				// otherwise a generic server-error toast; other statuses are ignored.
				case 500:
					StaffLocationResponseBean bean = (StaffLocationResponseBean)cmd._resData;
					if(bean != null) showToast(bean.getMsg());
					else showToast("服务器出错，请联系管理员！");
					break;
				default:
					break;
				}
			}
		}
	};
	/**
	 * 注册员工信息后后台 修改资料后 接收广播
	 */
	private void registerBro() {
		IntentFilter filter=new IntentFilter();  
		//修改用户信息
		filter.addAction("action.userinfo_modifyed");
		// Maximum priority places this receiver first when the broadcast is delivered in order.
		filter.setPriority(Integer.MAX_VALUE);
		// Must be paired with unregisterReceiver in onDestroy or the receiver outlives the
		// activity.
		registerReceiver(myReceiver, filter);
		
	}
	private BroadcastReceiver myReceiver=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast must carry the updated Staff under the same key as the launching
			// intent; only the text views are refreshed, and the edit button's visibility from
			// onCreate is kept.
			mStaff = (StaffListResponseBean.Staff) intent.getSerializableExtra(Constant.TRANFOR_DATA);
			initData();
		}
	};
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no broadcast reaches a destroyed activity.
		unregisterReceiver(myReceiver);
		super.onDestroy();
	};
}
