/*
 * Settings screen that opens help, feedback, rating, share, about and login pages, and checks the
 * app version. addContentView inflates the layout, looks up the views, attaches click listeners
 * and then queues a version command with Controller. The result comes back through msgHandler,
 * which either shows the current version or flags a newer one. Only when a newer version is
 * reported does the version row get a click listener that opens AppUpdate. Logging out clears the
 * activity stack, the stored login data and the running service.
 */
package com.sydedex.office.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

import com.sydedex.edk.R;
import com.sydedex.office.WeiOfficeService;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.response.VersionResponseBean;
import com.sydedex.office.ui.dialog.ShareAppPopupWindow;
import com.sydedex.office.utils.ActivityStackManage;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.SystemUtils;
import com.sydedex.office.utils.Util;
import com.sydedex.office.widget.AppUpdate;

/**
 * 设置页面
 */
public class ConfigActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These are filled by findViews; mVersionRL gets no listener in initViews, so tapping it does
	 * nothing until msgHandler finds a newer version.
	 */
	private RelativeLayout mOfenQuestionRL, mFeedbackRL, mEvaluationlRL,
			mAboutRL,mShare, mVersionRL;
	private Button mExitBtn;
	private View mContentView;
	private TextView versionView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		// Each row id maps to one action; ids without a case fall into default and are ignored.
		switch (v.getId()) {
		case R.id.ofen_questions_rl:
			Intent feedIntent = new Intent(this, FAQActivity.class);
			startActivity(feedIntent);
			break;
		case R.id.feedback_rl:
			Intent intent = new Intent(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.evaluation_rl:
			toEvaluation();
			break;
		case R.id.share_rl:
			Intent sharedIntent = new Intent(this, ShareAppPopupWindow.class);
			startActivity(sharedIntent);
			break;
		case R.id.version_rl:
			versionInfo();
			break;
		case R.id.about_us_rl:
			toAboutUs();
			break;
		case R.id.btn_exit_id:
			checkOutActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * 对当前应用程序去评价
	 */
	private void toEvaluation() {
		// The market URI uses this app's own package name, so the store opens on this app's detail
		// page.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(mIntent);
	}

	/**
	 * 注销到登陆界面
	 */
	private void checkOutActivity() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		// The login screen is started before the activity stack is cleared, and the stored login
		// bean and static response are then wiped.
		ActivityStackManage.getInstance().cleanActivity();
		SharedPreferencesUtil.getInstance(this).clearLoginBean();
		Constant.LOGIN_RESPONSEBEAN = null;
		// 注销时需要清楚用户密码信息
		SharedPreferencesUtil preferences = SharedPreferencesUtil
				.getInstance(this);
		// 清楚已经登陆的用户信息
		preferences.writeData("CUR_PASSWORD", "");
		preferences.saveLoginName("");
		// SERVICE is a static reference that may be null when the service is not running, hence
		// the guard before stopSelf.
		if (WeiOfficeService.SERVICE != null) {
			WeiOfficeService.SERVICE.stopSelf();
		}
	}

	private void toAboutUs() {
		Intent aIntent = new Intent(this, AboutActivity.class);
		startActivity(aIntent);
	}

	/**
	 * 应用版本更新
	 */
	private void versionInfo() {
		// The AppUpdate instance is not kept; only its constructor's work with this activity is
		// used.
		new AppUpdate(this);
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		title.setText(R.string.string_main_menu5);
		// INVISIBLE hides the right button but keeps its space in the title bar.
		btnRight.setVisibility(Button.INVISIBLE);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// findViews must run before initViews and addCmd, since both use the fields it sets, and
		// addCmd may write versionView at once when offline.
		mContentView = inflater.inflate(R.layout.layout_config, null);
		findViews();
		initViews();
		addCmd();
		return mContentView;
	}

	private void initViews() {
		mOfenQuestionRL.setOnClickListener(this);
		mFeedbackRL.setOnClickListener(this);
		mEvaluationlRL.setOnClickListener(this);
		mAboutRL.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);
		mShare.setOnClickListener(this);
	}

	private void findViews() {
		mOfenQuestionRL = (RelativeLayout) mContentView
				.findViewById(R.id.ofen_questions_rl);
		mFeedbackRL = (RelativeLayout) mContentView
				.findViewById(R.id.feedback_rl);
		mEvaluationlRL = (RelativeLayout) mContentView
				.findViewById(R.id.evaluation_rl);
		mVersionRL = (RelativeLayout) mContentView
				.findViewById(R.id.version_rl);
		mShare = (RelativeLayout) mContentView
				.findViewById(R.id.share_rl);
		mAboutRL = (RelativeLayout) mContentView.findViewById(R.id.about_us_rl);
		mExitBtn = (Button) mContentView.findViewById(R.id.btn_exit_id);
		versionView = (TextView) mContentView
				.findViewById(R.id.version_info_view);
	}

	/**
	 * Created on the activity's thread, so handleMessage can update views directly; it reacts only
	 * to VERSION messages with a 200 status and non-null data.
	 */
	private Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constant.VERSION) {
				Command cmd = (Command) msg.obj;
				if (cmd._isSuccess == 200) {
					if (cmd._resData != null) {
						VersionResponseBean versionBean = (VersionResponseBean) cmd._resData;
						String ver = versionBean.getVersion();
						if (!TextUtils.isEmpty(ver)) {
							// Dots are stripped and the digits compared as integers, e.g. server
							// "2.1.0" gives 210 and installed "2.0.9" gives 209, so 210 > 209
							// marks an update.
							int verInt = Integer.parseInt(ver.replace(".", ""));
							int systemVersion = Integer
									.parseInt(SystemUtils
											.getSystemVersonName(ConfigActivity.this)
											.replace(".", ""));
							if (verInt > systemVersion) {
								versionView.setText("有新版本V" + ver + ",请更新！");
								versionView.setTextColor(Color.RED);
								mVersionRL.setOnClickListener(ConfigActivity.this);
							} else {
								// Also reached when both versions are equal.
								versionView.setText("V"
										+ SystemUtils
												.getSystemVersonName(ConfigActivity.this));
							}
						}
					}
				}
			}
		}
	};

	private void addCmd() {
		// Without a network no command is sent and the installed version is shown straight away.
		boolean isNetworkConnect = Util.CheckNetwork(this);
		if (isNetworkConnect) {
			Command cmd = new Command(Constant.VERSION, msgHandler);
			cmd._param = "1";
			cmd._isWaiting = false;
			Controller.getInstance().addCommand(cmd);
		} else {
			versionView.setText("V"
					+ SystemUtils.getSystemVersonName(ConfigActivity.this));
		}
	}
}
