/*
 * Collects feedback text and a contact value, sends them as a FEEDBACK command through the
 * Controller singleton, and handles the reply on a Handler. findViews wires the form and prefills
 * the contact with the logged-in user's phone. The submit button runs feedback, which validates
 * the form, builds the request and shows a waiting dialog. handleMessage dismisses that dialog; on
 * status 200 it shows the server's message and closes the screen.
 */
package com.sydedex.office.ui;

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
import com.sydedex.office.net.request.FeedbackRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.utils.SystemUtils;
import com.sydedex.office.utils.ToastUtil;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
	private EditText feedbackContentET;
	private EditText feedbackWayET;
	private Button submitBtn;
	
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		title.setText("反馈");
		btnRight.setVisibility(View.GONE);
	}
	
	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_feedback, null);
		findViews(view);
		return view;
	}
	
	private void findViews(View view){
		feedbackContentET = (EditText) view.findViewById(R.id.feedback_content_et);
		feedbackWayET = (EditText) view.findViewById(R.id.feedback_contant_et);
		submitBtn = (Button) view.findViewById(R.id.submit_btn);
		// The field is prefilled only when the stored phone is non-empty; otherwise it stays blank
		// for the user to fill.
		if (!TextUtils.isEmpty(Constant.getLoginResponseBean(this).getPhone())) {
			feedbackWayET.setText(Constant.getLoginResponseBean(this).getPhone());
		}
		setListener();
	}
	
	private void setListener(){
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			feedback();
			break;

		default:
			break;
		}
		
	}
	
	private void feedback(){
		String content = feedbackContentET.getText().toString();
		// Content is checked before contact. The first empty field stops the send with its own
		// toast, so no command is queued for an incomplete form.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_LONG).show();
			return;
		}
		String tel = feedbackWayET.getText().toString();
		if (TextUtils.isEmpty(tel)) {
			Toast.makeText(this, "请输入联系方式", Toast.LENGTH_LONG).show();
			return;
		}
		FeedbackRequestBean requestBean = new FeedbackRequestBean();
		requestBean.setTel(tel);
		requestBean.setContent(content);
		// The value of SystemUtils.getSystemVersonName is attached as the app version.
		requestBean.setAppVersion(SystemUtils.getSystemVersonName(this));
		Command comm = new Command(Constant.FEEDBACK, handler);
		comm._param = requestBean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, "正在提交您的反馈信息...");
	}
	
	/**
	 * A reply is matched by msg.what against FEEDBACK. Its msg.obj is a Command whose _isSuccess
	 * holds the status and whose _resData holds the parsed body.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.FEEDBACK) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					Toast.makeText(FeedbackActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
					finish();
					break;
				// On 500 the body may be null, so the toast is shown only when a bean came back.
				// Any other status only dismisses the dialog and keeps the form open.
				case 500:
					ToastUtil.dimissWaitingDialog();
					bean = (BaseResponseBean) cmd._resData;
					if (bean != null) {
						Toast.makeText(FeedbackActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			}
		}
	};

}
