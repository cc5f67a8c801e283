/*
 * Lists the user's business-trip applications on two ViewPager pages, unreviewed (state "1") and
 * reviewed (state "2"), each an XListView with pull-to-refresh and load-more. Tab buttons, page
 * swipes, refresh, load-more and returning from an opened screen all funnel into
 * getEvectionAplyData, whose reply lands in the handler and is rendered by initData into the list
 * of the current tab. currentIndex picks both the page counters sent and the list that gets
 * filled, so it must be updated before a request goes out. The isMoreLoad flag, set by onLoadMore
 * and cleared on render or error, decides whether a reply replaces mItems or is appended to it.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
 * 出差申请列表类
 */
public class EvectionApplyActivity extends BaseActivity implements IXListViewListener {
	private View mContentView; 
	private ViewPager mEvectionApportVeiwPager;
	private Button[] mTabCards; //选项卡
	/**
	 * Index of the shown tab, 0 or 1; set by updateTab and read by every request and reply.
	 */
	private int currentIndex = 0; //默认选项卡的项
	
	private XListView mNotApplyLV; //未审核列表
	private XListView mApplyLv; //已审核列表
	
	private EvecionApplyAdapter mAdapter; //适配器
	
	private List<EvectionApplyItem> mItems;//数据源
	
	private String mUserId;
	
	/**
	 * Each tab keeps its own page number and size; both restart at 1 and 10 on refresh or page
	 * change.
	 */
	private int currentNotPager = 1;
	private int pagerNotSize = 10;
	
