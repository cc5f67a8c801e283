/*
 * Builds a clickable row for one notice, showing its publish time and title. A click posts
 * Constant.TO_NOTICEINFO with the notice object to the caller's Handler. The type view is looked
 * up but left as the layout defines it.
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
import com.sydedex.office.net.response.NoticeListResponseBean;

public class NoticeItemView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private NoticeListResponseBean.Notice notice;
	private Handler _handler;

	/**
	 * init reads notice straight away, so it must be assigned before init runs.
	 */
	public NoticeItemView(Context context, NoticeListResponseBean.Notice notice, Handler handler) {
		super(context);
		this.context = context;
		this.notice = notice;
		this._handler = handler;
		init();
	}

	/**
	 * Used for inflation from XML; no notice or handler is set and nothing is inflated.
	 */
	public NoticeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void init() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);

		View convertView = LayoutInflater.from(context).inflate(
				R.layout.layout_notice_item, null);
		TextView tvType = (TextView) convertView
				.findViewById(R.id.notice_type_id);
		TextView tvTime = (TextView) convertView
				.findViewById(R.id.notice_time_id);
		TextView tvContent = (TextView) convertView
				.findViewById(R.id.notice_content_id);
		tvTime.setText(notice.getPublishTime());
		// The content view shows the notice title, not its body.
		tvContent.setText(notice.getTitle());

		convertView.setOnClickListener(this);
		addView(convertView);
	}

	@Override
	public void onClick(View v) {
		// The notice itself travels in obj so the handler can open its detail.
		Message message = new Message();
		message.obj = notice;
		message.what = Constant.TO_NOTICEINFO;
		_handler.sendMessage(message);
	}
}
