/*
 * Shows one leave request received in the "leaveItem" extra and lets the user go back, delete it,
 * or edit it. Delete first asks for confirmation in a dialog, then checks the network, then sends
 * a LEAVEDELETE Command through Controller. The handler finishes the screen on 200 and shows the
 * server message on 500. Edit opens LeaveAddActivity only while the item's state is "1". When that
 * screen returns data, onActivityResult replaces mLeaveItem and initData redraws the text fields.
 * The views must be looked up before initData runs.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.LeaveDeleteRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.LeaveListResponseBean.LeaveItem;
import com.sydedex.office.ui.dialog.OfficeDialog;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

public class LeaveDetailActivity extends BaseActivity implements OnClickListener {

	private View mContentView;
	private TextView mStatusTV; // 状态
	private TextView mTypeTV; // 类型
	private TextView mStartTimeTV; // 开始时间
	private TextView mEndTimeTV; // 结束时间
	private TextView mDaysTV; // 请假天数
	private TextView mDesceTV; // 描述
	private Button mBackBtn; // 返回键
	private Button mDeleteBtn; // 删除按钮
	private Button mEditBtn; // 修改按钮
	private TextView mTitleTV; // 标题
	private TextView mApprvoePeopleTV; // 审核人

	private LeaveItem mLeaveItem;
	private String mUserId;

	/**
	 * Receives the finished delete Command, with the outcome in _isSuccess. Only 200 and 500 are
	 * handled, so any other code is silently ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == Constant.LEAVEDELETE) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					BaseResponseBean bean = (BaseResponseBean)cmd._resData;
					// LeaveListActivity reloads its current tab when it gets this result code.
					setResult(Constant.ADD_LEAVE_RESULT_CODE);
					finish();
					
					break;
				case 500:
					// On a 500 with no response bean, no message is shown at all.
					bean = (BaseResponseBean)cmd._resData; // 返回后台异常信息
					if (bean != null) {
						Toast.makeText(LeaveDetailActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The item is required: initData and the click actions dereference mLeaveItem without a
		// null check.
		mLeaveItem = (LeaveItem) getIntent().getSerializableExtra("leaveItem");
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();

		initData();
	}

	private void initData() {
		// State "1" is shown as not reviewed, and any other value as reviewed. showLeaveEdit uses
		// the same test to decide whether editing is allowed.
		if (mLeaveItem.getState().equals("1")) {
			mStatusTV.setText("未审核");
		} else {
			mStatusTV.setText("已审核");
		}
		mTypeTV.setText(mLeaveItem.getTypeName());
		// Date and time are joined with three spaces, for example "2020-01-01   09:00".
		mStartTimeTV.setText(mLeaveItem.getStartDate()+"   "+mLeaveItem.getStartTime());
		mEndTimeTV.setText(mLeaveItem.getEndDate()+"   "+mLeaveItem.getEndTime());
		mDaysTV.setText(mLeaveItem.getLeaveDay() + "天");
		mDesceTV.setText(mLeaveItem.getLeaveDesc());
		mApprvoePeopleTV.setText(mLeaveItem.getUserName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The back button also returns ADD_LEAVE_RESULT_CODE, so the list reloads even when
			// nothing changed here.
			setResult(Constant.ADD_LEAVE_RESULT_CODE);
			finish();
			break;
		case R.id.btn_delete: // 删除
			showDeleteDialog();
			break;
		case R.id.btn_right: // 修改请假申请
			showLeaveEdit();
			break;
		}
	}

	/**
	 * 删除请假
	 */
	private void deleteLeave() {
		// The delete request carries the stored user id and the leave's id.
		LeaveDeleteRequestBean bean = new LeaveDeleteRequestBean();
		bean.setUserId(mUserId);
		bean.setLeaveId(mLeaveItem.getLeaveId());

		Command comm = new Command(Constant.LEAVEDELETE, handler);
		comm._param = bean;
		Controller.getInstance().addCommand(comm);

	}

	/**
	 * 修改请假申请
	 */
	private void showLeaveEdit() {

		if(mLeaveItem.getState().equals("1")){
			Intent intent= new Intent();
			intent.setClass(this, LeaveAddActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("leaveItem", mLeaveItem);
			// The "witch_activity" value tells LeaveAddActivity which screen opened it. The item
			// goes in a Bundle under the same "leaveItem" key this screen reads.
			intent.putExtra("witch_activity", "LeaveDetailActivity");
			intent.putExtras(bundle);
			startActivityForResult(intent, Constant.EDIT_LEAVE_REQUEST_CODE);
		} else {
			showToast("该请假已经审核，您不能编辑！");
		}
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		// The shared title bar is hidden because this layout has its own back, delete and edit
		// buttons and its own title.
		mTitleRL.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_leave_detail, null);
		findViews();
		initViews();
		return mContentView;
	}

	@Override
	public void onLiftBtnClick(View view) {
		// Unlike btn_left, this finishes without a result code, so the list does not reload.
		finish();
	}

	/**
	 * 获取控件
	 */
	private void findViews() {
		mStatusTV = (TextView) mContentView.findViewById(R.id.leave_status_tv);
		mTypeTV = (TextView) mContentView.findViewById(R.id.leave_type_tv);
		mStartTimeTV = (TextView) mContentView
				.findViewById(R.id.leave_startTime_tv);
		mEndTimeTV = (TextView) mContentView.findViewById(R.id.leave_endTime_tv);
		mDaysTV = (TextView) mContentView.findViewById(R.id.leave_leaveDays_tv);
		mDesceTV = (TextView) mContentView.findViewById(R.id.leave_desce_tv);

		mBackBtn = (Button) mContentView.findViewById(R.id.btn_left);
		mDeleteBtn = (Button) mContentView.findViewById(R.id.btn_delete);
		mEditBtn = (Button) mContentView.findViewById(R.id.btn_right);
		mTitleTV = (TextView) mContentView.findViewById(R.id.tv_title);

		mApprvoePeopleTV = (TextView) mContentView
				.findViewById(R.id.approve_people_tv);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		mTitleTV.setText("请假详情");
		mBackBtn.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		mEditBtn.setOnClickListener(this);
	}

	/**
	 * Runs for any request and result code. When data comes back, the edited item replaces the
	 * current one; otherwise the current item is simply drawn again.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			mLeaveItem = (LeaveItem) data.getSerializableExtra("leaveItem");
		}
		
		initData();
	}
	/**
	 * 删除对话框
	 */
	private void showDeleteDialog() {
		// Cancel only dismisses the dialog. Confirm checks the network first: without a connection
		// it shows the network dialog, otherwise it sends the delete request.
		final OfficeDialog dialog = new OfficeDialog(this, "您确定删除请假吗？");
		dialog.showDialog();
		// 取消
		dialog.getCancelBtn().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dimessDialog();
			}
		});

		// 确定
		dialog.getSureBtn().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 网络判断
				if (!Util.CheckNetwork(LeaveDetailActivity.this)) {// 没有连接网络
					setNetworkDialog(LeaveDetailActivity.this);
				} else {// 连接网络就执行请求

					deleteLeave();

				}

			}
		});
	}
}
