package com.sydedex.office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

/**
 * 提示打开GPS的对话框:"去设置"打开系统位置设置；勾选"不再提醒"后写入"open_gps_warn"，
 * NewMainActivity读到true后不再弹出
 */
public class OpenGPSDialog extends Dialog {

	/**
	 * NewMainActivity读取的"不再提醒"设置
	 */
	private static final String OPEN_GPS_WARN = "open_gps_warn";

	private Context mContext;

	public OpenGPSDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		setContentView(createView());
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
		titleTV.setText("打开GPS");
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTV.setTextColor(Color.BLACK);
		titleTV.setPadding(padding, padding, padding, 0);
		root.addView(titleTV);

		TextView messageTV = new TextView(mContext);
		messageTV.setText("外勤人员通过定位打卡，GPS未打开时定位可能不准确，建议打开GPS");
		messageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		messageTV.setTextColor(Color.parseColor("#3a3a3a"));
		messageTV.setPadding(padding, padding, padding, 0);
		root.addView(messageTV);

		CheckBox remindCB = new CheckBox(mContext);
		remindCB.setText("不再提醒");
		remindCB.setTextColor(Color.parseColor("#3a3a3a"));
		remindCB.setChecked(SharedPreferencesUtil.getInstance(mContext).readBooleanData(
				OPEN_GPS_WARN));
		remindCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferencesUtil.getInstance(mContext).writeData(OPEN_GPS_WARN, isChecked);
			}
		});
		LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cbParams.setMargins(padding / 2, padding / 2, padding, padding / 2);
		root.addView(remindCB, cbParams);

		View line = new View(mContext);
		line.setBackgroundColor(Color.parseColor("#dddddd"));
		root.addView(line, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(mContext);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancelBtn = createButton("取消");
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button settingBtn = createButton("去设置");
		settingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				mContext.startActivity(intent);
				dismiss();
			}
		});
		buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		View split = new View(mContext);
		split.setBackgroundColor(Color.parseColor("#dddddd"));
		buttons.addView(split, new LinearLayout.LayoutParams(1,
				ViewGroup.LayoutParams.MATCH_PARENT));
		buttons.addView(settingBtn, new LinearLayout.LayoutParams(0,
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
