/*
 * Shows one business-trip application for approval and sends the approver's decision. The record
 * comes either as a serialized item in the launching intent or, when an "id" extra is present,
 * from a detail request whose reply arrives on the handler and fills the same views. initData
 * depends on the view fields that findViews assigns from the inflated content. Approve and reject
 * both go through approveEvection, and a 200 reply sets a result code and closes the screen so the
 * caller can react.
 */
package com.sydedex.office.ui;

import android.os.Bundle;
import android.os.Handler;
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
import com.sydedex.office.net.request.EvectionApproveRequestBean;
import com.sydedex.office.net.request.LeaveDetailRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.EvectionApplyResponseBean;
import com.sydedex.office.net.response.EvectionApplyResponseBean.EvectionApplyItem;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

import java.util.List;

/**
 * 出差审批详情类
 */
public class EveApprovalDetailActivity extends BaseActivity implements OnClickListener {
	private View mContentView; 
	private TextView mStateTV;
	private TextView mDestCityTV;
	private TextView mStartCityTV;
	private TextView mStartTimeTV;
	private TextView mEndTimeTV;
	private TextView mDescTV;
	private EditText mRemarkTV;
	private TextView mApprovePeopleTV;
	
	private Button mRejuestBtn;
	private Button mAgreenBtn;
	
	private EvectionApplyItem mItem;
	
	private String mUserId;
	private String mTravelId;
	
