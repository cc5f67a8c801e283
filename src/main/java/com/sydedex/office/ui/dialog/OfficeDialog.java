/*
 * Wraps an AlertDialog that shows a content string and a cancel and a confirm button from a custom
 * layout. The dialog and its buttons are only created in showDialog. getCancelBtn and getSureBtn
 * return null before it runs, and setSureBtnText and dimessDialog need it to have run first.
 * Callers show the dialog, then fetch the buttons to attach their own listeners.
 */
package com.sydedex.office.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydedex.edk.R;

/**
 * 自定义dialog
 */
public class OfficeDialog {

	private String contentStr;
	private Context mContext;
	private TextView mTitleTV;
	private TextView mContextTV;
	private Button mCancelBtn;
	private Button mSureBtn;
	private AlertDialog dialog = null;

	public OfficeDialog(Context context, String contentStr) {
		this.mContext = context;
		this.contentStr = contentStr;
	}

	public Button getCancelBtn() {

		return mCancelBtn;
	}

	/**
	 * 设置确定按钮文字
	 * 
	 * @param str
	 */
	public void setSureBtnText(String str) {

		mSureBtn.setText(str);
	}

	public Button getSureBtn() {
		return mSureBtn;
	}

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		Log.i("devtag", "showDialog--------->");
		dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout is set on the window only after show(), and the views are looked up
		// only after that. A new AlertDialog and new button references are made on every call.
		window.setContentView(R.layout.layout_offic_dialog);

		mContextTV = (TextView) window.findViewById(R.id.dialog_content_tv);
		mCancelBtn = (Button) window.findViewById(R.id.cancel_btn);
		mSureBtn = (Button) window.findViewById(R.id.sure_btn);
		mContextTV.setText(contentStr);

	}

	/**
	 * 解除对话框
	 */
	public void dimessDialog() {

		// dialog is null until showDialog has been called.
		dialog.cancel();
	}

}
