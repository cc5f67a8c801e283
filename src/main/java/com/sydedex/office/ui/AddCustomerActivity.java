/*
 * Drives a single screen that either creates a new customer or edits an existing one, depending on
 * the "witch_activity" extra. Industry type and sales area come from local base-info lists in the
 * DAO, and enterprise nature comes from a fixed five-item list. Each list is shown in a shared
 * dialog, and the chosen ids are stored in fields. Business-card scanning and map picking return
 * through onActivityResult and prefill the inputs. On submit, the form is validated into an
 * AddCustomerRequestBean and queued to the Controller as a Command. The reply comes back on the
 * handler, which finishes the screen with a result code on status 200.
 */
package com.sydedex.office.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharp.android.ncr.StaticRecFromCamera;
import cn.sharp.android.ncr.ocr.OCRItems;

import com.sydedex.edk.R;
import com.sydedex.office.MyApplication;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.db.dao.WeiOfficeDAO;
import com.sydedex.office.net.request.AddCustomerRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.BasicItemList;
import com.sydedex.office.net.response.CustomerDetailResponseBean;
import com.sydedex.office.ui.view.IconEditText;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增，修改 客户信息
 * 
 */
public class AddCustomerActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Application-wide DAO, used only by getOperType to load the industry-type and area lists.
	 */
	private WeiOfficeDAO mDao;
	/** 标题控件 */
	private TextView mTitleTV;
	private View mContentView;
	private LinearLayout mChoosePostionLL;
	private LinearLayout mScanCardLL;
	private IconEditText mNameET;
	private TextView mOperTypeET;
	private TextView mTypeIdET;
	private TextView mAreaET;
	private IconEditText mAddressET;
	private IconEditText mPhoneET;
	private IconEditText mFaxET;
	private IconEditText mCityCodeET;
	private IconEditText mNetworkET;
	/** 客户描述 */
	private IconEditText mCustomeDescET;
	private IconEditText mCompanyTelET;
	private String address;
	/**
	 * Holds the enterprise-nature id ("1" to "5"), set when an item is picked from mTypeIdET's
	 * list. It is sent as the customer oper type.
	 */
	private String operTypeId;
	private String areaId;//区域ID
	/**
	 * Holds the id picked from the industry-type list behind mOperTypeET. It is sent as the custom
	 * type id.
	 */
	private String typeId;//客户类型ID
	/**
	 * Starts empty so that a new customer with no map pick submits "" for both coordinates.
	 */
	private String latitude = "";
	private String longitude = "";
	private Button leftBtn;
	private Button rightBtn;
	/**
	 * The click listeners set exactly one of these three flags before the shared dialog opens;
	 * onItemClick reads them to decide which field and id to update.
	 */
	private boolean operTypeClick;
	private boolean areaClick;
	private boolean typeClick;
	/**
	 * Title for the selection dialog, set by the same listeners just before it is shown.
	 */
	private String typeStr;
	private List<BasicItemList> basieItems;
	/**
	 * The value "CustomerDetailActivity" means edit mode, both here and in onClick; any other
	 * value means add.
	 */
	private String witch_activity;
	/**
	 * Set only in edit mode; editCustomer reads its customer id.
	 */
	private CustomerDetailResponseBean mCustomerDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDao = MyApplication.getInstace().mDao;
		Intent intent = getIntent();
		witch_activity = intent.getStringExtra("witch_activity");
		// Edit mode copies the stored ids and coordinates into fields first, so an untouched
		// selection is resubmitted with its old value.
		if(witch_activity.equals("CustomerDetailActivity")){
			mCustomerDetail = (CustomerDetailResponseBean)intent.getSerializableExtra("customerDetail");
			operTypeId = mCustomerDetail.getCustomeOperType();
			areaId = mCustomerDetail.getAreaNameId();
			typeId = mCustomerDetail.getCustomeType();
			address = mCustomerDetail.getAddress();
			latitude = mCustomerDetail.getLat();
			longitude = mCustomerDetail.getLongt();
			setConentToView();
			mTitleTV.setText("编辑客户信息");
		}else{
			mTitleTV.setText("新增客户");
		}
	}
	/**
	 * Copies the customer detail into the inputs, turning the enterprise-nature id back into its
	 * label.
	 */
	private void setConentToView() {
		mNameET.setText(mCustomerDetail.getCustomeName());
		mOperTypeET.setText(mCustomerDetail.getCustomeTypeNm());
		mAreaET.setText(mCustomerDetail.getAreaName());
		// Uses the same id-to-label pairs as the list built in mTypeIdET's listener, so "3" shows
		// 事业单位; an id outside 1–5 leaves the field empty.
		if(operTypeId.equals("1")){
			mTypeIdET.setText("政府机关");
		}else if(operTypeId.equals("2")){
			mTypeIdET.setText("国有企业");
		}else if(operTypeId.equals("3")){
			mTypeIdET.setText("事业单位");
		}else if(operTypeId.equals("4")){
			mTypeIdET.setText("民营企业");
		}else if(operTypeId.equals("5")){
			mTypeIdET.setText("个体");
		}
		mAddressET.setText(mCustomerDetail.getAddress());
		mPhoneET.setText(mCustomerDetail.getPhone());
		mFaxET.setText(mCustomerDetail.getFax());
		mCityCodeET.setText(mCustomerDetail.getCityCode());
		mNetworkET.setText(mCustomerDetail.getNetwork());
		mCustomeDescET.setText(mCustomerDetail.getCustomeDesc());
		mCompanyTelET.setText(mCustomerDetail.getCompanyTel());
		// Moves the cursor to the end of the prefilled name.
		mNameET.setSelection(mCustomerDetail.getCustomeName().length());
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		mTitleTV = title;
		// Hides the base title bar, because the inflated layout carries its own title and buttons,
		// which findViews wires up.
		mTitleRL.setVisibility(View.GONE);
	}
	
	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// Inflated without a parent; findViews and initViews both rely on mContentView being set
		// here.
		mContentView = inflater.inflate(R.layout.layout_add_customer, null);
		findViews();
		initViews();
		return mContentView;
	}
	
	private void findViews(){
		mNameET = (IconEditText)mContentView.findViewById(R.id.customer_name_et);
		mOperTypeET = (TextView)mContentView.findViewById(R.id.customer_oper_type_et);
		mAreaET = (TextView)mContentView.findViewById(R.id.customer_area_et);
		mTypeIdET = (TextView)mContentView.findViewById(R.id.customer_type_id_et);
		mAddressET = (IconEditText)mContentView.findViewById(R.id.address_et);
		mPhoneET = (IconEditText)mContentView.findViewById(R.id.phone_et);
		mFaxET = (IconEditText)mContentView.findViewById(R.id.fax_et);
		mCityCodeET = (IconEditText)mContentView.findViewById(R.id.cityCode_et);
		mNetworkET = (IconEditText)mContentView.findViewById(R.id.network_et);
		mCustomeDescET = (IconEditText)mContentView.findViewById(R.id.customeDesc_et);
		mChoosePostionLL = (LinearLayout)mContentView.findViewById(R.id.ll_map_choose_position);
		mScanCardLL = (LinearLayout)mContentView.findViewById(R.id.ll_scan_card);
		mCompanyTelET = (IconEditText)mContentView.findViewById(R.id.company_tel_et);
		leftBtn = (Button)mContentView.findViewById(R.id.btn_left_view);
		// Replaces the title view passed to initTitleView with the layout's own title, which
		// onCreate then writes to.
		mTitleTV = (TextView)mContentView.findViewById(R.id.title_view);
		rightBtn = (Button)mContentView.findViewById(R.id.btn_right_view);
		// Both buttons route to onClick, which dispatches by view id.
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		rightBtn.setBackgroundResource(R.drawable.selector_complete);
	}
	/**
	 * 初始化界面
	 */
	private void initViews(){
		// The map picker's answer is recognised in onActivityResult by CHOOSE_POINT_RESULT_CODE.
		mChoosePostionLL.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AddCustomerActivity.this, ChoosePointMapActivity.class);
				startActivityForResult(intent, Constant.CHOOSE_POSITION_REQUEST_CODE);
			}
		});
		mScanCardLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once the "introduce_rec" flag is true, the camera opens directly; otherwise the
				// introduction screen runs first and toRecPage follows on its RESULT_OK.
				if(SharedPreferencesUtil.getInstance(AddCustomerActivity.this).readBooleanData("introduce_rec")){
					toRecPage();
				}else{
					Intent introduceIntent = new Intent(AddCustomerActivity.this,IntroduceRecActivity.class);
					startActivityForResult(introduceIntent, Constant.INTRODUCE_REC);
				}
				
			}
		});
		// The five enterprise-nature options are rebuilt on each click and never read from the
		// DAO.
		mTypeIdET.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				operTypeClick = false;
				areaClick = false;
				typeClick = true;
				List<BasicItemList> basieItems = new ArrayList<BasicItemList>();
				BasicItemList i = new BasicItemList();
				i.setId("1");
				i.setName("政府机关");
				BasicItemList i1 = new BasicItemList();
				i1.setId("2");
				i1.setName("国有企业");
				BasicItemList i2 = new BasicItemList();
				i2.setId("3");
				i2.setName("事业单位");
				BasicItemList i3 = new BasicItemList();
				i3.setId("4");
				i3.setName("民营企业");
				BasicItemList i4 = new BasicItemList();
				i4.setId("5");
				i4.setName("个体");
				basieItems.add(i);
				basieItems.add(i1);
				basieItems.add(i2);
				basieItems.add(i3);
				basieItems.add(i4);
				typeStr = "客户企业性质";
				showBaseInfoDailog(basieItems);
			}
		});
		mAreaET.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				operTypeClick = false;
				areaClick = true;
				typeClick = false;
				typeStr = "销售区域";
				// "AREA" and "CUSTOME_TYPE" are the DAO's base-info keys for the two
				// database-backed lists.
				getOperType("AREA");
			}
		});
		mOperTypeET.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				operTypeClick = true;
				areaClick = false;
				typeClick = false;
				typeStr = "客户行业类型";
				getOperType("CUSTOME_TYPE");
			}
		});
	}
	
	/**
	 * 从数据库获取指定类型的基础信息并弹出选择框
	 */
	private void getOperType(String type){
		// The list is kept in the field, then shown; the dialog's item listener uses the list
		// passed to it.
		basieItems = mDao.getBasicInfo(type);
		showBaseInfoDailog(basieItems);
	}
	@Override
	public void onLiftBtnClick(View view) {
		this.finish();
	}
	
	@Override
	public void onRightBtnClick(View view) {
	}
	
	/**
	 * 修改客户信息
	 */
	private void editCustomer() {
		// A null bean means validation already showed a toast, so nothing is sent.
		AddCustomerRequestBean bean = submitCustomerDetail();
		if (bean != null) {
			bean.setUserId(SharedPreferencesUtil.getInstance(this).readUserId());
			bean.setCustomerId(mCustomerDetail.getCustomeId());
			// The reply reaches handler with what equal to CUSTOMERMODIFY.
			Command comm = new Command(Constant.CUSTOMERMODIFY, handler);
			comm._param = bean;
			comm._isWaiting = false;
			Controller.getInstance().addCommand(comm);
			// The handler dismisses this waiting dialog when the command returns.
			ToastUtil.showWaitingDialog(this, null);
		}
	}
	
	/**
	 * 新增客户
	 */
	private void addCustomer(){
		AddCustomerRequestBean bean = submitCustomerDetail();
		if (bean != null) {
			bean.setUserId(SharedPreferencesUtil.getInstance(this).readUserId());
			Command comm = new Command(Constant.CUSTOMERADD, handler);
			comm._param = bean;
			Controller.getInstance().addCommand(comm);
			ToastUtil.showWaitingDialog(this, null);
		}
	}
	
	/**
	 * 跳转到扫描页面
	 */
	private void toRecPage(){
		// Hides the keyboard, then after 100 ms posts TO_SCAN_PAGE to handler, which starts the
		// camera recognition screen.
		ToastUtil.show(this, "正在打开相机...");
		Util.hidenSoftWindow(AddCustomerActivity.this, mNameET);
		new Handler().postDelayed(new Runnable() {		
			@Override
			public void run() {
				handler.sendEmptyMessage(Constant.TO_SCAN_PAGE);
			}
		}, 100);
	}
	
	/**
	 * 提交客户资料, 进行检查
	 * 
	 * @return 正确，返回客户资料实体bean， 否则返回空
	 */
	private AddCustomerRequestBean submitCustomerDetail() {
		// Checks the fields in this order: name, industry type, area, enterprise nature, then
		// phone. The first failure shows a toast and returns null.
		AddCustomerRequestBean bean = new AddCustomerRequestBean();
		String customerName = mNameET.getText().toString().trim();
		if (TextUtils.isEmpty(customerName)) {
			showToast("您必须填写客户名称！");
			return null;
		} else {
			bean.setCustomeName(customerName);
			String customerOperType = mOperTypeET.getText().toString().trim();
			if (TextUtils.isEmpty(customerOperType)) {
				showToast("您必须填写行业类型！");
				return null;
			} else {
				// The emptiness check uses the displayed label, but the stored id is what gets
				// sent.
				bean.setCustomeOperType(operTypeId);
				String area = mAreaET.getText().toString().trim();
				if(TextUtils.isEmpty(area)){
					showToast("您必须填写销售区域！");
					return null;
				}else{
					// This area text is later replaced in the bean by areaId.
					bean.setAreaId(area);
					String typeName = mTypeIdET.getText().toString().trim();
					if(TextUtils.isEmpty(typeName)){
						showToast("您必须填写企业性质！");
						return null;
					}else{
						bean.setCustomTypeId(typeId);
						String address = mAddressET.getText().toString().trim();
						String phone = mPhoneET.getText().toString().trim();
						
						// Phone is optional; only a non-empty value must pass Util.isCellphone.
						if(!phone.equals("")){
							if(!Util.isCellphone(phone)){
								showToast("手机号格式不正确");
								return null;
							}
						}
						String fax = mFaxET.getText().toString().trim();
						String cityCode = mCityCodeET.getText().toString().trim();
						String url = mNetworkET.getText().toString().trim();
						String customerDesc = mCustomeDescET.getText().toString().trim();
						String companyTel = mCompanyTelET.getText().toString();
						bean.setAddress(address);
						bean.setPhone(phone);
						bean.setFax(fax);
						bean.setCityCode(cityCode);
						bean.setUrl(url);
						bean.setCustomeDesc(customerDesc);
						bean.setAreaId(areaId);
						bean.setCustomTypeId(typeId);
						// Province, city and district are always sent as empty strings.
						bean.setProvince("");
						bean.setCity("");
						bean.setDistrict("");
						bean.setLatitude(latitude);
						bean.setLongitude(longitude);
						bean.setCompanyTel(companyTel);
					}
				}
			}
		}
		
		return bean;
	}
	protected void showBaseInfoDailog(final List<BasicItemList> basicItems){
		// Content is set on the window after show(), because AlertDialog installs its own layout
		// when first shown.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show(); 
		Window window = dialog.getWindow();
		window.setContentView(R.layout.base_info_layout);
		TextView titleTV = (TextView)window.findViewById(R.id.base_info_title_tv);
		titleTV.setText(typeStr);
		ListView baseInfoLV = (ListView)window.findViewById(R.id.base_info_lv);
		
		BaseInfoAdapter baseInfoAdapter = new BaseInfoAdapter(AddCustomerActivity.this, basicItems);
		
		baseInfoLV.setAdapter(baseInfoAdapter);
		baseInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Only the flag set by the last field click is true, so one field and its id
				// change per pick.
				if(operTypeClick){
					mOperTypeET.setText(basicItems.get(position).getName());
					typeId = basicItems.get(position).getId();
				}
				if(areaClick){
					mAreaET.setText(basicItems.get(position).getName());
					areaId = basicItems.get(position).getId();
				}
				if(typeClick){
					mTypeIdET.setText(basicItems.get(position).getName());
					operTypeId = basicItems.get(position).getId();
				}
				// The dialog closes after any pick; tapping outside cancels without changing
				// anything.
				dialog.dismiss();
			}
		});
	}
	/**
	 * Created as a field, this Handler receives both Controller replies and the delayed scan
	 * request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.CUSTOMERADD) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				// Only 200 and 500 are handled; any other status just closes the waiting dialog
				// and leaves the screen open.
				switch (cmd._isSuccess) {
				case 500:
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					if (bean != null) {
						showToast(bean.getMsg());
					}
					break;
				case 200:
					// Tells the caller that a customer was added before closing.
					setResult(Constant.ADD_CUSTOMER_RESUTL_CODE);
					AddCustomerActivity.this.finish();
					break;
				}
			}else if(msg.what == Constant.CUSTOMERMODIFY){
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 500:
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					if (bean != null) {
						showToast(bean.getMsg());
					}
					break;
				case 200:
					setResult(Constant.EDIT_CUSTOMER_RESULT_CODE);
					AddCustomerActivity.this.finish();
					break;
				}
			} else if (msg.what == Constant.TO_SCAN_PAGE) {
				// 进入到扫描名片界面
				Intent intent = new Intent();
				intent.setClass(AddCustomerActivity.this,
						StaticRecFromCamera.class);
				startActivityForResult(intent, Constant.SCAN_CARD);
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The map result is matched by result code alone, whatever request started it.
		if (resultCode == Constant.CHOOSE_POINT_RESULT_CODE) {
			address = data.getStringExtra("address");
			latitude = data.getStringExtra("latitude");
			longitude = data.getStringExtra("longitude");
			mAddressET.setText(address);
		}else if(requestCode == Constant.SCAN_CARD && resultCode == RESULT_OK){//识别成功 
			ToastUtil.show(this, "扫描识别成功");
			// "ocritems" carries the recognised card fields as OCRItems.
			Serializable obj = data.getSerializableExtra("ocritems");
			if(obj != null){
				OCRItems resultItem = (OCRItems) obj;
				// Shows the clear icons, since the text is set programmatically rather than typed.
				mNameET.setClearIconVisible(true);
				mAddressET.setClearIconVisible(true);
				mPhoneET.setClearIconVisible(true);
				mFaxET.setClearIconVisible(true);
				mNetworkET.setClearIconVisible(true);
				mCityCodeET.setClearIconVisible(true);
				mCustomeDescET.setClearIconVisible(true);
				// Only name, address, phone, fax and website are filled; city code and description
				// keep their values.
				mNameET.setText(arrayToString(resultItem.name));
				mAddressET.setText(arrayToAddress(resultItem.address));
				mPhoneET.setText(arrayToString(resultItem.telephone));
				mFaxET.setText(arrayToString(resultItem.fax));
				mNetworkET.setText(getUrl(resultItem.url));
			}
		}else if(requestCode == Constant.INTRODUCE_REC && resultCode == RESULT_OK){
			// After the introduction is accepted, the scan starts as if the preference had been
			// set.
			toRecPage();
		}
	}
	/**
	 * 名片识别返回的数据类型转换
	 */
	private String arrayToString(String[] items){
		// Joins all entries with no separator, so {"A","B"} gives "AB". Null or empty input gives
		// "".
		String resultStr = "";
		if(items != null && items.length > 0){
			StringBuilder sb = new StringBuilder();
			for(int i = 0;i < items.length;i++){
				sb.append(items[i]);
			}
			resultStr = sb.toString();
		}
		return resultStr;
	}
	/**
	 * 地址
	 */
	private String arrayToAddress(String[] items){
		// Returns the first entry containing 路 or 号. For {"某大厦","中山路1号"} that is the second entry.
		// With no such entry it falls back to the first; null or empty input gives "".
		String resultStr = "";
		if(items != null && items.length > 0){
			for(int i = 0;i < items.length;i++){
				if(items[i].contains("路") || items[i].contains("号")){
					resultStr = items[i];
					return resultStr;
				}
			}
			resultStr = items[0];
		}
		return resultStr;
	}
	/**
	 * 网址
	 */
	private String getUrl(String[] items){
		// Keeps only the first recognised URL, or "" if there is none.
		String resultStr = "";
		if(items != null && items.length > 0){
			resultStr = items[0];
		}
		return resultStr;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_view:
			finish();
			break;
		case R.id.btn_right_view:
			// With no network, only a settings dialog appears and nothing is sent.
			if(!Util.CheckNetwork(AddCustomerActivity.this)){
				setNetworkDialog(AddCustomerActivity.this);
			}else{
				if (witch_activity.equals("CustomerDetailActivity")) {
					editCustomer();
				} else {
					addCustomer();
				}
			}
			break;
		}
	}
	/**
	 * Lists BasicItemList names for the selection dialog; clicks are handled by the ListView's
	 * listener, not here.
	 */
	public class BaseInfoAdapter extends BaseAdapter{
		private Context context;
		private List<BasicItemList> baseItems;
		public BaseInfoAdapter(Context context,List<BasicItemList> baseItems){
			this.context = context;
			this.baseItems = baseItems;
		}
		@Override
		public int getCount() {
			return baseItems.size();
		}

		@Override
		public Object getItem(int position) {
			return baseItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the id.
			return position;
		}
		
		/**设置数据源，刷新适配器*/
		public void setData(List<BasicItemList> baseItems){
			this.baseItems = baseItems;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and does not reuse convertView.
			View view = LayoutInflater.from(context).inflate(R.layout.base_info_item, null);
			TextView nameTV = (TextView)view.findViewById(R.id.base_info_name);
			nameTV.setText(baseItems.get(position).getName());
			return view;
		}
	}
}
