/*
 * Shows one customer contact's details and offers dial, SMS and email shortcuts, plus edit and
 * delete. onCreate takes the person id from the TRANFOR_DATA extra and requests PERSONINFO; the
 * shared handler fills the text fields through initData and keeps the phone numbers and email that
 * the action buttons use. Editing opens AddPersonActivity with the loaded bean, and a
 * PERSON_EDIT_RESULT_CODE return reloads the details and sets isChangeData, so going back reports
 * PERSON_ADD_RETUEST_CODE to the list. Deleting asks for confirmation and sends
 * CUSTOMERPEROSNDELETE; on success it reports PERSON_DETELE_CODE and closes.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.PersonInfoRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.PersonInfoResponseBean;
import com.sydedex.office.ui.dialog.OfficeDialog;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

/**
 * 该类用于显示客户联系人详情 包括负责人姓名,性别等 提供对负责人删除修改按键 及打电话发短信发邮件按键
 * 
 */
public class CustomerPersonDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 负责人姓名显示
	 */
	private TextView mPersonNameTV;
	/**
	 * 负责性别显示
	 */
	private TextView mSexTV;
	/**
	 * 负责人职位显示
	 */
	private TextView mJobTV;
	/**
	 * 负责人电话1显示
	 */
	private TextView mPhoneOneTV;
	/**
	 * 负责人电话2显示
	 */
	private TextView mPhoneTwoTV;
	/**
	 * 负责人办公电话显示
	 */
	private TextView mOfficePhoneTV;
	/**
	 * 负责人生日显示
	 */
	private TextView mBrithdayTV;
	/**
	 * 负责人QQ号码显示
	 */
	private TextView mQQNumberTV;
	/**
	 * 负责人邮箱显示
	 */
	private TextView mEmailTV;
	/**
	 * 该页面标题词
	 */
	private TextView mTitleTV;
	/**
	 * 返回上层操作按键
	 */
	private Button mBackBtn;
	/**
	 * 删除负责人操作按键
	 */
	private Button mDeleteBtn;
	/**
	 * 编辑负责人操作按键
	 */
	private Button mEditBtn;
	/**
	 * 拨打负责人电话1按键
	 */
	private ImageButton mCallupOneIB;
	/**
	 * 拨打负责人电话2按键
	 */
	private ImageButton mCallupTwoIB;
	/**
	 * 拨打负责人办公电话按键
	 */
	private ImageButton mCallupOfficeIB;
	/**
	 * 给负责人负责人电话1发短信
	 */
	private ImageButton mSendMessageOneIB;
	/**
	 * 给负责人负责人电话2发短信
	 */
	private ImageButton mSendMessageTwoIB;
	/**
	 * 给负责人发邮件
	 */
	private ImageButton mSendEmailIB;
	/**
	 * 当前登录的用户ID
	 */
	private String mUserId;
	/**
	 * 负责人Id 由列表转入的传递数据
	 */
	private String mPersonId;
	/**
	 * 显示负责人详情数据类
	 */
	private PersonInfoResponseBean mPersonDetail;
	/**
	 * 判断编辑负责人信息之后是否有数据添加做返回处理
	 */
	private boolean isChangeData;
	/**
	 * 负责人电话号码1
	 */
	private String mPhoneOne;
	/**
	 * 负责人电话号码2
	 */
	private String mPhoneTwo;
	/**
	 * 负责人办公电话
	 */
	private String mOfficePhone;
	/**
	 * 负责人邮箱
	 */
	private String mEmail;
	/**
	 * 实例化加载的布局文件
	 */
	private View mContentView;
	/**
	 * 网络请求结果处理 若有Msg则显示Msg请求的字符串
	 * 
	 */
	Handler handler = new Handler() {
		// Closes the waiting dialog for every message, then branches on the command type. For
		// PERSONINFO, status 200 stores the bean, even a null one, and shows it only when present;
		// 500 shows the server message. For CUSTOMERPEROSNDELETE, status 200 with a body shows its
		// message, sets PERSON_DETELE_CODE and finishes; with no body the screen stays open. Other
		// statuses do nothing.
		@Override
		public void handleMessage(Message msg) {
			ToastUtil.dimissWaitingDialog();
			if (msg.what == Constant.PERSONINFO) {
				Command cmd = (Command) msg.obj;
				PersonInfoResponseBean bean = (PersonInfoResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					// Stored before the null check, so mPersonDetail can be null, and the edit
					// screen then receives null.
					mPersonDetail = bean;
					if (bean != null) {
						initData(bean);
					}
					break;

				case 500:
					if (bean != null) {
						Toast.makeText(CustomerPersonDetailActivity.this,
								bean.getMsg(), Toast.LENGTH_LONG).show();
					}

					break;

				}
			} else if (msg.what == Constant.CUSTOMERPEROSNDELETE) {
				Command cmd = (Command) msg.obj;
				BaseResponseBean bean = (BaseResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					if (bean != null) {
						showToast(bean.getMsg());
						// The list screen reloads on this result code, so the deleted contact
						// drops out of it.
						setResult(Constant.PERSON_DETELE_CODE);
						finish();
					}

					break;

				case 500:
					if (bean != null) {
						showToast(bean.getMsg());
					}
					break;

				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Person id from the tapped list row; it is sent with both the detail request and the
		// delete request.
		mPersonId = getIntent().getStringExtra(Constant.TRANFOR_DATA);
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		// Without a network only the network dialog appears, and every field keeps its layout text
		// until a later reload.
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		} else {
			getPersonDetail();
		}
	}

	/**
	 * 
	 * getPersonDetail:请求负责人详细信息
	 * 
	 */
	private void getPersonDetail() {
		PersonInfoRequestBean bean = new PersonInfoRequestBean(mUserId,
				mPersonId);
		Command comm = new Command(Constant.PERSONINFO, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		// Closed by handleMessage whichever reply comes back.
		ToastUtil.showWaitingDialog(this, null);
	}

	/**
	 * 
	 * initData:显示负责人详细数据
	 * 
	 * @param bean
	 */
	private void initData(PersonInfoResponseBean bean) {
		// Every field goes through showDataToView, and the phone numbers and email are also kept
		// in fields for onClick, so the action buttons do nothing until a detail reply has
		// arrived.
		showDataToView(mPersonNameTV, bean.getPersonNm());
		showDataToView(mSexTV, bean.getSex());
		// Sex is first set through showDataToView and then overwritten: the value 1 picks one
		// label, and any other value, null included, picks the other.
		if ("1".equals(bean.getSex())) {
			mSexTV.setText("\u7537");
		} else {
			mSexTV.setText("\u5973");
		}
		showDataToView(mJobTV, bean.getJob());
		mPhoneOne = bean.getPhone1();
		showDataToView(mPhoneOneTV, mPhoneOne);
		mPhoneTwo = bean.getPhone2();
		showDataToView(mPhoneTwoTV, mPhoneTwo);
		mOfficePhone = bean.getTel();
		showDataToView(mOfficePhoneTV, mOfficePhone);
		showDataToView(mBrithdayTV, bean.getBirthdayTime());
		showDataToView(mQQNumberTV, bean.getQq());
		mEmail = bean.getEmail();
		showDataToView(mEmailTV, mEmail);
	}

	/**
	 * 
	 * showDataToView:数据若为空则显示不公开否则显示具体数据
	 * 
	 * @param textView
	 * @param value
	 */
	private void showDataToView(TextView textView, String value) {
		// Null and empty both show the same fixed placeholder text, so a missing value never
		// leaves a field blank or stale.
		if (value != null && !value.equals("")) {
			textView.setText(value);
		} else {
			textView.setText("\u4e0d\u516c\u5f00");
		}
	}

	/**
	 * 该页面把所有能点击的控件通过onClick接口实现回调 根据回调控件ID做相对应的逻辑处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// isChangeData is true only after an edit return, so the list is told to reload only
			// when details may have changed.
			if (isChangeData) {
				setResult(Constant.PERSON_ADD_RETUEST_CODE);
			}
			finish();
			break;
		case R.id.btn_delete:
			showDeleteDialog();
			break;
		case R.id.btn_right:
			editCustomerPerson();
			break;
		case R.id.call_up_one:
			// Each action is skipped when its number or address is null or empty, as it is before
			// the details load, so no intent starts with an empty target.
			if (mPhoneOne != null && !mPhoneOne.equals("")) {
				callUp(mPhoneOne);
			}
			break;
		case R.id.send_message_one:
			if (mPhoneOne != null && !mPhoneOne.equals("")) {
				sendMessage(mPhoneOne);
			}
			break;
		case R.id.call_up_two:
			if (mPhoneTwo != null && !mPhoneTwo.equals("")) {
				callUp(mPhoneTwo);
			}
			break;
		case R.id.send_message_two:
			if (mPhoneTwo != null && !mPhoneTwo.equals("")) {
				sendMessage(mPhoneTwo);
			}
			break;
		case R.id.call_up_office:
			if (mOfficePhone != null && !mOfficePhone.equals("")) {
				callUp(mOfficePhone);
			}
			break;
		case R.id.send_email:
			if (mEmail != null && !mEmail.equals("")) {
				sendEmail();
			}
			break;
		}

	}

	/**
	 * 
	 * editCustomerPerson:编辑负责人 请求之前先把当前数据传递到添加负责人页 达到复用添加页的作用
	 * 
	 */
	private void editCustomerPerson() {
		// Reset before each edit; onActivityResult sets it again only if the edit screen returns
		// PERSON_EDIT_RESULT_CODE.
		isChangeData = false;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("witch_activity",
				"CustomerPersonDetailActivity");
		// The loaded bean is passed under personDetail; it is null if no detail reply with a body
		// has arrived.
		bundle.putSerializable("personDetail", mPersonDetail);
		intent.putExtras(bundle);
		intent.setClass(this, AddPersonActivity.class);
		startActivityForResult(intent, Constant.PERSON_EDIT_CODE);
	}

	/**
	 * 
	 * deleteCustomerPerson:删除负责人请求
	 * 
	 */
	private void deleteCustomerPerson() {
		// Uses the same request bean and ids as the detail request; only the command type differs,
		// which routes the reply to the delete branch of the handler.
		PersonInfoRequestBean bean = new PersonInfoRequestBean(mUserId,
				mPersonId);
		Command comm = new Command(Constant.CUSTOMERPEROSNDELETE, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, null);
	}

	@Override
	protected void initTitleView(TextView pTitleTV, Button pButtonLeft,
			Button pButtonRight, RelativeLayout pRLTitle) {
		// The shared title bar is hidden; this layout has its own back, delete and edit buttons
		// and title.
		pRLTitle.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout pFLContent,
			LayoutInflater pInflater) {
		mContentView = pInflater.inflate(
				R.layout.layout_customer_person_detail,
				null);
		// findViews needs the inflated mContentView, and initViews uses the fields it sets, so the
		// order matters.
		findViews();
		initViews();
		return mContentView;
	}

	/**
	 * 
	 * findViews:获取布局文件对象
	 * 
	 */
	private void findViews() {
		mPersonNameTV = (TextView) mContentView.findViewById(R.id.person_name_tv);
		mSexTV = (TextView) mContentView.findViewById(R.id.person_sex_value);
		mJobTV = (TextView) mContentView.findViewById(R.id.job_value);
		mPhoneOneTV = (TextView) mContentView.findViewById(R.id.phone_one_tv);
		mPhoneTwoTV = (TextView) mContentView.findViewById(R.id.phone_two_tv);
		mOfficePhoneTV = (TextView) mContentView.findViewById(R.id.office_phone_tv);
		mBrithdayTV = (TextView) mContentView.findViewById(R.id.brithday_tv);
		mQQNumberTV = (TextView) mContentView.findViewById(R.id.qq_number_tv);
		mEmailTV = (TextView) mContentView.findViewById(R.id.email_tv);
		mTitleTV = (TextView) mContentView.findViewById(R.id.tv_title);
		mBackBtn = (Button) mContentView.findViewById(R.id.btn_left);
		mDeleteBtn = (Button) mContentView.findViewById(R.id.btn_delete);
		mEditBtn = (Button) mContentView.findViewById(R.id.btn_right);
		mCallupOneIB = (ImageButton) mContentView.findViewById(R.id.call_up_one);
		mCallupTwoIB = (ImageButton) mContentView.findViewById(R.id.call_up_two);
		mCallupOfficeIB = (ImageButton) mContentView
				.findViewById(R.id.call_up_office);
		mSendMessageOneIB = (ImageButton) mContentView
				.findViewById(R.id.send_message_one);
		mSendMessageTwoIB = (ImageButton) mContentView
				.findViewById(R.id.send_message_two);
		mSendEmailIB = (ImageButton) mContentView.findViewById(R.id.send_email);
	}

	/**
	 * 
	 * initViews:设置监听按键
	 * 
	 */
	private void initViews() {
		mTitleTV.setText("\u8be6\u7ec6\u4fe1\u606f");
		mBackBtn.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		mEditBtn.setOnClickListener(this);
		mCallupOneIB.setOnClickListener(this);
		mCallupTwoIB.setOnClickListener(this);
		mCallupOfficeIB.setOnClickListener(this);
		mSendMessageOneIB.setOnClickListener(this);
		mSendMessageTwoIB.setOnClickListener(this);
		mSendEmailIB.setOnClickListener(this);
	}

	/**
	 * 
	 * sendEmail:调用系统邮箱发送邮件
	 * 
	 */
	private void sendEmail() {
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		// Only the recipient is filled in and subject and body are empty; the chooser lets the
		// user pick the app that sends it.
		email.setType("plain/text");
		String[] emailReciver = new String[] { mEmail };
		email.putExtra(android.content.Intent.EXTRA_EMAIL, emailReciver);
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		email.putExtra(android.content.Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(email, "\u8bf7\u9009\u62e9\u90ae\u4ef6\u53d1\u9001\u8f6f\u4ef6"));
	}

	/**
	 * 
	 * sendMessage:传入需发送的号码 调用系统短信发送
	 * 
	 * @param phoneNumber
	 */
	private void sendMessage(String phoneNumber) {
		// The smsto: URI addresses the message to this number, and sms_body starts the text empty.
		Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", "");
		startActivity(intent);
	}

	/**
	 * 
	 * callUp:传入需拨打的电话号码并传入系统接口 拨打电话
	 * 
	 * @param phoneNumber
	 */
	private void callUp(String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 
	 * onActivityResult:当编辑页成功后接收此页面的返回执行网络刷新数据
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only PERSON_EDIT_RESULT_CODE triggers a reload; any other return leaves the shown data
		// as it is.
		if (resultCode == Constant.PERSON_EDIT_RESULT_CODE) {
			isChangeData = true;
			getPersonDetail();
		}
	}

	/**
	 * 删除负责人按键被点击后弹出Dialog提醒是否执行删除操作
	 * 
	 */
	private void showDeleteDialog() {
		// Cancel closes the dialog. The confirm handler checks the network first and shows only
		// the network dialog when it is missing; it does not call dimessDialog itself.
		final OfficeDialog dialog = new OfficeDialog(this,
				"\u60a8\u786e\u5b9a\u5220\u9664\u5ba2\u6237\u8054\u7cfb\u4eba\u5417\uff1f");
		dialog.showDialog();
		dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dimessDialog();
			}
		});
		dialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Util.CheckNetwork(CustomerPersonDetailActivity.this)) {
					setNetworkDialog(CustomerPersonDetailActivity.this);
				} else {
					deleteCustomerPerson();
				}
			}
		});

	}
}
