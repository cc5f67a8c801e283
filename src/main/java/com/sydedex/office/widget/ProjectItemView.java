/*
 * Builds a clickable row that shows one project name. A click posts Constant.TO_ADD_TASK to the
 * caller's Handler, with the project name string as the message object.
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

public class ProjectItemView  extends LinearLayout implements View.OnClickListener{
	private Context context;
	private String projectName;
	private Handler handler;

	/**
	 * Only the name is kept, and it serves as both the label and the click payload.
	 */
	public ProjectItemView(Context context, String projectName, Handler handler) {
		super(context);
		this.context = context;
		this.projectName = projectName;
		this.handler = handler;
		init();
	}

	/**
	 * Used for inflation from XML; no name or handler is set and nothing is inflated.
	 */
	public ProjectItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void init() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);

		View convertView = LayoutInflater.from(context).inflate(
				R.layout.layout_project_item, null);

		TextView tvProjectName = (TextView) convertView
				.findViewById(R.id.tv_daily_project_id);
		tvProjectName.setText(projectName);

		convertView.setOnClickListener(this);
		addView(convertView);
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		// The payload is the plain name string, so the handler gets no other project data.
		message.obj = projectName;
		message.what = Constant.TO_ADD_TASK;
		handler.sendMessage(message);
	}

}
