/*
 * Shows a staff directory across three swipeable pages: the whole directory, the user's
 * subordinates, and nearby staff. Each request is a Command handed to the Controller with this
 * activity's handler, whose handleMessage routes the reply by its what code and status into init.
 * init copies the list with pinyin first letters, sorts it, binds a new SortAdapter, and wires the
 * letter side bar, item clicks and the search box. On the second and third pages, pull-to-refresh
 * and load-more change the page number and size. A shared isMoreLoad flag tells the handler and
 * init whether a reply replaces the list or is appended to it. The full directory is also written
 * to the local DAO, which the search box queries, and it is fetched again on resume after a
 * user-info-modified broadcast, or after an employee is added.
 */
package com.sydedex.office.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.MyApplication;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.db.dao.WeiOfficeDAO;
import com.sydedex.office.net.request.NearStaffRequestBean;
import com.sydedex.office.net.response.StaffListResponseBean;
import com.sydedex.office.net.response.StaffListResponseBean.Staff;
import com.sydedex.office.ui.listview.CharacterParser;
import com.sydedex.office.ui.listview.ClearEditText;
import com.sydedex.office.ui.listview.PinyinComparator;
import com.sydedex.office.ui.listview.SideBar;
import com.sydedex.office.ui.listview.SideBar.OnTouchingLetterChangedListener;
import com.sydedex.office.ui.listview.SortAdapter;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

/**
 * Serves as the pull listener for the subordinate and nearby lists, and as the click listener for
 * the left and right title buttons.
 */
