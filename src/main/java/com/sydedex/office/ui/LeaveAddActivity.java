/*
 * Lets the user create a new leave request or edit an existing one, depending on the
 * "witch_activity" intent extra. The leave type comes from a dialog filled with basic info the DAO
 * stores under "LEAVE". Start and end times come back from TimePickerActivity through
 * onActivityResult, and days and reason are typed in. The right title button validates the fields
 * into a LeaveApplyRequestBean and queues a Command on the Controller; the handler gets the
 * result, sets an activity result and finishes. onCreate uses mTitleTV and the view fields after
 * super.onCreate, so it expects the base class to have run initTitleView and addContentView by
 * then.
 */
package com.sydedex.office.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.MyApplication;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.db.dao.WeiOfficeDAO;
import com.sydedex.office.net.request.LeaveApplyRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.BasicItemList;
import com.sydedex.office.net.response.LeaveListResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

import java.util.List;

/**
 * 新增请假
 */
public class LeaveAddActivity extends BaseActivity implements View.OnClickListener{


	/**
	 * Clickable row that opens the leave type dialog; the three row layouts only take clicks,
	 * while the text shown lives in the matching TextViews.
	 */
	private LinearLayout mLeaveTypeRl;//类型
	
	private LinearLayout mStartTimeRl;//开始时间
	
	private LinearLayout mEndTimeRl;//结束时间
	
	private TextView mLeaveTypeTV;

	private EditText mLeaveDaysTV;

	private TextView mStartTimeTV;

	private TextView mEndTimeTV;

	private EditText mLeaveDesceEt;
	
	/**
	 * Name of the launching screen; the value "LeaveDetailActivity" switches both the title and
	 * the submit path to edit mode.
	 */
	private String witch_activity;
	
	/**
	 * Leave types loaded from the DAO, reloaded on every tap of the type row.
	 */
	private java.util.List<BasicItemList> basieItems;
	
	/**
	 * Id of the chosen leave type, sent as the dict id; in edit mode it starts from the edited
	 * item and changes only when a new type is picked.
	 */
	private String typeId;
	
	private static final int REQUESTCODE = 1;
	
	/**
	 * Records which row opened the time picker: "startTime" or "endTiem"; onActivityResult treats
	 * any value other than "startTime" as the end time.
	 */
	private String chooseTiem ;
	
	private View mContentView;
	
	private TextView mTitleTV;
	
	private Intent intent;
	
	/**
	 * Item being edited, set only in edit mode; editLeave and getDataFromView take its leave id
	 * and server-side fields from here.
	 */
	private LeaveListResponseBean.LeaveItem mLeaveItem;
	
	/**
	 * User id from shared preferences, attached to both add and edit requests.
	 */
	private String mUserId;
	
