package com.sydedex.office.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sydedex.edk.R;
import com.sydedex.office.utils.SharedPreferencesUtil;

/**
 * 提示打开GPS的对话框(CommonDialog加"不再提醒"勾选框):"去设置"打开系统位置设置；
 * 勾选"不再提醒"后写入"open_gps_warn"，NewMainActivity读到true后不再弹出
 */
public class OpenGPSDialog extends CommonDialog {

	/**
	 * NewMainActivity读取的"不再提醒"设置
	 */
	private static final String OPEN_GPS_WARN = "open_gps_warn";

	public OpenGPSDialog(final Context context, int theme) {
		super(context, theme);
		setMessage("外勤人员通过定位打卡，GPS未打开时定位可能不准确，建议打开GPS");

		CheckBox remindCB = new CheckBox(context);
		remindCB.setText("不再提醒");
		remindCB.setChecked(SharedPreferencesUtil.getInstance(context).readBooleanData(
				OPEN_GPS_WARN));
		remindCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferencesUtil.getInstance(context).writeData(OPEN_GPS_WARN, isChecked);
			}
		});
		// 勾选框放在消息和按钮之间
		((ViewGroup) findViewById(R.id.dialog_content_tv).getParent()).addView(remindCB, 1);

		((Button) findViewById(R.id.sure_btn)).setText("去设置");
		setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				dismiss();
			}
		});
	}
}
