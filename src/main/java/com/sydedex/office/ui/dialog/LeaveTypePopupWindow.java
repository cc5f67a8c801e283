/*
 * Offers three buttons that stand for leave types. Clicking one returns that button's visible text
 * under "dialog_leave_type" with result code 505 and closes the window. init looks the buttons up
 * after setContentView, because findViewById searches the inflated layout.
 */
package com.sydedex.office.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sydedex.edk.R;

/**
 * 假期类型
 */
public class LeaveTypePopupWindow extends Activity implements View.OnClickListener {
	private Button btnLeaveType1;
	private Button btnLeaveType2;
	private Button btnLeaveType3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_leave_type);
		init();
	}

	private void init() {
		btnLeaveType1 = (Button) findViewById(R.id.btn_leave_type1_id);
		btnLeaveType2 = (Button) findViewById(R.id.btn_leave_type2_id);
		btnLeaveType3 = (Button) findViewById(R.id.btn_leave_type3_id);
		
		btnLeaveType1.setOnClickListener(this);
		btnLeaveType2.setOnClickListener(this);
		btnLeaveType3.setOnClickListener(this);
	}

	/**
	 * All three clicks share one Intent, and each click finishes the activity, so in practice it
	 * carries a single choice.
	 */
	Intent resultIntent = new Intent();
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_leave_type1_id:
			// The value returned is the button's label, so changing the label text in the layout
			// changes what the caller receives.
			resultIntent.putExtra("dialog_leave_type", btnLeaveType1.getText().toString());
			setResult(505, resultIntent);
			finish();
			break;
		case R.id.btn_leave_type2_id:
			resultIntent.putExtra("dialog_leave_type", btnLeaveType2.getText().toString());
			setResult(505, resultIntent);
			finish();
			break;
		case R.id.btn_leave_type3_id:
			resultIntent.putExtra("dialog_leave_type", btnLeaveType3.getText().toString());
			setResult(505, resultIntent);
			finish();
			break;
		}
	}
}
