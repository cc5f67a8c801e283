package com.sydedex.office.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydedex.edk.R;

/**
 * 通用确认对话框(布局layout_offic_dialog):一段消息、左"取消"右"确定"两个按钮。
 * 左按钮关闭对话框；右按钮默认关闭对话框并结束所在的Activity(用于"是否退出"的确认)，
 * 可由setRightListener换成其它操作，换上的监听自己决定是否关闭对话框。
 */
public class CommonDialog extends Dialog {

	private TextView mMessageTV;
	private View mRightBtn;

	public CommonDialog(final Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.layout_offic_dialog);
		mMessageTV = (TextView) findViewById(R.id.dialog_content_tv);
		mRightBtn = findViewById(R.id.sure_btn);
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mRightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
	}

	/**
	 * 设置提示内容
	 */
	public void setMessage(String message) {
		mMessageTV.setText(message);
	}

	/**
	 * 设置右侧"确定"按钮的点击操作
	 */
	public void setRightListener(View.OnClickListener listener) {
		mRightBtn.setOnClickListener(listener);
	}
}
