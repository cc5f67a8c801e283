package com.sydedex.office.datedialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期+小时两列滚轮的选择控件，以year年的第day天、hour点为初值(分钟保留当前时间的分钟)。
 * 日期列显示以当前日期为中心的一周，滚动时按前后一天移动，可跨月跨年；
 * 任一列变化后回调OnDateTimeChangedListener，month从0开始，day是当月的第几天。
 */
public class DateTimePicker extends LinearLayout {

	/**
	 * 日期列同时显示的天数(一周)
	 */
	private static final int DAYS_IN_ALL_WEEK = 7;
	private static final int HOURS_IN_ALL_DAY = 24;

	private final NumberPicker mDateSpinner;
	private final NumberPicker mHourSpinner;
	private final Calendar mDate;
	private final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日 EEEE",
			Locale.CHINA);
	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	public DateTimePicker(Context context, int year, int day, int hour) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mDate = Calendar.getInstance();
		mDate.set(Calendar.YEAR, year);
		mDate.set(Calendar.DAY_OF_YEAR, day);
		mDate.set(Calendar.HOUR_OF_DAY, hour);

		mDateSpinner = new NumberPicker(context);
		mDateSpinner.setMinValue(0);
		mDateSpinner.setMaxValue(DAYS_IN_ALL_WEEK - 1);
		mDateSpinner.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		updateDateControl();
		mDateSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// 列是循环的:从最后一项滚到第一项是后一天，反之是前一天
				int offset = newVal - oldVal;
				if (offset == -(DAYS_IN_ALL_WEEK - 1)) {
					offset = 1;
				} else if (offset == DAYS_IN_ALL_WEEK - 1) {
					offset = -1;
				}
				mDate.add(Calendar.DAY_OF_YEAR, offset);
				updateDateControl();
				onDateTimeChanged();
			}
		});
		addView(mDateSpinner);

		String[] hours = new String[HOURS_IN_ALL_DAY];
		for (int i = 0; i < HOURS_IN_ALL_DAY; i++) {
			hours[i] = String.format(Locale.CHINA, "%02d", i);
		}
		mHourSpinner = new NumberPicker(context);
		mHourSpinner.setMinValue(0);
		mHourSpinner.setMaxValue(HOURS_IN_ALL_DAY - 1);
		mHourSpinner.setDisplayedValues(hours);
		mHourSpinner.setValue(mDate.get(Calendar.HOUR_OF_DAY));
		mHourSpinner.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		mHourSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mDate.set(Calendar.HOUR_OF_DAY, newVal);
				onDateTimeChanged();
			}
		});
		addView(mHourSpinner);

		TextView label = new TextView(context);
		label.setText("时");
		addView(label);
	}

	/**
	 * 以当前日期为中间项重新生成日期列的一周
	 */
	private void updateDateControl() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mDate.getTimeInMillis());
		cal.add(Calendar.DAY_OF_YEAR, -DAYS_IN_ALL_WEEK / 2);
		// 每次用新数组:NumberPicker遇到同一个数组对象不会刷新显示
		String[] dateDisplayValues = new String[DAYS_IN_ALL_WEEK];
		for (int i = 0; i < DAYS_IN_ALL_WEEK; i++) {
			dateDisplayValues[i] = mDateFormat.format(cal.getTime());
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}
		mDateSpinner.setDisplayedValues(dateDisplayValues);
		mDateSpinner.setValue(DAYS_IN_ALL_WEEK / 2);
		mDateSpinner.invalidate();
	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
		mOnDateTimeChangedListener = callback;
	}

	private void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR),
					mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH),
					mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE));
		}
	}

	/**
	 * 日期时间变化的回调
	 */
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour,
				int minute);
	}
}
