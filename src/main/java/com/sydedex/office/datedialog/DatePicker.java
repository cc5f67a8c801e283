package com.sydedex.office.datedialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 年、月、日三列滚轮的日期选择控件。月份对外是从0开始的(与Calendar.MONTH一致)，
 * 任一列变化后回调OnDateTimeChangedListener。
 */
public class DatePicker extends LinearLayout {

	private static final int MIN_YEAR = 1900;
	private static final int MAX_YEAR = 2100;

	private final NumberPicker mYearSpinner;
	private final NumberPicker mMonthSpinner;
	private final NumberPicker mDaySpinner;
	private Calendar mDate;
	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	public DatePicker(Context context, int year, int month, int day) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mDate = Calendar.getInstance();
		// 先定到当月1号再设日，避免跨月时日期溢出到下个月
		mDate.set(Calendar.DAY_OF_MONTH, 1);
		mDate.set(Calendar.YEAR, year);
		mDate.set(Calendar.MONTH, month);
		mDate.set(Calendar.DAY_OF_MONTH,
				Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));

		mYearSpinner = createSpinner(MIN_YEAR, MAX_YEAR, mDate.get(Calendar.YEAR));
		mYearSpinner.setWrapSelectorWheel(false);
		addView(mYearSpinner);
		addView(createLabel("年"));

		mMonthSpinner = createSpinner(1, 12, mDate.get(Calendar.MONTH) + 1);
		addView(mMonthSpinner);
		addView(createLabel("月"));

		mDaySpinner = createSpinner(1, mDate.getActualMaximum(Calendar.DAY_OF_MONTH),
				mDate.get(Calendar.DAY_OF_MONTH));
		addView(mDaySpinner);
		addView(createLabel("日"));

		NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				int day = mDaySpinner.getValue();
				mDate.set(Calendar.DAY_OF_MONTH, 1);
				mDate.set(Calendar.YEAR, mYearSpinner.getValue());
				mDate.set(Calendar.MONTH, mMonthSpinner.getValue() - 1);
				// 年或月变化后当月天数可能变化，日的范围随之调整
				int maxDay = mDate.getActualMaximum(Calendar.DAY_OF_MONTH);
				mDaySpinner.setMaxValue(maxDay);
				mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDay));
				mDaySpinner.setValue(mDate.get(Calendar.DAY_OF_MONTH));
				onDateTimeChanged();
			}
		};
		mYearSpinner.setOnValueChangedListener(changeListener);
		mMonthSpinner.setOnValueChangedListener(changeListener);
		mDaySpinner.setOnValueChangedListener(changeListener);
	}

	private NumberPicker createSpinner(int min, int max, int value) {
		NumberPicker spinner = new NumberPicker(getContext());
		spinner.setMinValue(min);
		spinner.setMaxValue(max);
		spinner.setValue(value);
		// 只能滚动选择，不弹出输入法
		spinner.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		return spinner;
	}

	private TextView createLabel(String text) {
		TextView label = new TextView(getContext());
		label.setText(text);
		float density = getResources().getDisplayMetrics().density;
		label.setPadding((int) (2 * density), 0, (int) (6 * density), 0);
		return label;
	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
		mOnDateTimeChangedListener = callback;
	}

	private void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR),
					mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
		}
	}

	/**
	 * 日期变化的回调，month从0开始
	 */
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DatePicker view, int year, int month, int day);
	}
}
