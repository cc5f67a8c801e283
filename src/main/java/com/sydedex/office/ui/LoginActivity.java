/*
 * Signs a user in from a username and password form, or with a fixed trial account, and then loads
 * basic contact data and opens the main screen. Clicks go through onClick to login or exp. Both
 * build a LoginRequestBean and queue a LOGIN Command with the shared Controller, and the replies
 * arrive on handler, sorted by message code. A successful LOGIN reply is written to preferences
 * and triggers a BASICINFO command. When that command succeeds, the stored basic info in the DAO
 * is replaced, NewMainActivity starts and this activity finishes. The waiting dialog opened in
 * loginCmd closes on a failed login or on any basic-info reply.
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
import android.widget.Button;
import android.widget.EditText;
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
import com.sydedex.office.net.request.LoginRequestBean;
import com.sydedex.office.net.response.BasicInfoResponseBean;
import com.sydedex.office.net.response.LoginResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * login() sets strPassword and handler reads it back on success. exp never sets it, so after a
	 * trial login it holds whatever an earlier login() call left, or null.
	 */
	private String loginName, strPassword;
	private View view;
	private EditText mUsernameET;
	private EditText mPasswordET;
	private Button mLoginBtn;
	private Button mRegisterBtn;
	private WeiOfficeDAO mDao;
	private String mContactVersion;
	private TextView mForgetPasswordTV;
	private SharedPreferencesUtil preferences;
	private Button expBtn;
	private String mDicVer;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDao = MyApplication.getInstace().mDao;
		preferences = SharedPreferencesUtil.getInstance(this);
		mDicVer = preferences.readDicVer();
		// init uses the views that findViews assigns from addContentView, so the content view must
		// already be built when this runs.
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_id:
			// 收起软键盘
			Util.hidenSoftWindow(this, mPasswordET);
			// Without a connection only the network dialog is shown and no command is queued.
			boolean b = Util.CheckNetwork(this);
			if (!b) {
				setNetworkDialog(this);
				return;
			}
			login();
			break;
		case R.id.btn_register_id:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			break;
		case R.id.btn_use_now:
			exp();
			break;
		case R.id.foget_password_tv:
			startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the screen, so the network dialog can reappear each time.
		if (!Util.CheckNetwork(this)) {// 检测网络
			setNetworkDialog(LoginActivity.this);
		}
	}

	// 登录
	Handler handler = new Handler() {
		// Dispatches Controller replies by msg.what. msg.obj is the Command queued earlier:
		// _isSuccess holds 200 or 500, and _resData holds the response bean. Any other code is
		// passed over with no action.
		public void handleMessage(Message msg) {
			if (msg.what == Constant.LOGIN) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					LoginResponseBean bean = (LoginResponseBean) cmd._resData;
					// The bean is kept both in the static Constant.LOGIN_RESPONSEBEAN and in
					// preferences.
					Constant.LOGIN_RESPONSEBEAN = bean;
					preferences.saveLoginBean(bean);

					/**记录上次登录的用户名和密码*/
					preferences.writeData("CUR_PASSWORD", strPassword);
					// This is read before anything is saved, so null means no contact version was
					// ever stored. Only in that case is the server's contact version written and
					// the new-version flag cleared. Otherwise the stored value stays as it was.
					mContactVersion = preferences.readContactVer();
					// The name is trimmed here, although login() sent it untrimmed. For example, "
					// bob " is sent as typed and saved as "bob".
					preferences.saveLoginName(mUsernameET.getText().toString().trim());
					preferences.saveUsername(bean.getUserName());
					preferences.saveUserId(bean.getUserId());
					preferences.saveKqBeginTimes(bean.getKqBeginTimes());
					preferences.saveKqEndTimes(bean.getKqEndTimes());
					preferences.saveIsLocation(bean.getIsLocation());
					preferences.saveIsImeiChange(bean.getImeiChange());
					preferences.saveDicVer(bean.getDicVer());
					preferences.saveRoleType(bean.getRoleType());
					preferences.saveEntId(bean.getEndId());

					String version = bean.getContactVer();
					Log.i(TAG, "mContactVersion===>" + mContactVersion
						+ ";version====>" + version);
					if (mContactVersion == null) {
						preferences.saveContactVer(version);
						preferences.saveIsNewVersion(false);
					}

					// 获取基础联系人信息
					getBasicInfo(bean.getUserId());
					break;
				case 500:
					// On failure the dialog closes, and the server message is shown only if a
					// response bean came back.
					ToastUtil.dimissWaitingDialog();
					LoginResponseBean responseBean = (LoginResponseBean) cmd._resData;
					if (responseBean != null) {
						Toast.makeText(LoginActivity.this,
							responseBean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			} else if (msg.what == Constant.BASICINFO) {
				// The dialog is dismissed before the result is checked, so it closes on both
				// success and failure.
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
					case 200:
						BasicInfoResponseBean bean = (BasicInfoResponseBean) cmd._resData;
						// Deleting before saving leaves the DAO holding only the latest basic
						// info.
						mDao.deleteBasicInfo();
						mDao.saveBasicInfo(bean);
						next();
						// Finishing here keeps the login screen off the back stack behind the main
						// screen.
						LoginActivity.this.finish();
						break;
					case 500:
						BasicInfoResponseBean bean1 = (BasicInfoResponseBean) cmd._resData;
						if (bean1 != null) {
							showToast(bean1.getMsg());
						}
						break;
				}
			}
		};
	};

	/**
	 * 登录
	 */
	private void login() {
		// The username is only checked for emptiness. TextUtils.isEmpty tests only for null or
		// length zero, so a name of spaces passes.
		String strUsername = mUsernameET.getText().toString();
		if (TextUtils.isEmpty(strUsername)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_LONG).show();
		} else {
			strPassword = mPasswordET.getText().toString();
			if (TextUtils.isEmpty(strPassword)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
			} else {
				// The device IMEI from Util.getTelephoneImei is sent together with the
				// credentials.
				LoginRequestBean bean = new LoginRequestBean(
					strUsername, Util.getTelephoneImei(this),
					strPassword);
				loginCmd(bean);
			}
		}
	}

	private void loginCmd(LoginRequestBean bean) {
		// The activity's _waitingHandler is registered with the Controller first. The LOGIN reply
		// itself goes to handler, the one named in the Command.
		Controller.getInstance().set_activityHandler(_waitingHandler, this);
		Command comm = new Command(Constant.LOGIN, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		// The dialog is opened after queuing and stays up until handler closes it.
		ToastUtil.showWaitingDialog(this, "正在登陆...");
	}

	/**
	 * 立即体验
	 */
	private void exp(){
		// Uses a fixed phone-number account and leaves the input fields and strPassword untouched.
		// A success follows the same handler path as a normal login.
		LoginRequestBean bean = new LoginRequestBean(
				"13000000000", Util.getTelephoneImei(this),
				"YOUR_DEMO_PASSWORD");
	loginCmd(bean);
	}

	/**
	 * 获取基础联系人信息
	 * 
	 * @param userId
	 */
	private void getBasicInfo(String userId) {
		// The userId comes from the login reply, and the result returns to handler under
		// Constant.BASICINFO. The dialog from loginCmd is still open at this point.
		Command comm = new Command(Constant.BASICINFO, handler);
		comm._param = userId;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void next() {
		startActivity(new Intent(LoginActivity.this, NewMainActivity.class));
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		mTitleRL.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// Inflated without a parent. findViews must run after this because it searches inside
		// view.
		view = inflater.inflate(R.layout.layout_login, null);
		// 用户名和密码输入框
		findViews();
		return view;
	}

	private void findViews() {
		mUsernameET = (EditText) view.findViewById(R.id.login_username_id);
		mPasswordET = (EditText) view.findViewById(R.id.login_password_id);
		mLoginBtn = (Button) view.findViewById(R.id.btn_login_id);
		mRegisterBtn = (Button) view.findViewById(R.id.btn_register_id);
		mForgetPasswordTV = (TextView) view.findViewById(R.id.foget_password_tv);
		expBtn = (Button) view.findViewById(R.id.btn_use_now);
	}

	private void init() {
		mLoginBtn.setOnClickListener(this);
		mForgetPasswordTV.setOnClickListener(this);
		mRegisterBtn.setOnClickListener(this);
		expBtn.setOnClickListener(this);

		// Prefills the fields with the name and password saved by the last successful login.
		loginName = preferences.readLoginName();
		if (!TextUtils.isEmpty(loginName)) {
			mUsernameET.setText(loginName);
			mUsernameET.setSelection(loginName.length());
		}

		String savedPassword = preferences.readData("CUR_PASSWORD");
		if (!TextUtils.isEmpty(savedPassword)) {
			mPasswordET.setText(savedPassword);
			mPasswordET.setSelection(savedPassword.length());
		}
	}
}
