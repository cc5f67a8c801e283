/*
 * Builds one row of an attendance list from a single check record. A non-zero sign-in status takes
 * priority: the row shows its label, count and check date. Otherwise it shows the sign-out status
 * the same way. getState turns status codes 1 to 4 into their labels.
 */
package com.sydedex.office.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.CheckListResponseBean;

public class CheckItemView extends LinearLayout {
	private Context context;
	private CheckListResponseBean.CheckItem checkItem;

	/**
	 * init reads checkItem, so the item must be assigned before it is called.
	 */
	public CheckItemView(Context context, CheckListResponseBean.CheckItem checkItem) {
		super(context);
		this.context = context;
		this.checkItem = checkItem;
		init();
	}

	/**
	 * The layout-inflation constructor does not call init, so the row stays empty.
	 */
	public CheckItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void init() {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);

		View convertView = LayoutInflater.from(context).inflate(
				R.layout.layout_check_item, null);
		TextView tvType = (TextView) convertView
				.findViewById(R.id.kqjl_type_id);
		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.kqjl_title_id);
		TextView tvTime = (TextView) convertView
				.findViewById(R.id.kqjl_time_id);

		// When both statuses are 0, no text is set and the layout's own text shows.
		if (checkItem.getInStatus() != 0) {
			tvType.setText("签到：" + getState(checkItem.getInStatus()));
			tvTitle.setText(getState(checkItem.getInStatus())
					+ checkItem.getInTimes());
			tvTime.setText("签到时间" + checkItem.getCheckDate());
		} else if (checkItem.getOutStatus() != 0) {
			tvType.setText("签退：" + getState(checkItem.getOutStatus()));
			tvTitle.setText(getState(checkItem.getOutStatus())
					+ checkItem.getOutTimes());
			tvTime.setText("签退时间" + checkItem.getCheckDate());
		}

		addView(convertView);
	}

	// 1=正常，2=迟到，3=旷工，4=请假
	private String getState(int state) {
		String resultState = null;
		// Any code other than 1 to 4 returns null, which the string concatenation in init prints
		// as "null".
		switch (state) {
		case 1:
			resultState = "正常";
			break;
		case 2:
			resultState = "迟到";
			break;
		case 3:
			resultState = "旷工";
			break;
		case 4:
			resultState = "请假";
			break;
		}
		return resultState;
	}

}
