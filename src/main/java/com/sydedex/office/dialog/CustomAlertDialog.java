package com.sydedex.office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;

/**
 * 等待对话框。内容(progress_dialog)由调用方通过getWindow().setContentView设置；
 * UIController循环向handler发送Constant.UPDATEWAITING，对话框显示时在提示文字后面轮流加"."作为等待动画。
 */
public class CustomAlertDialog extends Dialog {

	/**
	 * 没有设置提示文字时显示的内容
	 */
	private static final String DEFAULT_STRING = "正在加载";

	private String mString;
	// 当前显示的"."个数(0到3)
	private int mDotCount;

	/**
	 * 等待动画的刷新入口，由UIController的循环命令驱动
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.UPDATEWAITING && isShowing()) {
				TextView msgTV = (TextView) findViewById(R.id.waiting_msg_tv);
				if (msgTV != null) {
					mDotCount = (mDotCount + 1) % 4;
					StringBuilder text = new StringBuilder(mString == null ? DEFAULT_STRING
							: mString);
					for (int i = 0; i < mDotCount; i++) {
						text.append('.');
					}
					msgTV.setText(text.toString());
				}
			}
		}
	};

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
		// 等待中点击对话框外不关闭，返回键由调用方的OnKeyListener处理
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置提示文字，null表示使用默认提示
	 */
	public void setString(String str) {
		mString = str;
		mDotCount = 0;
		// 内容已设置过时立即更新文字(peekDecorView不会提前创建窗口内容)
		View decor = getWindow().peekDecorView();
		if (decor != null) {
			TextView msgTV = (TextView) decor.findViewById(R.id.waiting_msg_tv);
			if (msgTV != null) {
				msgTV.setText(mString == null ? DEFAULT_STRING : mString);
			}
		}
	}
}
