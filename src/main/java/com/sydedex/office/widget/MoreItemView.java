/*
 * Builds one row of a settings-style menu with a label, a divider and a right-side button. Clicks
 * on the row area and on the button both send an empty message to the caller's Handler whose what
 * is the row's id, so the id doubles as the action code. Callers can change the row background and
 * hide the divider or the button after construction.
 */
package com.sydedex.office.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;

public class MoreItemView extends LinearLayout implements View.OnClickListener {

	/**
	 * Public and static but not read anywhere in this class.
	 */
	public static int MORE_ITEM_OP = 2000;

	private Context context;
	/**
	 * Sent as the message code on every click and returned by getID.
	 */
	private int id;
	private String name;
	private Handler _handler;
	private RelativeLayout relLayout;
	private ImageView ivBreakline;
	private ImageView ivBtn;

	public MoreItemView(Context context, String name, int id, Handler handler) {
		super(context);
		this.context = context;
		this.name = name;
		this.id = id;
		this._handler = handler;
		init();
	}

	/**
	 * Leaves name null and id 0; the label shows empty text.
	 */
	public MoreItemView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);

		View convertView = LayoutInflater.from(context).inflate(
				R.layout.layout_more_item, null);
		TextView itemName = (TextView) convertView
				.findViewById(R.id.more_item_text_id);
		ivBreakline = (ImageView) convertView.findViewById(R.id.break_line_id);
		itemName.setText(name);
		relLayout = (RelativeLayout) convertView.findViewById(R.id.lin_id);
		// The row area and the right button share this listener, so both send the same message.
		relLayout.setOnClickListener(this);
		ivBtn = (ImageView) convertView.findViewById(R.id.right_op_btn_id);
		ivBtn.setOnClickListener(this);

		addView(convertView);
	}

	@Override
	public void onClick(View v) {
		// No message object is attached; the handler tells rows apart only by the id.
		_handler.sendEmptyMessage(id);
	}

	public int getID() {
		return id;
	}

	/**
	 * Applies the drawable to the inner row layout, not to this LinearLayout.
	 */
	public void setBackground(int imageId) {
		relLayout.setBackgroundResource(imageId);
	}

	// 隐藏分隔线
	public void hiddenBreakLine() {
		// INVISIBLE keeps the divider's space, so the row height does not change.
		ivBreakline.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides only the right button; the row stays visible and clickable.
	 */
	public void hiddenRightBtn() {
		// INVISIBLE keeps the button's space so the label does not shift.
		ivBtn.setVisibility(View.INVISIBLE);
		relLayout.setVisibility(View.VISIBLE);
	}
}
