/*
 * Shows one customer's full record fetched from the server and offers call, SMS, map, navigation,
 * contacts, visit, edit and delete actions on it. onCreate takes the customer summary from the
 * intent and queues a detail Command with the Controller. The shared handler receives the reply,
 * stores it in mCustomerDetail and fills the views through initData. Later actions read
 * mCustomerDetail, mPhone and mCompanyTel, so they have data only after a 200 reply. Editing comes
 * back through onActivityResult, which refetches and sets isChangeData; a successful delete
 * returns CUSTOMER_DETAIL_RESULT_CODE to the caller.
 */
package com.sydedex.office.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.Downloader;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.CustomerDelRequestBean;
import com.sydedex.office.net.request.CustomerDetailRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.CustomerDetailResponseBean;
import com.sydedex.office.net.response.NearCustomerListResponseBean;
import com.sydedex.office.ui.dialog.DownloadDialog;
import com.sydedex.office.ui.dialog.OfficeDialog;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.SystemUtils;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

public class CustomerDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private View mContentView;
	/** 拨打电话 */
	private ImageButton mCallUpIB;
	/** 返回、编辑按钮 */
	private Button mLeftBtn,mRightBtn;
	/** 发短信 */
	private ImageButton mSendMessageIB;
	/** 标题 */
	private TextView mTitleTV;
	/** 客户名称 */
	private TextView mCustomerNameTV;
	/** 客户编码 */
	private TextView mCustomerCodeTV;
	/** 行业模块 */
	private TextView mIndustryMoldTV;
	/** 企业性质 */
	private TextView mCorporatePropertyTV;
	/** 地址 */
	private TextView mAddressTV;
	/** 客户经理 */
	private TextView mCustomerManagerTV;
	/** 所在区域 */
	private TextView mAreaTV;
	/** 传真 */
	private TextView mFaxTV;
	/** 公司电话 */
	private TextView mCompanyTelTV;
	/** 邮编 */
	private TextView mPostCodeTV;
	/** 网络地址 */
	private TextView mNetWorkAddressTV;
	/** 备注 */
	private TextView mRemarkTV;
	/** 联系电话 */
	private TextView mTelephoneTV;
	/** 客户位置 */
	private LinearLayout mLocationBtn;
	/** 联系人 */
	private LinearLayout mLinkmanBtn;
	/** 导航 */
	private LinearLayout mNavigationBtn;
	/** 拜访列表 */
	private LinearLayout mVisitBtn;
	/** 删除客户 */
	private Button mDeleteBtn;
	/** 编辑客户请求码 */
	public final static int ADD_CUSTOMER_CODE = 2222;
	/** 拨打公司电话 */
	private ImageButton mCallUpCompanyTelIB;
	/**
	 * Logged-in user id read from shared preferences; sent with both the detail and the delete
	 * request.
	 */
	private String mUserId;
	/**
	 * Compared with the customer's manager name to decide whether delete and edit are offered.
	 */
	private String mUserName;
	/** 删除客户返回 */
	public final static int CUSTOMER_DETAIL_RESULT_CODE = 999;
	/**
	 * Set true only when the edit screen returns EDIT_CUSTOMER_RESULT_CODE, and reset to false
	 * each time editing starts; the back button reads it.
	 */
	private boolean isChangeData;
	/** 客户ID */
	private String mCustomerId;

	/**
	 * Summary passed in by the caller; supplies the customer id, the manager name and the input
	 * time.
	 */
	private NearCustomerListResponseBean.NearCustomer mCustomer;

	/**
	 * Company phone from the latest detail reply; null or empty makes the company call button do
	 * nothing.
	 */
	private String mCompanyTel;

	/**
	 * Contact phone from the latest detail reply; null or empty makes both the call and SMS
	 * buttons do nothing.
	 */
	private String mPhone;

	/**
	 * Stays null until a 200 reply arrives; navigation returns early while it is null, and the
	 * position and edit screens receive it as it is.
	 */
	private CustomerDetailResponseBean mCustomerDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is dereferenced right below, so callers must always pass it under
		// Constant.CUSTOMER_DATA.
		mCustomer = (NearCustomerListResponseBean.NearCustomer) getIntent().getSerializableExtra(
				Constant.CUSTOMER_DATA);
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mUserName = SharedPreferencesUtil.getInstance(this).readUsername();
		// Only the customer's own manager keeps the delete and edit buttons; anyone else sees them
		// hidden.
		if (!mUserName.equals(mCustomer.getCustomeManager())) {
			mDeleteBtn.setVisibility(View.INVISIBLE);
			mRightBtn.setVisibility(View.INVISIBLE);
		}
		mCustomerId = mCustomer.getCustomeId();
		// Without a network only the settings dialog appears and no request is queued, so the
		// fields keep their layout defaults.
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		} else {
			getCustomerDetail();
		}
	}

	/**
	 * Builds the detail request whose reply goes to handler; the waiting dialog shown here is
	 * dismissed at the start of handleMessage. Called on create and after a successful edit.
	 */
	private void getCustomerDetail() {
		CustomerDetailRequestBean bean = new CustomerDetailRequestBean(mUserId,
				mCustomerId);
		Command comm = new Command(Constant.CUSTOMEDETAIL, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, null);
	}

	/**
	 * Fills every field from the reply and keeps both phone numbers for the call and SMS buttons.
	 */
	private void initData(CustomerDetailResponseBean bean) {
		Log.i(TAG, bean.toString());
		mTitleTV.setText("详细信息");
		showDataToView(mCustomerNameTV, bean.getCustomeName());
		showDataToView(mCustomerCodeTV, bean.getCustomeCode());
		mPhone = bean.getPhone();
		mCompanyTel = bean.getCompanyTel();
		Log.i(TAG, "mCompanyTel=======>" + mCompanyTel);
		showDataToView(mTelephoneTV, mPhone);
		showDataToView(mIndustryMoldTV, bean.getCustomeTypeNm());
		// The raw code is shown first, then replaced by a label for codes 1 to 5; any other value,
		// for example "7", stays on screen as the raw code, and an empty one shows 不公开.
		showDataToView(mCorporatePropertyTV, bean.getCustomeOperType());
		if ("1".equals(bean.getCustomeOperType())) {
			mCorporatePropertyTV.setText("政府机关");
		} else if ("2".equals(bean.getCustomeOperType())) {
			mCorporatePropertyTV.setText("国有企业");
		} else if ("3".equals(bean.getCustomeOperType())) {
			mCorporatePropertyTV.setText("事业单位");
		} else if ("4".equals(bean.getCustomeOperType())) {
			mCorporatePropertyTV.setText("民营企业");
		} else if ("5".equals(bean.getCustomeOperType())) {
			mCorporatePropertyTV.setText("个体");
		}
		showDataToView(mCustomerManagerTV, bean.getPersonName());
		showDataToView(mAreaTV, bean.getAreaName());
		showDataToView(mAddressTV, bean.getAddress());
		showDataToView(mFaxTV, bean.getFax());
		// The postcode field is filled from the city code of the reply.
		showDataToView(mPostCodeTV, bean.getCityCode());
		showDataToView(mNetWorkAddressTV, bean.getNetwork());
		showDataToView(mRemarkTV, bean.getCustomeDesc());
		showDataToView(mCompanyTelTV, mCompanyTel);
	}

	/**
	 * A null or empty value shows 不公开 instead of a blank field.
	 */
	private void showDataToView(TextView textView, String value) {
		if (value == null || value.equals("")) {
			textView.setText("不公开");
		} else {
			textView.setText(value);
		}
	}

	/**
	 * Receives both detail and delete replies; every message first dismisses the waiting dialog.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			ToastUtil.dimissWaitingDialog();
			if (msg.what == Constant.CUSTOMEDETAIL) {
				Command cmd = (Command) msg.obj;
				// Only 200 and 500 are handled; any other status leaves the screen as it was.
				switch (cmd._isSuccess) {
				case 200:
					CustomerDetailResponseBean bean = (CustomerDetailResponseBean) cmd._resData;
					mCustomerDetail = bean;
					initData(bean);
					break;
				case 500:
					bean = (CustomerDetailResponseBean) cmd._resData;
					if (bean != null) {
						Toast.makeText(CustomerDetailActivity.this,
								bean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			} else if (msg.what == Constant.CUSTOMERDELETE) {
				Command cmd = (Command) msg.obj;
				BaseResponseBean bean = (BaseResponseBean) cmd._resData;
				showToast(bean.getMsg());
				// The server message is shown for every status, but only 200 closes the screen
				// with the delete result code.
				switch (cmd._isSuccess) {
				case 200:
					setResult(CUSTOMER_DETAIL_RESULT_CODE);
					finish();
					break;
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Reports a change to the caller only if an edit was saved during this visit.
			if (isChangeData) {
				setResult(Constant.ADD_CUSTOMER_RESUTL_CODE);
			}
			finish();
			break;
		/** 删除 */
		case R.id.btn_delete:
			// Repeats the manager check even though the button is hidden for other users.
			if (mUserName.equals(mCustomer.getCustomeManager())) {
				showDeleteDialog();
			} else {
				showToast("您不能拜访您的下属客户！");
			}
			break;
		/** 编辑 */
		case R.id.btn_right:
			editCustomer();
			break;
		/** 联系人 */
		case R.id.linkman_btn:
			showLinkMan();
			break;
		/** 客户位置 */
		case R.id.location_btn:
			showCustomePosition();
			break;
		/** 导航 */
		case R.id.navigation_btn:
			showCustomerNavi();
			break;
		/** 拜访列表 */
		case R.id.visti_btn:
			showVisitList();
			break;
		/** 拨打电话 */
		case R.id.call_up:
			// Both phone actions are ignored until a reply with a non-empty number has arrived.
			if (mPhone != null && !mPhone.equals("")) {
				callUp(mPhone);
			}
			break;
		/** 发送短信 */
		case R.id.send_message:
			if (mPhone != null && !mPhone.equals("")) {
				sendMessage(mPhone);
			}
			break;
		/** 拨打公司电话 */
		case R.id.call_up_company_tel:
			if (mCompanyTel != null && !mCompanyTel.equals("")) {
				callUp(mCompanyTel);
			}
			break;

		default:
			break;
		}
	}

	private void sendMessage(String phoneNumber) {
		// The URI is built from mPhone and an empty body extra is added, so the SMS app opens on
		// that number with no text.
		Uri smsToUri = Uri.parse("smsto:" + mPhone);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", "");
		startActivity(intent);
	}

	/**
	 * 拨打电话
	 * @param phoneNumber
	 */
	private void callUp(String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
		// call.
		Intent itn = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		itn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(itn);
	}

	/**
	 * 使用高德地图导航到客户位置，未安装时提示下载
	 */
	private void showCustomerNavi() {
		// If the map app is not installed, a download prompt is offered instead of navigating.
		if(!SystemUtils.apkInstalled("com.autonavi.minimap", this)){
			showDownloadAmapDialog();
		}else{
		if (mCustomerDetail == null) {
			return;
		}
		String lat = mCustomerDetail.getLat();
		String longt = mCustomerDetail.getLongt();
		
		// Latitude and longitude strings from the detail reply are inserted as they are, with no
		// checking.
		Uri uri = Uri.parse("androidamap://navi?sourceApplication=office"
        			+ "&lat="
        			+ lat	
        			+ "&lon="
        			+ longt
        			+ "&navi=1&dev=0&style=2");
    	Intent intent = new Intent("android.intent.action.VIEW",uri);
		
    	intent.addCategory("android.intent.category.DEFAULT");
    	// Restricts the intent to the map app so that no other handler can take the URI.
    	intent.setPackage("com.autonavi.minimap");
		startActivity(intent);
		
		}
	}

	/**
	 * Two-button prompt: the positive button dismisses it and starts the download dialog, the
	 * negative one only dismisses it.
	 */
	private void showDownloadAmapDialog() {
		DownloadDialog.Builder builder = new DownloadDialog.Builder(this);
		DownloadDialog downloadDialog = builder.createAlertDialog();
		builder.setTitle(getString(R.string.string_warn));
		builder.setMessage(getString(R.string.string_download_amap));
		builder.setPositiveButton(R.string.string_upgrade_now, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton(R.string.string_upgrade_later, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		downloadDialog.getWindow();
		downloadDialog.show();
	}

	private void showDownloadDialog() {
		DownloadDialog.Builder builder = new DownloadDialog.Builder(this);
		DownloadDialog downloadDialog = builder.createDownloadingDialog();
		downloadDialog.setBuilder(builder);
		// The downloader reports progress to the dialog's handler; the bar starts at 0, and cancel
		// dismisses the dialog and calls finish on the downloader.
		final Downloader downloader = new Downloader(downloadDialog.getHandler());
		downloader.downloadFile(DownloadDialog.url);
		downloadDialog.setDownProgress(builder,0);
		builder.setTitle(getString(R.string.string_amap_downloading));
		builder.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				downloader.finish();
			}
		});
		downloadDialog.getWindow();
		downloadDialog.show();
	}

	/**
	 * 拜访列表
	 */
	private void showVisitList() {
		Intent intent = new Intent();
		intent.setClass(this, AddVisitActivity.class);
		Bundle bundle = new Bundle();
		// The visit screen receives the summary object under the key nearCustomer.
		bundle.putSerializable("nearCustomer", mCustomer);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 显示客户位置
	 */
	private void showCustomePosition() {
		Intent intent = new Intent();
		intent.setClass(this, MapPosActivity.class);
		Bundle bundle = new Bundle();
		// The position screen receives the detail, which may still be null, along with the
		// summary's input time.
		bundle.putSerializable("customerDetail", mCustomerDetail);
		intent.putExtra("inputime", mCustomer.getInputTime());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 联系人
	 */
	private void showLinkMan() {
		Intent intent = new Intent();
		intent.putExtra("customerId", mCustomerId);
		intent.setClass(this, CustomerListActivity.class);
		startActivity(intent);
	}

	/**
	 * 编辑客户
	 */
	private void editCustomer() {
		// Cleared before launching so that the flag reflects only a save made during this edit.
		isChangeData = false;
		Intent intent = new Intent();
		intent.putExtra("witch_activity", "CustomerDetailActivity");
		intent.putExtra("customerDetail", mCustomerDetail);
		intent.setClass(this, AddCustomerActivity.class);
		startActivityForResult(intent, ADD_CUSTOMER_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; any result carrying EDIT_CUSTOMER_RESULT_CODE triggers a
		// refetch and marks the data as changed.
		if (resultCode == Constant.EDIT_CUSTOMER_RESULT_CODE) {
			isChangeData = true;
			getCustomerDetail();
		}
	}

	/**
	 * 删除客户弹出对话框
	 */
	private void showDeleteDialog() {
		// The confirm button checks the network again before sending the delete request.
		final OfficeDialog dialog = new OfficeDialog(this, "您确定删除客户吗？");
		dialog.showDialog();
		dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dimessDialog();
			}
		});
		dialog.getSureBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Util.CheckNetwork(CustomerDetailActivity.this)) {
					setNetworkDialog(CustomerDetailActivity.this);
				} else {
					deleteCustomer();
				}
			}
		});
	}

	/**
	 * 删除客户
	 */
	private void deleteCustomer() {
		// Queues the delete request with the same handler; its reply is handled in the
		// CUSTOMERDELETE branch.
		CustomerDelRequestBean bean = new CustomerDelRequestBean(mUserId,
				mCustomerId);
		Command comm = new Command(Constant.CUSTOMERDELETE, handler);
		comm._param = bean;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, null);
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		// The base title bar is hidden because this layout has its own title and buttons, which
		// findViews binds.
		mTitleRL.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// The layout is inflated without a parent; findViews must run before initView, because
		// initView sets listeners on the views findViews stores.
		mContentView = inflater.inflate(R.layout.layout_customer_detail, null);
		findViews();
		initView();
		return mContentView;

	}

	private void findViews() {
		mTitleTV = (TextView) mContentView.findViewById(R.id.tv_title);
		mLeftBtn = (Button) mContentView.findViewById(R.id.btn_left);
		mRightBtn = (Button) mContentView.findViewById(R.id.btn_right);
		mCustomerNameTV = (TextView) mContentView
				.findViewById(R.id.customer_name_tv);
		mCustomerCodeTV = (TextView) mContentView
				.findViewById(R.id.customer_code_value);
		mTelephoneTV = (TextView) mContentView
				.findViewById(R.id.telephone_value);
		mIndustryMoldTV = (TextView) mContentView
				.findViewById(R.id.industry_mold_value);
		mAreaTV = (TextView) mContentView.findViewById(R.id.area_value);
		mCustomerManagerTV = (TextView) mContentView
				.findViewById(R.id.customer_manager_value);
		mCorporatePropertyTV = (TextView) mContentView
				.findViewById(R.id.corporate_property_value);
		mAddressTV = (TextView) mContentView.findViewById(R.id.address_value);
		mLocationBtn = (LinearLayout) mContentView
				.findViewById(R.id.location_btn);
		mLinkmanBtn = (LinearLayout) mContentView.findViewById(R.id.linkman_btn);
		mNavigationBtn = (LinearLayout) mContentView
				.findViewById(R.id.navigation_btn);
		mVisitBtn = (LinearLayout) mContentView.findViewById(R.id.visti_btn);
		mDeleteBtn = (Button) mContentView.findViewById(R.id.btn_delete);
		mFaxTV = (TextView) mContentView.findViewById(R.id.fax_value);
		mPostCodeTV = (TextView) mContentView.findViewById(R.id.postcode_value);
		mNetWorkAddressTV = (TextView) mContentView
				.findViewById(R.id.network_address_value);
		mRemarkTV = (TextView) mContentView.findViewById(R.id.remarks_value);
		mCallUpIB = (ImageButton) mContentView.findViewById(R.id.call_up);
		mSendMessageIB = (ImageButton) mContentView
				.findViewById(R.id.send_message);
		mCompanyTelTV = (TextView) mContentView
				.findViewById(R.id.company_tel_value);
		mCallUpCompanyTelIB = (ImageButton) mContentView
				.findViewById(R.id.call_up_company_tel);
	}

	/**
	 * Each of the ten clickable views reports to this activity's onClick, which tells them apart
	 * by view id.
	 */
	private void initView() {
		mLocationBtn.setOnClickListener(this);
		mLinkmanBtn.setOnClickListener(this);
		mNavigationBtn.setOnClickListener(this);
		mVisitBtn.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		mCallUpIB.setOnClickListener(this);
		mSendMessageIB.setOnClickListener(this);
		mCallUpCompanyTelIB.setOnClickListener(this);
	}
}
