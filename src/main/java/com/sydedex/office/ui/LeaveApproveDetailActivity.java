/*
 * Shows one leave request and lets the user approve or reject it. The request comes either as a
 * serialized "leaveItem" extra from the list screen, drawn at once, or as an "id" extra. With an
 * "id", a LEVAE_DETAIL command fetches the request and the handler draws the first returned item.
 * Both paths set mLeaveItem, whose leave id the two buttons send in a LEAVEAPPROVE command. A
 * successful decision sets EDIT_LEAVE_RESULT_CODE and closes the screen, and LeaveApproveActivity
 * checks that code before reloading its current tab.
 */
package com.sydedex.office.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.LeaveApproveRequestBean;
import com.sydedex.office.net.request.LeaveDetailRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.LeaveListResponseBean;
import com.sydedex.office.net.response.LeaveListResponseBean.LeaveItem;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

import org.apache.http.HttpStatus;

import java.util.List;

public class LeaveApproveDetailActivity extends BaseActivity implements
		OnClickListener {

	private TextView mStatsTV;

	private TextView mTypeTV;

	private TextView mStartTimeTV;

	private TextView mEndTimeTV;

	private TextView mDaysTV;

	private TextView mDesceTV;

	private TextView mApprovePeopleTV;

	private EditText mRemarkET;

	private Button mGobackBtn;

	private Button mAgreenBtn;

	private View mContentView;

	private LeaveItem mLeaveItem;

	private String mUserId;
	
	private String mLeaveId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLeaveItem = (LeaveItem) getIntent()
				.getSerializableExtra("leaveItem");
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mLeaveId = getIntent().getStringExtra("id");
		 // An "id" extra takes precedence over a "leaveItem" extra; the item is then filled only
		 // when the detail response arrives.
		 if(mLeaveId ==null){
				setDataToView(mLeaveItem);
			}else{
				getLeaveDetail();
		 }
	}
	private void getLeaveDetail() {
		LeaveDetailRequestBean bean = new LeaveDetailRequestBean();
		bean.setUserId(mUserId);
		bean.setLeaveId(mLeaveId);
		Command comm = new Command(Constant.LEVAE_DETAIL, handler);
		comm._param = bean;
		// Unlike the approve request, this one asks for the waiting dialog.
		comm._isWaiting = true;
		Controller.getInstance().addCommand(comm);
		
	}
	/**
	 * State "1" is pending and keeps the buttons and remark field usable. "2" is approved and any
	 * other value counts as rejected; both hide the buttons and lock the remark. The other fields
	 * are copied as text, with start date and time joined by a space and the day count followed by
	 * 天.
	 */
	private void setDataToView(LeaveItem leaveItem) {
		if (leaveItem.getState().equals("1")) { 
			mStatsTV.setText("未审批");
		} else if (leaveItem.getState().equals("2")) {
			mStatsTV.setText("审批通过");
			mGobackBtn.setVisibility(View.GONE);
			mAgreenBtn.setVisibility(View.GONE);
			mRemarkET.setEnabled(false);
		}  else{
			mStatsTV.setText("审批拒绝");
			mGobackBtn.setVisibility(View.GONE);
			mAgreenBtn.setVisibility(View.GONE);
			mRemarkET.setEnabled(false);
		}
		mTypeTV.setText(leaveItem.getTypeName());
		mStartTimeTV.setText(leaveItem.getStartDate()+" "+leaveItem.getStartTime());
		mEndTimeTV.setText(leaveItem.getEndDate()+" "+leaveItem.getEndTime());
		mDaysTV.setText(leaveItem.getLeaveDay()+"天");
		mDesceTV.setText(leaveItem.getLeaveDesc());
		mApprovePeopleTV.setText(leaveItem.getUserName());
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		title.setText("请假详情");
		btnRight.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout v, LayoutInflater li) {
		mContentView = li.inflate(R.layout.layout_leave_approve_detail, null);
		findViews();
		initViews();
		return mContentView;
	}

	@Override
	public void onLiftBtnClick(View v) {
		finish();
	}

	private void findViews() {
		mStatsTV = (TextView) mContentView.findViewById(R.id.leave_status_tv);
		mTypeTV = (TextView) mContentView.findViewById(R.id.leave_type_tv);
		mStartTimeTV = (TextView) mContentView.findViewById(R.id.leave_startTime_tv);
		mEndTimeTV = (TextView) mContentView.findViewById(R.id.leave_endTime_tv);
		mDaysTV = (TextView) mContentView.findViewById(R.id.leave_leaveDays_tv);
		mDesceTV = (TextView) mContentView.findViewById(R.id.leave_desce_tv);
		mApprovePeopleTV = (TextView) mContentView.findViewById(R.id.approve_people_tv);
		mRemarkET = (EditText) mContentView.findViewById(R.id.leave_ramark_et);
		mGobackBtn = (Button) mContentView.findViewById(R.id.btn_goback);
		mAgreenBtn = (Button) mContentView.findViewById(R.id.btn_agreen);
	}

	private void initViews() {
		mGobackBtn.setOnClickListener(this);
		mAgreenBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_goback:
			// Each decision checks the network first and shows the network dialog instead of
			// sending.
			if (!Util.CheckNetwork(this)) {
				setNetworkDialog(this);
			}else{
				// The return button sends state "3", which setDataToView's final branch shows as
				// rejected.
				leaveApprove("3");
			}
			break;
		case R.id.btn_agreen:
			if (!Util.CheckNetwork(this)) {
				setNetworkDialog(this);
			}else{
				leaveApprove("2");
			}
			break;
		}
	}

	/**
	 * The remark is trimmed before sending, and the leave id is read from mLeaveItem, so a
	 * decision needs the item to be known. stats is "2" to approve or "3" to reject.
	 */
	private void leaveApprove(String stats) {
		LeaveApproveRequestBean bean = new LeaveApproveRequestBean();
		bean.setUserId(mUserId);
		bean.setFlowUserDesc(mRemarkET.getText().toString().trim());
		bean.setLeaveId(mLeaveItem.getLeaveId());
		bean.setStats(stats);
		bean.setIsRelease("1");
		Command comm = new Command(Constant.LEAVEAPPROVE, handler);
		comm._param = bean;
		Controller.getInstance().addCommand(comm);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constant.LEAVEAPPROVE) {
				Command cmd = (Command) msg.obj;
				// Status codes other than 200 and 500 are ignored here, and the screen stays open.
				switch (cmd._isSuccess) {
				case HttpStatus.SC_OK:
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					showToast(bean.getMsg());
					// LeaveApproveActivity.onActivityResult checks this code before reloading its
					// list.
					setResult(Constant.EDIT_LEAVE_RESULT_CODE);
					finish();
					break;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					BaseResponseBean errorBean = (BaseResponseBean) cmd._resData;
					if (errorBean != null) {
						showToast(errorBean.getMsg());
					}
					break;
				}
			}else if(msg.what == Constant.LEVAE_DETAIL){
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case HttpStatus.SC_OK:
					LeaveListResponseBean bean = (LeaveListResponseBean) cmd._resData;
					List<LeaveItem> items = bean.getItemList();
					// Only the first item of the detail response is used. An empty list shows a
					// message and hides the action buttons.
					if (items == null || items.isEmpty()) {
						showToast("未找到请假详情");
						// Hiding the buttons keeps leaveApprove, which reads mLeaveItem, from
						// being reached once the empty response has arrived.
						mGobackBtn.setVisibility(View.GONE);
						mAgreenBtn.setVisibility(View.GONE);
						break;
					}
					mLeaveItem = items.get(0);
					setDataToView(mLeaveItem);
					break;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					LeaveListResponseBean errorBean = (LeaveListResponseBean) cmd._resData;
					if (errorBean != null) {
						showToast(errorBean.getMsg());
					}else{
						showToast("服务器内部错误，请联系管理员！");
					}
					break;
				}
			
			}
		};
	};

}
