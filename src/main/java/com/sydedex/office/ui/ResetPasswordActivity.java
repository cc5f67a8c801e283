/*
 * Lets the user enter a new password twice, checks both entries, and sends a password-change
 * request for the user id passed in the launching intent. The request is queued as a Command with
 * the Controller, and its result comes back as a Message to the activity's Handler. The Message's
 * what value is the same constant the command was built with. The submitted password is kept in a
 * field so that the result handler can store it under "CUR_PASSWORD" in shared preferences when
 * the status is 200, before closing the screen.
 */
package com.sydedex.office.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.UpdatePassowrdRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;

/**
 * <p>
 * 标题：ResetPasswordActivity.java
 * </p>
 * <p>
 * 描述：重设密码界面
 * </p>
 */
public class ResetPasswordActivity extends BaseActivity {

	private EditText mNewPasswordET;
	private EditText mNewPasswordAgainET;

	/**
	 * Kept as a field rather than a local so the handler can persist exactly the value that was
	 * submitted once the command returns.
	 */
	private String newPassword;

	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null if the launcher gave no "userId" extra; it is passed into the request unchanged.
		userId = getIntent().getStringExtra("userId");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		title.setText(R.string.string_reset_new_password);
		btnRight.setBackground(null);
		btnRight.setText("确认");
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View mContentView = inflater.inflate(
				R.layout.layout_reset_password, null);
		// The EditText fields are assigned here, so they exist before any right-button click reads
		// them.
		findViews(mContentView);
		return mContentView;
	}

	private void findViews(View view) {
		mNewPasswordET = (EditText) view
				.findViewById(R.id.new_password_et);
		mNewPasswordAgainET = (EditText) view
				.findViewById(R.id.new_password_again_et);
	}

	@Override
	public void onRightBtnClick(View view) {
		// Checks run in order and stop at the first failure, so only one toast is shown per click.
		newPassword = mNewPasswordET.getText().toString();
		String newPasswordAgain = mNewPasswordAgainET.getText().toString();
		if (TextUtils.isEmpty(newPassword)) {
			showToast("密码不能为空");
			return;
		}
		if (TextUtils.isEmpty(newPasswordAgain)) {
			showToast("确认密码不能为空");
			return;
		}
		// The comparison is exact and case-sensitive; both values are already known to be
		// non-empty here.
		if(!newPassword.equals(newPasswordAgain)){
			showToast("密码和确认密码不一致");
			return;
		}
		
		UpdatePassowrdRequestBean updatePasswordRequestBean = new UpdatePassowrdRequestBean();
		updatePasswordRequestBean.setUserId(userId);
		updatePasswordRequestBean.setNewPwd(newPassword);
		updatePasswordRequestBean.setPwdType("2");
		
		// The handler is handed over so the Controller's result is routed back to handleMessage
		// below.
		Command modifyCmd = new Command(Constant.MODIFY_PASSWORD, handler);
		modifyCmd._param = updatePasswordRequestBean;
		modifyCmd._isWaiting = false;
		Controller.getInstance().addCommand(modifyCmd);
		// The waiting dialog stays up until a message with what equal to MODIFY_PASSWORD arrives
		// and dismisses it.
		ToastUtil.showWaitingDialog(this, "正在重置密码...");
	}
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages with any other what value are ignored, and they leave the waiting dialog
			// open.
			if (msg.what == Constant.MODIFY_PASSWORD) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				BaseResponseBean baseResponseBean = (BaseResponseBean) cmd._resData;
				// Only status codes 500 and 200 have a branch; any other code just closes the
				// dialog with no toast.
				switch (cmd._isSuccess) {
				case 500:
					// A 500 with no response body falls back to a generic error string resource
					// instead of the server message.
					if (baseResponseBean == null) {
						Toast.makeText(
								ResetPasswordActivity.this,
								getResources().getString(
										R.string.string_getdate_error),
								Toast.LENGTH_LONG).show();
						return;
					}
					Toast.makeText(ResetPasswordActivity.this,
							baseResponseBean.getMsg(), Toast.LENGTH_LONG).show();
					break;
				case 200:
					Toast.makeText(ResetPasswordActivity.this,
							baseResponseBean.getMsg(), Toast.LENGTH_LONG).show();
					// The local copy of the password is overwritten only on status 200, and the
					// screen is finished afterwards.
					SharedPreferencesUtil.getInstance(ResetPasswordActivity.this).writeData("CUR_PASSWORD", newPassword);
					finish();
					break;
				}
			}
		}
	};
}
