/*
 * Builds a clickable row for one visit record, showing its visit time, the person's name and its
 * content. A click posts Constant.TO_VISIT_INFO with the record to the caller's Handler. The name
 * view is looked up but left as the layout defines it.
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
import com.sydedex.office.net.response.VisitListResponseBean;

public class VisitItemView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private VisitListResponseBean.VisitItem visitItem;
	private Handler _handler;

	/**
	 * init reads visitItem at once, so it must be assigned before init runs.
	 */
	public VisitItemView(Context context, VisitListResponseBean.VisitItem visitItem, Handler handler) {
		super(context);
		this.context = context;
		this.visitItem = visitItem;
		this._handler = handler;
		init();
	}

	/**
	 * Used for inflation from XML; no record or handler is set and nothing is inflated.
	 */
	public VisitItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void init() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);

		View convertView = LayoutInflater.from(context).inflate(
				R.layout.layout_visit_item, null);
		TextView tvName = (TextView) convertView
				.findViewById(R.id.visit_name_id);
		TextView tvVisitTime = (TextView) convertView
				.findViewById(R.id.visit_time_id);
		TextView tvVisitList = (TextView) convertView
				.findViewById(R.id.visit_rel_name_id);
		TextView tvContent = (TextView) convertView
				.findViewById(R.id.visit_content_id);

		tvVisitTime.setText(visitItem.getVisitTime());
		// The person's name goes into the visit_rel_name_id view, not into tvName.
		tvVisitList.setText(visitItem.getPersonNm());
		tvContent.setText(visitItem.getContent());

		convertView.setOnClickListener(this);
		addView(convertView);
	}

	@Override
	public void onClick(View v) {
		// The handler receives the full visit record as obj to open its detail.
		Message message = new Message();
		message.obj = visitItem;
		message.what = Constant.TO_VISIT_INFO;
		_handler.sendMessage(message);
	}
}
