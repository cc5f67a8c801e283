/*
 * Creates or edits a customer contact. onCreate reads the "witch_activity" extra.
 * "CustomerPersonDetailActivity" selects edit mode, which fills the form from a passed
 * PersonInfoResponseBean; any other value selects add mode, which keeps the customerId extra. The
 * confirm button validates the form in getPersonInfo, wraps the bean in a Command queued on
 * Controller, and the shared handler gets the reply, shows its message and on success sets a
 * result and closes. Sex and priority come from list dialogs that store 1-based index strings,
 * birthday comes from DatePickerActivity, and a business-card scan fills several fields from OCR
 * results.
 */
package com.sydedex.office.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharp.android.ncr.StaticRecFromCamera;
import cn.sharp.android.ncr.ocr.OCRItems;

import com.sydedex.edk.R;
import com.sydedex.office.MyApplication;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.db.dao.WeiOfficeDAO;
import com.sydedex.office.net.request.CustomerPersonInfotBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.BasicItemList;
import com.sydedex.office.net.response.PersonInfoResponseBean;
import com.sydedex.office.ui.view.IconEditText;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

import java.io.Serializable;
import java.util.List;

public class AddPersonActivity extends BaseActivity implements View.OnClickListener{

	private View mContentView;

	private IconEditText mNameET;//姓名

	private IconEditText mJobET;//职位

	private IconEditText mPhoneOneET;//手机号

	private TextView mPriorityET;//优先级

	private IconEditText mOfficePhoneET;//办公室电话

	private TextView mSexET;//性别

	private IconEditText mQqET;//Qq号

	private TextView mBrithdayET;//出生日期

	private IconEditText mEmailET;//邮箱

	private IconEditText mPhoneTwoET;//手机号2

	private LinearLayout mScanCardLL;

	private RelativeLayout mSexRl;

	private RelativeLayout mPriorityRl;

	private RelativeLayout mBrithdayRl;

	private Button rightBtn;

	private Button leftBtn;

	private TextView mTitleTV;
	
	/**
	 * Caller-supplied mode string, compared in onCreate, onRightBtnClick and onClick; it must be
	 * present because equals is called on it directly.
	 */
	private String witch_activity;

	private PersonInfoResponseBean mPersonDetail;

	private WeiOfficeDAO mDao;
	
	private String mUserId;
	
	private String mJobId;
	
	private String mCustomerId;

	private List<BasicItemList> mBasicItems;

	/**
	 * Request code for DatePickerActivity, matched in onActivityResult.
	 */
	private static final int REQUESTCODE = 1;

	/**
	 * Array order fixes the stored code: the item at index i is saved as the string i+1, so "男" is
	 * "1" and "女" is "2".
	 */
	private String[] sexs = {"男","女"};

	/**
	 * Saved as "1" for "高", "2" for "中" and "3" for "低", the same codes setValueFromView decodes.
	 */
	private String[] priority = {"高","中","低"};

	/**
	 * Starts empty, so in add mode an empty sex code is sent unless the user picks one.
	 */
	private String chooseSexIndex = "";

	/**
	 * Null until a priority is picked in the dialog or loaded from the edited contact.
	 */
	private String choosePriorityIndex;

