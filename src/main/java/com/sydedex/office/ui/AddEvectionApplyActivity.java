/*
 * Handles one business-trip request form, used both to add a new request and to edit an existing
 * one passed in under the "evection" extra. The destination and departure cities and the start and
 * end times are picked in ChooseCityActivity and TimePickerActivity, and their results come back
 * through onActivityResult into the text views. On submit, getEvectionDetail checks the views and
 * builds a request bean, which addEvectionApply queues as an add or edit Command on the
 * Controller. The handler reads the reply and, on code 200, sets a result code and closes; in edit
 * mode it also returns the updated item.
 */
package com.sydedex.office.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.AddEvectionApplyRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.EvectionApplyResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

public class AddEvectionApplyActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Request code for the time picker, kept apart from the two city request codes so
	 * onActivityResult can tell the three result kinds apart.
	 */
	private static final int REQUESTCODE = 1;
	private TextView titleView;
	private TextView mDestCityTV;
	private TextView mStartCityTV;
	private TextView mStartTimeTV;
	private TextView mEndTimeTV;
	private LinearLayout mDestCityLL;
	private LinearLayout mStartTimeLL;
	private LinearLayout mStartCityLL;
	private LinearLayout mEndTimeLL;
	/**
	 * Set to "startTime" or "endTime" before the time picker opens, so onActivityResult knows
	 * which view the picked value belongs to; it is saved in onSaveInstanceState so the choice
	 * survives the activity being recreated while the picker is open.
	 */
	private String chooseTiem;
	
	private String mUserId;
	/**
	 * Null means add mode; non-null means edit mode, taken from the "evection" extra and
	 * overwritten with the form values after a successful edit.
	 */
	private EvectionApplyResponseBean.EvectionApplyItem mItem;
	
	private EditText mEvetionDesceET;
	private View mContentView;
	
	/**
	 * Expects each Message to carry the finished Command in obj and the command id in what; only
	 * status codes 200 and 500 are acted on, and any other code leaves the screen open with no
	 * toast.
	 */
	Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			Command cmd = (Command) msg.obj;
			BaseResponseBean bean = (BaseResponseBean) cmd._resData;
			if(msg.what==Constant.ADD_EVECTION_APPlY){
				switch(cmd._isSuccess){
				case 200:
					if(bean != null){
						showToast(bean.getMsg());
					}
					// The result code alone tells the caller that an add succeeded; no data is
					// attached.
					setResult(Constant.ADD_EVECTION_RESULT_CODE);
					finish();
					break;
				case 500:
					if(bean != null){
						showToast(bean.getMsg());
					}
					break;
				}
			}else if(msg.what==Constant.EDIT_EVECTION){
				switch(cmd._isSuccess){
				case 200:
					if(bean != null){
						showToast(bean.getMsg());
					}
					// Copies the submitted form into mItem so the caller receives the edited
					// record without fetching it again.
					setDataToEvection();
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("evection", mItem);
					intent.putExtras(bundle);
					
					setResult(Constant.EDIT_EVECTION_RESULT_CODE,intent);
					finish();
					break;
				case 500:
					if(bean != null){
						showToast(bean.getMsg());
					}
					break;
				}
			}
		};
	};

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Restores which time row was being picked when the activity was recreated.
		if(savedInstanceState!=null){
			chooseTiem = savedInstanceState.getString("chooseTiem");
		}
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mItem = (EvectionApplyResponseBean.EvectionApplyItem) getIntent().getSerializableExtra("evection");
		// In edit mode the form is prefilled and the title is replaced, which needs titleView to
		// be set already.
		if(mItem!=null){
			setDataToView();
			titleView.setText("出差修改");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("chooseTiem", chooseTiem);
	}
	
	/**
	 * 将出差详情信息显示在编辑框中
	 */
	private void setDataToView() {
		String city1 = mItem.getDestCity1();
		String city2 = mItem.getDestCity2();
		String city3 = mItem.getDestCity3();
		String city4 = mItem.getDestCity4();
		String city5 = mItem.getDestCity5();
		// Joins the non-empty destination slots with commas; for slots A, null, B, "", C the text
		// becomes "A,B,C,", and the last comma is cut before display.
		String citys = "";
		if(city1!=null&&!city1.equals("")){
			citys += city1+",";
		}
		if(city2!=null&&!city2.equals("")){
			citys += city2+",";
		}
		if(city3!=null&&!city3.equals("")){
			citys += city3+",";
		}
		if(city4!=null&&!city4.equals("")){
			citys += city4+",";
		}
		if(city5!=null&&!city5.equals("")){
			citys += city5+",";
		}
		// The same comma-joined form is what getEvectionDetail splits back into slots on submit.
		mDestCityTV.setText(citys.substring(0, citys.length()-1));
		mStartCityTV.setText(mItem.getStartCity());
		mStartTimeTV.setText(mItem.getStartDate());
		mEndTimeTV.setText(mItem.getEndDate());
		mEvetionDesceET.setText(mItem.getTravelDesc());
	}



	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,RelativeLayout mTitleRL) {
		// Kept in a field so the edit path in onCreate can replace this title.
		titleView = title;
		title.setText("新增出差");
		btnRight.setBackgroundResource(R.drawable.selector_title_submit);
	}

	@Override
	public void onRightBtnClick(View view) {
		// Without a network only the dialog is shown, and nothing is validated or sent.
		if(!Util.CheckNetwork(this)){
			setNetworkDialog(this);
		}else{
			addEvectionApply();
		}
	}
	
	
	

	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// findViews must run before initViews, because initViews attaches listeners to the fields
		// that findViews fills.
		mContentView = inflater.inflate(R.layout.layout_add_evection_apply, null);
		findViews();
		initViews();
		return mContentView;
	}
	
	private void findViews() {
		mDestCityTV = (TextView) mContentView.findViewById(R.id.dest_city_tv);
		mStartCityTV = (TextView) mContentView.findViewById(R.id.start_city_tv);
		mStartTimeTV = (TextView) mContentView.findViewById(R.id.start_time_tv);
		mEndTimeTV = (TextView) mContentView.findViewById(R.id.end_time_tv);
		mDestCityLL = (LinearLayout) mContentView.findViewById(R.id.dest_city_rl);
		mStartTimeLL = (LinearLayout) mContentView.findViewById(R.id.start_time_rl);
		mStartCityLL = (LinearLayout) mContentView.findViewById(R.id.start_city_rl);
		mEndTimeLL = (LinearLayout) mContentView.findViewById(R.id.end_time_rl);
		
		mEvetionDesceET = (EditText) mContentView.findViewById(R.id.evection_desce_et);
		
	}

	private void initViews() {
		mDestCityLL.setOnClickListener(this);
		mStartTimeLL.setOnClickListener(this);
		mStartCityLL.setOnClickListener(this);
		mEndTimeLL.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.start_city_rl:
			Intent startIntent = new Intent(this,ChooseCityActivity.class);
			// "city_model" tells the chooser which kind of city to pick, and "choose_citys" passes
			// the current text so the chooser can show the existing selection.
			startIntent.putExtra("city_model", "depart_city");
			startIntent.putExtra("choose_citys", mStartCityTV.getText().toString().trim());
			startActivityForResult(startIntent, Constant.CHOOSE_DEPART_CITY_RESQUEST_CODE);
			break;
		case R.id.dest_city_rl:
			Intent intent = new Intent(this,ChooseCityActivity.class);
			intent.putExtra("city_model", "dist_city");
			intent.putExtra("choose_citys", mDestCityTV.getText().toString().trim());
			startActivityForResult(intent, Constant.CHOOSE_DISTINATION_CITY_RESQUEST_CODE);
			break;
		case R.id.start_time_rl:
			chooseTiem = "startTime";
			showDialog(mStartTimeTV.getText().toString());
			break;
		case R.id.end_time_rl:
			chooseTiem = "endTime";
			// An end time is only offered once a start time exists, because onActivityResult
			// compares the picked end against the start text.
			if(mStartTimeTV.getText().toString().equals("")){
				showToast("请先选择预计出发时间！");
			}else{
				showDialog(mEndTimeTV.getText().toString());
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Does nothing when validation fails; otherwise an add or an edit command is queued depending
	 * on mItem, and an edit also carries the existing travel id.
	 */
	private void addEvectionApply() {
		AddEvectionApplyRequestBean bean = getEvectionDetail();
		if(bean!=null){
			if(mItem==null){
				Command comm = new Command(Constant.ADD_EVECTION_APPlY,handler);
				comm._param = bean;
				comm._isWaiting = true;
				Controller.getInstance().addCommand(comm);
			}else{
				bean.setTravelId(mItem.getTravelId());
				Command comm = new Command(Constant.EDIT_EVECTION,handler);
				comm._param = bean;
				comm._isWaiting = true;
				Controller.getInstance().addCommand(comm);
			}
			
		}
		
	}

	/**
	 * Checks destination, departure city, start time and end time in that order; the first empty
	 * one shows its own toast and null is returned. If all are filled, the comma-separated
	 * destinations fill slots 1 to 5 and unused slots get "". For example, "A,B" gives slot 1 A,
	 * slot 2 B and slots 3 to 5 empty.
	 */
	private AddEvectionApplyRequestBean getEvectionDetail() {
		
		AddEvectionApplyRequestBean bean = new AddEvectionApplyRequestBean();
		
		if(mDestCityTV.getText().toString().equals("")){
			showToast("您必须选择目的城市！");
			bean = null;
		}else if(mStartCityTV.getText().toString().equals("")){
			showToast("您必须选择出发城市！");
			bean = null;
		}else if(mStartTimeTV.getText().toString().equals("")){
			showToast("您必须选择预计出发时间！");
			bean = null;
		}else if(mEndTimeTV.getText().toString().equals("")){
			showToast("您必须选择预计返回时间！");
			bean = null;
		}else{
			String[] citys = mDestCityTV.getText().toString().split(",");
			bean.setUserId(mUserId);
			if(citys.length==5){       
				for(int i = 0; i<citys.length; i++){
					bean.setDestCity1(citys[0]);
					bean.setDestCity2(citys[1]);
					bean.setDestCity3(citys[2]);
					bean.setDestCity4(citys[3]);
					bean.setDestCity5(citys[4]);
				}
			}
			 
			if(citys.length==4){       
				for(int i = 0; i<citys.length; i++){
					bean.setDestCity1(citys[0]);
					bean.setDestCity2(citys[1]);
					bean.setDestCity3(citys[2]);
					bean.setDestCity4(citys[3]);
					bean.setDestCity5("");
				}
			}
			 
			if(citys.length==3){       
				for(int i = 0; i<citys.length; i++){
					bean.setDestCity1(citys[0]);
					bean.setDestCity2(citys[1]);
					bean.setDestCity3(citys[2]);
					bean.setDestCity4("");
					bean.setDestCity5("");
				}
			}
			 
			if(citys.length==2){       
				for(int i = 0; i<citys.length; i++){
					bean.setDestCity1(citys[0]);
					bean.setDestCity2(citys[1]);
					bean.setDestCity3("");
					bean.setDestCity4("");
					bean.setDestCity5("");
				}
			}
			 
			if(citys.length==1){       
				for(int i = 0; i<citys.length; i++){
					bean.setDestCity1(citys[0]);
					bean.setDestCity2("");
					bean.setDestCity3("");
					bean.setDestCity4("");
					bean.setDestCity5("");
				}
			}
			 
			bean.setStartCity(mStartCityTV.getText().toString());
			bean.setStartDate(mStartTimeTV.getText().toString());
			// The description goes into the travelDest field, which setDataToEvection reads back
			// into the item's travelDesc.
			bean.setTravelDest(mEvetionDesceET.getText().toString());
			bean.setEndDate(mEndTimeTV.getText().toString());
		}
		
		
		return bean;
	}



	/**
	 * Rebuilds the bean from the current views instead of reusing the one sent; the form already
	 * passed validation on submit.
	 */
	private void setDataToEvection() {
		AddEvectionApplyRequestBean bean = getEvectionDetail();
		mItem.setDestCity1(bean.getDestCity1());
		mItem.setDestCity2(bean.getDestCity2());
		mItem.setDestCity3(bean.getDestCity3());
		mItem.setDestCity4(bean.getDestCity4());
		mItem.setDestCity5(bean.getDestCity5());
		mItem.setEndDate(bean.getEndDate());
		mItem.setStartDate(bean.getStartDate());
		mItem.setStartCity(bean.getStartCity());
		mItem.setTravelDesc(bean.getTravelDest());
	}
	
	/**
	 * The current text is passed as "transforDate" so the picker can start from it; an empty
	 * string is passed when nothing is picked yet.
	 */
	public void showDialog(String time) {
		Intent intent = new Intent(this,TimePickerActivity.class);
		intent.putExtra("transforDate", time);
		startActivityForResult(intent, REQUESTCODE);
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK){
			String dateStr = data.getStringExtra("selectDate");
			if(!TextUtils.isEmpty(dateStr)){
				String startTime = mStartTimeTV.getText().toString();
				// Choosing a new start clears the end time, since the old end might now fall
				// before it.
				if(chooseTiem.equals("startTime")){
					mStartTimeTV.setText(dateStr);
					mEndTimeTV.setText("");
				}else{
					// Spaces, dashes and colons are removed and the remaining digits are compared
					// as numbers; for example "12-34 56:78" becomes 12345678. This orders two
					// times correctly as long as both strings use the same fixed-width layout.
					long sTime = Long.parseLong(startTime.replace(" ", "").replace("-", "").replace(":", ""));
					long eTime = Long.parseLong(dateStr.replace(" ", "").replace("-", "").replace(":", ""));
					// A rejected end time leaves the previous end value shown.
					if(eTime<sTime){
						showToast("结束时间不能小于开始时间");
					}else{
						mEndTimeTV.setText(dateStr);
					}
				}
			}
		}else if(requestCode == Constant.CHOOSE_DEPART_CITY_RESQUEST_CODE 
				&& resultCode == Constant.CHOOSE_DEPART_CITY_RESULT_CODE){
			String str = data.getStringExtra("depart_city");
			mStartCityTV.setText(str);
		}else if(requestCode == Constant.CHOOSE_DISTINATION_CITY_RESQUEST_CODE 
				&& resultCode == Constant.CHOOSE_DISTINATION_CITY_RESUTL_CODE){
			// The chooser returns the destinations as one string, which is shown as is and split
			// on commas at submit time.
			String str = data.getStringExtra("dist_city");  
			mDestCityTV.setText(str);
		}
	}
	
	
}
