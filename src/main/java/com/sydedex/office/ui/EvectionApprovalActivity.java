/*
 * Shows approval records in two tabs of a ViewPager, each a paged XListView: tab 0 asks the server
 * for state "1" and tab 1 for state "2". Each request is a Command queued on the Controller with
 * this activity's handler, and the handler hands the parsed list to initData, which binds it to
 * the list of the tab current when the reply arrives. The isMoreLoad flag is shared state:
 * onLoadMore sets it, the handler reads it to decide whether the reply replaces mItems or is
 * appended, and initData or an error clears it. Each tab keeps its own page counter; switching
 * pages resets both and reloads.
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
import com.sydedex.office.adapter.EvecionApplyAdapter;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.EvectionApplyRequestBean;
import com.sydedex.office.net.response.EvectionApplyResponseBean;
import com.sydedex.office.net.response.EvectionApplyResponseBean.EvectionApplyItem;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

/**
 * 考勤管理出差审批
 * 
 */
public class EvectionApprovalActivity extends BaseActivity implements IXListViewListener {

	private View mContentView;
	private Button[] mTabCards;
	private ViewPager mEvectionApportVeiwPager;
	private EvecionApplyAdapter mAdapter;
	
	private XListView mApplyLv;
	private XListView mNotApplyLV;
	
	private String mUserId;
	private SimpleDateFormat mDateFormat;
	
	/**
	 * Latest page from a load-more reply, held apart so initData can append it to mItems.
	 */
	private ArrayList<EvectionApplyItem> mMoreLeaves;
	private boolean isMoreLoad;
	/**
	 * 0 is the first tab and 1 the second; this picks which counters a request sends and which
	 * list a reply fills.
	 */
	private int currentIndex = 0;
	
	/**
	 * Page numbers start at 1 for the first tab; onLoadMore adds one, while onRefresh and a page
	 * change reset to 1.
	 */
	private int currentNotPager = 1;
    private int pagerNotSize = 10;
	
