/*
 * Builds a clickable row for one daily task and reports clicks to the caller's Handler. init
 * inflates the row layout and looks up five text views, but sets no text on them, so the row shows
 * whatever the layout defines. A click posts Constant.TO_DAILYTASK with the task item as the
 * message object.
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
import com.sydedex.office.net.response.DailyListResponseBean;

public class DailyTaskItemView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private DailyListResponseBean.DailyItem dailyItem;
	private Handler handler;

	/**
	 * The handler passed here receives every click; init runs last, after the fields are set.
	 */
	public DailyTaskItemView(Context context, DailyListResponseBean.DailyItem dailyItem,
			Handler handler) {
		super(context);
		this.context = context;
		this.dailyItem = dailyItem;
		this.handler = handler;
		init();
	}

	/**
	 * Used for inflation from XML; no item, handler or row content is set.
	 */
	public DailyTaskItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void init() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);

		View convertView = LayoutInflater.from(context).inflate(
				R.layout.layout_daily_task_item, null);

		TextView tvName = (TextView) convertView
				.findViewById(R.id.daily_task_name_id);
		TextView tvTime = (TextView) convertView
				.findViewById(R.id.daily_task_time_id);
		TextView tvProgress = (TextView) convertView
				.findViewById(R.id.daily_task_progress_id);
		TextView tvHour = (TextView) convertView
				.findViewById(R.id.daily_task_hour_id);
		TextView tvContent = (TextView) convertView
				.findViewById(R.id.daily_task_content_id);

		// The listener sits on the inflated child, so a click anywhere on the row content reaches
		// onClick.
		convertView.setOnClickListener(this);
		addView(convertView);
	}

	@Override
	public void onClick(View v) {
		// The caller tells rows apart by the item object in obj, not by which view was clicked.
		Message message = new Message();
		message.obj = dailyItem;
		message.what = Constant.TO_DAILYTASK;
		handler.sendMessage(message);
	}

}
