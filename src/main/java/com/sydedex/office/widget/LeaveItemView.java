/*
 * Builds a clickable row for one leave record: it shows the leave length in days, and a click
 * posts Constant.TO_LEAVEINFO with the record to the caller's Handler. The type view is looked up
 * but left as the layout defines it.
 */
package com.sydedex.office.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.net.response.LeaveListResponseBean;

public class LeaveItemView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private LeaveListResponseBean.LeaveItem leaveItem;
	private Handler handler;

	/**
	 * init reads leaveItem at once, so it must be assigned before init runs.
	 */
	public LeaveItemView(Context context, LeaveListResponseBean.LeaveItem leaveItem, Handler handler) {
		super(context);
		this.context = context;
		this.leaveItem = leaveItem;
		this.handler = handler;
		init();
	}

	/**
	 * Used for inflation from XML; no record or handler is set and nothing is inflated.
	 */
	public LeaveItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void init() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);

		View convertView = LayoutInflater.from(context).inflate(
				R.layout.layout_leave_item, null);
		TextView tvType = (TextView) convertView.findViewById(R.id.leave_type_id);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.leave_time_id);
		// A leave of 3 days shows as "3天".
		tvTitle.setText(leaveItem.getLeaveDay() + "天");
		convertView.setOnClickListener(this);
		addView(convertView);
	}

	@Override
	public void onClick(View v) {
		// The handler gets the whole leave record as obj, so it can open its detail without
		// another lookup.
		Message message = new Message();
		message.obj = leaveItem;
		message.what = Constant.TO_LEAVEINFO;
		handler.sendMessage(message);
	}
}