    /**
     * Same counters for the second tab, kept separately so paging one tab does not move the other.
     */
    private int currentPager = 1;
    private int pagerSize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Sets currentIndex to 0 before the first request, so the first request sends the first
		// tab's counters with state "1".
		updateTab(currentIndex);
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		} else {
			getEvectionApproval("1", true);
		}
	}
	
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.selector_add);
		title.setText("出差审批" );
		btnRight.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	public void onRightBtnClick(View view) {
		
		Intent intent = new Intent();
		intent.setClass(EvectionApprovalActivity.this, AddEvectionApplyActivity.class);
		startActivityForResult(intent, Constant.ADD_EVECTION_REQUEST_CODE);
	}
	
	/**
	 * Binds a new adapter and the listeners to the given list. Load-more and refresh share this
	 * path, told apart by isMoreLoad; a load-more keeps the rows in view.
	 */
	private void initData(final List<EvectionApplyItem> eveItems, XListView listView){
		// A new adapter is made on every call, so the list's old adapter is dropped; firstVisible
		// is used to put the scroll position back.
		mAdapter = new EvecionApplyAdapter(this);
		int firstVisible = 0;
		if (isMoreLoad) {
			// Read before setAdapter, which would otherwise reset the list to its top.
			firstVisible = listView.getFirstVisiblePosition();
			isMoreLoad = false;
			listView.stopLoadMore();
			// An empty page returns before rebinding, so the rows already shown and their adapter
			// stay as they were.
			if (mMoreLeaves.size() == 0) {
				showToast("没有更多内容！");
				return;
			}
			// eveItems is mItems, so the page is appended in place: 10 rows plus a 10-row page
			// gives 20 rows, and the selection returns to the row that was first visible.
			eveItems.addAll(mMoreLeaves);
			mAdapter.setData(eveItems);
		} else {
			mAdapter.setData(eveItems);
			// A refresh ends the pull-to-refresh header and stamps its time.
			onLoad();
		}

		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		
		mAdapter.setData(eveItems);
		mAdapter.setUserNameShowOrNot(true);
		listView.setAdapter(mAdapter);
		listView.setSelection(firstVisible);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent intent = new Intent();
				intent.setClass(EvectionApprovalActivity.this, EveApprovalDetailActivity.class);
				Bundle bundle = new Bundle();
				// position is offset by one for the list header
				bundle.putSerializable("evectionApplyItem", (Serializable) eveItems.get(arg2 - 1));
				intent.putExtras(bundle);
				
				startActivityForResult(intent, Constant.APPROVAL_EVECTION_REQUEST_CODE);
			}
		});
	}
	
	
	
	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// findViews must run first, because initViews and initViewPager use the fields it sets.
		mContentView = inflater.inflate(R.layout.layout_evection_apply, null);
		findViews();
		initViews();
		initViewPager();
		return mContentView;
	}
	
	private void findViews() {
		// Index 0 is the not-approved button and 1 the approved one, matching the pager page order
		// and currentIndex.
		mTabCards = new Button[2];
		mTabCards[0] = (Button) mContentView.findViewById(R.id.leave_not_approve_id);
		mTabCards[1] = (Button) mContentView.findViewById(R.id.leave_approve_id);
		mEvectionApportVeiwPager = (ViewPager) mContentView.findViewById(R.id.evection_approve_list_pviewpager);
		
	}

	private void initViews() {
		mTabCards[0].setOnClickListener(new TabOnClickListener(0));
		mTabCards[1].setOnClickListener(new TabOnClickListener(1));
		
		mEvectionApportVeiwPager.setOnPageChangeListener(new ExOnPageChangeListener());
		
	}

	private void initViewPager() {
		LayoutInflater li = LayoutInflater.from(this);
		// Pages are added not-approved first, then approved, so page positions equal tab indices.
		final ArrayList<View> views = new ArrayList<View>();
		View notApproveView = li.inflate(R.layout.layout_evection_notapprove_viewpager, null);
		initNotEvectionApply(notApproveView);
		views.add(notApproveView);
		
		View approveView = li.inflate(R.layout.layout_evection_approve_viewpager, null);
		initEvectionApply(approveView);
		views.add(approveView);
		
		PagerAdapter pageradapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself, so the key and the view are
				// matched by identity.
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

		mEvectionApportVeiwPager.setAdapter(pageradapter);
	}
	
	private void initNotEvectionApply(View view){
		
		mNotApplyLV = (XListView) view.findViewById(R.id.evection_notapply_lv);
		
	}
	
	private void initEvectionApply(View view){
		mApplyLv = (XListView) view.findViewById(R.id.evection_apply_lv);
	}
	
	private void updateTab(int index) {
		// The selected tab gets the highlight colour and background; the others get black text and
		// no background.
		for (int i = 0; i < mTabCards.length; i++) {
			if (i != index) {
				mTabCards[i].setTextColor(getResources().getColor(R.color.black));
                mTabCards[i].setBackground(null);
			} else {
				mTabCards[i].setTextColor(getResources().getColor(R.color.new_text_color3));
				mTabCards[i].setBackgroundResource(R.drawable.icon_kq_title_select);
			}
			// Changing a background can replace a view's padding with the drawable's, so the
			// vertical padding is set again after it.
			mTabCards[i].setPadding(0, Util.dip2px(this, 10), 0, Util.dip2px(this, 10));
		}
		// Besides onActivityResult, this is the only place currentIndex changes.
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
		    // Both tabs' counters go back to page 1, so each switch reloads the first page of the
		    // tab shown.
		    currentNotPager = 1;
	        pagerNotSize = 10;
	        
	        currentPager = 1;
            pagerSize = 10;
			// updateTab must come first, because the request below reads currentIndex to pick its
			// counters.
			updateTab(arg0);
			if (arg0 == 0) {
				getEvectionApproval("1", false);
			} else if (arg0 == 1){
				getEvectionApproval("2", false);
			}
		}
	}
	
	private class TabOnClickListener implements OnClickListener {
		private int index = 0;

		public TabOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; styling and loading happen in the page change listener.
			mEvectionApportVeiwPager.setCurrentItem(index);
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// After an approval in the detail screen, returns to the first tab and reloads its list
		// with state "1".
		if (requestCode == Constant.APPROVAL_EVECTION_REQUEST_CODE
				&& resultCode == Constant.APPROVAL_EVECTION_RESULT_CODE) {
			currentIndex = 0;
			updateTab(currentIndex);
			mEvectionApportVeiwPager.setCurrentItem(currentIndex);
			if (!Util.CheckNetwork(this)) {
				setNetworkDialog(this);
			} else {
				getEvectionApproval("1", true);
			}
		}
	}
	
	private void getEvectionApproval(String state, boolean isWaiting) {
		EvectionApplyRequestBean bean = new EvectionApplyRequestBean();
		bean.setUserId(mUserId);
        bean.setState(state);
        if (currentIndex == 0) {
            // Page values are sent as strings.
            bean.setCurrentPage(currentNotPager + "");
            bean.setPageSize(pagerNotSize + "");
        } else if (currentIndex == 1) {
            bean.setCurrentPage(currentPager + "");
            bean.setPageSize(pagerSize + "");
        }
		Command comm = new Command(Constant.EVECTION_APPROVAL, handler);
		comm._param = bean;
		comm._isWaiting = isWaiting;
		Controller.getInstance().addCommand(comm);
	}
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages with other what values are ignored.
			if (msg.what == Constant.EVECTION_APPROVAL) {
				Command cmd = (Command) msg.obj;
				// _isSuccess holds a status code; codes other than 200 and 500 leave the lists and
				// their indicators unchanged.
				switch (cmd._isSuccess) {
				case 200: {
					EvectionApplyResponseBean bean = (EvectionApplyResponseBean) cmd._resData;
					
					// A null item list also leaves the refresh and load-more indicators running.
					if (bean.getItemList() != null) {
						if (isMoreLoad) {
							mMoreLeaves = bean.getItemList();
						} else {
							mItems = bean.getItemList();
						}
						// The target list is chosen by the tab current when the reply arrives, not
						// when the request was sent.
						if (currentIndex == 0) {
							initData(mItems, mNotApplyLV);
						} else if (currentIndex == 1) {
							initData(mItems, mApplyLv);
						}

					}
					
					
					
					break;
				}
				case 500: {
					EvectionApplyResponseBean bean = (EvectionApplyResponseBean) cmd._resData;
					if (bean != null) {
						showToast(bean.getMsg());
					}
					// The failing tab is not recorded, so the indicators on both lists are
					// stopped.
					mNotApplyLV.stopLoadMore();
					mNotApplyLV.stopRefresh();
					mApplyLv.stopLoadMore();
					mApplyLv.stopRefresh();
					isMoreLoad = false;
					break;
				}
				}
			}
		}

	};
	
	
	/**
	 * One list shared by both tabs: a refresh reply replaces it and a load-more reply grows it.
	 */
	private List<EvectionApplyItem> mItems;
	
	@Override
	public void onRefresh() {
		// Only the current tab's counters are reset before asking again for page 1.
		if (currentIndex == 0) {
			pagerNotSize = 10;
            currentNotPager = 1;
            getEvectionApproval("1", false);
		} else if (currentIndex == 1) {
			pagerSize = 10;
            currentPager = 1;
            getEvectionApproval("2", false);
		}
		
	}

	@Override
	public void onLoadMore() {
		// Set before the request so the handler treats the reply as a page to append; with page 1
		// shown on the first tab, this sends currentPage "2" and pageSize "10".
		isMoreLoad = true;
		if (currentIndex == 0) {
			 currentNotPager +=1;
	            getEvectionApproval("1", false);
		} else if (currentIndex == 1) {
			 currentPager +=1;
	         getEvectionApproval("2", false);
		}
		
	}
	
	private void onLoad() {
		// Time shown under the refresh header, in the yyyy-MM-dd HH:mm:ss format set in onCreate.
		String time = mDateFormat.format(new Date());
		if (currentIndex == 0) {
			mNotApplyLV.stopRefresh();
			mNotApplyLV.setRefreshTime(time);
		} else if (currentIndex == 1) {
			mApplyLv.stopRefresh();
			mApplyLv.setRefreshTime(time);
		}

	}
	
}
