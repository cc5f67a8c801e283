/*
 * Registration form for a new company account. The fields are company name, account, name,
 * password and confirmation. next validates them and queues an ADD_BOSS command on the Controller
 * with its own waiting dialog. handler receives the reply: on 200 it builds a LoginResponseBean
 * from the returned ids, stores it in Constant.LOGIN_RESPONSEBEAN and in shared preferences
 * together with the password and account, then opens AddWorkspaceActivity; on 500 it shows the
 * server message. strAccount and strPassword are kept as fields so the handler can persist them
 * after the reply. onActivityResult fills the company name from a scan result.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.AddBossRequestBean;
import com.sydedex.office.net.response.AddBossResponseBean;
import com.sydedex.office.net.response.LoginResponseBean;
import com.sydedex.office.ui.view.IconEditText;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;

/**
 * <p>
 * <strong>注册</strong>
 * <p>
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = RegisterActivity.class.getSimpleName();
	private IconEditText mCompanyNameIET;
	private IconEditText mAccountIET;
	private IconEditText mNameIET;
	private IconEditText mPasswordIET;
	private IconEditText mPasswordAgainIET;
	private ImageView mCheckboxIV;
	private TextView mCheckboxTV;
	/**
	 * Flipped by resetCheckbox, which only swaps the image; next never reads it.
	 */
	private boolean isChecked;
	/**
	 * Set in next and read in the handler on success, since the reply itself carries no account or
	 * password.
	 */
	private String strAccount;
	private String strPassword;
	
	private Button registerBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The image and its label both flip the same checkbox state.
		case R.id.checkbox_iv:
			resetCheckbox();
			break;
		case R.id.check_tv:
			resetCheckbox();
			break;
		case R.id.register_id:
			next();
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Fields are checked in order and the method stops at the first empty one, so one toast shows;
	 * with account and name both empty, only the account message appears.
	 */
	private void next() {
		String strCompanyName = mCompanyNameIET.getText().toString();
		if (TextUtils.isEmpty(strCompanyName)) {
			Toast.makeText(this, "\u8bf7\u8f93\u5165\u4f01\u4e1a\u540d\u79f0", Toast.LENGTH_LONG).show();
			return;
		}
		strAccount = mAccountIET.getText().toString();
		if (TextUtils.isEmpty(strAccount)) {
			Toast.makeText(this, "\u8bf7\u8f93\u5165\u8d26\u53f7", Toast.LENGTH_LONG).show();
			return;
		}
		String strName = mNameIET.getText().toString();
		if (TextUtils.isEmpty(strName)) {
			Toast.makeText(this, "\u8bf7\u8f93\u5165\u540d\u79f0", Toast.LENGTH_LONG).show();
			return;
		}
		strPassword = mPasswordIET.getText().toString();
		if (TextUtils.isEmpty(strPassword)) {
			Toast.makeText(this, "\u8bf7\u8f93\u5165\u5bc6\u7801", Toast.LENGTH_LONG).show();
			return;
		}
		String strPasswordAgain = mPasswordAgainIET.getText().toString();
		if (TextUtils.isEmpty(strPasswordAgain)) {
			Toast.makeText(this, "\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801", Toast.LENGTH_LONG).show();
			return;
		}
		// Exact string comparison, reached only when both passwords are non-empty; "abc" and "abc
		// " do not match.
		if(!strPassword.equals(strPasswordAgain)){
			showToast("\u5bc6\u7801\u548c\u786e\u8ba4\u5bc6\u7801\u4e0d\u4e00\u81f4");
			return;
		}
		AddBossRequestBean bean=new AddBossRequestBean();
		bean.setEntName(strCompanyName);
		bean.setLoginName(strAccount);
		bean.setPassword(strPassword);
		bean.setUserName(strName);
		Command comm=new Command(Constant.ADD_BOSS, handler);
		comm._param=bean;
		// Not marked waiting; this method shows its own dialog after queuing, and the handler
		// dismisses it.
		comm._isWaiting=false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, "\u6b63\u5728\u6ce8\u518c...");
	}

	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==Constant.ADD_BOSS) {
				// Dismissed before checking the code, so the dialog closes for any ADD_BOSS reply,
				// including codes other than 200 and 500.
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					AddBossResponseBean bean=(AddBossResponseBean) cmd._resData;
					// Repackages the returned enterprise, user and group ids in login-result form,
					// so the same bean goes to the static Constant field and to preferences.
					LoginResponseBean loginBean=new LoginResponseBean();
					loginBean.setEndId(bean.getEntId());
					loginBean.setUserId(bean.getUserId());
					loginBean.setGroupId(bean.getGroupId());
					Constant.LOGIN_RESPONSEBEAN = loginBean;
					// The password is stored under the key "CUR_PASSWORD" next to the saved login
					// name.
					SharedPreferencesUtil.getInstance(RegisterActivity.this).writeData("CUR_PASSWORD", strPassword);
					SharedPreferencesUtil.getInstance(RegisterActivity.this).saveLoginName(strAccount);
					SharedPreferencesUtil.getInstance(RegisterActivity.this).saveLoginBean(loginBean);
					// finish is not called, so this form stays on the back stack.
					startActivity(new Intent(RegisterActivity.this,AddWorkspaceActivity.class));
					break;
				case 500:
					ToastUtil.dimissWaitingDialog();
					AddBossResponseBean errorbean=(AddBossResponseBean) cmd._resData;
					// A 500 reply with no body shows nothing.
					if(errorbean!=null){
						Toast.makeText(RegisterActivity.this, errorbean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			}
		};
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		// The button is labelled but hidden; if shown, onRightBtnClick would run the same next as
		// the register button.
		btnRight.setText("\u4e0b\u4e00\u6b65");
		btnRight.setBackground(null);
		btnRight.setVisibility(View.INVISIBLE);
		title.setText(R.string.string_register);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_register, null);
		// findViews also registers the click listeners, so it must run on the freshly inflated
		// view before it is returned.
		findViews(view);
		return view;
	}

	private void findViews(View mView) {
		mCompanyNameIET = (IconEditText) mView.findViewById(R.id.company_name_et);
		mAccountIET = (IconEditText) mView.findViewById(R.id.register_account_et);
		mNameIET = (IconEditText) mView.findViewById(R.id.register_name_et);
		mPasswordIET = (IconEditText) mView.findViewById(R.id.register_password_et);
		mPasswordAgainIET = (IconEditText) mView.findViewById(R.id.register_password_again_et);
		mCheckboxIV = (ImageView) mView.findViewById(R.id.checkbox_iv);
		mCheckboxTV = (TextView) mView.findViewById(R.id.check_tv);
		registerBtn=(Button) mView.findViewById(R.id.register_id);
		setOnclickListener();
	}
	private void setOnclickListener() {
		mCheckboxIV.setOnClickListener(this);
		mCheckboxTV.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
	}
	private void resetCheckbox(){
		// Flips the state first, then shows the selected or unselected image to match.
		isChecked = !isChecked ;
		if (isChecked) {
			mCheckboxIV.setImageResource(R.drawable.ic_rember_password_sel);
		}else{
			mCheckboxIV.setImageResource(R.drawable.ic_rember_password);
		}
		
	}
	@Override
	public void onRightBtnClick(View view){
		next();
	}
	@SuppressWarnings("unused")
	private void exchange(boolean isBoss) {
		// True hides both checkbox views with GONE, so they take no space; false shows them.
		int value = isBoss ? View.GONE : View.VISIBLE;
		mCheckboxIV.setVisibility(value);
		mCheckboxTV.setVisibility(value);
	}
	
	/**
	 * 扫码结果回调，将结果填入企业名称
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // 扫描二维码/条码回传
	    if (requestCode == 0 && resultCode == RESULT_OK) {
	        // With request code 0 and RESULT_OK, the "result" extra replaces the company name
	        // text.
	        String username = data.getStringExtra("result");
	        mCompanyNameIET.setText(username);
	    }
	}
}