public class StaffListActivity extends BaseActivity implements
		IXListViewListener, OnClickListener {

	private MyApplication mApp;
	private WeiOfficeDAO mDao;

	/**
	 * Tab headers, indexed like the pager pages 0 to 2. findViews fills this array with Buttons,
	 * which are TextViews.
	 */
	private TextView[] mTabCards;

	/**
	 * Static, so every instance shares it. The broadcast receiver sets it, and onResume clears it
	 * after a single reload of the full directory.
	 */
	private static boolean FRESH = false;

	/**
	 * 类的简单信息，主要用于打印日志时候查看
	 */
	private static final String TAG = StaffListActivity.class.getSimpleName();
	/**
	 * 跳转到添加员工界面requestCode值
	 */
	private static int ADDEMPLOYEE = 101;
	/**
	 * 当前显示上部布局
	 */
	private int currentIndex = 0;

	private Button leftBtn;

	private TextView mTitleTV;

	private Button rightBtn;

	private SharedPreferencesUtil mPreferences;
	private String mUserId;

	private String mLon;

	private String mLat;

	/**
	 * Set by onLoadMore and read by the handler and onLoad to tell an appended page from a
	 * replacement. It is cleared by init or by a failed reply.
	 */
	private boolean isMoreLoad;
	/**
	 * Holds only the most recent extra page; init appends it to the list already shown.
	 */
	private ArrayList<Staff> mMoreStaffs;
	/**
	 * Page size and number for the subordinates request. They start at 1000 and 1, are reset to 10
	 * and 1 whenever a pager page is selected or the list is refreshed, and onLoadMore adds one to
	 * the number.
	 */
	private int pagerBelongMetSize = 1000;
	private int currentBelongMePager = 1;
	/**
	 * Same paging pair as above, but for the nearby request, and reset and advanced at the same
	 * points.
	 */
	private int pagerNearSize = 1000;
	private int currentNearPager = 1;
	private SimpleDateFormat mDateFormat;

	private ClearEditText mClearEditText;
	protected ArrayList<Staff> mNearStaffs;
	// 我的下属列表
	protected ArrayList<Staff> mBelongStaffs;
	/**
	 * Full directory from the last successful STAFFLIST reply. Selecting page 0 binds it again
	 * without a network call.
	 */
	private List<Staff> mStaffs;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private List<Staff> sourceDateList;
	private SortAdapter mAdapter;
	/**
	 * Scratch array rebuilt by each init call, one entry per staff member.
	 */
	private String[] mFirstLetter;
	private XListView mSortListView;
	private SideBar mSideBar;
	private TextView mDialog;
	private View mView;
	private ViewPager mTaffListViewPager;
	private XListView mNearSortListView;
	private SideBar mNearSideBar;
	private TextView mNearDialog;
	private List<Staff> mSearchStaffs;
	private XListView mBelongSortListView;
	private SideBar mBelongSideBar;
	private TextView mBelongDialog;
	private boolean mIsNewVer;

	/**
	 * Runs on the thread whose Looper it was created on, so it can touch views. Each reply is
	 * routed by its what code, and then by the Command's status, 200 or 500.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.STAFFLIST) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					StaffListResponseBean bean = (StaffListResponseBean) cmd._resData;
					mStaffs = bean.getItemList();
					// The stored staff table is cleared before the new list is saved, so the
					// search box only finds staff from this reply.
					mDao.deleteAllStaff();
					mDao.saveAllStaff(mStaffs);
					// A reply without an item list leaves the first page as it was.
					if (mStaffs != null) {
						init(mStaffs, mSideBar, mSortListView, mDialog);
					}
					break;
				// On failure, an empty list is bound so the page shows no rows, and the server
				// message is toasted when a bean came back.
				case 500:
					bean = (StaffListResponseBean) cmd._resData;
					if (bean != null) {
						List<Staff> staffs = new ArrayList<Staff>();
						init(staffs, mSideBar, mSortListView, mDialog);
						Toast.makeText(StaffListActivity.this,bean.getMsg(),Toast.LENGTH_LONG)
								.show();						
					}
					break;

				}
			} else if (msg.what == Constant.NEARSTAFF) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					StaffListResponseBean bean = (StaffListResponseBean) cmd._resData;
					Log.i(TAG, "isMoreLoad====="+isMoreLoad);
					// Must run before init, because onLoad uses isMoreLoad to pick stopLoadMore or
					// stopRefresh, and init clears that flag.
					onLoad();
					if (isMoreLoad) {
						mMoreStaffs = bean.getItemList();
					} else {
						mNearStaffs = bean.getItemList();
					}
					// On load more, mNearStaffs is still the list already shown, and init appends
					// mMoreStaffs to it. Otherwise mNearStaffs is the new page.
					init(mNearStaffs, mNearSideBar, mNearSortListView, mNearDialog);

					break;
				case 500:
					bean = (StaffListResponseBean) cmd._resData;
					onLoad();
					// Cleared here because init gets a fresh empty list rather than a page to
					// append.
					isMoreLoad = false;
					List<Staff> staffs = new ArrayList<Staff>();
					init(staffs, mNearSideBar, mNearSortListView, mNearDialog);
					if (bean != null) {
						Toast.makeText(StaffListActivity.this,bean.getMsg(),Toast.LENGTH_LONG)
								.show();
					}
					break;

				}
			} else if (msg.what == Constant.BELONGMESTAFF) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					StaffListResponseBean bean = (StaffListResponseBean) cmd._resData;
					Log.i(TAG, "isMoreLoad====="+isMoreLoad);
					onLoad();
					if (isMoreLoad) {
						mMoreStaffs = bean.getItemList();
					} else {
						mBelongStaffs = bean.getItemList();
					}

					// Same replace-or-append handling as the nearby branch, but for the
					// subordinates page.
					init(mBelongStaffs, mBelongSideBar, mBelongSortListView,
							mBelongDialog);
					break;
				case 500:
					bean = (StaffListResponseBean) cmd._resData;
					onLoad();
					isMoreLoad = false;
					List<Staff> s = new ArrayList<Staff>();
					init(s, mBelongSideBar, mBelongSortListView, mBelongDialog);
					if (bean != null) {
						Toast.makeText(StaffListActivity.this, bean.getMsg(), Toast.LENGTH_LONG)
						.show();
					}
					break;
				}
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mPreferences and the list views read here are assigned in findViews and initPagerView,
		// run from addContentView. Those must have run before these lines, or these calls fail on
		// null.
		mUserId = mPreferences.readUserId();
		mIsNewVer = mPreferences.readIsNewVer();
		mApp = MyApplication.getInstace();
		mDao = mApp.mDao;
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The subordinate and nearby lists page through pull gestures, while the full directory
		// list turns both gestures off.
		mBelongSortListView.setXListViewListener(this);
		mBelongSortListView.setPullLoadEnable(true);
		mNearSortListView.setXListViewListener(this);
		mNearSortListView.setPullLoadEnable(true);
		mSortListView.setPullLoadEnable(false);
		mSortListView.setPullRefreshEnable(false);
		updateTab(currentIndex);
		// Only the full directory is loaded at start; the other two pages load when selected.
		getStaffList();
		registerBro();
	}

	/**
	 * 通讯录
	 */

	private void getStaffList() {
		// Sends the user id alone and shows a waiting dialog, which the STAFFLIST reply dismisses.
		Command comm = new Command(Constant.STAFFLIST, handler);
		comm._param = mUserId;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, null);
	}

	/**
	 * 属于我的下级列表
	 */
	private void getBelongMeStaffList(boolean isWaiting) {
		// Sends user id, page size and page number as strings. For example, the first load more
		// after a refresh asks for page 2 with size 10.
		Command comm = new Command(Constant.BELONGMESTAFF, handler);
		NearStaffRequestBean bean = new NearStaffRequestBean();
		bean.setUserId(mUserId);
		bean.setPageSize(String.valueOf(pagerBelongMetSize));
		bean.setCurrentPage(String.valueOf(currentBelongMePager));
		comm._param = bean;
		comm._isWaiting = isWaiting;
		Controller.getInstance().addCommand(comm);
	}

	/**
	 * 获取附近员工
	 */
	private void getNearStaff(boolean isWaiting) {
		// Coordinates come from LocationUtils and are sent as strings along with the paging pair.
		mLon = String.valueOf(LocationUtils.getIntances(this).getLoaction()
				.getLongitude());
		mLat = String.valueOf(LocationUtils.getIntances(this).getLoaction()
				.getLatitude());

		if (mLon != null && mLon.equals("") != true && mLat != null
				&& mLat.equals("") != true) {
			Command comm = new Command(Constant.NEARSTAFF, handler);
			NearStaffRequestBean bean = new NearStaffRequestBean();
			bean.setUserId(mUserId);
			bean.setLat(mLat);
			bean.setLongt(mLon);
			bean.setPageSize(String.valueOf(pagerNearSize));
			bean.setCurrentPage(String.valueOf(currentNearPager));
			comm._param = bean;
			comm._isWaiting = isWaiting;
			Controller.getInstance().addCommand(comm);
		}
	}

	// 初始化控件
	private void init(List<Staff> staffs, SideBar mSideBar,
			final XListView sortListView, TextView dialog) {

		// Collects first letters from the incoming list to fill the side bar before sorting. The
		// side bar is set again below from the sorted copy.
		mFirstLetter = new String[staffs.size()];
		for (int i = 0; i < staffs.size(); i++) {
			Staff s1 = staffs.get(i);
			mFirstLetter[i] = s1.getFirstLetter();

		}
		// 设置Engshow View可见字母
		mSideBar.setFirstLetter(Util.clearRepeatString(mFirstLetter));
		// A new adapter is built on every call, and mAdapter always points at the one built most
		// recently.
		mAdapter = new SortAdapter(this);

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		// On load more, staffs is the list already shown, so addAll grows that same list object
		// and later pages keep accumulating. An empty extra page only shows a toast and the
		// current list is bound again.
		if (isMoreLoad) {
			isMoreLoad = false;
			if (mMoreStaffs.size() == 0) {
				showToast("没有更多内容！");
			} else {
				staffs.addAll(mMoreStaffs);
			}
			sourceDateList = filledData(staffs);
			// 根据a-z进行排序源数据
			Collections.sort(sourceDateList, pinyinComparator);
			mAdapter.setData(sourceDateList);
		} else {
			// filledData returns copies, so sorting never reorders the caller's list.
			sourceDateList = filledData(staffs);
			// 根据a-z进行排序源数据
			Collections.sort(sourceDateList, pinyinComparator);
			mAdapter.setData(sourceDateList);
		}

		// 设置Engshow View可见字母
		mFirstLetter = new String[sourceDateList.size()];
		for (int i = 0; i < sourceDateList.size(); i++) {
			Staff s1 = sourceDateList.get(i);
			mFirstLetter[i] = s1.getFirstLetter();
		}
		mSideBar.setFirstLetter(Util.moveLastToFirst(Util
				.clearRepeatString(mFirstLetter)));

		// 设置右侧触摸监听
		mSideBar.setTextView(dialog);

		mSideBar
				.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						int position = mAdapter.getPositionForSection(s
								.charAt(0));
						// -1 means no row has that letter, so the list stays where it is.
						if (position != -1) {
							sortListView.setSelection(position);
						}

					}
				});

		// A cache color hint of 0 makes the hint transparent for list scrolling.
		sortListView.setCacheColorHint(0);
		sortListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 这里要利用被点击列表的adapter来获取当前position所对应的对象
				Staff staff = (Staff) parent.getItemAtPosition(position);
				Intent intent = new Intent(StaffListActivity.this,
						StaffDetailActivity.class);
				// Staff goes into the Intent as an extra, so it must be Serializable or
				// Parcelable.
				intent.putExtra(Constant.TRANFOR_DATA, staff);
				startActivity(intent);

			}
		});

		// Binding happens after the listeners are set, so the new rows respond to taps and letter
		// touches at once.
		sortListView.setAdapter(mAdapter);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each text change queries the DAO table written by the STAFFLIST reply, then
				// replaces the rows of mAdapter with the results.
				mSearchStaffs = mDao.searchStaffs(s.toString());
				mAdapter.updateListView(mSearchStaffs);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// One reload per received broadcast, however many times the receiver fired before
		// resuming.
		if (FRESH) {
			getStaffList();
			FRESH = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 复制员工数据并填充拼音首字母
	 */
	private List<Staff> filledData(List<Staff> staffs) {
		// Builds one new Staff per input, copying each field and adding a first letter. An empty
		// input gives an empty list.
		List<Staff> mSortList = new ArrayList<Staff>();

		for (int i = 0; i < staffs.size(); i++) {
			Staff sortStaff = new Staff();
			Staff staff = staffs.get(i);
			String userName = staff.getUserName();
			sortStaff.setUserName(userName);
			// 汉字转换成拼音
			// 生成A-Z或者#拼音首字母如果不能匹配上A-Z则将字符以#显示
			String sortString = characterParser.getSelling(userName)
					.substring(0, 1).toUpperCase();
			// getSelling must return at least one character, or substring throws. A spelling
			// starting with "z" gives "Z", and one starting with a digit gives "#".
			if (sortString.matches("[A-Z]")) {
				sortStaff.setFirstLetter(sortString.toUpperCase());
			} else {
				sortStaff.setFirstLetter("#");
			}
			sortStaff.setUserCode(staff.getUserCode());
			sortStaff.setBelongMe(staff.getBelongMe());
			sortStaff.setBirthdayTime(staff.getBirthdayTime());
			sortStaff.setCompanyTel(staff.getCompanyTel());
			sortStaff.setEmail(staff.getEmail());
			sortStaff.setEntId(staff.getEntId());
			sortStaff.setEntNm(staff.getEntNm());
			sortStaff.setEntryTime(staff.getEntryTime());
			sortStaff.setFamilyAddress(staff.getFamilyAddress());
			sortStaff.setFamilyTel(staff.getFamilyTel());
			sortStaff.setGroupId(staff.getGroupId());
			sortStaff.setGroupNm(staff.getGroupNm());
			sortStaff.setIdNumber(staff.getIdNumber());
			sortStaff.setLat(staff.getLat());
			sortStaff.setLevelName(staff.getLevelName());
			sortStaff.setLon(staff.getLon());
			sortStaff.setMarriageState(staff.getMarriageState());
			sortStaff.setNation(staff.getNation());
			sortStaff.setOfficeAddress(staff.getOfficeAddress());
			sortStaff.setParentName(staff.getParentName());
			sortStaff.setPhone(staff.getPhone());
			sortStaff.setPostName(staff.getPostName());
			sortStaff.setQq(staff.getQq());
			sortStaff.setRoleName(staff.getRoleName());
			sortStaff.setSex(staff.getSex());
			sortStaff.setTown(staff.getTown());
			sortStaff.setUseAddress(staff.getUseAddress());
			sortStaff.setUserId(staff.getUserId());
			sortStaff.setAttendMode(staff.getAttendMode());
			mSortList.add(sortStaff);
		}

		return mSortList;

	}

	private void updateTab(int index) {
		// Highlights the tab at index with the selection color and background, and returns the
		// others to black with no background.
		for (int i = 0; i < mTabCards.length; i++) {
			if (i != index) {
				mTabCards[i].setTextColor(getResources()
						.getColor(R.color.black));
				mTabCards[i].setBackground(null);

			} else {
				mTabCards[i].setTextColor(getResources().getColor(
						R.color.new_text_color3));
				mTabCards[i]
						.setBackgroundResource(R.drawable.icon_kq_title_select);
			}
			// Padding is set after the background, because setting a background can replace the
			// view's padding with the drawable's.
			mTabCards[i].setPadding(0, Util.dip2px(this, 10), 0,
					Util.dip2px(this, 10));
		}
		currentIndex = index;
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		// The shared title bar is hidden, since this layout brings its own title and buttons,
		// found in findViews.
		mTitleRL.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// findViews runs before initPagerView, because the pager it fills is looked up in
		// findViews.
		mView = inflater.inflate(R.layout.layout_listview, null);
		findViews();
		initPagerView();
		return mView;
	}

	@Override
	public void onRightBtnClick(View view) {
		Intent intent = new Intent(this, AddEmployeeActivity.class);
		startActivityForResult(intent, ADDEMPLOYEE);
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
			// Any page change restarts paging at page 1 with size 10, so the 1000 sizes only hold
			// until the first selection.
			currentBelongMePager = 1;
			pagerBelongMetSize = 10;
			currentNearPager = 1;
			pagerNearSize = 10;
			// Page 0 rebinds the cached directory, while pages 1 and 2 fetch from the server with
			// a waiting dialog.
			if (arg0 == 0) {
				if (mStaffs != null) {
					init(mStaffs, mSideBar, mSortListView, mDialog);
				}
			} else if (arg0 == 1) {
				getBelongMeStaffList(true);
			} else if (arg0 == 2) {
				getNearStaff(true);
			}
			updateTab(arg0);
		}

	}

	private class TabOnClickListener implements View.OnClickListener {
		private int index = 0;

		public TabOnClickListener(int tabIndex) {
			index = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// Tapping a tab only moves the pager, and the page change listener then loads data and
			// restyles the tabs.
			mTaffListViewPager.setCurrentItem(index);
		}
	}

	private void findViews() {
		// Array order matches the pager pages: all, mine, near.
		mTabCards = new Button[3];
		mTabCards[0] = (Button) mView.findViewById(R.id.main_list_all_id);
		mTabCards[1] = (Button) mView.findViewById(R.id.main_list_my_id);
		mTabCards[2] = (Button) mView.findViewById(R.id.main_list_near_id);
		mClearEditText = (ClearEditText) mView.findViewById(R.id.filter_edit);
		mTaffListViewPager = (ViewPager) mView
				.findViewById(R.id.staff_list_pviewpager);
		mTabCards[0].setOnClickListener(new TabOnClickListener(0));
		mTabCards[1].setOnClickListener(new TabOnClickListener(1));
		mTabCards[2].setOnClickListener(new TabOnClickListener(2));
		mTaffListViewPager.setOnPageChangeListener(new ExOnPageChangeListener());
		leftBtn = (Button) mView.findViewById(R.id.btn_left_view);
		mTitleTV = (TextView) mView.findViewById(R.id.title_view);
		rightBtn = (Button) mView.findViewById(R.id.btn_right_view);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		rightBtn.setBackgroundResource(R.drawable.selector_add);

		mPreferences = SharedPreferencesUtil.getInstance(this);
		mTitleTV.setText("通讯录");
		// Role type "2" hides the add-employee button.
		if ("2".equals(mPreferences.readRoleType())) {
			rightBtn.setVisibility(View.GONE);
		}
	}

	private void initPagerView() {
		// 将要分页显示的View装入数组中
		LayoutInflater li = LayoutInflater.from(this);
		ArrayList<View> views = new ArrayList<View>();

		View staffListView = li
				.inflate(R.layout.layout_staff_list_viewpager, null);
		views.add(staffListView);
		initStaffListView(staffListView);

		View belongStaffListView = li.inflate(
				R.layout.layout_belong_staff_list_viewpager, null);
		views.add(belongStaffListView);
		initBelongStaffListView(belongStaffListView);

		View nearStaffListView = li.inflate(
				R.layout.layout_near_staff_list_viewpager, null);
		views.add(nearStaffListView);
		initNearStaffListView(nearStaffListView);

		// 填充ViewPager的数据适配器
		PagerAdapter pageradapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so identity decides the
				// match.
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

			// Pages are the three fixed views from the list above, added when needed and removed
			// in destroyItem.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};

		// The adapter is set after each page's views are looked up, so the list fields are
		// assigned before any page is shown.
		mTaffListViewPager.setAdapter(pageradapter);
	}

	private void initStaffListView(View staffListView) {
		mSortListView = (XListView) staffListView
				.findViewById(R.id.country_lvcountry);
		mSideBar = (SideBar) staffListView.findViewById(R.id.sidrbar);
		mDialog = (TextView) staffListView.findViewById(R.id.dialog);
	}

	private void initBelongStaffListView(View belongStaffListView) {
		mBelongSortListView = (XListView) belongStaffListView
				.findViewById(R.id.belong_me_staff_lv);
		mBelongSideBar = (SideBar) belongStaffListView
				.findViewById(R.id.sidrbar);
		mBelongDialog = (TextView) belongStaffListView
				.findViewById(R.id.dialog);
	}

	private void initNearStaffListView(View nearStaffListView) {
		mNearSortListView = (XListView) nearStaffListView
				.findViewById(R.id.near_staff_lv);
		mNearSideBar = (SideBar) nearStaffListView.findViewById(R.id.sidrbar);
		mNearDialog = (TextView) nearStaffListView.findViewById(R.id.dialog);
	}

	@Override
	public void onRefresh() {
		// Page 0 has pull gestures off, so only pages 1 and 2 refresh. Each restarts at page 1
		// with size 10.
		if (currentIndex == 1) {
			pagerBelongMetSize = 10;
			currentBelongMePager = 1;
			getBelongMeStaffList(false);
		} else if (currentIndex == 2) {
			pagerNearSize = 10;
			currentNearPager = 1;
			getNearStaff(false);
		}
	}

	@Override
	public void onLoadMore() {
		// Set before the request so the reply handler treats the result as an extra page.
		isMoreLoad = true;
		if (currentIndex == 1) {
			currentBelongMePager++;
			getBelongMeStaffList(false);
		} else if (currentIndex == 2) {
			currentNearPager++;
			getNearStaff(false);
		}
	}

	private void onLoad() {
		// Only a refresh, not a load more, updates the shown refresh time.
		String time = mDateFormat.format(new Date());
		if (currentIndex == 1) {
			if (isMoreLoad) {
				mBelongSortListView.stopLoadMore();
			} else {
				mBelongSortListView.stopRefresh();
				mBelongSortListView.setRefreshTime(time);
			}
		} else if (currentIndex == 2) {
			if (isMoreLoad) {
				mNearSortListView.stopLoadMore();
			} else {
				mNearSortListView.stopRefresh();
				mNearSortListView.setRefreshTime(time);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_view:
			finish();
			break;
		case R.id.btn_right_view:
			Intent intent = new Intent(StaffListActivity.this,
					AddEmployeeActivity.class);
			startActivityForResult(intent, ADDEMPLOYEE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when the add screen returned RESULT_OK for this request code.
		if (requestCode == ADDEMPLOYEE && resultCode == Activity.RESULT_OK) {
			// Forcing index 0 means the branch below fetches the full directory.
			currentIndex = 0;
			updateTab(currentIndex);
			if (Util.CheckNetwork(this) != true) {
				setNetworkDialog(this);
			} else {
				if (currentIndex == 0) {
					getStaffList();
				} else if (currentIndex == 1) {
					getBelongMeStaffList(true);
				} else if (currentIndex == 2) {
					getNearStaff(true);
				}
			}
		}
	}

	private void registerBro() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.userinfo_modifyed");
		// Highest priority, so this receiver is among the first ordered receivers for the action.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(myReceiver, filter);
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			FRESH = true;
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with registerBro in onCreate, so the receiver is released with the activity.
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

}
