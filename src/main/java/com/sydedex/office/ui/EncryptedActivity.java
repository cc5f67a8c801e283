/*
 * Edits the current user's three security answers. onCreate queues a QUERYSECURITY command for the
 * stored login's user id and shows a waiting dialog; the reply lands in handler, which writes each
 * non-empty answer into its field. The right button sends all three answers in an UPDATESECURITY
 * command; a 200 reply shows the server message and closes the screen. Both commands report back
 * to the same handler, which tells them apart by msg.what and dismisses the waiting dialog before
 * anything else.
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
import com.sydedex.office.net.request.SecurityRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.LoginResponseBean;
import com.sydedex.office.net.response.QuerySecurityResponseBean;
import com.sydedex.office.utils.ToastUtil;

public class EncryptedActivity extends BaseActivity {
	/**
	 * Field order matters: fields one to three map to the fatherName, sports and momName values in
	 * both fillData and onRightBtnClick, so a change must be made in both.
	 */
	private EditText mQuestion1ET, mQuestion2ET, mQuestion3ET;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSecutityInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		title.setText(R.string.string_set_encrypted);
		btnRight.setBackground(null);
		btnRight.setText(R.string.string_complete);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View mContentView = inflater.inflate(R.layout.layout_safe_questions, null);
		findViews(mContentView);
		return mContentView;
	}

	private void findViews(View view) {
		mQuestion1ET = (EditText) view.findViewById(R.id.question1_et);
		mQuestion2ET = (EditText) view.findViewById(R.id.question2_et);
		mQuestion3ET = (EditText) view.findViewById(R.id.question3_et);
	}

	@Override
	public void onRightBtnClick(View view) {
		String question1Str = mQuestion1ET.getText().toString();
		String question2Str = mQuestion2ET.getText().toString();
		String question3Str = mQuestion3ET.getText().toString();
		// Counts the filled answers, and only all three passes. TextUtils.isEmpty checks only null
		// and length, so an answer made of spaces counts as filled.
		int questionNotNullCount = 0;
		if (!TextUtils.isEmpty(question1Str)) {
			questionNotNullCount++;
		}
		if (!TextUtils.isEmpty(question2Str)) {
			questionNotNullCount++;
		}
		if (!TextUtils.isEmpty(question3Str)) {
			questionNotNullCount++;
		}
		if (questionNotNullCount != 3) {
			Toast.makeText(this, "请设置所有密保问题", Toast.LENGTH_LONG).show();
		} else {
			LoginResponseBean bean = Constant.getLoginResponseBean(this);
			SecurityRequestBean requestBean = new SecurityRequestBean();
			requestBean.setUserId(bean.getUserId());
			requestBean.setFatherName(question1Str);
			requestBean.setSports(question2Str);
			requestBean.setMomName(question3Str);
			// Queued with _isWaiting false; the waiting dialog shown below is the one the handler
			// dismisses when the reply arrives.
			Command comm = new Command(Constant.UPDATESECURITY, handler);
			comm._param = requestBean;
			comm._isWaiting = false;
			Controller.getInstance().addCommand(comm);
			ToastUtil.showWaitingDialog(this, "正在设置密保...");
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constant.UPDATESECURITY) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				// Only 200 and 500 act; any other code just dismisses the dialog and leaves the
				// screen open.
				switch (cmd._isSuccess) {
				case 200:
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					Toast.makeText(EncryptedActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
					// Only success closes the screen; after a 500 it stays open so the answers can
					// be changed and sent again.
					finish();
					break;
				case 500:
					ToastUtil.dimissWaitingDialog();
					BaseResponseBean bean1 = (BaseResponseBean) cmd._resData;
					if (bean1 != null) {
						Toast.makeText(EncryptedActivity.this, bean1.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			} else if (msg.what == Constant.QUERYSECURITY) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					QuerySecurityResponseBean bean = (QuerySecurityResponseBean) cmd._resData;
					fillData(bean);
					break;
				case 500:
					ToastUtil.dimissWaitingDialog();
					QuerySecurityResponseBean bean1 = (QuerySecurityResponseBean) cmd._resData;
					if (bean1 != null) {
						Toast.makeText(EncryptedActivity.this, bean1.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			}
		}
	};

	/**
	 * The reply fills the three question fields, so they must already be found when the handler
	 * runs.
	 */
	private void loadSecutityInfo() {
		Command comm = new Command(Constant.QUERYSECURITY, handler);
		comm._param = Constant.getLoginResponseBean(this).getUserId();
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, "正在同步密保数据...");
	}

	/**
	 * An empty server value leaves its field untouched, so text already in it is kept.
	 */
	private void fillData(QuerySecurityResponseBean bean) {
		if (!TextUtils.isEmpty(bean.getFatherName())) {
			mQuestion1ET.setText(bean.getFatherName());
		}
		if (!TextUtils.isEmpty(bean.getSports())) {
			mQuestion2ET.setText(bean.getSports());
		}
		if (!TextUtils.isEmpty(bean.getMomName())) {
			mQuestion3ET.setText(bean.getMomName());
		}
	}

}
