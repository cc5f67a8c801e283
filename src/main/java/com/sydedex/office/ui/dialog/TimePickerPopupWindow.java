/*
 * Lets the user pick a time in a 24-hour picker and returns it as an "H:M" string to the caller.
 * timeStr starts at the current time and is replaced on every picker change, so OK returns the
 * last value shown. Cancel closes the screen without setting a result.
 */
package com.sydedex.office.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.sydedex.edk.R;

import java.util.Date;

public class TimePickerPopupWindow extends Activity implements View.OnClickListener {
	private TimePicker timePicker;
	private Button datePickerCancelBtn;
	private Button datePickerOkBtn;
	private String timeStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_time_select);
		
		timePicker = (TimePicker) findViewById(R.id.timePicker_id);
		// With the 24-hour view, hourOfDay runs from 0 to 23, so no AM/PM value is needed.
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(onTimeChangedListener);
		datePickerCancelBtn = (Button) findViewById(R.id.date_picker_dialog_cancel_id);
		datePickerOkBtn = (Button) findViewById(R.id.date_picker_dialog_ok_id);
		
		datePickerCancelBtn.setOnClickListener(this);
		datePickerOkBtn.setOnClickListener(this);
		
		initTimeStr();
	}
	
	private void initTimeStr(){
		Date date = new Date();
		// Neither part is zero-padded, so 9:05 becomes "9:5"; the listener below builds the same
		// format.
		timeStr = date.getHours()+":"+date.getMinutes();
	}
	
	TimePicker.OnTimeChangedListener onTimeChangedListener = new TimePicker.OnTimeChangedListener() {
		
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			timeStr = hourOfDay+":"+minute;
		}

		
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.date_picker_dialog_ok_id:
			Intent resData = new Intent();
			resData.putExtra("dialog_time", timeStr);
			// Result code 504 with the time under "dialog_time"; the cancel branch sets no result,
			// so the caller gets the default canceled result.
			setResult(504,resData);
			finish();
			break;
		case R.id.date_picker_dialog_cancel_id:
			finish();
			break;
		default:
			break;
		}
	}
}
