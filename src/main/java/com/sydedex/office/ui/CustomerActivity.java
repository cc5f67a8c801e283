/*
 * Shows the user's customers in three swipeable tabs: all of the user's customers (request type
 * "1"), subordinates' customers (type "2", paged), and customers near the device's location
 * (paged). Each tab is a pinyin-sorted list with an alphabet side bar. Requests are queued as
 * Command objects on the Controller singleton and answered through the handler. The handler uses
 * currentIndex to pick the tab's views and passes the returned list to init, which rebuilds the
 * shared adapter, side bar and click wiring. Page counters reset to 1 on page changes, pull
 * refresh and qualifying activity results. onLoadMore advances them and sets isMoreLoad, so the
 * next response is appended rather than replacing the list.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.MyApplication;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.db.dao.WeiOfficeDAO;
import com.sydedex.office.net.request.CustomerListRequestBean;
import com.sydedex.office.net.response.NearCustomerListResponseBean;
import com.sydedex.office.net.response.NearCustomerListResponseBean.NearCustomer;
import com.sydedex.office.ui.listview.CharacterParser;
import com.sydedex.office.ui.listview.ClearEditText;
import com.sydedex.office.ui.listview.CustomerSortAdapter;
import com.sydedex.office.ui.listview.PinyinCustomerComparator;
import com.sydedex.office.ui.listview.SideBar;
import com.sydedex.office.ui.listview.SideBar.OnTouchingLetterChangedListener;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

public class CustomerActivity extends BaseActivity implements
		IXListViewListener,OnClickListener {
	public static final String TAG = CustomerActivity.class.getSimpleName();
	private ClearEditText mClearEditText;
	/**
	 * Sorted copy built by the latest init; filterData searches this list and, for empty input,
	 * hands it straight to the adapter.
	 */
	private List<NearCustomer> SourceDateList;
	// 根据拼音来排列ListView里面的数据类
	private PinyinCustomerComparator pinyinComparator;
	/**
	 * First letter of every row of SourceDateList in row order, duplicates included, before it is
	 * reduced for the side bar.
	 */
	private String[] firstLetter;
	/**
	 * Full list last received for a non-load-more response; init appends a load-more page onto
	 * this same list object, so it grows page by page.
	 */
	private List<NearCustomer> mCustomers;
	private CharacterParser characterParser;
	/**
	 * One adapter serves whichever tab init last filled; listeners read this field, not a captured
	 * copy, so they always use the newest adapter.
	 */
	private CustomerSortAdapter adapter;

	// viewpager相关=============================
	private View mContentView;
	/**
	 * Three tab buttons whose indexes match the pager positions and the values of currentIndex.
	 */
	private Button[] mTabCards; // tab
	private ViewPager mTaffListViewPager;

	private Button leftBtn;
	private TextView titleView;
	private Button rightBtn;
	
	/**
	 * 0 = all, 1 = subordinates, 2 = nearby; decides which request onResume, onRefresh and
	 * onLoadMore send and which views the handler fills.
	 */
	private int currentIndex=0;
	
	// 所有客户
	private SideBar sideBar;
	private TextView dialog;
	private XListView sortListView;
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult ignores them and checks
	 * only the result code.
	 */
	public static final int SHOW_CUSTOMER_DETAIL_CODE=1000;
	/**
	 * Result code compared in onActivityResult to trigger a reload after the detail screen.
	 */
	public static final int CUSTOMER_DETAIL_RESULT_CODE=999;
	public static final int SHOW_ADD_CUSTOMER_CODE=1111;
	
	/**
	 * 1-based page number sent with type "2" requests; onLoadMore increments it, and refreshes and
	 * page changes reset it to 1.
	 */
	private int currentBelongMePager=1;
	private int pagerBelongMetSize=10;
	
	/**
	 * 1-based page number for nearby requests, advanced and reset like currentBelongMePager.
	 */
	private int currentNearPager=1;
	private int pagerNearSize=10;
	
	//属于我的
	private TextView belongDialog;
	private SideBar belongSideBar;
	private XListView belongSortListView;
	
	// 附近客户
		private TextView nearDialog;
		private SideBar nearSideBar;
		private XListView nearSortListView;
		
		
		// 数据库
		private MyApplication mApp;
		private WeiOfficeDAO mDao;
		// SimpleDateFormat
		private SimpleDateFormat mDateFormat;
		
		/**
		 * Coordinates of the last location fix, kept as strings because the request bean takes
		 * strings.
		 */
		private String mLon=null;
		private String mLat=null;
		/**
		 * The page from the latest load-more response, which init appends to mCustomers.
		 */
		private List<NearCustomer> mMoreCustomer;
		/**
		 * Set by onLoadMore; cleared by init once the page is handled, and by both error branches
		 * and by the missing-location path.
		 */
		private boolean isMoreLoad;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mApp = MyApplication.getInstace();
		mDao = mApp.mDao;
		// 刷新使用
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The all-customers tab loads its whole list in one request, so it has neither pull
		// refresh nor load more.
		sortListView.setPullLoadEnable(false);
		sortListView.setPullRefreshEnable(false);
		
		// The other two tabs report pulls to onRefresh and onLoadMore here; onCreate's body needs
		// these list views to be set already, which addContentView does.
		belongSortListView.setXListViewListener(this);
		belongSortListView.setPullLoadEnable(true);
		
		nearSortListView.setXListViewListener(this);
		nearSortListView.setPullLoadEnable(true);
		
	}
	

	/**
	 * 根据用户类型 获取不同的客户列表
	 * @param type
	 * @param isWaiting
	 */
	private void getCustomesList(String type,boolean isWaiting)
	{
		String userId=SharedPreferencesUtil.getInstance(CustomerActivity.this).readUserId();
		CustomerListRequestBean bean=new CustomerListRequestBean();
		bean.setKeyNm("");
		bean.setUserId(userId);
		bean.setType(type);
		// Type "1" sends blank paging fields to ask for the full list. Other types send the
		// counters as text, e.g. page 2 of size 10 becomes "2" and "10".
		if(type.equals("1"))
		{
			bean.setCurrentPage("");
			bean.setPageSize("");
		}
		else
		{
			bean.setCurrentPage(currentBelongMePager+"");
			bean.setPageSize(pagerBelongMetSize+"");
		}
		// The reply comes back to the handler as a message whose what is CUSTOMELIST; _isWaiting
		// is chosen by the caller, false for pull actions.
		Command comm = new Command(Constant.CUSTOMELIST, handler);
		comm._param = bean;
		comm._isWaiting = isWaiting;
		Controller.getInstance().addCommand(comm);
	}
	
	/**
	 * 初始化客户列表框
	 * @param customers
	 * @param sideBar
	 * @param sortListView
	 * @param dialog
	 */
	private void init(List<NearCustomer> customers,SideBar sideBar,ListView sortListView,TextView dialog) {

		// A new adapter is made unless this is a load-more that brought no rows; that case returns
		// below and leaves the current list untouched.
		if (!isMoreLoad || mMoreCustomer.size()!=0) {
			adapter = new CustomerSortAdapter(CustomerActivity.this);
		}
		if (isMoreLoad)
		{
			isMoreLoad = false;
			if (mMoreCustomer.size()==0) {
				showToast("没有更多内容！");
				return;
			}
			// Appends onto the list the handler passed in, which is mCustomers. For example, 10
			// shown rows plus a 10-row page are rebuilt and sorted as 20 rows.
			customers.addAll(mMoreCustomer);
			SourceDateList=filledData(customers);
			Collections.sort(SourceDateList, pinyinComparator);
			adapter.updateListView(SourceDateList);
		}
		else
		{
			SourceDateList=filledData(customers);
			Collections.sort(SourceDateList, pinyinComparator);  
			adapter.updateListView(SourceDateList);
		}
		
		 // Collects each row's letter so the side bar can show only letters that actually occur.
		 firstLetter=new String[SourceDateList.size()];
		 for(int i=0;i<SourceDateList.size();i++)
		 {
			 firstLetter[i]=SourceDateList.get(i).getFirstLetter();
		 }
		 
		// The letter array is passed through Util.clearRepeatString and Util.moveLastToFirst
		// before being handed to the side bar.
		sideBar.setFirstLetter(Util.moveLastToFirst(Util.clearRepeatString(firstLetter)));
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// Offsets by the list's header count so the pull header doesn't shift the
					// target; a letter at adapter row 3 with one header selects position 4.
					sortListView.setSelection(position + sortListView.getHeaderViewsCount());
				}

			}
		});

		sortListView.setCacheColorHint(0);
		sortListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped list's own adapter, past the XListView's pull-to-refresh header at row 0
				NearCustomer customer=(NearCustomer) parent.getItemAtPosition(position);
				Intent intent=new Intent();
				intent.setClass(CustomerActivity.this, CustomerDetailActivity.class);
				intent.putExtra(Constant.CUSTOMER_DATA, customer);
				startActivityForResult(intent, SHOW_CUSTOMER_DETAIL_CODE);
				
			}

		});

		// A null list hides this tab's list view; otherwise the list is shown and bound to the
		// adapter built above.
		if (customers == null)
		{
			sortListView.setVisibility(View.GONE);
		}
		else
		{
			sortListView.setVisibility(View.VISIBLE);
			 // SourceDateList is rebuilt here, so filterData works from this copy rather than the
			 // one given to the adapter above.
			 SourceDateList=filledData(customers);
			 Collections.sort(SourceDateList, pinyinComparator);
			sortListView.setAdapter(adapter);

			// 根据输入框输入值的改变来过滤搜索
			mClearEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
					filterData(s.toString());
					// On tab 0 this runs right after filterData and replaces its result with the
					// DAO search, so the list ends up showing the database matches.
					if (currentIndex==0) {
						adapter.updateListView(mDao.searchCustomer(s.toString()));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}

	
	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	private List<NearCustomer> filledData(List<NearCustomer> date) {
		// Builds fresh NearCustomer objects carrying name, id, manager, type, phone and input time
		// plus a computed first letter; no other fields are copied.
		List<NearCustomer> mSortList = new ArrayList<NearCustomer>();

		for (int i = 0; i < date.size(); i++) {
			NearCustomer sortModel=new NearCustomer();
			NearCustomer coustomer=date.get(i);
			sortModel.setCustomeNm(coustomer.getCustomeNm());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(coustomer.getCustomeNm());
			// Takes the first pinyin character in upper case, e.g. "zhangsan" gives "Z"; anything
			// outside A–Z files the row under "#". An empty pinyin string makes substring throw.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				sortModel.setFirstLetter(sortString.toUpperCase());
			} else {
				sortModel.setFirstLetter("#");
			}
			sortModel.setCustomeId(coustomer.getCustomeId());
			sortModel.setCustomeManager(coustomer.getCustomeManager());
			sortModel.setCustomeType(coustomer.getCustomeType());
			sortModel.setPhone(coustomer.getPhone());
			sortModel.setInputTime(coustomer.getInputTime());
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<NearCustomer> filterDateList = new ArrayList<NearCustomer>();

		// With empty input this is the SourceDateList object itself, so the sort below reorders
		// that list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (NearCustomer sortModel : SourceDateList) {
				String name = sortModel.getCustomeNm();
				// Keeps a row when the name contains the text or its pinyin starts with it; "zh"
				// matches a name whose pinyin is "zhangsan". Both checks are case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	/**
	 * 获取附近客户
	 * @param isWaiting
	 */
	protected void getNearCustomers(boolean isWaiting)
	{
		// Without a location fix no request is sent. Both pull indicators are stopped and
		// isMoreLoad is cleared so a later response is not treated as an appended page.
		if (LocationUtils.getIntances(CustomerActivity.this).getLoaction()==null) {
			Toast.makeText(CustomerActivity.this, "未获取到位置", Toast.LENGTH_LONG).show();
			nearSortListView.stopRefresh();
			nearSortListView.stopLoadMore();
			isMoreLoad = false;
			return;
		}
		// Longitude and latitude are doubles turned into strings by concatenation.
		mLon=LocationUtils.getIntances(CustomerActivity.this).getLoaction().getLongitude()+"";
		mLat=LocationUtils.getIntances(CustomerActivity.this).getLoaction().getLatitude()+"";
		if(mLon==null||mLon.equals(""))
		{
			return;
		}
		if(mLat==null||mLat.equals(""))
		{
			return;
		}
		
		String userId=SharedPreferencesUtil.getInstance(CustomerActivity.this).readUserId();
		CustomerListRequestBean bean=new CustomerListRequestBean();
		bean.setUserId(userId);
		bean.setLongt(mLon);
		bean.setLat(mLat);
		// Page size and number go out as text, the same way as for type "2" lists.
		bean.setPageSize(pagerNearSize+"");
		bean.setCurrentPage(currentNearPager+"");			
		
		// The reply comes back to the handler as a message whose what is NEARCUSTOMELIST.
		Command comm = new Command(Constant.NEARCUSTOMELIST, handler);
		comm._param = bean;
		comm._isWaiting = isWaiting;
		Controller.getInstance().addCommand(comm);
	
	}
	
	// ===========handler==============
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what ==Constant.CUSTOMELIST) {
					final Command cmd = (Command) msg.obj;
					// _isSuccess carries 200 for success and 500 for failure; other values are
					// ignored.
					switch (cmd._isSuccess) {
					case 200: {
						NearCustomerListResponseBean bean=(NearCustomerListResponseBean) cmd._resData;
						if(currentIndex==1)
						{
							// onLoad must run before init, because onLoad reads isMoreLoad to pick
							// the indicator and init clears it.
							onLoad();
							if (isMoreLoad) {
								// A load-more keeps mCustomers and stores only the new page for
								// init to append.
								mMoreCustomer = bean.getItemList();
							}
							else {
								mCustomers=bean.getItemList();
							}
							init(mCustomers, belongSideBar, belongSortListView, belongDialog);
							
						}
						else if(currentIndex==0)
						{
							// The all-customers list replaces the local database copy each time;
							// the tab-0 search box then queries that copy.
							mCustomers=bean.getItemList();
							mDao.deleteAllCustomer();
							mDao.saveAllCustomer(mCustomers);
							 init(mCustomers, sideBar, sortListView, dialog);
						}
						// Notifies whichever adapter init left in the field.
						adapter.notifyDataSetChanged();
						break;
					}

					case 500: {
						NearCustomerListResponseBean bean=(NearCustomerListResponseBean) cmd._resData;	
						List<NearCustomer> customers=new ArrayList<NearCustomer>();
						onLoad();
						// Clearing isMoreLoad first makes init treat the empty list as a fresh
						// load, so it rebuilds the all-customers tab's views with no rows.
						isMoreLoad = false;
						init(customers, sideBar, sortListView, dialog);
						if (bean!=null) {
							showToast(bean.getMsg());
						}
						break;
					}
					}
				}
				
				// Same flow for nearby results, without the database write.
				if (msg.what ==Constant.NEARCUSTOMELIST) {
					final Command cmd = (Command) msg.obj;
					switch (cmd._isSuccess) {
					case 200: {
						NearCustomerListResponseBean bean=(NearCustomerListResponseBean) cmd._resData;	
						onLoad();
						if (isMoreLoad) {
							mMoreCustomer = bean.getItemList();
						}
						else {
							mCustomers=bean.getItemList();
						}
						init(mCustomers, nearSideBar, nearSortListView, nearDialog);
						break;
					}

					case 500: {
						NearCustomerListResponseBean bean=(NearCustomerListResponseBean) cmd._resData;	
						List<NearCustomer> customers=new ArrayList<NearCustomer>();
						onLoad();
						isMoreLoad = false;
						// Clears isMoreLoad first, then rebinds the nearby tab with an empty list.
						init(customers, nearSideBar, nearSortListView, nearDialog);
						if (bean!=null) {
							showToast(bean.getMsg());
						}
						break;
					}
					}
				}
			}

		};
	
	
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Re-highlights the current tab, then reloads it unless there is no network, in which case
		// only the network dialog appears.
		updateTab(currentIndex);
		
		if (!Util.CheckNetwork(CustomerActivity.this))
		{
			setNetworkDialog(CustomerActivity.this);
			return;
		}
		else
		{
			// Maps tab to request: 0 → type "1", 1 → type "2", 2 → nearby.
			if(currentIndex==0)
			{
				getCustomesList("1", true);
			}
			else if(currentIndex==1)
			{
				getCustomesList("2", true);
			}
			else
			{
				getNearCustomers(true);
			}
		}
	
	

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,RelativeLayout mTitleRL) {
		mTitleRL.setVisibility((View.GONE));
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// findViews must run first. initPagerView then replaces the sideBar and dialog found there
		// with those inside the first pager page.
		mContentView = inflater.inflate(R.layout.layout_listview, null);
		findViews();
		initViews();
		initPagerView();
		return mContentView;
	}

	private void findViews() {
		// Fixed at three tabs; updateTab loops over this length.
		mTabCards = new Button[3];
		mTabCards[0] = (Button) mContentView.findViewById(R.id.main_list_all_id);
		mTabCards[1] = (Button) mContentView.findViewById(R.id.main_list_my_id);
		mTabCards[2] = (Button) mContentView.findViewById(R.id.main_list_near_id);
		sideBar = (SideBar) mContentView.findViewById(R.id.sidrbar);
		dialog=(TextView) mContentView.findViewById(R.id.dialog);
		mClearEditText=(ClearEditText) mContentView.findViewById(R.id.filter_edit);
		
		mTaffListViewPager = (ViewPager) mContentView
				.findViewById(R.id.staff_list_pviewpager);
		
		leftBtn=(Button) mContentView.findViewById(R.id.btn_left_view);
		titleView=(TextView) mContentView.findViewById(R.id.title_view);
		rightBtn=(Button) mContentView.findViewById(R.id.btn_right_view);
		
		// Both title buttons route to this activity's onClick.
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		titleView.setText("客户名片");
		rightBtn.setBackgroundResource(R.drawable.selector_add);
	}

	private void initPagerView() {
		LayoutInflater li = LayoutInflater.from(this);

		// Page order here is the pager index, which matches the tab index and currentIndex.
		ArrayList<View> views = new ArrayList<View>();
		View customerListView = li.inflate(
				R.layout.layout_staff_list_viewpager, null);
		views.add(customerListView);
		initCustomerListView(customerListView);
		
		View belongCustomerListView=li.inflate(
				R.layout.layout_belong_staff_list_viewpager, null);
		views.add(belongCustomerListView);
		initBelongCustomerListView(belongCustomerListView);

		View nearCustomerListView=li.inflate(
				R.layout.layout_near_staff_list_viewpager, null);
		views.add(nearCustomerListView);
		initNearCustomerListView(nearCustomerListView);

		// Each page's view is its own key, so isViewFromObject is an identity test.
		PagerAdapter pageradapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			// Removing a page only detaches its view; the list keeps it, so the same view and its
			// state come back when the page is re-added.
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

		mTaffListViewPager.setAdapter(pageradapter);

		
	}
	
	/**
	 * 全部客户
	 */
	private void initCustomerListView(View staffListView) {
		sideBar = (SideBar) staffListView.findViewById(R.id.sidrbar);
		dialog=(TextView) staffListView.findViewById(R.id.dialog);
		sortListView = (XListView) staffListView.findViewById(R.id.country_lvcountry);
	}
	
	/**
	 * 属于我的
	 */
	private void initBelongCustomerListView(View belongStaffListView) {
		belongSortListView = (XListView) belongStaffListView.findViewById(R.id.belong_me_staff_lv);
		belongSideBar = (SideBar) belongStaffListView.findViewById(R.id.sidrbar);
		belongDialog=(TextView) belongStaffListView.findViewById(R.id.dialog);
	
	}
	
	/**
	 * 附近客户
	 */
	private void initNearCustomerListView(View nearStaffListView) {
		nearSortListView = (XListView) nearStaffListView.findViewById(R.id.near_staff_lv);
		nearSideBar = (SideBar) nearStaffListView.findViewById(R.id.sidrbar);
		nearDialog=(TextView) nearStaffListView.findViewById(R.id.dialog);
	}

	

	private void initViews() {
		mTabCards[0].setText("我的客户");
		mTabCards[1].setText("下属客户");
		mTabCards[2].setText("附近客户");
		
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		
		pinyinComparator = new PinyinCustomerComparator();

		// Tab clicks only move the pager; loading happens in onPageSelected.
		mTabCards[0].setOnClickListener(new TabOnClickListener(0));
		mTabCards[1].setOnClickListener(new TabOnClickListener(1));
		mTabCards[2].setOnClickListener(new TabOnClickListener(2));
		mTaffListViewPager
				.setOnPageChangeListener(new ExOnPageChangeListener());
	}

	/**
	 * Marks the chosen tab with the highlight colour and background and gives the others black
	 * text and no background.
	 */
	private void updateTab(int index) {

		for (int i = 0; i < mTabCards.length; i++) {
			if (i != index) {
				mTabCards[i].setTextColor(getResources().getColor(
						R.color.black));
				mTabCards[i].setBackground(null);

			} else {
				mTabCards[i]
						.setTextColor(getResources().getColor(
								R.color.new_text_color3));
				mTabCards[i].setBackgroundResource(R.drawable.icon_kq_title_select);
			}
			// Padding is reapplied after the background because setting a background drawable can
			// change a view's padding.
			mTabCards[i].setPadding(0, Util.dip2px(CustomerActivity.this,10), 0,Util.dip2px(CustomerActivity.this,10));
		}
		// onPageSelected calls this after sending its request; the reply message is handled later,
		// so the handler sees the new index.
		currentIndex=index;
	
	}

	
	
	@Override
	public void onRightBtnClick(View view) {
		showAddCustomer();
	}

	
	/**
	 * 添加客户
	 */
	private void showAddCustomer()
	{
		Intent intent=new Intent();
		intent.setClass(CustomerActivity.this, AddCustomerActivity.class);
		// Tells the add screen which screen opened it.
		intent.putExtra("witch_activity", "CustomerActivity");
		startActivityForResult(intent, SHOW_ADD_CUSTOMER_CODE);
	}
	
	/*
	 * 详情界面返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request that returns one of these result codes reloads the current tab from page 1.
		if(resultCode==Constant.ADD_CUSTOMER_RESUTL_CODE||resultCode==CUSTOMER_DETAIL_RESULT_CODE)
		{
			pagerBelongMetSize=10;
			currentBelongMePager=1;
			pagerNearSize=10;
			currentNearPager=1;
			if(currentIndex==0)
			{
				getCustomesList("1", true);
			}
			else if(currentIndex==1)
			{
				getCustomesList("2", true);
			}
			else
			{
			  getNearCustomers(true);
			}
		}
	}
	
	
	/**
	 * 与viewpager关联
	 */
	private class ExOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			
			// Resets both paged tabs on every page change, so a tab always reopens at page 1.
			pagerBelongMetSize = 10;
			currentBelongMePager = 1;
			
			pagerNearSize = 10;
			currentNearPager = 1;
			
			if (position == 0)
			{
				getCustomesList("1", true);
			} else if (position == 1) {
				getCustomesList("2", true);
			} else if (position == 2) {
				getNearCustomers(true);
			}
			
			updateTab(position);
		}
	}

	/**
	 * 按钮点击事件
	 * 
	 */
	private class TabOnClickListener implements OnClickListener {

		private int index = 0;

		public TabOnClickListener(int tabIndex) {
			index = tabIndex;
		}

		public void onClick(View v) {
			mTaffListViewPager.setCurrentItem(index);
		}
	}


	@Override
	public void onRefresh() {
		// Tab 0 has pull refresh disabled, so only tabs 1 and 2 are handled.
		if (currentIndex==1)
		{
			pagerBelongMetSize=10;
			currentBelongMePager=1;
			getCustomesList("2", false);
		}
		else if (currentIndex==2)
		{
			pagerNearSize=10;
			currentNearPager=1;
			getNearCustomers(true);
		}
	}


	@Override
	public void onLoadMore() {
		// Set before the request so the handler stores the reply as an extra page; e.g. with page
		// 1 shown, page 2 is requested next.
		isMoreLoad = true;
		if (currentIndex==1)
		{
			currentBelongMePager++;
			getCustomesList("2", false);
		}
		else if (currentIndex==2)
		{
			currentNearPager++;
			getNearCustomers(false);
		}
	}


	/**
	 * 刷新处理
	 */
	private void onLoad() {
		// Stops the indicator that matches the action: the footer for load-more, or the header
		// plus a refresh time for a refresh. Tab 0 has neither.
		String time = mDateFormat.format(new Date());
		if (currentIndex==1)
		{
			if (isMoreLoad)
			{
				belongSortListView.stopLoadMore();
			}
			else
			{
				belongSortListView.stopRefresh();
				belongSortListView.setRefreshTime(time);
			}
		}
		else if (currentIndex==2)
		{
			if (isMoreLoad)
			{
				nearSortListView.stopLoadMore();
			}
			else
			{
				nearSortListView.stopRefresh();
				nearSortListView.setRefreshTime(time);
			}
		}
	}


	@Override
	public void onClick(View v) {
		
		// The left title button closes the screen and the right one opens the add-customer form.
		switch (v.getId()) {
		case R.id.btn_left_view:
			CustomerActivity.this.finish();
			break;
		case R.id.btn_right_view:
			showAddCustomer();
			break;

		default:
			break;
		}
		
	}
}
