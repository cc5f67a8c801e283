package com.sydedex.office.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.office.adapter.ReasonAdapter;
import com.sydedex.office.utils.Util;

/**
 * 迟到/早退原因选择(以对话框样式显示的Activity)。
 * 传入:TITLE标题，TRANS_DATA原因列表(String[])，TRANS_DATA_BTN确认按钮文字；
 * 选中一条原因并点确认后以RESULT_OK返回，原因放在"reason"中。
 */
public class ReasonPopupWindow extends Activity implements View.OnClickListener {

	public static final String TITLE = "title";
	public static final String TRANS_DATA = "trans_data";
	public static final String TRANS_DATA_BTN = "trans_data_btn";
	/**
	 * 返回结果中原因的key
	 */
	public static final String REASON = "reason";

	private String[] mReasons;
	private String mTitle;
	private ReasonAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		mTitle = intent.getStringExtra(TITLE);
		mReasons = intent.getStringArrayExtra(TRANS_DATA);
		setContentView(createView(intent.getStringExtra(TRANS_DATA_BTN)));
	}

	private View createView(String btnText) {
		int padding = Util.dip2px(this, 16);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setMinimumWidth(Util.dip2px(this, 280));

		TextView titleTV = new TextView(this);
		titleTV.setText(mTitle);
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTV.setTextColor(Color.BLACK);
		titleTV.setPadding(padding, padding, padding, padding);
		root.addView(titleTV);

		ListView reasonLV = new ListView(this);
		mAdapter = new ReasonAdapter(this);
		mAdapter.setData(mReasons);
		reasonLV.setAdapter(mAdapter);
		reasonLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setCurrentSelect(position);
			}
		});
		// 原因较多时列表在标题和按钮之间滚动
		root.addView(reasonLV, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancelBtn = createButton("取消");
		cancelBtn.setId(android.R.id.button2);
		cancelBtn.setOnClickListener(this);
		Button okBtn = createButton(btnText);
		okBtn.setId(android.R.id.button1);
		okBtn.setOnClickListener(this);
		buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(okBtn, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		return root;
	}

	private Button createButton(String text) {
		Button button = new Button(this);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setGravity(Gravity.CENTER);
		return button;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.button1:
			int index = mAdapter.getCurrentIndex();
			if (index == -1) {
				Toast.makeText(this, "请选择" + mTitle, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			data.putExtra(REASON, mReasons[index]);
			setResult(RESULT_OK, data);
			finish();
			break;
		case android.R.id.button2:
			finish();
			break;
		}
	}
}
