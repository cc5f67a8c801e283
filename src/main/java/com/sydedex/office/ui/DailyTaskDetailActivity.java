/*
 * Shows one daily report passed in the "dailyItem" extra and lets its author edit or delete it.
 * The author is recognised by comparing the saved username with the report's user name, and the
 * delete and edit buttons are hidden for anyone else. Editing opens DailyAddActivity for a result
 * and redisplays the item it returns. Deleting asks for confirmation, checks the network and
 * queues a Command, whose reply in handler closes the screen.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.apache.http.HttpStatus;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.DailyDeleteRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.DailyListResponseBean;
import com.sydedex.office.ui.dialog.OfficeDialog;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

public class DailyTaskDetailActivity extends BaseActivity  {
	private View mContentView;
	
	//日报基本信息
	private TextView mTypeNameTV; //工作内容类型对应的文本框
	private TextView mWorkDayTV;//工作日期对应的文本框
	private TextView mProcessTV;//工作进度对应的文本框
	private TextView mWorkAmountTV;//工作量对应的文本框
	private TextView mWorkContent;//工作内容文本区域
	private TextView mWriterTV;//撰写人对应的文本框
	
	private Button mBackBtn;
	private Button mDeleteBtn;
	private Button mEditBtn;
	
	private TextView mTitleTV;
	
	private DailyListResponseBean.DailyItem mDailyItem;
	
	private String mUserId;
	private String mUserName;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The report extra is required, since every method here reads from mDailyItem.
		mDailyItem = (DailyListResponseBean.DailyItem) getIntent().getSerializableExtra("dailyItem");
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mUserName = SharedPreferencesUtil.getInstance(this).readUsername();
		// 若是别人发表的日报，则不可编辑。
		if(!mUserName.equals(mDailyItem.getUserName())){
			// INVISIBLE rather than GONE keeps the hidden buttons' space, so the layout does not
			// shift.
			mDeleteBtn.setVisibility(View.INVISIBLE);
			mEditBtn.setVisibility(View.INVISIBLE);
		}
		setDataToView();
	}

	private void setDataToView() {
		mTypeNameTV.setText(mDailyItem.getTypeName());//工作内容类型
		mWorkDayTV.setText(mDailyItem.getWorkDay());//工作日期
		// Progress and hours are stored as bare numbers, so the unit suffixes are added for
		// display.
		mProcessTV.setText(mDailyItem.getProcess()+"%");//工作进度
		mWorkAmountTV.setText(mDailyItem.getWorkAmount()+"小时");//工作数量
		mWorkContent.setText(mDailyItem.getWorkContent());//工作内容
		mWriterTV.setText(mDailyItem.getUserName());//撰写人
		
	}
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		// The layout supplies its own title and buttons, found in findViews, so the shared title
		// bar is hidden.
		mTitleRL.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_daily_task_detail, null);
		findViews();
		
		initViews();
		
		return mContentView;
	}

	private void findViews() {
		mTypeNameTV = (TextView) mContentView.findViewById(R.id.type_name_tv);
		mWorkDayTV = (TextView) mContentView.findViewById(R.id.work_date_tv);
		mProcessTV = (TextView) mContentView.findViewById(R.id.process_tv);
		mWorkAmountTV = (TextView) mContentView.findViewById(R.id.work_amount_tv);
		mWorkContent = (TextView) mContentView.findViewById(R.id.work_content_tv);
		mWriterTV = (TextView) mContentView.findViewById(R.id.writer_tv);
		
		mBackBtn = (Button) mContentView.findViewById(R.id.btn_left);
		mDeleteBtn = (Button) mContentView.findViewById(R.id.btn_delete);
		mEditBtn = (Button) mContentView.findViewById(R.id.btn_right);
		
		mTitleTV = (TextView) mContentView.findViewById(R.id.tv_title);

	}

	private void initViews() {
		mTitleTV.setText("日报详情");
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Leaves with the same result code as a successful delete, so the caller handles
				// both alike.
				setResult(Constant.ADD_DAILY_RESUTL_CODE);
				finish();
			}
		});
		
		mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDeleteDialog();
			}
		});
		
		mEditBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//进入编辑日报页面
				Intent intent = new Intent();
				intent.setClass(DailyTaskDetailActivity.this, DailyAddActivity.class);
				Bundle bundle = new Bundle();
				Log.i(TAG, "dictId--detail--onCreate--->"+mDailyItem.getDictId());				
				bundle.putSerializable("dailyItem", mDailyItem);
				intent.putExtras(bundle);
				// The edited item comes back through onActivityResult with EDIT_DAILY_RESUTL_CODE.
				startActivityForResult(intent, Constant.EDIT_DAILY_REQUEXT_CODE);				
			}
		});
	}
	
	
	/**
	 * Handles only the delete reply: on 200 the screen closes with the same result code as the
	 * back button, while on 500 it stays open and shows the server message or a fallback.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constant.DAILYDELETE) {
				BaseResponseBean bean;
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case HttpStatus.SC_OK:
					bean = (BaseResponseBean) cmd._resData;
					showToast(bean.getMsg());
					setResult(Constant.ADD_DAILY_RESUTL_CODE);
					finish();
					break;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					bean = (BaseResponseBean) cmd._resData;
					if (bean != null) {
						showToast(bean.getMsg());
					} else {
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
	 * The server identifies the report by its work id, sent as the daily id together with the
	 * current user id.
	 */
	private void deleteDailayTask() {
		DailyDeleteRequestBean bean = new DailyDeleteRequestBean();
		bean.setUserId(mUserId);
		bean.setDailyId(mDailyItem.getWorkId());
		Command comm = new Command(Constant.DAILYDELETE, handler);
		comm._param = bean;
		Controller.getInstance().addCommand(comm);
	}
	
	private void showDeleteDialog() {
		final OfficeDialog dialog = new OfficeDialog(this, "您确定删除日报吗？");
		dialog.showDialog();
		// Cancel only closes the dialog; confirm checks the network first and queues the delete
		// only when connected.
		dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dimessDialog();
			}
		});
		dialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!Util.CheckNetwork(DailyTaskDetailActivity.this)) {
					setNetworkDialog(DailyTaskDetailActivity.this);
				} else {
					deleteDailayTask();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful edit is handled, whatever the request code; the returned item replaces
		// mDailyItem, so later edits and deletes use the new values.
		if(resultCode == Constant.EDIT_DAILY_RESUTL_CODE) {
			// 将通过intent带回的数据赋值给当前的实体数据。
			mDailyItem = (DailyListResponseBean.DailyItem) data.getSerializableExtra("dailyItem");
			//更新视图
			setDataToView();
		}
		
	}

}
