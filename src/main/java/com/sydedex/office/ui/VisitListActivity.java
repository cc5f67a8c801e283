/*
 * Lists the user's visits ten at a time in a pull-to-refresh XListView, optionally limited to one
 * customer. Every load goes through getVisitList using the shared currentPage and pageSize. The
 * reply comes back to the handler, where isMoreLoad decides whether the page replaces mItems or is
 * appended to it. Tapping a row opens VisitDetailActivity for that item, and add or delete results
 * trigger a reload from page 1.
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
import com.sydedex.office.adapter.VisitListAdapter;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.VisitListRequestBean;
import com.sydedex.office.net.response.VisitListResponseBean;
import com.sydedex.office.net.response.WeimapSearchResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 拜访记录
 * 
 */
public class VisitListActivity extends BaseActivity implements XListView.IXListViewListener{

	private XListView mVisitLV;
	private View mContentView;
	private String mUserId;
	private VisitListAdapter mAdapter;
	private List<VisitListResponseBean.VisitItem> mItems;
	private SimpleDateFormat mDateFormat;
	private WeimapSearchResponseBean.WeimapSearchBean mCustomer;
	/**
	 * Customer filter from the nearCustomer extra. Null means no filter and is sent as an empty
	 * string.
	 */
	private String mCustomerId;
	private int pageSize = 10; // 每次请求的记录数
	private int currentPage = 1;// 当前的请求页
	/**
	 * Set only by onLoadMore. The handler reads it to choose append over replace and clears it
	 * after a 200 or a 500 reply.
	 */
	private boolean isMoreLoad;// 上拉加载更多
	protected ArrayList<VisitListResponseBean.VisitItem> mMoreVisit;

	/**
	 * On 200 with isMoreLoad set, the page is appended; an empty page shows a toast but still
	 * stops the load-more footer. Otherwise the page replaces the list and the refresh indicator
	 * is stopped. On 500, whichever indicator is active is stopped.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constant.VISITLIST) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					VisitListResponseBean bean = (VisitListResponseBean) cmd._resData;
					if (isMoreLoad) {
						mMoreVisit = bean.getItemList();
						if (mMoreVisit.size() == 0) {
							showToast("没有更多内容！");
						}
						initMoreData();
					} else {
						mItems = bean.getItemList();
						initData();
						onLoad();
					}
					break;
				case 500:
					bean = (VisitListResponseBean) cmd._resData;
					if (bean != null) {
						showToast(bean.getMsg());
					} else {
						showToast("服务器故障，请联系管理员!");
					}
					if (isMoreLoad) {
						isMoreLoad = false;
						mVisitLV.stopLoadMore();
					} else {
						onLoad();
					}
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 查看下属的拜访记录时带 "userId"
		mUserId = getIntent().getStringExtra("userId");
		// Without that extra, the stored user's own visits are listed.
		if (mUserId == null) {
			mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		}
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mCustomerId = getIntent().getStringExtra("nearCustomer");
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		} else {
			if (mCustomerId != null) {
				getVisitList(mCustomerId, true);
			}else {
			getVisitList("", true);
			}
		}
	}

	/**
	 * 拜访记录
	 */
	private void getVisitList(String customerId, boolean isWaiting) {
		// Both paging values are sent as strings. The caller sets currentPage beforehand; for
		// example, onLoadMore raises it to 2 to ask for items 11 to 20.
		VisitListRequestBean bean = new VisitListRequestBean();
		Command comm = new Command(Constant.VISITLIST, handler);
		bean.setUserId(mUserId);
		bean.setCustomerId(customerId);
		bean.setCurrentPage(String.valueOf(currentPage));
		bean.setPageSize(String.valueOf(pageSize));
		comm._param = bean;
		comm._isWaiting = isWaiting;
		Controller.getInstance().addCommand(comm);
	}

	/*
	 * 追加更多拜访数据
	 */
	private void initMoreData() {
		// Needs initData to have run first, since it appends to mItems and reuses mAdapter.
		isMoreLoad = false;
		mItems.addAll(mMoreVisit);
		mAdapter.setData(mItems);
		mVisitLV.stopLoadMore();
	}
	
	private void initData() {
		// A new adapter is made on each full load, so the first page replaces whatever was shown.
		mAdapter = new VisitListAdapter(this);
		mVisitLV.setXListViewListener(this);
		mVisitLV.setPullLoadEnable(true);
		mAdapter.setData(mItems);
		mVisitLV.setAdapter(mAdapter);
		mVisitLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(VisitListActivity.this, VisitDetailActivity.class);
				Bundle bundle = new Bundle();
				// The mItems index is the row position minus one, so row 1 opens item 0.
				bundle.putSerializable("visitItem", (Serializable)mItems.get(position-1));
				intent.putExtras(bundle);
				startActivityForResult(intent, Constant.EDIT_VISIT_REQUEST_CODE);
			}
		});
	}
	
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		title.setText("客户拜访");
		btnRight.setBackgroundResource(R.drawable.selector_add);
	}
	
	@Override
	public void onRightBtnClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this, AddVisitActivity.class);
		startActivityForResult(intent, Constant.ADD_VISIT_REQUEST_CODE);
	}
	
	@Override
	public void onLiftBtnClick(View view) {
		this.finish();
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_visit_list, null);
		findViews();
		return mContentView;
	}

	private void findViews() {
		mVisitLV = (XListView) mContentView.findViewById(R.id.visit_lv);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// This catches both an added visit and a deleted one from the detail screen, since both
		// use this result code. The reload replaces the list, so it starts again from page 1.
		if (resultCode == Constant.ADD_VISTI_RESULT_CODE) {
			currentPage = 1;
			if (mCustomerId != null) {
				getVisitList(mCustomerId, true);
			}else {
				getVisitList("", true);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down resets paging to the first ten items. isWaiting is false for both gestures,
		// unlike the true passed on create and after results.
		pageSize = 10;
		currentPage = 1;
		if (mCustomerId != null) {
			getVisitList(mCustomerId, false);
		}else {
			getVisitList("", false);
		}
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request, so with size 10 the first load-more asks
		// for page 2, the second block of ten.
		currentPage++;
		isMoreLoad = true;
		if (mCustomerId != null) {
			getVisitList(mCustomerId, false);
		}else {
			getVisitList("", false);
		}
	}
	
	private void onLoad() {
		// Stops the pull-down indicator and shows the current time as the last refresh time,
		// formatted as yyyy-MM-dd HH:mm:ss.
		mVisitLV.stopRefresh();
		String time = mDateFormat.format(new Date());
		mVisitLV.setRefreshTime(time);
	}
}