	private WeiOfficeDAO mDao;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mDao = MyApplication.getInstace().mDao;
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		witch_activity = getIntent().getStringExtra("witch_activity");
		if(witch_activity.equals("LeaveDetailActivity")){
			
			mTitleTV.setText("编辑请假信息");
			
			mLeaveItem = (LeaveListResponseBean.LeaveItem) getIntent().getSerializableExtra("leaveItem");
			// Seeding typeId from the item lets an edit be resubmitted without picking the type
			// again.
			typeId = mLeaveItem.getDictId();
			initData();
		}else{
			mTitleTV.setText("新增请假");
		}
	}
	
	/**
	 * Joins each date and time with one space, the same layout that getLeaveBean and
	 * getDataFromView later split on.
	 */
	private void initData(){
		mLeaveTypeTV.setText(mLeaveItem.getTypeName());
		mStartTimeTV.setText(mLeaveItem.getStartDate()+" "+mLeaveItem.getStartTime());
		mEndTimeTV.setText(mLeaveItem.getEndDate()+" "+mLeaveItem.getEndTime());
		mLeaveDaysTV.setText(mLeaveItem.getLeaveDay());
		mLeaveDesceEt.setText(mLeaveItem.getLeaveDesc());
	}
	
	/**
	 * 请求结果
	 */
	Handler handler = new Handler() {

		// Handles Command results for both add and edit: status 200 finishes with a result, 500
		// shows the server message or a generic error when no body came back, and any other status
		// is ignored.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.ADD_LEAVE) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					// A successful add returns only the result code; the caller gets no data back.
					setResult(Constant.ADD_LEAVE_RESULT_CODE);
					finish();
					break;
				case 500:
					BaseResponseBean resultBean = (BaseResponseBean) cmd._resData;
					if(resultBean!=null){
						showToast(resultBean.getMsg());
					}else{
						showToast("获取数据失败！");
					}
					break;
				default:
					break;
				}
			}else if(msg.what == Constant.EDIT_LEAVE){
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// A successful edit rebuilds the item from the current views and returns it
					// under "leaveItem", so the caller can show the new values without reloading.
					bundle.putSerializable("leaveItem", getDataFromView());
					intent.putExtras(bundle);
					setResult(Constant.EDIT_LEAVE_RESULT_CODE, intent);
					finish();
					break;
				case 500:
					BaseResponseBean resultBean = (BaseResponseBean) cmd._resData;
					if(resultBean!=null){
						showToast(resultBean.getMsg());
					}else{
						showToast("获取数据失败！");
					}
					break;
				default:
					break;
				}
			}
		}

	};
	
	/**
	 * Merges the fields the user can edit, read from the views, with the leave id, flow, state and
	 * user name kept from mLeaveItem. Both time views must hold "date time" text, where index 0 of
	 * the split is the date and index 1 the time.
	 */
	private LeaveListResponseBean.LeaveItem getDataFromView(){
		LeaveListResponseBean.LeaveItem item = new LeaveListResponseBean.LeaveItem();
		item.setEndDate(mEndTimeTV.getText().toString().split(" ")[0]);
		item.setEndTime(mEndTimeTV.getText().toString().split(" ")[1]);
		item.setFlowTime(mLeaveItem.getFlowTime());
		item.setFlowUserDesc(mLeaveItem.getFlowUserDesc());
		item.setFlowUserId(mLeaveItem.getFlowUserId());
		item.setLeaveDay(mLeaveDaysTV.getText().toString());
		item.setLeaveDesc(mLeaveDesceEt.getText().toString().trim());
		item.setLeaveId(mLeaveItem.getLeaveId());
		item.setStartDate(mStartTimeTV.getText().toString().split(" ")[0]);
		item.setStartTime(mStartTimeTV.getText().toString().split(" ")[1]);
		item.setState(mLeaveItem.getState());
		item.setTypeName(mLeaveTypeTV.getText().toString());
		item.setUserName(mLeaveItem.getUserName());
		item.setDictId(typeId);
		return item;
	}

	/* 
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 请假类型
		case R.id.leave_type_rl:
			// Types are read fresh from the DAO on each tap, so the dialog reflects the current
			// local data.
			basieItems = mDao.getBasicInfo("LEAVE");
			showBaseInfoDailog(basieItems);
			break;
		// 请假开始时间
		case R.id.leave_startTime_rl:
			// Set before opening the picker so onActivityResult knows which view the chosen time
			// belongs to.
			chooseTiem = "startTime";
			showDialog(mStartTimeTV.getText().toString());
			break;
		// 请假结束时间
		case R.id.leave_endTime_rl:
			chooseTiem = "endTiem";
			String stime = mStartTimeTV.getText().toString();
			// The end time needs a start time first, because onActivityResult compares the chosen
			// end against the start text.
			if(stime.equals("")){
				showToast("请先选择开始时间！");
			}else{
				showDialog(mEndTimeTV.getText().toString());
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Same as submitLeave, but it also sends the edited item's leave id and uses the EDIT_LEAVE
	 * command, so the handler takes the edit branch.
	 */
	private void editLeave(){
		LeaveApplyRequestBean bean = getLeaveBean();
		if(bean!=null){
			bean.setUserId(mUserId);
			bean.setLeaveId(mLeaveItem.getLeaveId());
			// The handler goes with the command so the Controller can report the result back to
			// this screen.
			Command comm = new Command(Constant.EDIT_LEAVE, handler);
			comm._param = bean;
			Controller.getInstance().addCommand(comm);
		}
	}
	
	/**
	 * 提交请假
	 */
	private void submitLeave() {
		LeaveApplyRequestBean bean = getLeaveBean();
		if(bean!=null){
			bean.setUserId(mUserId);
			Command comm = new Command(Constant.ADD_LEAVE, handler);
			comm._param = bean;
			Controller.getInstance().addCommand(comm);
		}
	}

	/**
	 * Checks type, start, end, days and reason in that order. The first empty field shows its
	 * toast and the method returns null; the bean!=null guards skip the later checks, so the user
	 * sees one toast per attempt. Days are only checked for emptiness, not parsed.
	 */
	private LeaveApplyRequestBean getLeaveBean(){
		LeaveApplyRequestBean bean = new LeaveApplyRequestBean();
		String leaveType = mLeaveTypeTV.getText().toString();
		if(TextUtils.isEmpty(leaveType)){
			showToast("您必须选在请假类型！");
			
			bean = null;
		}else{
			bean.setLeaveType(leaveType);
			bean.setDictId(typeId);
		}
		if(bean!=null){
			String startTime = mStartTimeTV.getText().toString();
			if(TextUtils.isEmpty(startTime)){
				showToast("您必须选在请假开始时间！");
				
				bean = null;
			}else{
				bean.setStartDate(startTime.split(" ")[0]);
				bean.setStartTime(startTime.split(" ")[1]);
			}
		}
		if(bean!=null){
			String endTime = mEndTimeTV.getText().toString();
			if(TextUtils.isEmpty(endTime)){
				showToast("您必须选在请假结束时间！");
				
				bean = null;
			}else{
				bean.setEndDate(endTime.split(" ")[0]);
				bean.setEndTime(endTime.split(" ")[1]);
			}
		}
		if(bean!=null){
			String leaveDays = mLeaveDaysTV.getText().toString();
			if(TextUtils.isEmpty(leaveDays)){
				showToast("您必须选在请假天数！");
				
				bean = null;
			}else{
				bean.setLeaveDay(leaveDays);
			}
		}
		if(bean!=null){
			String leaveDesce = mLeaveDesceEt.getText().toString();
			if(TextUtils.isEmpty(leaveDesce)){
				showToast("您必须选在请假事由！");
				
				bean = null;
			}else{
				bean.setLeaveDesc(leaveDesce);
			}
		}
		return bean;
	}
	
	
	/**
	 * 选择时间后的数据处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			String date = data.getStringExtra("selectDate");
			if (!TextUtils.isEmpty(date)){
				String sTime = mStartTimeTV.getText().toString();
				// A new start time clears the end time, so an end picked earlier cannot sit before
				// the new start.
				if(chooseTiem.equals("startTime")){
					mStartTimeTV.setText(date);
					mEndTimeTV.setText("");
				}else{
					// Both texts have spaces, dashes and colons removed and are compared as
					// numbers, e.g. "1-2 3:4" becomes 1234. This orders times correctly only when
					// both use the same fixed-width layout. An end equal to the start is accepted,
					// because only end<start is rejected.
					long start = Long.parseLong(sTime.replace(" ", "").replace("-", "").replace(":", ""));
					long end = Long.parseLong(date.replace(" ", "").replace("-", "").replace(":", ""));
					if(end<start){
						showToast("结束时间不能小于开始时间");
					}else{
						mEndTimeTV.setText(date);
					}
				}
			}
		}
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		// Keeps the title view so onCreate can set the add or edit title; the right button gets
		// the submit look and is handled by onRightBtnClick.
		mTitleTV = title;
		btnRight.setBackgroundResource(R.drawable.selector_title_submit);
		title.setText("提交");
	}

	@Override
	public void onRightBtnClick(View view) {
		// Without a network connection no request is built and the network dialog is shown
		// instead.
		if(!Util.CheckNetwork(this)){
			setNetworkDialog(this);
		}else{
			if(witch_activity.equals("LeaveDetailActivity")){
				editLeave();
			}else{
				submitLeave();
			}
		}
	}

	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_leave_add, null);
		
		// findViews must run before initViews, which attaches listeners to the fields it fills.
		findViews();
		// 初始化view
		initViews();
		
		return mContentView;
	}
	
	/**
	 * 获得id
	 */
	private void findViews(){
		mLeaveTypeRl = (LinearLayout) mContentView.findViewById(R.id.leave_type_rl);
		mStartTimeRl = (LinearLayout) mContentView.findViewById(R.id.leave_startTime_rl); 
		mEndTimeRl = (LinearLayout) mContentView.findViewById(R.id.leave_endTime_rl);
		mLeaveDesceEt = (EditText) mContentView.findViewById(R.id.leave_desce_et);
		mLeaveTypeTV = (TextView) mContentView.findViewById(R.id.leave_type_tv);
		mStartTimeTV = (TextView) mContentView.findViewById(R.id.leave_startTime_tv);
		mEndTimeTV = (TextView) mContentView.findViewById(R.id.leave_endTime_tv);
		mLeaveDaysTV = (EditText) mContentView.findViewById(R.id.leave_leaveDays_tv);
	}
	
	/**
	 * 设置点击事件
	 */
	private void initViews(){
		mLeaveTypeRl.setOnClickListener(this);
		mStartTimeRl.setOnClickListener(this);
		mEndTimeRl.setOnClickListener(this);
	}
	
	/**
	 * 跳转时间选择对话框
	 */
	public void showDialog(String time) {
		Intent intent = new Intent(this, TimePickerActivity.class);
		// The current text of the row goes to the picker under "transforDate"; it is empty when
		// nothing has been chosen yet.
		intent.putExtra("transforDate", time);
		startActivityForResult(intent, REQUESTCODE);
	}
	
	/**
	 * Shows the leave types in a custom list dialog; tapping an entry sets the type text and
	 * typeId together, which keeps the two in step.
	 */
	protected void showBaseInfoDailog(final List<BasicItemList> basicItems) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true); // Sets whether this dialog is
												// canceled when touched outside
												// the window's bounds. If set
												// to true, the dialog is set to
												// be cancelable if not already
												// set.
		dialog.show();
		Window window = dialog.getWindow();
		// The content is set after show() because AlertDialog installs its own layout when it is
		// first shown, and that would replace a layout set earlier.
		window.setContentView(R.layout.base_info_layout);

		TextView base_info_title_tv = (TextView) window.findViewById(R.id.base_info_title_tv);
		
		base_info_title_tv.setText("请假类型");
		
		final ListView baseInfoLV = (ListView) window.findViewById(R.id.base_info_lv);
		BaseInfoAdapter baseInfoAdapter = new BaseInfoAdapter(this, basicItems);
		baseInfoLV.setAdapter(baseInfoAdapter);
		baseInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mLeaveTypeTV.setText(basicItems.get(position).getName());
				typeId = basicItems.get(position).getId();
				dialog.dismiss();
			}

		});
	}
	
	/**
	 * Shows the name of each BasicItemList. getView inflates a new row for every position and does
	 * not reuse convertView.
	 */
	public class BaseInfoAdapter extends BaseAdapter  {
		
		private Context context;

		private List<BasicItemList> baseItems;

		public BaseInfoAdapter(Context context, List<BasicItemList> baseItems) {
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
			// The position doubles as the item id; the selection listener also indexes the list by
			// position.
			return position;
		}

		/**
		 * Replaces the backing list and tells the ListView to redraw.
		 */
		public void setData(List<BasicItemList> baseItems) {
			this.baseItems = baseItems;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(this.context).inflate(
					R.layout.base_info_item, null);
			TextView nameTV = (TextView) view.findViewById(R.id.base_info_name);
			nameTV.setText(baseItems.get(position).getName());
			return view;
		}
	}
	
	/**
	 * Shows a plain string array with the enclosing activity as the inflation context; each row
	 * shows one string in leave_type_tv.
	 */
	public class LeaveTypeAdapter extends BaseAdapter{
		
		String[] strs;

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
			View view = LayoutInflater.from(LeaveAddActivity.this).inflate(R.layout.leave_type_item, null);
			TextView leaveType = (TextView) view.findViewById(R.id.leave_type_tv);
			leaveType.setText(strs[position]);
			return view;
		}
	}	
}