	/**
	 * Receives command results from Controller; msg.what tells which of the two requests answered
	 * and cmd._isSuccess carries the status, where 200 and 500 are handled and any other value is
	 * ignored.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what == Constant.APPROVAL_EVECTION) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					BaseResponseBean baseResponseBean = (BaseResponseBean) cmd._resData;
					showToast(baseResponseBean.getMsg());
					// The result code tells the launching screen that a decision was recorded
					// before this one finishes.
					setResult(Constant.APPROVAL_EVECTION_RESULT_CODE);
					finish();
					break;
				case 500:
					BaseResponseBean bean2 = (BaseResponseBean) cmd._resData;
					if (bean2 != null) {
						showToast(bean2.getMsg());
					}
					break;
				default:
					break;
				}
			}else if (msg.what == Constant.TRAVEL_DETAIL) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					EvectionApplyResponseBean baseResponseBean = (EvectionApplyResponseBean) cmd._resData;
					List<EvectionApplyItem> items = 	baseResponseBean.getItemList();
					// Only the first entry of the returned list is shown; it also becomes mItem,
					// so a later approve or reject uses its travel id.
					mItem = items.get(0);
					initData(mItem);
					break;
				case 500:
					EvectionApplyResponseBean bean2 = (EvectionApplyResponseBean) cmd._resData;
					if (bean2 == null) {
						showToast("服务器错误，请联系管理员！");
					}else {
						showToast(bean2.getMsg());
					}
					break;
				default:
					break;
				}
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the id check so the list-launched path has an item to display; when an id is
		// given this value is replaced by the fetched item.
		mItem = (EvectionApplyItem) getIntent().getSerializableExtra("evectionApplyItem");
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mTravelId = getIntent().getStringExtra("id");
		// No id means the screen was opened with the full item; otherwise the detail is fetched
		// and initData runs later from the handler.
		if (mTravelId == null) {
			initData(mItem);
		}else {
			getTravelDetail();
		}
	}
	
	
	private void getTravelDetail() {
		// The detail lookup reuses the leave-detail request type, with the travel id passed as its
		// leave id.
		LeaveDetailRequestBean requestBean = new LeaveDetailRequestBean();
		requestBean.setUserId(mUserId);
		requestBean.setLeaveId(mTravelId);
		Command cmd = new Command(Constant.TRAVEL_DETAIL, handler);
		cmd._param = requestBean;
		// Marks the request as one the controller waits on, unlike the approval request below,
		// which leaves the flag unset.
		cmd._isWaiting = true;
		Controller.getInstance().addCommand(cmd);

	}
	private void initData(EvectionApplyItem item){
		// State "1" keeps the remark field and both buttons active; "2" and every other value lock
		// the remark and hide the buttons, so only unreviewed trips can be decided. getState must
		// not return null here.
		if (item.getState().equals("1")) {
			mStateTV.setText("未审核");
		}else if (item.getState().equals("2")) {
			mStateTV.setText("审核通过");
			mRemarkTV.setEnabled(false);
			mRejuestBtn.setVisibility(View.GONE);
			mAgreenBtn.setVisibility(View.GONE);
		}else {
			mStateTV.setText("审核拒绝");
			mRemarkTV.setEnabled(false);
			mRejuestBtn.setVisibility(View.GONE);
			mAgreenBtn.setVisibility(View.GONE);
		}
		
		String city1 = item.getDestCity1();
		String city2 = item.getDestCity2();
		String city3 = item.getDestCity3();
		String city4 = item.getDestCity4();
		String city5 = item.getDestCity5();
		
		// Joins the non-empty destinations with commas: cities "A", null, "B", "", "" give "A,B,"
		// and the trailing comma is then cut to "A,B". If all five are empty the destination view
		// keeps its layout text.
		String citys = "";
		if (city1 != null && !city1.equals("")) {
			citys += city1+",";
		}
		if (city2 != null && !city2.equals("")) {
			citys += city2+",";
		}
		if (city3 != null && !city3.equals("")) {
			citys += city3+",";
		}
		if (city4 != null && !city4.equals("")) {
			citys += city4+",";
		}
		if (city5 != null && !city5.equals("")) {
			citys += city5+",";
		}
		
		if (!citys.equals("")) {
			mDestCityTV.setText(citys.substring(0,citys.length()-1));
		}
		
		mStartCityTV.setText(item.getStartCity());
		mStartTimeTV.setText(item.getStartDate());
		mEndTimeTV.setText(item.getEndDate());
		mDescTV.setText(item.getTravelDesc());
		mApprovePeopleTV.setText(item.getUserName());
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		title.setText("出差审批详情");
		btnRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected View addContentView(FrameLayout rootView,
			LayoutInflater inflater) {
		// findViews must run before initViews, which registers listeners on the buttons it looks
		// up.
		mContentView = inflater.inflate(R.layout.layout_eve_approval_detail, null);
		findViews();
		initViews();
		return mContentView;
	}
	
	public void initViews() {
		mRejuestBtn.setOnClickListener(this);
		mAgreenBtn.setOnClickListener(this);
		
		// 隐藏软键盘
		Util.hidenSoftWindow(this, mRemarkTV);
	}

	private void findViews() {
		mStateTV = (TextView) mContentView.findViewById(R.id.state_tv);
		mDestCityTV = (TextView) mContentView.findViewById(R.id.dest_city_tv);
		mStartCityTV = (TextView) mContentView.findViewById(R.id.start_city_tv);
		mStartTimeTV = (TextView) mContentView.findViewById(R.id.start_time_tv);
		mEndTimeTV = (TextView) mContentView.findViewById(R.id.end_time_tv);
		mDescTV = (TextView) mContentView.findViewById(R.id.desce_tv);
		mRemarkTV = (EditText) mContentView.findViewById(R.id.remark_et);
		mRejuestBtn = (Button) mContentView.findViewById(R.id.btn_goback);
		mAgreenBtn = (Button) mContentView.findViewById(R.id.btn_agreen);
		mApprovePeopleTV = (TextView) mContentView.findViewById(R.id.approve_people_tv);
		
	}
	
	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}
	
	@Override
	public void onClick(View view) {
		// The reject button sends state "3" and the agree button state "2", matching the values
		// initData reads back.
		switch (view.getId()) {
		case R.id.btn_goback:
			approveEvection("3");
			break;
		case R.id.btn_agreen:
			approveEvection("2");
			break;
		default:
			break;
		}
	}

	private void approveEvection(String state) {
		EvectionApproveRequestBean requsetBean = new EvectionApproveRequestBean();
		requsetBean.setUserId(mUserId);
		// The trimmed remark is sent as the approver's note; an empty field sends an empty string.
		requsetBean.setFlowUserDes(mRemarkTV.getText().toString().trim());
		// Uses mItem, so the buttons act on whichever item initData last displayed.
		requsetBean.setTravelId(mItem.getTravelId());
		requsetBean.setState(state);
		Command cmd = new Command(Constant.APPROVAL_EVECTION, handler);
		cmd._param = requsetBean;
		Controller.getInstance().addCommand(cmd);
	}

}
