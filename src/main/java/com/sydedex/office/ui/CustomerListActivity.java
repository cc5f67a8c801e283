/*
 * Shows one customer's contacts as a list sorted by the first letter of each name's pinyin
 * spelling, with a side index bar for jumping to a letter. onCreate reads the user id and the
 * customerId extra and, if the network is available, getPersons queues a PERSONLIST command. The
 * handler passes the items of a successful reply to initData, which converts them with filledData,
 * feeds the side bar, sorts them and installs the adapter. Tapping a row opens the detail screen
 * and the add button opens the add screen; when either returns a matching result code the list is
 * requested again.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.PersonListRequestBean;
import com.sydedex.office.net.response.PersonListResponseBean;
import com.sydedex.office.ui.listview.CharacterParser;
import com.sydedex.office.ui.listview.PersonSorAdapter;
import com.sydedex.office.ui.listview.PinyinPersonComparator;
import com.sydedex.office.ui.listview.SideBar;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 该类为客户联系人展示类 该类负责显示客户联系人列表 联系人并按字母首字母排序
 * 
 */
public class CustomerListActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 负责联系人列表的按键
	 */
	private Button mBackBtn;
	/**
	 * 显示联系人列表的标题
	 */
	private TextView mTitleTV;
	/**
	 * 显示联系人列表的控件
	 */
	private ListView mListView;

	/**
	 * 显示页面未在标题栏添加按键功能，故直接在列表栏显示添加联系人按键
	 */
	private Button mAddPersonBtn;
	/**
	 * 该控件显示当前联系人列表的首字母
	 */
	private SideBar mSideBar;
	/**
	 * 该控件显示在拖动联系人列表时显示当前首字母
	 */
	private TextView mDialog;
	/**
	 * 根据首字母排序后的适配器
	 */
	private PersonSorAdapter mAdapter;
	
	/**
	 * 汉字转拼音工具类
	 */
	private CharacterParser characterParser;
	/**
	 * 首字母排序列表
	 */
	private List<PersonListResponseBean.Person> mSortDataList;
	/**
	 * 汉字转拼音排序获取排序数据类
	 */
	private PinyinPersonComparator pinyinComparator;
	
	/**
	 * First letters of the converted contacts, one slot per contact, in the order received before
	 * sorting; the side bar gets them after Util.clearRepeatString.
	 */
	private String[] firstLetter;
	/**
	 * Customer whose contacts are listed, taken from the customerId extra; it is sent with each
	 * list request and passed on to the add screen.
	 */
	private String mCustomerId;
	/**
	 * 实例化加载的布局文件
	 */
	private View mContentView;

	
	/**
	 * 当前登录的用户ID
	 */
	private String mUserId;
	/**
	 * 网络请求结果处理 若有Msg则显示Msg请求的字符串
	 * 
	 */
	Handler handler = new Handler() {
		// Only PERSONLIST messages are handled, and only they close the waiting dialog. Status 200
		// rebuilds the list from the response items; 500 shows the server message when a response
		// bean came back; any other status is ignored, so the dialog closes and the list stays as
		// it was.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.PERSONLIST) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					PersonListResponseBean bean = (PersonListResponseBean) cmd._resData;
					initData(bean.getItemList());
					break;

				case 500:
					PersonListResponseBean requsetBean = (PersonListResponseBean) cmd._resData;
					if (requsetBean != null) {
						showToast(requsetBean.getMsg());
					}
					break;

				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		// May be null if the caller passed no such extra; it is then handed to the request bean as
		// is.
		mCustomerId = getIntent().getStringExtra("customerId");
		// Without a network only the network dialog is shown and no request is made, so the list
		// stays empty.
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		} else {
			getPersons();
		}
	}

	/**
	 * 
	 * getPersons:联系人列表请求数据
	 * 
	 */
	private void getPersons() {
		PersonListRequestBean bean = new PersonListRequestBean(mUserId,
				mCustomerId);
		// The command carries this activity's handler, and handleMessage acts only on replies
		// whose what equals PERSONLIST.
		Command comm = new Command(Constant.PERSONLIST, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		// The waiting dialog opened here is closed in handleMessage when the PERSONLIST reply
		// arrives.
		ToastUtil.showWaitingDialog(this, null);
	}

	@SuppressWarnings("unchecked")
	private void initData(List<PersonListResponseBean.Person> persons) {
		firstLetter = new String[persons.size()];
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinPersonComparator();
		mSideBar.setTextView(mDialog);
		// 设置右侧触摸监听
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				// getPositionForSection gives -1 when no row has that letter; the list then stays
				// where it is.
				if (position != -1) {
					mListView.setSelection(position);
				}

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// mAdapter holds the sorted list, so the position maps to the row shown; only the
				// person id is passed on, and the detail screen loads the rest itself.
				PersonListResponseBean.Person person = (PersonListResponseBean.Person) mAdapter.getItem(position);
				Intent intent = new Intent(CustomerListActivity.this,
						CustomerPersonDetailActivity.class);
				intent.putExtra(Constant.TRANFOR_DATA, person.getPersonId());
				startActivityForResult(intent, Constant.TO_PERSON_INFO);
			}
		});
		mListView.setCacheColorHint(0);
		// The converted list holds new Person objects, so the response beans themselves are not
		// modified.
		mSortDataList = filledData(persons);
		// 收集每个联系人的首字母
		for (int i = 0; i < mSortDataList.size(); i++) {
			// Letters are read before the sort, so firstLetter follows response order; for
			// example, contacts spelled zhao, li, zhou give Z, L, Z.
			firstLetter[i] = mSortDataList.get(i).getFirstLetter();
			Log.i("devlog", "getFirstLetter======>"
					+ persons.get(i).getFirstLetter());
		}
		mSideBar.setFirstLetter(Util.clearRepeatString(firstLetter));
		// 根据a-z进行拍序排列
		Collections.sort(mSortDataList, pinyinComparator);
		mAdapter = new PersonSorAdapter(this, mSortDataList);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 设置监听控件相应操作
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_person_btn:
			finish();
			break;
		case R.id.add_person_btn:
			showAddPerson();
			break;
		}

	}

	/**
	 * 
	 * showAddPerson:跳转到添加客户页面
	 * 
	 */
	private void showAddPerson() {
		// Passes the witch_activity marker and the customerId, so the add screen receives the
		// customer this list belongs to.
		Intent intent = new Intent();
		intent.putExtra("witch_activity", "CustomerListActivity");
		intent.putExtra("customerId", mCustomerId);
		intent.setClass(this, AddPersonActivity.class);
		startActivityForResult(intent, Constant.PERSON_ADD_RETUEST_CODE);
	}

	@Override
	protected void initTitleView(TextView pTitleTV, Button pButtonLeft,
			Button pButtonRight, RelativeLayout pRLTitle) {
		// The shared title bar is hidden; this layout supplies its own back button, title and add
		// button.
		pRLTitle.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout pFLContent,
			LayoutInflater pInflater) {
		mContentView = pInflater.inflate(
				R.layout.layout_customer_listview, null);
		// findViews needs mContentView already inflated, and initViews needs the fields findViews
		// sets, so the order here matters.
		findViews();
		initViews();
		return mContentView;
	}

	/**
	 * 
	 * initViews:初始化标题栏
	 * 
	 */
	private void initViews() {
		mBackBtn.setOnClickListener(this);
		mAddPersonBtn.setOnClickListener(this);
		mTitleTV.setText("\u8d1f\u8d23\u4eba");
	}

	/**
	 * 
	 * findViews:获取相应控件对象
	 * 
	 */
	private void findViews() {
		mBackBtn = (Button) mContentView.findViewById(R.id.back_person_btn);
		mTitleTV = (TextView) mContentView.findViewById(R.id.title_tv);
		mListView = (ListView) mContentView.findViewById(R.id.country_lvcountry);
		mSideBar = (SideBar) mContentView.findViewById(R.id.sidrbar);
		mDialog = (TextView) mContentView.findViewById(R.id.dialog);
		mAddPersonBtn = (Button) mContentView.findViewById(R.id.add_person_btn);
	}

	/**
	 * 
	 * filledData:为ListView填充数据 将到的所有数据根据首字母归类
	 * 
	 * @param persons
	 * @return List<PersonListResponseBean.Person>
	 */
	private List<PersonListResponseBean.Person> filledData(List<PersonListResponseBean.Person> persons) {
		// Builds a new Person per input, copying name, job, id, phone and priority, and adds a
		// first letter from the pinyin spelling. A spelling that starts with A to Z gives that
		// letter in upper case, e.g. zhang gives Z; anything else, such as a digit, gives #. Other
		// fields of the input are not copied.
		List<PersonListResponseBean.Person> mSortList = new ArrayList<PersonListResponseBean.Person>();
		for (int i = 0; i < persons.size(); i++) {
			PersonListResponseBean.Person sortPerson = new PersonListResponseBean.Person();
			PersonListResponseBean.Person person = persons.get(i);
			// 汉字转换成拼音
			String personName = person.getPersonNm();
			sortPerson.setPersonNm(personName);
			String pinyin = characterParser.getSelling(personName);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortPerson.setFirstLetter(sortString.toUpperCase());
			} else {
				sortPerson.setFirstLetter("#");
			}
			sortPerson.setJob(person.getJob());
			sortPerson.setPersonId(person.getPersonId());
			sortPerson.setPhone(person.getPhone());
			sortPerson.setPriority(person.getPriority());
			mSortList.add(sortPerson);
		}
		return mSortList;

	}

	/**
	 * 
	 * filterData: 根据给定字符串过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	@SuppressWarnings("unused")
	private void filterData(String filterStr) {
		// An empty filter shows all of mSortDataList; otherwise a contact is kept when its name
		// contains the text or its pinyin spelling starts with it, e.g. the filter zh keeps a name
		// spelled zhang. The result is sorted again and handed to the adapter, so mAdapter and
		// characterParser must already have been set by initData.
		List<PersonListResponseBean.Person> filterDateList = new ArrayList<PersonListResponseBean.Person>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = mSortDataList;
		} else {
			filterDateList.clear();
			for (PersonListResponseBean.Person sortStaff : mSortDataList) {
				String name = sortStaff.getPersonNm();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortStaff);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		mAdapter.updateListView(filterDateList);
	}

	/**
	 * 
	 * onActivityResult:添加、编辑或删除联系人之后请求网络获取联系人列表
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads when the result code is PERSON_ADD_RETUEST_CODE or PERSON_DETELE_CODE, which the
		// detail screen sets after an edit or a delete; the request code is not checked.
		if (resultCode == Constant.PERSON_ADD_RETUEST_CODE || resultCode == Constant.PERSON_DETELE_CODE) {
			getPersons();
		}
	}
}