	private int currentPager = 1;
	private int pagerSize = 10;
	/**
	 * True between onLoadMore and the handling of its reply, so the handler keeps the new page
	 * apart in mMoreLeaves instead of replacing mItems.
	 */
	private boolean isMoreLoad;
	private ArrayList<EvectionApplyItem> mMoreLeaves;
	private SimpleDateFormat mDateFormat;
	
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what == Constant.EVECTION_APPLY_LIST) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					EvectionApplyResponseBean baseResponseBean = (EvectionApplyResponseBean) cmd._resData;
					
					// A load-more reply is stored separately and appended in initData; any other
					// reply replaces the whole data source.
					if (isMoreLoad) {
						mMoreLeaves = baseResponseBean.getItemList();
					}else {
						mItems = baseResponseBean.getItemList();
					}
					
					if (currentIndex == 0) {
						initData(mItems,mNotApplyLV);
					}else if (currentIndex == 1) {
						initData(mItems,mApplyLv);
					}
					break;
				case 500:
					EvectionApplyResponseBean bean2 = (EvectionApplyResponseBean) cmd._resData;
					if (bean2 != null) {
						showToast(bean2.getMsg());
					}else {
						showToast("服务器故障，请联系管理员!");
					}
					// On failure the load-more flag is cleared and both lists stop their
					// indicators, because the reply does not say which list asked.
					isMoreLoad = false;
					mNotApplyLV.stopLoadMore();  
					mNotApplyLV.stopRefresh();  
					mApplyLv.stopLoadMore();  
					mApplyLv.stopRefresh();  
					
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
		
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		// Format for the refresh time that onLoad shows on the list.
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Highlights tab 0 before the first fetch; relies on mTabCards having been assigned by
		// findViews.
		updateTab(currentIndex);
		
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		}else {
			getEvectionAplyData("1",true);
		}
	}

	

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.selector_add);
		title.setText("出差申请");
	}
	
	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}
	
	@Override
	public void onRightBtnClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this, AddEvectionApplyActivity.class);
		startActivityForResult(intent,Constant.ADD_EVECTION_REQUEST_CODE);
	}
	
	private void getEvectionAplyData(String state,boolean isWaiting) {
		EvectionApplyRequestBean requestBean = new EvectionApplyRequestBean();
		requestBean.setUserId(mUserId);
		// Page number and size come from the counters of the current tab and are sent as strings,
		// e.g. page 2 size 10 as "2" and "10"; the state filter is passed in separately by the
		// caller.
		if (currentIndex == 0) {
			requestBean.setCurrentPage(currentNotPager+"");
			requestBean.setPageSize(pagerNotSize+"");
		}else if (currentIndex == 1) {
			requestBean.setCurrentPage(currentPager+"");
			requestBean.setPageSize(pagerSize+"");
		}
		requestBean.setState(state);
		Command cmd = new Command(Constant.EVECTION_APPLY_LIST, handler);
		cmd._param = requestBean;
		cmd._isWaiting = isWaiting;
		Controller.getInstance().addCommand(cmd);
	}
	
	/**
	 * Builds a fresh adapter on each reply. On load-more it appends the extra items to eveItems
	 * and restores the previous top row; an empty extra page shows a toast and returns without
	 * rebinding. On a normal load it binds the list as is and stops the refresh indicator through
	 * onLoad.
	 */
	private void initData(final List<EvectionApplyItem> eveItems,XListView xListView){
		mAdapter = new EvecionApplyAdapter(this);
		int firstVisible = 0;
		if (isMoreLoad) {
			// E.g. with 10 rows shown and row 6 at the top, a 10-item second page makes eveItems
			// 20 rows and setSelection below scrolls back to row 6, so the list does not jump.
			firstVisible = xListView.getFirstVisiblePosition();
			isMoreLoad = false;
			xListView.stopLoadMore();  
			if (mMoreLeaves.size() == 0) {
				showToast("没有更多内容！");
				return;
			}
			eveItems.addAll(mMoreLeaves);
			mAdapter.setData(eveItems);
		}else {
			mAdapter.setData(eveItems);
			onLoad();
		}
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		mAdapter.setData(eveItems);
		mAdapter.setUserNameShowOrNot(false);
		xListView.setAdapter(mAdapter);
		xListView.setSelection(firstVisible);
		xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(EvectionApplyActivity.this, EvectionDetailActivity.class);
				Bundle bundle = new Bundle();
				// The clicked position is reduced by one before indexing eveItems, so list rows
				// are offset by one from the data list.
				bundle.putSerializable("evectionApplyItem", (Serializable) eveItems.get(position-1));
				intent.putExtras(bundle);
				
				// The detail screen is opened with the same request code as the add screen, so
				// either can trigger the reload in onActivityResult.
				startActivityForResult(intent,Constant.ADD_EVECTION_REQUEST_CODE);
			}
		});
	}
	
	@Override
	protected  View addContentView(FrameLayout rootView,
			LayoutInflater inflater) {

		mContentView = inflater.inflate(R.layout.layout_evection_apply, null);
		findViews();
		initViews();
		initViewPager();
		return mContentView;
	}
	
	/**
	 * 获取按钮控件
	 */
	private void findViews() {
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
	/**
	 * Both pages are inflated once and kept in views; the adapter adds and removes those same View
	 * objects, and isViewFromObject compares identity because instantiateItem returns the view
	 * itself.
	 */
	private void initViewPager() {
		LayoutInflater li = LayoutInflater.from(this);
		final ArrayList<View> views = new ArrayList<View>();
		
		View notApproveView = li.inflate(R.layout.layout_evection_notapprove_viewpager, null);
		initNotEvectionApply(notApproveView);
		views.add(notApproveView);
		
		View approveView = li.inflate(R.layout.layout_evection_approve_viewpager, null);
		initEvectionApply(approveView);
		views.add(approveView);
		
		PagerAdapter pageradapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			@Override
			public int getCount() {
				return views.size();
			}
			@Override
			public void destroyItem(View container, int position,
					Object object) {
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
	
	/**
	 * 初始化未审核页面
	 * @param view
	 */
	private void initNotEvectionApply(View view) {
		mNotApplyLV = (XListView) view.findViewById(R.id.evection_notapply_lv);
	}

	/**
	 * 初始化已审核页面
	 * @param view
	 */
	private void initEvectionApply(View view) {
		mApplyLv = (XListView) view.findViewById(R.id.evection_apply_lv);
	}
	//选项卡监听器
	private class TabOnClickListener implements OnClickListener {
		private int index = 0;

		public TabOnClickListener(int i) {
			index = i;
		}

		/**
		 * Only moves the pager; highlighting and loading follow from onPageSelected.
		 */
		public void onClick(View v) {
			mEvectionApportVeiwPager.setCurrentItem(index);
		}
	}
	
	/**
	 * Colors the chosen tab and clears the others, reapplies 10dp top and bottom padding to every
	 * tab after its background is set, and records the index as currentIndex.
	 */
	private void updateTab(int index) {

		for (int i = 0; i < mTabCards.length; i++) {
			if (i != index) {
				mTabCards[i].setTextColor(getResources().getColor(R.color.black));
				mTabCards[i].setBackground(null);
			} else {
				mTabCards[i].setTextColor(getResources()
						.getColor(R.color.new_text_color3));
				mTabCards[i]
						.setBackgroundResource(R.drawable.icon_kq_title_select);
			}
			mTabCards[i].setPadding(0, Util.dip2px(this, 10), 0,
					Util.dip2px(this, 10));

		}
		currentIndex = index;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Reloads only when the opened screen returns the add-result code, switching back to the
		// unreviewed tab first so the request uses its counters.
		if (requestCode == Constant.ADD_EVECTION_REQUEST_CODE && resultCode == Constant.ADD_EVECTION_RESULT_CODE) {
			currentIndex = 0;
			updateTab(currentIndex);
			mEvectionApportVeiwPager.setCurrentItem(currentIndex);
			if (!Util.CheckNetwork(this)) {
				setNetworkDialog(this);
			}else {
				getEvectionAplyData("1",true);
			}
		}
	};

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts the current tab at page 1 with size 10 and fetches without
		// waiting.
		if (currentIndex == 0) {
			pagerNotSize = 10;
			currentNotPager= 1;
			getEvectionAplyData("1",false);
		}else if (currentIndex == 1) {
			pagerSize = 10;
			currentPager= 1; 
			getEvectionAplyData("2",false);
		}
	}

	@Override
	public void onLoadMore() {
		// Set before the request so the handler appends the reply; the current tab's page counter
		// then moves forward, e.g. from 1 to 2.
		isMoreLoad = true;
		
		if (currentIndex == 0) {
			currentNotPager++;
			getEvectionAplyData("1",false);
		}else if (currentIndex == 1) {
			currentPager++;
			getEvectionAplyData("2",false);
		}
	}
	
	/**
	 * Stops the refresh indicator of the current tab's list and stamps it with the current time.
	 */
	private void onLoad() {  
		String time = mDateFormat.format(new Date());
		if (currentIndex == 0) {
			mNotApplyLV.stopRefresh();  
			mNotApplyLV.setRefreshTime(time);
		}else if (currentIndex == 1) {
			mApplyLv.stopRefresh();  
			mApplyLv.setRefreshTime(time);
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
			// Switching pages restarts both tabs at page 1, then updateTab stores the new index
			// before the request so the right counters and list are used.
			currentNotPager = 1;
			pagerNotSize = 10;
			currentPager = 1;
			pagerSize = 10;
			
			updateTab(arg0);
			if (arg0 == 0) {
				getEvectionAplyData("1",true);
			}else if (arg0 == 1) {
				getEvectionAplyData("2",true);
			}
		}
	}

}
