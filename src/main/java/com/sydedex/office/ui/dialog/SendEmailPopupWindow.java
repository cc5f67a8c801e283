/*
 * Asks for an email address and, on confirm, queues a SENDPASSOWRD command with the login name and
 * password from the launching intent, the address typed in and the logged-in user's id. The
 * Controller runs the command and reports back through handler. The handler closes the waiting
 * dialog and shows the server's message. It closes the window on status 200 and leaves it open on
 * 500 so the user can try again. Cancel closes the window without sending anything.
 */
package com.sydedex.office.ui.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.SendPassowrdRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.utils.ToastUtil;

/**
 *“通过邮件分享”弹出框
 */
public class SendEmailPopupWindow extends Activity implements View.OnClickListener {
	/**
	 * 电子邮箱
	 */
	private EditText emailET;
	/**
	 * 取消按钮
	 */
	private Button cancelBtn;
	/**
	 * 确定按钮
	 */
	private Button okBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_by_email);
		emailET = (EditText) this.findViewById(R.id.email_view);
		cancelBtn = (Button) this.findViewById(R.id.dialog_cancel_view);
		okBtn = (Button) this.findViewById(R.id.dialog_ok_view);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		
		//设置dialog的宽度为屏幕的宽度，随屏幕的改变而改变
		WindowManager wm = this.getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		Point outSize = new Point();
		d.getSize(outSize);
		// For example, on a display 1080 pixels wide the window width becomes 1080.
		lp.width = outSize.x;
		this.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancel_view:
			finish();
			break;
		case R.id.dialog_ok_view:
			sendEmail();
			break;
		}

	}

	/**
	 * 发送邮件
	 * 
	 * @return
	 */
	private boolean sendEmail() {
		// Both values come from the launching intent. If an extra is missing, null goes into the
		// request.
		String loginName = getIntent().getStringExtra("loginName");
		String password = getIntent().getStringExtra("password");
		String email = emailET.getText().toString();
		// Only emptiness is checked. An empty field shows a toast and sends no command, and no
		// waiting dialog is opened.
		if (TextUtils.isEmpty(email)) {
			Toast.makeText(SendEmailPopupWindow.this, "请输入电子邮箱地址",
					Toast.LENGTH_LONG).show();
			return false;
		}
		SendPassowrdRequestBean bean = new SendPassowrdRequestBean();
		bean.setEmail(email);
		bean.setLoginName(loginName);
		bean.setPassword(password);
		// This needs a stored login response, because the user id is read from it.
		bean.setUserId(Constant.getLoginResponseBean(this).getUserId());
		Command comm = new Command(Constant.SENDPASSOWRD, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		// The waiting dialog opens after the command is queued. Only the SENDPASSOWRD reply in
		// handler closes it.
		ToastUtil.showWaitingDialog(SendEmailPopupWindow.this, "正在发送邮件...");
		return true;
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == Constant.SENDPASSOWRD) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;

				// _isSuccess holds a status code. On 500 the message is shown only if a response
				// exists, and the window stays open. Any other code only closes the waiting
				// dialog.
				switch (cmd._isSuccess) {
				case 500:
					BaseResponseBean res = (BaseResponseBean) cmd._resData;
					if (res != null) {
						Toast.makeText(SendEmailPopupWindow.this, res.getMsg(),
								Toast.LENGTH_LONG).show();
					}
					break;
				case 200:
					BaseResponseBean baseRes = (BaseResponseBean) cmd._resData;
					Toast.makeText(SendEmailPopupWindow.this, baseRes.getMsg(),
							Toast.LENGTH_LONG).show();
					finish();
					break;
				default:
					break;
				}
			}
		};
	};
}
