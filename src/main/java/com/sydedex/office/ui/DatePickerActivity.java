/*
 * Lets the user pick a day and hands it back to the caller. initData reads an optional
 * dash-separated year, month and day from the TRANSFORDATE extra into mDate and three int fields.
 * initViews builds the custom DatePicker from those fields and keeps mDate and the title in step
 * with each change. Confirm returns mDate, formatted by DateTimeUtil, under SELECTDATE with
 * RESULT_OK, while cancel finishes without setting a result.
 */
package com.sydedex.office.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.datedialog.DatePicker;
import com.sydedex.office.utils.DateTimeUtil;
import com.sydedex.office.utils.Util;

import java.util.Calendar;

public class DatePickerActivity extends Activity implements View.OnClickListener {

	public static final String TRANSFORDATE = "transforDate";
	public static final String SELECTDATE = "selectDate";
	private Calendar mDate = Calendar.getInstance();
	private int mYear;
	private int mMonth;
	private int mDay;
	private DatePicker mDatePicker;
	private LinearLayout numberPickerLL;
	private Button completeBtn, cancelBtn;
	private TextView titleTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_date_picker);
		// initData must come first because initViews builds the picker from mYear, mMonth and
		// mDay; findViews must come before initViews, which uses the buttons and the title view.
		initData();
		findViews();
		initViews();
	}

	private void initData() {
		String dateStr = getIntent().getStringExtra(TRANSFORDATE);
		if (!TextUtils.isEmpty(dateStr)) {
			// Only a string with exactly three parts is applied; anything else keeps today's date.
			// A part that is not an integer makes parseInt throw. The month is shifted to
			// Calendar's zero-based form, so a month part of 3 becomes index 2.
			String[] tempStrs = dateStr.split("-");
			if (tempStrs.length == 3) {
				mDate.set(Calendar.YEAR, Integer.parseInt(tempStrs[0]));
				mDate.set(Calendar.MONTH, Integer.parseInt(tempStrs[1]) - 1);
				mDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tempStrs[2]));
			}
		}
		mYear = mDate.get(Calendar.YEAR);
		mMonth = mDate.get(Calendar.MONTH);
		mDay = mDate.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picker_date_btn_cancel:
			finish();
			break;
		case R.id.picker_date_btn:
			Intent intent = new Intent();
			intent.putExtra(SELECTDATE, DateTimeUtil.getStringDate(mDate.getTimeInMillis()));
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	private void initViews() {
		completeBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		mDatePicker = new DatePicker(this, mYear, mMonth, mDay);
		numberPickerLL.addView(mDatePicker);
		mDatePicker.setOnDateTimeChangedListener(new DatePicker.OnDateTimeChangedListener() {
			@Override
			public void onDateTimeChanged(DatePicker view, int year, int month, int day) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, month);
				mDate.set(Calendar.DAY_OF_MONTH, day);
				updateTitle(mDate.getTimeInMillis());
			}
		});
		// Resets to now and then reapplies the chosen day, so the hour is the current one and the
		// minute is 0.
		mDate.setTimeInMillis(System.currentTimeMillis());
		mDate.set(Calendar.YEAR, mYear);
		mDate.set(Calendar.MONTH, mMonth);
		mDate.set(Calendar.DAY_OF_MONTH, mDay);
		mDate.set(Calendar.MINUTE, 0);

		updateTitle(mDate.getTimeInMillis());
	}

	private void findViews() {
		numberPickerLL = (LinearLayout) findViewById(R.id.number_picker);
		completeBtn = (Button) findViewById(R.id.picker_date_btn);
		cancelBtn = (Button) findViewById(R.id.picker_date_btn_cancel);
		titleTv = (TextView) findViewById(R.id.layout_picker_title_id);
		// The page root shares this listener, but onClick has no case for its id, so a tap there
		// does nothing.
		findViewById(R.id.page_id).setOnClickListener(this);
	}

	private void updateTitle(long date) {
		// Shows weekday, date and year in the device locale, then passes the text through
		// Util.exchangeDateString.
		int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY;
		titleTv.setText(Util.exchangeDateString(DateUtils.formatDateTime(this, date, flag)));
	}

}
