/*
 * Shows a paged list of daily work reports, fetched through the Controller command queue. onCreate
 * picks the user (the intent's "userId" extra, else the stored id) and, if the network is up, asks
 * for page 1. Every request is built in getDailyTaskList and every answer comes back to handler,
 * which either replaces the list and rebuilds the adapter or, when onLoadMore has set isMoreLoad,
 * appends the page. currentPage and pageSize are shared by the request builder and the refresh,
 * load-more and result callbacks, which reset or advance them before each request.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.adapter.DailyTaskAdapter;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.EvectionApplyRequestBean;
import com.sydedex.office.net.response.DailyListResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 工作日报列表页
 */
public class DailyTaskListActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Rows behind the adapter. Each full load replaces them and initMoreData grows them; pull-up
	 * loading is enabled only in initData, so they are set before any load-more can fire.
	 */
	private List<DailyListResponseBean.DailyItem> mDailyItems;
	private DailyTaskAdapter mAdapter;
	private View mContextView;
	private XListView mDailyTastLV;
	/** 请求的记录个数 */
	private int pageSize = 10;
	/** 当前的页码 */
	private int currentPage = 1;
	/** 加载更多时返回的条目 */
	protected ArrayList<DailyListResponseBean.DailyItem> mMoreDaily;
	/**
	 * Set by onLoadMore so the handler appends instead of replacing; cleared when that page
	 * arrives or fails.
	 */
	private boolean isMoreLoad;
	private SimpleDateFormat mDateFormat;
	/**
	 * Sent as the request's user name, while the request's user id is the stored login id.
	 */
	private String mUserId;
	private Button btnRight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A userId extra hides the right button, which relies on initTitleView having stored
		// btnRight already. Without the extra, the stored user id is used and the button is left
		// as it is.
		mUserId = getIntent().getStringExtra("userId");
		if (mUserId == null) {
			mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		} else {
			btnRight.setVisibility(View.INVISIBLE);
		}
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 检测网络状态
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		} else {
			getDailyTaskList(true);
		}
	}
	
	/**
	 * Queues one page request built from currentPage and pageSize; the answer arrives as a
	 * DAILYLIST message on handler. isWaiting becomes the command's _isWaiting: true for the first
	 * load and for the reload after adding, false for pull refresh and load more.
	 */
	private void getDailyTaskList(boolean isWaiting) {
		EvectionApplyRequestBean bean = new EvectionApplyRequestBean();
		bean.setUserId(SharedPreferencesUtil.getInstance(this).readUserId());
		bean.setUserName(mUserId);
		bean.setCurrentPage("" + currentPage);
		bean.setPageSize("" + pageSize);
		Command comm = new Command(Constant.DAILYLIST, handler);
		comm._param = bean;
		comm._isWaiting = isWaiting;
		Controller.getInstance().addCommand(comm);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only status codes 200 and 500 act; any other code leaves the list and its spinners
			// as they are.
			if (msg.what == Constant.DAILYLIST) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					DailyListResponseBean bean = (DailyListResponseBean) cmd._resData;
					if (isMoreLoad) {
						mMoreDaily = bean.getItemList();
						// An empty page still goes through initMoreData, so the footer stops
						// loading and isMoreLoad is cleared.
						if (mMoreDaily.size() == 0) {
							showToast("没有更多内容！");
						}
						initMoreData();
					} else {
						mDailyItems = bean.getItemList();
						onLoad();
						initData();
					}
					break;
				case 500:
					DailyListResponseBean bean1 = (DailyListResponseBean) cmd._resData;
					if (bean1 != null) {
						showToast(bean1.getMsg());
					} else {
						showToast("服务器故障，请联系管理员!");
					}
					// Stops whichever spinner started this request so the list does not stay in a
					// loading state.
					if (isMoreLoad) {
						isMoreLoad = false;
						mDailyTastLV.stopLoadMore();
					} else {
						onLoad();
					}
					break;
				}
			}
		}
	};

	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	public void onRightBtnClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this, DailyAddActivity.class);
		startActivityForResult(intent, Constant.ADD_DAILY_REQUEST_CODE);
	}

	/**
	 * Needs mAdapter and mDailyItems from an earlier initData; pushes the grown list into the
	 * existing adapter.
	 */
	private void initMoreData() {
		isMoreLoad = false;
		mDailyItems.addAll(mMoreDaily);
		mAdapter.setData(mDailyItems);
		mDailyTastLV.stopLoadMore();
	}

	/**
	 * Builds a new adapter on every full load, registers this activity for refresh and load-more
	 * callbacks, and only now enables pull-up loading.
	 */
	private void initData() {
		mAdapter = new DailyTaskAdapter(this);
		mDailyTastLV.setXListViewListener(this);
		mDailyTastLV.setPullLoadEnable(true);
		mAdapter.setData(mDailyItems);
		mDailyTastLV.setAdapter(mAdapter);
		mDailyTastLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// 列表第一行是下拉刷新的头部，因此位置减一
				bundle.putSerializable("dailyItem", (Serializable) mDailyItems.get(position - 1));
				intent.putExtras(bundle);
				intent.setClass(DailyTaskListActivity.this, DailyTaskDetailActivity.class);
				startActivityForResult(intent, Constant.EDIT_DAILY_REQUEXT_CODE);
			}
		});
	}


	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		title.setText("工作日报");
		btnRight.setBackgroundResource(R.drawable.selector_add);
		this.btnRight = btnRight;
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContextView = inflater.inflate(R.layout.layout_daily_task_list, null);
		findViews();
		return mContextView;
	}

	private void findViews() {
		mDailyTastLV = (XListView) mContextView.findViewById(R.id.daily_task_lv);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Constant.ADD_DAILY_RESUTL_CODE) {
			// Only ADD_DAILY_RESUTL_CODE reloads the list. The reload replaces the list, so it
			// starts again from page 1 and takes as many rows as the pages loaded so far.
			pageSize = currentPage * pageSize;
			currentPage = 1;
			getDailyTaskList(true);
		}		
	}

	@Override
	public void onRefresh() {
		// Undoes any pageSize enlarged by a reload, so a refresh fetches 10 rows again.
		pageSize = 10;
		currentPage = 1;
		getDailyTaskList(false);
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		isMoreLoad = true;
		getDailyTaskList(false);
	}

	/**
	 * Ends a pull-down refresh and labels the header with the current time in mDateFormat's
	 * pattern.
	 */
	private void onLoad() {
		mDailyTastLV.stopRefresh();
		String time = mDateFormat.format(new Date());
		mDailyTastLV.setRefreshTime(time);
	}

}
