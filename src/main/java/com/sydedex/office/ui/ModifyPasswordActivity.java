/*
 * Lets the logged-in user change their password. The form is inflated in addContentView, and it is
 * submitted from the title bar's right button. submit validates the three fields in order and
 * checks the old password locally against the value stored under "CUR_PASSWORD". It then queues a
 * MODIFY_PASSWORD Command on the shared Controller, passing this activity's handler. The handler
 * later receives that Command as msg.obj, reads its status code and response bean, and on success
 * saves the new password under the same preference key.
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

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Root of the inflated form, assigned in addContentView; findViews looks every field up
	 * through it, so findViews only works after inflation.
	 */
	private View view;
	private EditText etOldPasswordView;
	private EditText etNewpasswordView;
	private EditText etNewpasswordAgainView;
	private Button modifySubmitBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void findViews()
	{
		etOldPasswordView = (EditText)view.findViewById(R.id.modify_password_old_id);
		etNewpasswordView = (EditText)view.findViewById(R.id.modify_password_new_id);
		etNewpasswordAgainView = (EditText)view.findViewById(R.id.modify_password_old_again_id);
		modifySubmitBtn = (Button)view.findViewById(R.id.modify_password_submit_id);
		modifySubmitBtn.setOnClickListener(this);
		// The in-form submit button stays hidden; submission goes through the title bar's right
		// button, which initTitleView makes visible and which calls submit via onRightBtnClick.
		modifySubmitBtn.setVisibility(View.GONE);
	}
	
	@Override
	public void onRightBtnClick(View view) {
		submit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_password_submit_id:
			submit();
			break;
		}
	}
	
	/**
	 * Each check shows a toast and returns at the first failure, so no request is built unless all
	 * of them pass.
	 */
	private void submit(){
		
		String oldPassword = etOldPasswordView.getText().toString();
		if(TextUtils.isEmpty(oldPassword)){
			Toast.makeText(this, "输入旧密码不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		// The old password is compared with the last value saved locally, before any request; a
		// mismatch stops here and never reaches the server.
		if(!oldPassword.equals(SharedPreferencesUtil.getInstance(this).readData("CUR_PASSWORD"))){
			Toast.makeText(this, "旧密码输入错误", Toast.LENGTH_LONG).show();
			return;
		}
		
		String newPassword = etNewpasswordView.getText().toString();
		if(TextUtils.isEmpty(newPassword)){
			Toast.makeText(this, "输入新密码不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		
		String newPasswordAgain = etNewpasswordAgainView.getText().toString();
		if(TextUtils.isEmpty(newPasswordAgain)){
			Toast.makeText(this, "输入确认密码不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Both new-password fields must match exactly; for example "abc1" and "abc1 " differ, and
		// the request is not sent.
		if(!newPassword.equals(newPasswordAgain)){
			Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
			return;
		}
		
		UpdatePassowrdRequestBean updatePasswordRequestBean = new UpdatePassowrdRequestBean();
		updatePasswordRequestBean.setUserId(Constant.getLoginResponseBean(this).getUserId());
		updatePasswordRequestBean.setOldPwd(oldPassword);
		updatePasswordRequestBean.setNewPwd(newPassword);
		updatePasswordRequestBean.setPwdType("1");
		
		modifyInfoCommand(updatePasswordRequestBean);
	}
	
	private void modifyInfoCommand(UpdatePassowrdRequestBean updatePasswordRequestBean){
		// The Command carries the handler, so the result is delivered back to this activity's
		// handler under the same MODIFY_PASSWORD code.
		Command modifyCmd = new Command(Constant.MODIFY_PASSWORD, handler);
		modifyCmd._param = updatePasswordRequestBean;
		Controller.getInstance().addCommand(modifyCmd);
	}
	
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the activity,
	 * and toasts and view reads in handleMessage run there.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == Constant.MODIFY_PASSWORD){
				Command cmd = (Command) msg.obj;
				// The response bean is cast before the status switch. Case 200 uses it without a
				// null check, while case 500 falls back to a string resource when it is null.
				BaseResponseBean baseResponseBean = (BaseResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					Toast.makeText(ModifyPasswordActivity.this, baseResponseBean.getMsg(), Toast.LENGTH_LONG).show();
					// Stores the new-password field's current text, so the next submit's local
					// old-password check expects this value.
					SharedPreferencesUtil.getInstance(ModifyPasswordActivity.this).writeData("CUR_PASSWORD", etNewpasswordView.getText().toString());
					break;
					
				case 500:
					if(baseResponseBean == null){
						Toast.makeText(ModifyPasswordActivity.this, getResources().getString(R.string.string_getdate_error), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(ModifyPasswordActivity.this, baseResponseBean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;

				// Any status other than 200 or 500 is ignored without feedback.
				default:
					break;
				
				}
			}
		}
	};

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		title.setText(R.string.string_modfify_password);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("提交");
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		view = inflater.inflate(R.layout.layout_modify_password, null);
		findViews();
		return view;
	}
}