	/**
	 * Receives Controller replies for modify and add, plus the delayed message from toRecPage that
	 * opens the camera.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			//保存修改人员信息
			if(msg.what == Constant.CUSTOMERPEROSNMODIFY){
				// Dismissed on each reply so the waiting dialog from editPerson never outlives the
				// request.
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				BaseResponseBean bean = (BaseResponseBean) cmd._resData;
				// Only 200 and 500 are handled; any other code just closes the waiting dialog and
				// leaves the screen open.
				switch(cmd._isSuccess){
				case 200:
					showToast(bean.getMsg());
					// PERSON_EDIT_RESULT_CODE tells the caller that the contact changed.
					setResult(Constant.PERSON_EDIT_RESULT_CODE);
					finish();
					break;
				case 500:
					if(bean!=null){
						showToast(bean.getMsg());
					}
					break;
				}
				//增加联系人
			}else if(msg.what == Constant.CUSTOMERPEROSNADD){
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				BaseResponseBean bean = (BaseResponseBean) cmd._resData;
				switch(cmd._isSuccess){
				case 200:
					showToast(bean.getMsg());
					// Add success reports PERSON_ADD_RETUEST_CODE as the result code.
					setResult(Constant.PERSON_ADD_RETUEST_CODE);
					finish();
					break;
				case 500:
					if(bean!=null){
						showToast(bean.getMsg());
					}
					break;
				}
			}else if(msg.what == Constant.TO_SCAN_PAGE){
				Intent intent = new Intent();
				intent.setClass(AddPersonActivity.this, StaticRecFromCamera.class);
				// The OCR result comes back to onActivityResult under SCAN_CARD.
				startActivityForResult(intent, Constant.SCAN_CARD);
			}
			
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDao = MyApplication.getInstace().mDao;
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();

		witch_activity = getIntent().getStringExtra("witch_activity");
		if(witch_activity.equals("CustomerPersonDetailActivity")){
			mPersonDetail = (PersonInfoResponseBean) getIntent().getSerializableExtra("personDetail");
			// Both codes must be set before setValueFromView, which decodes them into the sex and
			// priority labels.
			chooseSexIndex = mPersonDetail.getSex();
			choosePriorityIndex = mPersonDetail.getPriority();
			setValueFromView();
			mTitleTV.setText("编辑客户联系人"); 
		}else{//添加联系人
			// In add mode mPersonDetail stays null, so only addPerson may run from this screen.
			mCustomerId = getIntent().getStringExtra("customerId");
			mTitleTV.setText("添加客户联系人"); 
		}
	}

	/**
	 * Hides the base title row. findViews also assigns mTitleTV from the inflated layout, so
	 * whichever of the two runs last decides which view shows the mode title.
	 */
	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		mTitleTV = title;
		btnRight.setBackgroundResource(R.drawable.selector_complete);
		mTitleRL.setVisibility(View.GONE);
	}

	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	/**
	 * Repeats the network check and mode dispatch of the btn_right_view case in onClick.
	 */
	@Override
	public void onRightBtnClick(View view) {
		if (!Util.CheckNetwork(this)) {
			// With no network, a dialog is shown and nothing is sent.
			setNetworkDialog(AddPersonActivity.this);
			return;
		}
		//修改联系人
		if(witch_activity.equals("CustomerPersonDetailActivity")){
			editPerson();
		}else{//添加联系人
			addPerson();
		}
		
	}
	
	/**
	 * 修改用户信息
	 */
	private void editPerson(){
		// A null bean means validation failed and a toast was already shown, so no request is
		// queued.
		CustomerPersonInfotBean bean;
		bean = getPersonInfo();
		if(bean!=null){
			// The person id from the loaded detail tells the server which record to update.
			bean.setPersonId(mPersonDetail.getPersonId());
			Command comm = new Command(Constant.CUSTOMERPEROSNMODIFY,
					handler);
			comm._param = bean;
			comm._isWaiting = false;
			Controller.getInstance().addCommand(comm);
			// The waiting dialog stays up until the handler receives the CUSTOMERPEROSNMODIFY
			// reply.
			ToastUtil.showWaitingDialog(AddPersonActivity.this, null);
		}
	}
	
	/**
	 * 增加联系人
	 */
	private void addPerson(){
		CustomerPersonInfotBean bean;
		bean = getPersonInfo();
		if(bean!=null){
			// The new contact is tied to the customer id passed in by the caller.
			bean.setCustomerId(mCustomerId);
			Command comm = new Command(Constant.CUSTOMERPEROSNADD,
					handler);
			comm._param = bean;
			comm._isWaiting = false;
			Controller.getInstance().addCommand(comm);
			ToastUtil.showWaitingDialog(AddPersonActivity.this, null);
		}
		
	}
	/**
	 * 获取从控件上获取的信息
	 */
	private CustomerPersonInfotBean getPersonInfo(){
		// Checks fields in a fixed order and stops at the first failure, showing its message and
		// returning null. For example, with a name and job filled in, an empty phone one, and a
		// priority picked but no office phone, it toasts the office-phone message and returns
		// null.
		String name;
		String job;
		String priority;
		String phoneOne;
		String officPhone;
		String email;

		CustomerPersonInfotBean bean = new CustomerPersonInfotBean();
		name = mNameET.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			showToast("您必须填写联系人姓名");
			bean = null;
		}else{
			bean.setPersonNm(name);
			job = mJobET.getText().toString().trim();
			if(TextUtils.isEmpty(job)){
				showToast("您必须填写联系人职位！");
				bean = null;			
			}else{
				bean.setJob(job);
				//手机号格式验证
				phoneOne = mPhoneOneET.getText().toString().trim();
				// Phone one is optional; only a non-empty value must pass Util.isCellphone.
				if(!phoneOne.equals("")&&!Util.isCellphone(phoneOne)){
					Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_LONG).show();
					bean = null;
				}else{
					bean.setPhone1(phoneOne);
					priority = mPriorityET.getText().toString().trim();
					// Checks the shown priority label; the value sent is the code set at the end
					// of this method.
					if(TextUtils.isEmpty(priority)){
						showToast("您必须填写联系人优先级！");
						bean = null;
					}else{
						bean.setPriority(priority);
						officPhone = mOfficePhoneET.getText().toString().trim();
						if(TextUtils.isEmpty(officPhone)){
							showToast("您必须填写联系人办公室电话！");
							bean = null;
						}else{
							bean.setTel(officPhone);
							// Second phone, QQ and birthday are optional and are sent as typed,
							// possibly empty.
							bean.setPhone2(mPhoneTwoET.getText().toString().trim());
							bean.setQq(mQqET.getText().toString().trim());
							bean.setBirthdayTime(mBrithdayET.getText().toString().trim());
			 				
			 				//邮箱格式验证
							email = mEmailET.getText().toString().trim();
							// An empty email is allowed; otherwise it must match Android's
							// EMAIL_ADDRESS pattern.
							if(!email.equals("") && !Patterns.EMAIL_ADDRESS.matcher(email).matches()){
								Toast.makeText(this, "邮箱号格式不正确！", Toast.LENGTH_LONG).show();
								bean = null;
							}else{
								bean.setEmail(email);

								bean.setUserId(mUserId);
								bean.setSex(chooseSexIndex);
								// Replaces the label stored above, so the request carries a code
								// from "1" to "3" rather than the label text.
								bean.setPriority(choosePriorityIndex);
							}
						}
					}
				}
			}
		}
		return bean;
	}
	/**
	 * 进入扫名片页面前需要做的几点处理
	 */
	private void toRecPage(){
		// Hides the soft keyboard, then starts the camera screen 100 ms later by posting
		// TO_SCAN_PAGE to the activity's handler.
		ToastUtil.show(this, "正在打开相机...");
		Util.hidenSoftWindow(this, mNameET);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(Constant.TO_SCAN_PAGE);
			}
		}, 100);
	}

	/**
	 * 用联系人信息填充视图
	 */
	private void setValueFromView(){
		mNameET.setText(mPersonDetail.getPersonNm());
		mJobET.setText(mPersonDetail.getJob());
		mPhoneOneET.setText(mPersonDetail.getPhone1());
		// Any code other than "1", including an empty one, is shown as "女".
		if(chooseSexIndex.equals("1")){
			mSexET.setText("男");
		}else{
			mSexET.setText("女");
		}
		
		// "1" shows "高" and "2" shows "中"; any other code shows "低".
		if(choosePriorityIndex.equals("1")){
			mPriorityET.setText("高");
		}else if(choosePriorityIndex.equals("2")){
			mPriorityET.setText("中");
		}else{
			mPriorityET.setText("低");
		}
		mOfficePhoneET.setText(mPersonDetail.getTel());
		mQqET.setText(mPersonDetail.getQq());
		mBrithdayET.setText(mPersonDetail.getBirthdayTime());
		mEmailET.setText(mPersonDetail.getEmail());
		mPhoneTwoET.setText(mPersonDetail.getPhone2());
		
		// Puts the cursor after the loaded name; this requires getPersonNm to be non-null.
		mNameET.setSelection(mPersonDetail.getPersonNm().length());
		
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// findViews must run before initViews, because initViews attaches listeners to the views
		// it looks up.
		mContentView = inflater.inflate(R.layout.layout_add_person, null);
		findViews();
		initViews();
		return mContentView;
	}

	private void initViews(){

		// Each view here is routed to onClick by its id.
		mSexET.setOnClickListener(this);

		mPriorityET.setOnClickListener(this);

		mBrithdayET.setOnClickListener(this);

		mJobET.setOnClickListener(this);

		mScanCardLL.setOnClickListener(this);
	}

	private void findViews(){
		mNameET = (IconEditText) mContentView.findViewById(R.id.name_et);
		mJobET = (IconEditText) mContentView.findViewById(R.id.job_et);
		mPhoneOneET = (IconEditText) mContentView.findViewById(R.id.phone_one_et);
		mPriorityET = (TextView) mContentView.findViewById(R.id.priority_et);
		mOfficePhoneET = (IconEditText) mContentView.findViewById(R.id.office_phone_et);
		mSexET = (TextView) mContentView.findViewById(R.id.sex_et);
		mQqET = (IconEditText) mContentView.findViewById(R.id.qq_et);
		mBrithdayET = (TextView) mContentView.findViewById(R.id.brithday_et);
		mEmailET = (IconEditText) mContentView.findViewById(R.id.email_et);
		mPhoneTwoET = (IconEditText) mContentView.findViewById(R.id.phone_two_et);
		mScanCardLL  = (LinearLayout) mContentView.findViewById(R.id.ll_scan_card);

		leftBtn = (Button) mContentView.findViewById(R.id.btn_left_view);
		mTitleTV = (TextView) mContentView.findViewById(R.id.title_view);
		rightBtn = (Button) mContentView.findViewById(R.id.btn_right_view);
		// The confirm button in the inflated layout is labelled here, and both layout buttons go
		// to onClick.
		rightBtn.setText("确定");

		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_view:
			finish();
			break;
		case R.id.btn_right_view:
			if (!Util.CheckNetwork(this)) {
				setNetworkDialog(AddPersonActivity.this);
				return;
			}
			//修改联系人
			if(witch_activity.equals("CustomerPersonDetailActivity")){
				editPerson();
			}else{//添加联系人
				addPerson();
			}

			break;

		case R.id.ll_scan_card:
			// Once the "introduce_rec" flag is true, the scan link opens the camera directly and
			// skips IntroduceRecActivity.
			boolean isNoMore = SharedPreferencesUtil.getInstance(this).readBooleanData("introduce_rec");
			if(isNoMore){
				toRecPage();
				return;
			}
			Intent introduceIntent = new Intent(this,IntroduceRecActivity.class);
			// A RESULT_OK return from the intro screen continues to toRecPage in onActivityResult.
			startActivityForResult(introduceIntent, Constant.INTRODUCE_REC);
			break;

		case R.id.priority_et:
			showLeaveType("请选择优先级", priority);
			break;

		case R.id.sex_et:
			showLeaveType("请选择性别", sexs);

			break;
		case R.id.brithday_et:
			chooseBrithday();
			break;
		}
	}

	private void chooseBrithday(){
		Intent intent = new Intent(this,DatePickerActivity.class);
		// Passes the birthday text currently shown, so the picker receives the existing value.
		intent.putExtra("transforDate", mBrithdayET.getText().toString());
		startActivityForResult(intent, REQUESTCODE);

	}

	/**
	 * The title string decides which field the choice updates: exactly "请选择性别" updates sex, and
	 * any other title updates priority.
	 */
	private void showLeaveType(final String title,final String[] strs){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.layout_leave_type);
		TextView mTitleTV = (TextView) window.findViewById(R.id.leave_type_dialog_title);
		ListView mLeaveTypeLV = (ListView) window.findViewById(R.id.leave_type_lv);
		LeaveTypeAdapter adapter = new LeaveTypeAdapter(strs);
		mLeaveTypeLV.setAdapter(adapter);
		mTitleTV.setText(title);
		mLeaveTypeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(title.equals("请选择性别")){
					mSexET.setText(strs[position]);
					// Picking row 1 in the sex dialog shows "女" and stores "2", which
					// setValueFromView later decodes back to "女".
					chooseSexIndex = position + 1 + "";
				}else{
					mPriorityET.setText(strs[position]);
					choosePriorityIndex = position + 1 + "";
				}
				dialog.dismiss();
			}
		});


	}

	/**
	 * Job picker dialog: the chosen item's name goes into the job field and its id into mJobId.
	 */
	protected void showBaseInfoDailog(final List<BasicItemList> baseItems) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.base_info_layout);
		TextView mTitleTV = (TextView) window.findViewById(R.id.base_info_title_tv);
		mTitleTV.setText("选择职务");
		ListView baseInfoLV = (ListView) window.findViewById(R.id.base_info_lv);
		BaseInfoAdapter baseInfoAdapter = new BaseInfoAdapter(this,baseItems);
		baseInfoLV.setAdapter(baseInfoAdapter);
		baseInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mJobET.setText(baseItems.get(position).getName());
				mJobId = baseItems.get(position).getId();
				dialog.dismiss();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A scan result overwrites name, phone one, office phone, email and job; if the "ocritems"
		// extra is missing, the fields stay as they were.
		if(requestCode == Constant.SCAN_CARD && resultCode == RESULT_OK){
			ToastUtil.show(this, "扫描识别成功");
			Serializable obj = data.getSerializableExtra("ocritems");
			if(obj != null){
				OCRItems resultItem = (OCRItems) obj;
				mNameET.setClearIconVisible(true);
				mPhoneOneET.setClearIconVisible(true);
				mOfficePhoneET.setClearIconVisible(true);
				mQqET.setClearIconVisible(true);
				mEmailET.setClearIconVisible(true);
				mPhoneTwoET.setClearIconVisible(true);
				mJobET.setClearIconVisible(true);

				// Multi-value OCR fields are joined with no separator, so {"A","B"} becomes "AB".
				mNameET.setText(arrayToString(resultItem.name));
				// Phone one takes a single entry chosen by arrayToAddress rather than the joined
				// text.
				mPhoneOneET.setText(arrayToAddress(resultItem.cellphone));
				mOfficePhoneET.setText(arrayToString(resultItem.telephone));
				mEmailET.setText(arrayToString(resultItem.email));
				mJobET.setText(arrayToString(resultItem.title));
			}
			return;
		}
		if(requestCode == REQUESTCODE && resultCode == RESULT_OK){
			String dateStr = data.getStringExtra("selectDate");
			if(!TextUtils.isEmpty(dateStr)){
				// Keeps only the text before the first space of the returned date string.
				mBrithdayET.setText(dateStr.split(" ")[0]);
				showToast("您输入的日期是：" + dateStr);
			}
			return;
		}
		if(requestCode == Constant.INTRODUCE_REC && resultCode == RESULT_OK){
			toRecPage();
		}
	}

	/**
	 * Builds a new row for each getView call and does not reuse convertView.
	 */
	public class LeaveTypeAdapter extends BaseAdapter{
		String[] strs = null;
		public LeaveTypeAdapter(String[] strs){
			this.strs = strs;
		}
		@Override
		public int getCount() {
			return strs.length;
		}

		@Override
		public Object getItem(int position) {
			return strs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(AddPersonActivity.this).inflate(R.layout.leave_type_item, null);
			TextView leaveType = (TextView) view.findViewById(R.id.leave_type_tv);
			leaveType.setText(strs[position]);
			return view;
		}

	}

	public class BaseInfoAdapter extends BaseAdapter{

		private Context context;

		private List<BasicItemList> baseItems;

		public BaseInfoAdapter(Context context,List<BasicItemList> baseItems){
			this.context = context;
			this.baseItems = baseItems;
		}
		@Override
		public int getCount() {
			return baseItems.size();
		}

		@Override
		public Object getItem(int position) {
			return baseItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Replaces the list and asks any attached ListView to redraw.
		 */
		public void setData(List<BasicItemList> baseItems){
			this.baseItems = baseItems;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.base_info_item, null);
			TextView nameTV = (TextView) view.findViewById(R.id.base_info_name);
			nameTV.setText(baseItems.get(position).getName());
			return view;
		}

	}
	/**
	 * Returns "" for a null or empty array; otherwise all entries are concatenated in order.
	 */
	private String arrayToString(String[] items){
		String resultStr = "";
		if(items!=null && items.length > 0){
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < items.length; i++){
				sb.append(items[i]);
			}
			resultStr = sb.toString();
		}
		return resultStr;
	}

	/**
	 * Returns the first entry containing "路" or "号". If none does, it returns the first entry, so
	 * {"A","B号"} gives "B号" and {"A","B"} gives "A". A null or empty array returns "".
	 */
	private String arrayToAddress(String[] items){
		String resultStr = "";
		if(items!=null && items.length > 0){
			for(int i = 0; i < items.length; i++){
				if(items[i].contains("路")||items[i].contains("号")){
					resultStr = items[i];
					return resultStr;
				}
			}
			resultStr = items[0];
		}
		return resultStr;
	}
	/**
	 * Returns the first entry, or "" for a null or empty array.
	 */
	private String getUrl(String[] items){
		String resultStr = "";
		if(items!=null && items.length > 0){
			resultStr = items[0];
		}
		return resultStr;
	}
}
