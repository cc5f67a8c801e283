package com.sydedex.office.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.office.utils.Util;

/**
 * 通用确认对话框:标题"提示"、一段消息、左"取消"右"确定"两个按钮。
 * 左按钮关闭对话框；右按钮默认关闭对话框并结束所在的Activity(用于"是否退出"的确认)，
 * 可由setRightListener换成其它操作，换上的监听自己决定是否关闭对话框。
 */
public class CommonDialog extends Dialog {

	private Context mContext;
	private TextView mMessageTV;
	private Button mLeftBtn;
	private Button mRightBtn;

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		setContentView(createView());
		mLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mRightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (mContext instanceof Activity) {
					((Activity) mContext).finish();
				}
			}
		});
	}

	/**
	 * 设置提示内容
	 */
	public void setMessage(String message) {
		mMessageTV.setText(message);
	}

	/**
	 * 设置右侧"确定"按钮的点击操作
	 */
	public void setRightListener(View.OnClickListener listener) {
		mRightBtn.setOnClickListener(listener);
	}

	private View createView() {
		int padding = Util.dip2px(mContext, 16);
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(Util.dip2px(mContext, 6));
		root.setBackgroundDrawable(bg);
		root.setMinimumWidth(Util.dip2px(mContext, 280));

		TextView titleTV = new TextView(mContext);
		titleTV.setText("提示");
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTV.setTextColor(Color.BLACK);
		titleTV.setPadding(padding, padding, padding, 0);
		root.addView(titleTV);

		mMessageTV = new TextView(mContext);
		mMessageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mMessageTV.setTextColor(Color.parseColor("#3a3a3a"));
		mMessageTV.setPadding(padding, padding, padding, padding);
		root.addView(mMessageTV);

		View line = new View(mContext);
		line.setBackgroundColor(Color.parseColor("#dddddd"));
		root.addView(line, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(mContext);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		mLeftBtn = createButton("取消");
		mRightBtn = createButton("确定");
		buttons.addView(mLeftBtn, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		View split = new View(mContext);
		split.setBackgroundColor(Color.parseColor("#dddddd"));
		buttons.addView(split, new LinearLayout.LayoutParams(1,
				ViewGroup.LayoutParams.MATCH_PARENT));
		buttons.addView(mRightBtn, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		return root;
	}

	private Button createButton(String text) {
		Button button = new Button(mContext);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(Color.parseColor("#3399ff"));
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setGravity(Gravity.CENTER);
		return button;
	}
}
