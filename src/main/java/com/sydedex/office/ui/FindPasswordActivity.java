/*
 * Checks an account name plus three security answers and, on success, opens ResetPasswordActivity.
 * The title's right button becomes a text button that acts as the next step. Pressing it validates
 * the input, sends a FINDPASSWORD command through the Controller singleton and shows a waiting
 * dialog. The Handler receives the Command back and dismisses the dialog. It then either forwards
 * the returned user id or shows the server's error message.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.FindPasswordRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.FindPasswordResponseBean;
import com.sydedex.office.utils.ToastUtil;

public class FindPasswordActivity extends BaseActivity {
	private EditText mUsernameET;
	private EditText mQuestion1ET;
	private EditText mQuestion2ET;
	private EditText mQuestion3ET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		title.setText(R.string.string_forget_password_title);
		// Clearing the background leaves only the text on the right title button.
		btnRight.setBackground(null);
		btnRight.setText("下一步");
	}
	
	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View mContentView = inflater.inflate(R.layout.layout_forgetpassword, null);
		findViews(mContentView);
		return mContentView;
	}
	
	private void findViews(View view){
		mUsernameET = (EditText) view.findViewById(R.id.name_et);
		mQuestion1ET = (EditText) view.findViewById(R.id.question1_et);
		mQuestion2ET = (EditText) view.findViewById(R.id.question2_et);
		mQuestion3ET = (EditText) view.findViewById(R.id.question3_et);
	}
	
	@Override
	public void onRightBtnClick(View view){
		// An empty account name stops here, before any answer is read.
		String userName = mUsernameET.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			showToast("账号不能为空");
			return;
		}
		String question1Str = mQuestion1ET.getText().toString();
		String question2Str = mQuestion2ET.getText().toString();
		String question3Str = mQuestion3ET.getText().toString();
		// Counts the filled answers, and a request goes out only when count reaches 3. For
		// example, filling answers one and three gives 2, which shows a toast and sends nothing.
		int count = 0;
		if (!TextUtils.isEmpty(question1Str)) {
			count++;
		}
		if (!TextUtils.isEmpty(question2Str)) {
			count++;
		}
		if (!TextUtils.isEmpty(question3Str)) {
			count++;
		}
		if (count != 3) {
			showToast("请回答所有问题");
		} else {
			FindPasswordRequestBean requestBean = new FindPasswordRequestBean();
			// The answers map by position: the first field goes to setFatherName, the second to
			// setSports and the third to setMomName.
			requestBean.setLoginName(userName);
			requestBean.setFatherName(question1Str);
			requestBean.setSports(question2Str);
			requestBean.setMomName(question3Str);
			Command comm = new Command(Constant.FINDPASSWORD,handler);
	        comm._param = requestBean;
	        comm._isWaiting = false;
	        Controller.getInstance().addCommand(comm);
	        ToastUtil.showWaitingDialog(this, "正在验证密保...");
		}
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.FINDPASSWORD) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					// The returned user id is passed as the userId extra. This screen then
					// finishes, so back navigation skips the answered form.
					FindPasswordResponseBean resultBean = (FindPasswordResponseBean) cmd._resData;
					Intent intent = new Intent(FindPasswordActivity.this,ResetPasswordActivity.class);
					intent.putExtra("userId", resultBean.getUserId());
					startActivity(intent);
					FindPasswordActivity.this.finish();
					break;
				// A failure with a null body shows nothing beyond the dismissed dialog; other
				// statuses are ignored.
				case 500:
					ToastUtil.dimissWaitingDialog();
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					if(bean != null){
						Toast.makeText(FindPasswordActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			}
		}
	};
	
}
