/*
 * Splash screen that waits two seconds and then goes to the introduction, the login screen or an
 * automatic login. onCreate picks one of three message codes and handler acts on it. The choice
 * depends on whether the stored "version" value matches the app's version name and whether a login
 * bean exists. Automatic login replays the saved login name and CUR_PASSWORD through a LOGIN
 * Command, then fetches basic info. On success it stores that info and opens NewMainActivity. A
 * 500 reply at either step falls back to message 2, the login screen.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.sydedex.office.net.request.LoginRequestBean;
import com.sydedex.office.net.response.BasicInfoResponseBean;
import com.sydedex.office.net.response.LoginResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.SystemUtils;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

public class LogoActivity extends BaseActivity {

	private WeiOfficeDAO mDao;
	private SharedPreferencesUtil preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bean is null when no earlier login is recorded, and that null decides between
		// messages 1 and 2.
		LoginResponseBean bean = Constant.getLoginResponseBean(this);
		String historyVersion = SharedPreferencesUtil.getInstance(LogoActivity.this).readData("version");
		String currentVersion = SystemUtils.getSystemVersonName(LogoActivity.this);
		mDao = MyApplication.getInstace().mDao;
		preferences = SharedPreferencesUtil.getInstance(this);
		// An empty stored value, or one that differs from the current version name, leads to the
		// introduction even for a user who is already logged in.
		if (TextUtils.isEmpty(historyVersion) || !historyVersion.equals(currentVersion)) { // 没有历史版本号或者与当前版本不一致
			// Every branch posts its message with a 2000 ms delay, so the splash layout shows for
			// at least that long.
			handler.sendEmptyMessageDelayed(3, 2000);
		} else {
			if (bean != null) {
				// 有未退出记录自动登录
				handler.sendEmptyMessageDelayed(1, 2000);
			} else {
				// 跳转到登录界面
				handler.sendEmptyMessageDelayed(2, 2000);
			}
		}

	}

	/**
	 * 获取基础联系人信息
	 * 
	 * @param userId
	 */
	private void getBasicInfo(String userId) {
		Command comm = new Command(Constant.BASICINFO, handler);
		comm._param = userId;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
	}

	private void next() {
		startActivity(new Intent(this, NewMainActivity.class));
		finish();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The new-version flag is set to true before the credentials are checked. If the
				// login name or the saved password is empty, the handler falls back to message 2.
				SharedPreferencesUtil.getInstance(LogoActivity.this)
						.saveIsNewVersion(true);
				String password = preferences
						.readData("CUR_PASSWORD");
				String userName = preferences.readLoginName();
				/**判断用户名和密码是否为空**/
				if (!TextUtils.isEmpty(password)
						&& !TextUtils.isEmpty(userName)) {
					login();
				} else {
					// Posting message 2 to itself reuses the login-screen branch instead of
					// repeating it.
					handler.sendEmptyMessage(2);
				}
			}else if(msg.what == 2){
				//跳转到登录界面
				Intent intent = new Intent();
				intent.setClass(LogoActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}else if(msg.what == 3){
				startActivity(new Intent(LogoActivity.this,IntroduceActivity.class));
				finish();
			}else if (msg.what == Constant.LOGIN) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
					case 200:
						LoginResponseBean bean = (LoginResponseBean) cmd._resData;
						// Stores the same fields as LoginActivity, but the login name and password
						// are not rewritten. Here the contact version is always overwritten and
						// the new-version flag is cleared.
						Constant.LOGIN_RESPONSEBEAN = bean;
						preferences.saveLoginBean(bean);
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
						preferences.saveContactVer(version);
						preferences.saveIsNewVersion(false);

						// 获取基础联系人信息
						getBasicInfo(bean.getUserId());
						break;
					case 500:
						// Message 2 is queued, so the login screen opens after the toast call.
						// This activity finishes in that branch.
						ToastUtil.dimissWaitingDialog();
						LoginResponseBean bean1 = (LoginResponseBean) cmd._resData;
						handler.sendEmptyMessage(2);
						if (bean1 != null) {
							Toast.makeText(LogoActivity.this, bean1.getMsg(),
									Toast.LENGTH_LONG).show();
						}
						break;
				}
			} else if (msg.what == Constant.BASICINFO) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					BasicInfoResponseBean bean = (BasicInfoResponseBean) cmd._resData;
					// Replaces the stored basic info, then next opens the main screen and finishes
					// the splash.
					mDao.deleteBasicInfo();
					mDao.saveBasicInfo(bean);
					next();
					break;
				case 500:
					BasicInfoResponseBean bean1 = (BasicInfoResponseBean) cmd._resData;
					// A failed basic-info fetch sends the user to the login screen, even though
					// the login itself succeeded.
					handler.sendEmptyMessage(2);
					if (bean1 != null) {
						Toast.makeText(LogoActivity.this, bean1.getMsg(),
								Toast.LENGTH_LONG).show();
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
		// The credentials are read again here. They are the same values message 1 just checked for
		// being non-empty.
		String password = preferences
				.readData("CUR_PASSWORD");
		String userName = preferences.readLoginName();

		// Unlike LoginActivity, this registers handler itself as the activity handler, and no
		// waiting dialog is shown.
		Controller.getInstance().set_activityHandler(handler, this);
		LoginRequestBean bean = new LoginRequestBean(userName,
				Util.getTelephoneImei(this), password);

		Command comm = new Command(Constant.LOGIN, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		mTitleRL.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// Only the welcome layout is shown, and no view references are kept.
		return inflater.inflate(R.layout.layout_welcome_activity, null);
	}

}
