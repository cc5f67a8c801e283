/*
 * Lets the user pick a date and an hour and returns the choice to the caller. onCreate runs
 * initData, then findViews, then initViews. In that order, the start value from the TRANSFORDATE
 * extra is parsed before the views exist, and the views are found before the DateTimePicker is
 * built. mDate holds the selection and follows every picker change, and the title shows it. The
 * complete button returns it formatted under SELECTDATE with RESULT_OK; cancel finishes with no
 * result.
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
import com.sydedex.office.datedialog.DateTimePicker;
import com.sydedex.office.utils.DateTimeUtil;
import com.sydedex.office.utils.Util;

import java.util.Calendar;

public class TimePickerActivity extends Activity implements View.OnClickListener {

	public static final String SELECTDATE = "selectDate";
	public static final String TRANSFORDATE = "transforDate";
	private LinearLayout numberPickerLL;
	private Button completeBtn;
	private Button cancelBtn;
	private DateTimePicker mDateTimePicker;
	/**
	 * Starts as the current time; it is the value that is finally returned.
	 */
	private Calendar mDate = Calendar.getInstance();
	private int mYear;
	private int mDay;
	private int mHour;
	private TextView titleTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_date_picker);
		initData();
		findViews();
		initViews();
	}

	private void initData() {
		String dateStr = getIntent().getStringExtra(TRANSFORDATE);
		// With no start value, the date stays today and only the hour is taken from now.
		if (TextUtils.isEmpty(dateStr)) {
			mHour = mDate.get(Calendar.HOUR_OF_DAY);
		} else {
			// The value is split on spaces and then on "-". A value that does not split into
			// exactly two parts leaves the date as today and mHour as 0.
			String[] strs = dateStr.split(" ");
			if (strs.length == 2) {
				String[] tempStrs = strs[0].split("-");
				if (tempStrs.length == 3) {
					mDate.set(Calendar.YEAR, Integer.parseInt(tempStrs[0]));
					mDate.set(Calendar.MONTH, Integer.parseInt(tempStrs[1]) - 1);
					mDate.set(Calendar.DATE, Integer.parseInt(tempStrs[2]));
				}
				// The hour is the text before the first ":" of the time part. For example, "14:30"
				// gives 14.
				mHour = Integer.parseInt(strs[1].substring(0, strs[1].indexOf(":")));
			}
		}
		// The picker is given the year and the day of the year.
		mYear = mDate.get(Calendar.YEAR);
		mDay = mDate.get(Calendar.DAY_OF_YEAR);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picker_date_btn_cancel:
			finish();
			break;
		case R.id.picker_date_btn:
			Intent intent = new Intent();
			// The complete button returns mDate as formatted by DateTimeUtil.getStringDate.
			intent.putExtra(SELECTDATE, DateTimeUtil.getStringDate(mDate.getTimeInMillis()));
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private void initViews() {
		completeBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// The picker starts from the year, the day of the year and the hour worked out in
		// initData.
		mDateTimePicker = new DateTimePicker(this, mYear, mDay, mHour);
		numberPickerLL.addView(mDateTimePicker);

		mDateTimePicker
				.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
					@Override
					public void onDateTimeChanged(DateTimePicker view, int year,
							int month, int day, int hour, int minute) {
						// Each change zeroes the minutes and seconds, but the milliseconds are
						// kept. The month is stored exactly as the picker passes it.
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, month);
						mDate.set(Calendar.DATE, day);
						mDate.set(Calendar.HOUR_OF_DAY, hour);
						mDate.set(Calendar.MINUTE, 0);
						mDate.set(Calendar.SECOND, 0);
						updateTitle(mDate.getTimeInMillis());
					}
				});
		// mDate is reset to now, then given the year, day-of-year and hour. For example, "2019-03-05
		// 14:30" becomes 2019-03-05 14:00. Seconds and milliseconds are kept from now.
		mDate.setTimeInMillis(System.currentTimeMillis());
		mDate.set(Calendar.YEAR, mYear);
		mDate.set(Calendar.MINUTE, 0);
		mDate.set(Calendar.DAY_OF_YEAR, mDay);
		mDate.set(Calendar.HOUR_OF_DAY, mHour);
		updateTitle(mDate.getTimeInMillis());
	}

	private void findViews() {
		numberPickerLL = (LinearLayout) findViewById(R.id.number_picker);
		completeBtn = (Button) findViewById(R.id.picker_date_btn);
		cancelBtn = (Button) findViewById(R.id.picker_date_btn_cancel);
		titleTv = (TextView) findViewById(R.id.layout_picker_title_id);
		// The page_id view gets this listener, but its id has no case in onClick, so its clicks do
		// nothing.
		findViewById(R.id.page_id).setOnClickListener(this);
	}

	private void updateTitle(long date) {
		// The title shows weekday, date, year and time in the device locale, then passes through
		// Util.exchangeDateString.
		int flag = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY
				| DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
		String title = DateUtils.formatDateTime(this, date, flag);
		titleTv.setText(Util.exchangeDateString(title));
	}
}
