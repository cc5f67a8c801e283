/*
 * Shows leave requests awaiting approval and those already handled, on two ViewPager tabs that
 * each hold an XListView. Tab taps, swipes, pull-to-refresh, load-more and a return from the
 * detail screen all go through getLeaveApproveListData. It queues an APPROVE_LIST command carrying
 * the tab's state ("1" or "2") and that tab's page counters. The handler stores the response in
 * leaveList or in mMoreLeaves, depending on isMoreLoad. It then passes the rows to initData for
 * the list that currentIndex names. currentIndex, isMoreLoad and the page counters are shared by
 * every one of these paths, so a response is drawn into whichever tab is current when it arrives.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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

import org.apache.http.HttpStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

public class LeaveApproveActivity extends BaseActivity implements
		OnClickListener,IXListViewListener {

	/**
	 * Two tab buttons: index 0 is the pending tab and index 1 the handled tab, matching the
	 * ViewPager page positions.
	 */
	private Button[] mTabCards;

	private View mContentView;

	private ViewPager mLeavesApportVeiwPager;

	/**
	 * The selected tab, 0 or 1, which only updateTab sets; it decides which page counter a request
	 * sends and which list a response fills.
	 */
	private int currentIndex = 0;

	/**
	 * Rows of the current tab; a first-page response replaces this list, and load-more pages are
	 * appended to it in place.
	 */
	private ArrayList<LeaveItem> leaveList;

	private LeaveListAdapter mLeaveAdapter;

	private XListView mNotApproveLV;

	private XListView mApproveLV;

	private String mUserId;
	
	/**
	 * Page number for the pending tab (state "1"); currentPager does the same for the handled tab,
	 * and both page sizes stay at 10.
	 */
	private int currentNotPager =1;
	
	private int pagerNotSize = 10;
	
	private int currentPager=1;
	
	private int pagerSize = 10;
	
	private  SimpleDateFormat mDateFormat;
	
	/**
	 * True from onLoadMore until its response is drawn or a failure clears it; while true, the
	 * handler puts the response in mMoreLeaves instead of leaveList.
	 */
	private boolean isMoreLoad;
	
	private ArrayList<LeaveItem> mMoreLeaves;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// With no network, no page is ever requested; updateTab relies on mTabCards, which
		// findViews fills in addContentView.
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		} else {
			updateTab(0);
			getLeaveApproveListData("1",true);
		}
	}

	/**
	 * Builds a fresh adapter every time. A first page shows leaves and ends the pull-refresh; a
	 * load-more page is appended to leaveList, and the first visible row is saved so the selection
	 * at the end restores the scroll position.
	 */
	private void initData(final List<LeaveItem> leaves,XListView listView) {
		mLeaveAdapter = new LeaveListAdapter(this);
		int firstVisible = 0;
		if (isMoreLoad) {
			firstVisible = listView.getFirstVisiblePosition();
			isMoreLoad =false;
			listView.stopLoadMore();
			// An empty extra page only shows a toast and keeps the existing adapter and listeners.
			if(mMoreLeaves.size()==0){
				showToast("没有更多内容！");
				return;
			}
			leaveList.addAll(mMoreLeaves);
			mLeaveAdapter.setData(leaveList);
		} else {
			mLeaveAdapter.setData(leaves);
			onLoad();
		}
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(mLeaveAdapter);
		listView.setSelection(firstVisible);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Subtracting one skips the XListView header row at position 0; on load-more,
				// leaves is leaveList itself, so appended rows are reachable here too.
				bundle.putSerializable("leaveItem", leaves.get(arg2-1));
				intent.putExtras(bundle);
				intent.setClass(LeaveApproveActivity.this,
						LeaveApproveDetailActivity.class);
				// The detail screen returns EDIT_LEAVE_RESULT_CODE after a decision, which makes
				// onActivityResult reload this tab.
				startActivityForResult(intent, Constant.EDIT_LEAVE_REQUEST_CODE);
			}
		});
	}
	
	
	
	/**
	 * state "1" asks for pending requests and "2" for handled ones; isWaiting asks the Controller
	 * for the blocking waiting dialog and is false for the list's own pull gestures. If
	 * currentIndex is neither 0 nor 1, no page fields are set.
	 */
	private void getLeaveApproveListData(String state, boolean isWaiting) {
		LeaveListRequestBean bean = new LeaveListRequestBean();
		bean.setUserId(mUserId);
		bean.setState(state);
		if(currentIndex==0){
			bean.setCurrentPage(currentNotPager+"");
			bean.setPageSize(pagerNotSize+"");
		}else if(currentIndex==1){
			bean.setCurrentPage(currentPager+"");
			bean.setPageSize(pagerSize+"");
		}
		// The command carries this activity's Handler, which receives the result with what equal
		// to APPROVE_LIST.
		Command comm = new Command(Constant.APPROVE_LIST, handler);
		comm._param = bean;
		comm._isWaiting = isWaiting;
		Controller.getInstance().addCommand(comm);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constant.APPROVE_LIST) {
				// The waiting dialog is dismissed on every status, even for requests sent without
				// one.
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case HttpStatus.SC_OK:
					LeaveListResponseBean bean = (LeaveListResponseBean) cmd._resData;
					if(isMoreLoad){
						 mMoreLeaves = bean.getItemList();
					}else{
						leaveList = bean.getItemList();
					}
					// The rows go to the tab that is current now, not necessarily the one that
					// sent the request.
					if(currentIndex==0){
						initData(leaveList,mNotApproveLV);
					}else if(currentIndex==1){
						initData(leaveList,mApproveLV);
					}
					break;
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					LeaveListResponseBean errorBean = (LeaveListResponseBean) cmd._resData;
					if (errorBean != null) {
						showToast(errorBean.getMsg());
					}else{
						showToast("服务器故障，请联系管理员!");
					}
					// With or without an error body the flag and spinners are reset. Status codes
					// other than 200 and 500 only reset them.
					stopLoading();
					break;
				default:
					stopLoading();
					break;
				}

			}
		};
	};

	/**
	 * Resets both lists, because a failed response does not say which tab sent it.
	 */
	private void stopLoading() {
		isMoreLoad = false;
		mNotApproveLV.stopLoadMore();
		mNotApproveLV.stopRefresh();
		mApproveLV.stopLoadMore();
		mApproveLV.stopRefresh();
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		title.setText("请假审批");
		btnRight.setVisibility(View.GONE);
	}

	@Override
	public void onLiftBtnClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected View addContentView(FrameLayout v, LayoutInflater li) {
		// findViews must run first, because initViews uses the buttons and pager it finds.
		mContentView = li.inflate(R.layout.layout_leave_approve_list, null);
		findViews();
		initViews();
		initViewPager();
		return mContentView;
	}

	private void findViews() {
		mTabCards = new Button[2];
		mTabCards[0] = (Button) mContentView
				.findViewById(R.id.leave_not_approve_id);
		mTabCards[1] = (Button) mContentView.findViewById(R.id.leave_approve_id);
		mLeavesApportVeiwPager = (ViewPager) mContentView
				.findViewById(R.id.leavel_approve_list_pviewpager);
	}

	private void initViews() {
		mTabCards[0].setOnClickListener(new TabOnClickListener(0));
		mTabCards[1].setOnClickListener(new TabOnClickListener(1));
		mLeavesApportVeiwPager.setOnPageChangeListener(new ExOnPageChangeListener());
	}

	/**
	 * Each page is inflated once and kept in views; the adapter adds and removes these same
	 * instances, so mNotApproveLV and mApproveLV stay valid across swipes.
	 */
	private void initViewPager() {
		LayoutInflater li = LayoutInflater.from(this);
		final ArrayList<View> views = new ArrayList<View>();
		// 未审批
		View notApproveView = li.inflate(
				R.layout.layout_leave_notapprove_viewpager, null);
		initLeaveNotApprove(notApproveView);
		views.add(notApproveView);
		// 已审批
		View approveView = li.inflate(R.layout.layout_leave_approve_viewpager, null);
		initLeaveApprove(approveView);
		views.add(approveView);
		PagerAdapter pageradapter = new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is its own view, so an identity comparison is enough.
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
		mLeavesApportVeiwPager.setAdapter(pageradapter);
	}

	private void initLeaveApprove(View approveView) {
		mApproveLV = (XListView) approveView.findViewById(R.id.leave_approve_list_lv);
	}

	private void initLeaveNotApprove(View notApproveView) {
		mNotApproveLV = (XListView) notApproveView.findViewById(R.id.leave_notapprove_list_lv);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs after the detail screen reports an approval. It reloads the current tab's state
		// from page 1.
		if(resultCode==Constant.EDIT_LEAVE_RESULT_CODE){
			if(currentIndex==0){
				currentNotPager=1;
				getLeaveApproveListData("1",true);
			}else if(currentIndex==1){
				currentPager=1;
				getLeaveApproveListData("2",true);
			}
		}
	}
	private void updateTab(int index) {

		// For index 1, tab 0 turns black with no background and tab 1 gets the selected color and
		// drawable; padding is set after the background on every tab, since setting a background
		// can change a view's padding.
		for (int i = 0; i < mTabCards.length; i++) {
			if (i != index) {
				mTabCards[i].setTextColor(getResources().getColor(R.color.black));
				mTabCards[i].setBackground(null);
			} else {
				mTabCards[i].setTextColor(getResources().getColor(R.color.new_text_color3));
				mTabCards[i].setBackgroundResource(R.drawable.icon_kq_title_select);
			}
			mTabCards[i].setPadding(0, Util.dip2px(this, 10), 0,
					Util.dip2px(this, 10));
		}
		currentIndex = index;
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
			// Both tabs restart at page 1 on every switch, so returning to a tab always reloads it
			// from its first page.
			currentNotPager =1 ;
			pagerNotSize= 10;
			currentPager = 1;
			pagerSize = 10;
			// This must come before the request, because getLeaveApproveListData reads
			// currentIndex to choose its page counter.
			updateTab(arg0);
			if(arg0==0){
				getLeaveApproveListData("1",true);
			}else if(arg0==1){
				getLeaveApproveListData("2",true);
			}
		}
	}

	private class TabOnClickListener implements View.OnClickListener {
		private int index = 0;

		public TabOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the data is fetched in onPageSelected.
			mLeavesApportVeiwPager.setCurrentItem(index);
		}
	}

	@Override
	public void onRefresh() {
		// A pull-down restarts the current tab at page 1, without the waiting dialog.
		if(currentIndex==0){
			pagerNotSize=10;
			currentNotPager=1;
			getLeaveApproveListData("1",false);
		}else if(currentIndex==1){
			pagerSize=10;
			currentPager=1;
			getLeaveApproveListData("2",false);
		} 
	}

	@Override
	public void onLoadMore() {
		// Set before the request so that the handler appends the rows; for example, with
		// currentNotPager at 1, page 2 of 10 rows is requested.
		isMoreLoad = true;
		if(currentIndex==0){
			currentNotPager = currentNotPager+1;
			getLeaveApproveListData("1",false);
		}else if(currentIndex==1){
			currentPager = currentPager+1;
			getLeaveApproveListData("2",false);
		} 
	}

	/**
	 * Ends the pull-refresh on the current tab's list only, and shows the time formatted by
	 * mDateFormat.
	 */
	private void onLoad(){
		String time = mDateFormat.format(new Date());
		if(currentIndex==0){
			mNotApproveLV.stopRefresh();
			mNotApproveLV.setRefreshTime(time);
		}else if(currentIndex==1){
			mApproveLV.stopRefresh();
			mApproveLV.setRefreshTime(time);
		} 
	}

}
