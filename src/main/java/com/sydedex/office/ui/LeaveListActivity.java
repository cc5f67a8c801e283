/*
 * Lists the user's leave requests in two swipeable tabs, each an XListView. Tab 0 loads state "1"
 * and tab 1 loads state "2". Each tab keeps its own page number and page size. getLeaveListData
 * sends a paged LEAVELIST Command. The handler either replaces leaveList or stores the next page
 * in mMoreLeaves, depending on isMoreLoad, and initData then rebuilds the adapter for the tab in
 * currentIndex. Switching pages, pull-to-refresh and returning from the add or detail screens
 * restart at page 1, while load-more advances the page.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.adapter.LeaveListAdapter;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.LeaveListRequestBean;
import com.sydedex.office.net.response.LeaveListResponseBean;
import com.sydedex.office.net.response.LeaveListResponseBean.LeaveItem;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

/**
 * 
 * @Description: 请假申请Activity
 */

public class LeaveListActivity extends BaseActivity implements OnClickListener,
		IXListViewListener {

	private View mContentView;
	private ViewPager mLeaveListViewPager; // ViewPager
	private LeaveListAdapter mLeaveAdapter; // 申请列表Adapter
	private XListView mNotApproveLV; // 未审核ListView
	private XListView mApproveLV; // 审核列表ListView
	private Button[] mTabCards; // 模仿tab切换
	private String mUserId;
	private String mUserName;
	
	/**
	 * Index of the shown tab (0 or 1). It is set only by updateTab and decides which page counters
	 * and which list are used.
	 */
	private int currentIndex = 0;
	/**
	 * Page numbers start at 1 and are sent as strings together with the page size.
	 */
	private int currentNotPager = 1;
	private int pagerNotSize = 10;
	
	private int currentPager = 1;
	private int pagerSize = 10;
	
	/**
	 * Set by onLoadMore. It is cleared in initData or on a 500 so the next response is treated as
	 * a full load.
	 */
	private boolean isMoreLoad;
	
	/**
	 * Holds only the latest extra page; leaveList accumulates every page loaded so far.
	 */
	private ArrayList<LeaveItem> mMoreLeaves;
	private ArrayList<LeaveItem> leaveList;
	
	private SimpleDateFormat mDateFormat;

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == Constant.LEAVELIST) {
				// The waiting dialog is dismissed for every LEAVELIST reply, including replies to
				// requests that never showed it.
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					LeaveListResponseBean respone = (LeaveListResponseBean) cmd._resData;
					
					if (isMoreLoad) {
						mMoreLeaves = respone.getItemList();
					} else {
						leaveList = respone.getItemList();
					}
					
					// leaveList is passed in both cases. On a load-more, initData appends
					// mMoreLeaves to that same list object.
					if (currentIndex == 0) {
						initData(leaveList, mNotApproveLV);
					} else if (currentIndex == 1) {
						initData(leaveList, mApproveLV);
					}
					break;
				case 500:
					respone = (LeaveListResponseBean) cmd._resData;
					if (null != respone) {
						showToast(respone.getMsg());
					} else {
						showToast("服务器故障，请联系管理员!");
					}
					// Both lists stop their indicators because the code does not track which list
					// made the request.
					mNotApproveLV.stopLoadMore();
					mNotApproveLV.stopRefresh();
					mApproveLV.stopLoadMore();
					mApproveLV.stopRefresh();
					isMoreLoad = false;
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mUserName = SharedPreferencesUtil.getInstance(this).readUsername();

		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// Without a network only the network dialog appears and no list is requested.
		if (!Util.CheckNetwork(LeaveListActivity.this)) {
			setNetworkDialog(LeaveListActivity.this);
		} else {
			updateTab(0);
			getLeaveListData("1", true);
		}
	}
	
	private void initData(List<LeaveItem> leaves, final XListView listView) {
		// A new adapter is built on every reply. On a load-more, the first visible row is kept so
		// the list does not jump. For example, if the user is at row 8 and page 2 brings 10 items,
		// leaveList grows to 20 and the list reselects row 8.
		mLeaveAdapter = new LeaveListAdapter(this);
		
		int firstVisible = 0;
		if (isMoreLoad) {
			firstVisible = listView.getFirstVisiblePosition();
			isMoreLoad = false;
			listView.stopLoadMore();
			
			// An empty extra page only shows a toast and returns, leaving the current adapter in
			// place.
			if (mMoreLeaves.size() == 0) {
				showToast("没有更多内容！");
				
				return;
			}
			
			leaveList.addAll(mMoreLeaves);
			mLeaveAdapter.setData(leaveList);
		} else {
			mLeaveAdapter.setData(leaves);
			
			// A full load ends the refresh animation and stamps the refresh time.
			onLoad();
		}
		
		listView.setXListViewListener(this);
		//设置上拉加载
		listView.setPullLoadEnable(true);
		
		listView.setAdapter(mLeaveAdapter);
		listView.setSelection(firstVisible);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle(); 
				// The position is offset by one for the XListView header row, so position 1 maps
				// to leaves index 0.
				bundle.putSerializable("leaveItem", leaves.get(arg2-1)); 
				intent.putExtras(bundle);
				intent.setClass(LeaveListActivity.this, LeaveDetailActivity.class);
				
				startActivityForResult(intent, Constant.DELETE_LEAVE_REQUEST_CODE);
			}
		});
	}
	
	/**
	 * 获取申请列表
	 * @param state
	 * @param isWaiting
	 */
	private void getLeaveListData(String state, boolean isWaiting) {
		LeaveListRequestBean bean = new LeaveListRequestBean();
		bean.setState(state);
		bean.setUserId(mUserId);
		bean.setUserName(mUserName);
		
		// The page counters come from currentIndex, not from state, so updateTab must run before
		// any request for another tab.
		if (currentIndex == 0) {
			bean.setCurrentPage(currentNotPager+"");
			bean.setPageSize(pagerNotSize+"");
		} else if (currentIndex ==1) {
			bean.setCurrentPage(currentPager+"");
			bean.setPageSize(pagerSize+"");
		}

		Command comm = new Command(Constant.LEAVELIST, handler);
		comm._param = bean;
		// True for the first load, tab changes and returns from other screens. False for refresh
		// and load-more, where the list shows its own indicator.
		comm._isWaiting = isWaiting;

		Controller.getInstance().addCommand(comm);

	}

	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		title.setText("请假申请");
		// The right title button becomes the add button, which opens LeaveAddActivity through
		// onRightBtnClick.
		btnRight.setBackgroundResource(R.drawable.selector_add);

	}

	@Override
	public void onRightBtnClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("witch_activity", "LeaveListActivity");
		intent.setClass(this, LeaveAddActivity.class);
		startActivityForResult(intent, Constant.ADD_LEAVE_REQUEST_CODE);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_leave_list, null);
		// findViews must come first because initViews uses the tab buttons and the pager.
		// initViewpager then creates the two lists.
		findViews();
		initViews();
		initViewpager();
		return mContentView;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 寻找控件ID
	 */
	private void findViews() {
		mTabCards = new Button[2];
		mTabCards[0] = (Button) mContentView.findViewById(R.id.leave_not_approve_id);
		mTabCards[1] = (Button) mContentView.findViewById(R.id.leave_approve_id);
		mLeaveListViewPager = (ViewPager) mContentView
				.findViewById(R.id.leavel_list_pviewpager);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		mTabCards[0].setOnClickListener(new TabOnClickListener(0));
		mTabCards[1].setOnClickListener(new TabOnClickListener(1));
		mLeaveListViewPager.setOnPageChangeListener(new ExOnPageChangeListener());
		
	}

	/**
	 * 初始化ViewPager切换效果
	 */
	private void initViewpager() {
		LayoutInflater li = LayoutInflater.from(this);
		ArrayList<View> views = new ArrayList<View>();
		
		final View notApproveListView = li.inflate(
				R.layout.layout_notapprove_viewpager, null);
		initNotApprove(notApproveListView);
		views.add(notApproveListView);

		final View approveListView = li.inflate(
				R.layout.layout_approve_viewpager, null);
		initApprove(approveListView);
		views.add(approveListView);
		
		// Serves the two fixed page views, which are created once and re-added rather than
		// recreated.
		PagerAdapter pageradapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// An identity check works because instantiateItem returns the page view itself.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mLeaveListViewPager.setAdapter(pageradapter);

	}
	
	/**
	 * 初始化未审核列表
	 * @param notApproveListView
	 */
	private void initNotApprove(View  notApproveListView) {
		mNotApproveLV = (XListView) notApproveListView
				.findViewById(R.id.notapprove_list_lv);
	}
	
	private void initApprove(View approveListView) {
		mApproveLV = (XListView) approveListView.findViewById(R.id.approve_list_lv);
	}

	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Add, edit, delete and back from detail all return this code; any of them resets both
		// tabs to page 1 and reloads the tab that is shown.
		if(resultCode == Constant.ADD_LEAVE_RESULT_CODE) {
			// Syncs the highlighted tab and currentIndex with the page actually shown before
			// reloading.
			updateTab(mLeaveListViewPager.getCurrentItem());
			
			currentNotPager = 1;
			pagerNotSize = 10;
			
			currentPager = 1;
			pagerSize = 10;
			
			// Tab 0 reloads state "1" and tab 1 reloads state "2".
			getLeaveListData(currentIndex == 0 ? "1" : "2", true);		
		}
	}

	/**
	 * @Description: 用来模仿Tab切换
	 * @param index
	 */
	private void updateTab(int index) {
		// The selected tab gets the highlight colour and background; the other gets black text and
		// no background. Padding is set again afterwards so both tabs keep 10dp of vertical
		// padding after their backgrounds change.
		for (int i = 0; i < mTabCards.length; i++) {
			if (i != index) {
				mTabCards[i].setTextColor(getResources().getColor(R.color.black));
				mTabCards[i].setBackground(null);
			} else {
				mTabCards[i].setTextColor(getResources().getColor(R.color.new_text_color3));
				mTabCards[i].setBackgroundResource(R.drawable.icon_kq_title_select);
			}
			 mTabCards[i].setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
		}
		currentIndex = index;
	}

	private class TabOnClickListener implements OnClickListener {

		private int index = 0;

		public TabOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only switches the page; loading happens in onPageSelected. Tapping the tab that is
			// already shown therefore does not reload.
			mLeaveListViewPager.setCurrentItem(index);
		}
	}

	private class ExOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			Log.i(TAG, "arg0" + "======" + arg0);
			
			// Any page change resets paging for both tabs, then loads the newly selected tab with
			// the waiting dialog.
			currentNotPager = 1;
			pagerNotSize = 10;
			
			currentPager = 1;
			pagerSize = 10;
			
			updateTab(arg0);
			if (arg0 == 0) {
				getLeaveListData("1", true);
			} else if (arg0 == 1) {
				getLeaveListData("2", true);
			}
		}

	}

	@Override
	public void onRefresh() {
		// Restarts the shown tab at page 1 without the waiting dialog.
		if(currentIndex == 0) {
			pagerNotSize = 10;
			currentNotPager = 1;
			
			getLeaveListData("1", false);
		} else if (currentIndex == 1) {
			pagerSize = 10;
			currentPager = 1;
			
			getLeaveListData("2", false);
		}
	}

	@Override
	public void onLoadMore() {
		// The flag must be set before the request so the handler appends the reply. For example,
		// tab 0 on page 1 moves to page 2 and asks for 10 more rows.
		isMoreLoad = true;
		
		if(currentIndex == 0) {
			currentNotPager++ ;
			
			getLeaveListData("1", false);
		} else if (currentIndex == 1) {
			currentPager++ ;
			
			getLeaveListData("2", false);
		}
		
	}
	
	/**
	 * @Description: 更新并刷新时间  结束刷新
	 */
	private void onLoad() {
		// The current time is formatted as "yyyy-MM-dd HH:mm:ss" and shown in the refresh header
		// of the active list only.
		String time = mDateFormat.format(new Date());
		if (currentIndex == 0) {
			mNotApproveLV.stopRefresh();
			mNotApproveLV.setRefreshTime(time);
		} else if (currentIndex == 1) {
			mApproveLV.stopRefresh();
			mApproveLV.setRefreshTime(time);
		}
	}

}
