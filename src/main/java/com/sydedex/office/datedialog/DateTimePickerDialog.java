package com.sydedex.office.datedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * 日期时间选择对话框:内容是DateTimePicker，标题显示当前选择的日期时间，
 * 点"确定"时把选择的时间(毫秒)交给OnDateTimeSetListener。
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private Calendar mDate = Calendar.getInstance();
	private OnDateTimeSetListener mOnDateTimeSetListener;

	/**
	 * @param date 初始时间(毫秒)，选择精确到小时，分钟沿用初始时间的分钟
	 */
	public DateTimePickerDialog(Context context, long date) {
		super(context);
		mDate.setTimeInMillis(date);
		mDate.set(Calendar.SECOND, 0);
		mDate.set(Calendar.MILLISECOND, 0);
		DateTimePicker dateTimePicker = new DateTimePicker(context, mDate.get(Calendar.YEAR),
				mDate.get(Calendar.DAY_OF_YEAR), mDate.get(Calendar.HOUR_OF_DAY));
		setView(dateTimePicker);
		dateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
			@Override
			public void onDateTimeChanged(DateTimePicker view, int year, int month, int day,
					int hour, int minute) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, month);
				mDate.set(Calendar.DAY_OF_MONTH, day);
				mDate.set(Calendar.HOUR_OF_DAY, hour);
				mDate.set(Calendar.MINUTE, minute);
				updateTitle(mDate.getTimeInMillis());
			}
		});
		setButton(DialogInterface.BUTTON_POSITIVE, "确定", this);
		setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		updateTitle(mDate.getTimeInMillis());
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		mOnDateTimeSetListener = callBack;
	}

	private void updateTitle(long date) {
		int flag = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME;
		setTitle(DateUtils.formatDateTime(getContext(), date, flag));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mOnDateTimeSetListener != null) {
			mOnDateTimeSetListener.OnDateTimeSet(this, mDate.getTimeInMillis());
		}
	}

	/**
	 * 点"确定"后的回调，date是选择的时间(毫秒)
	 */
	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}
}
