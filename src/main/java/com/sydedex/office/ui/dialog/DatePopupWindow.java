/*
 * Shows the date strings passed in the "track_date" extra as rows the user can tap, and hands the
 * chosen one back to the caller. Each row is a MoreItemView that gets its position and the shared
 * handler. The handler reads the message's what value as an index into dates, stores that entry in
 * selectDate, and setResultOnFinish returns it. A touch outside the window closes it without a
 * result.
 */
package com.sydedex.office.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.widget.MoreItemView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日期选择弹出框
 */
public class DatePopupWindow extends Activity {

	private ArrayList<String> dates;
	private LinearLayout linDate;
	private String selectDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_NOT_TOUCH_MODAL passes outside touches on to the windows behind. With
		// FLAG_WATCH_OUTSIDE_TOUCH the activity still gets them as ACTION_OUTSIDE in onTouchEvent.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.layout_dialog_date);
		init();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Finishing here calls no setResult, so the caller gets the default canceled result and no
		// "select_date" extra.
		case MotionEvent.ACTION_OUTSIDE:
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void init() {
		TextView tv = (TextView) findViewById(R.id.dialog_title_id);
		tv.setText("请选择日期");
		linDate = (LinearLayout) findViewById(R.id.track_date_content_id);
		Serializable ser = getIntent().getSerializableExtra(
				"track_date");
		if (ser != null) {
			// If the extra is absent, dates stays null and the list is left empty.
			dates = (ArrayList<String>) ser;
		}
		if (dates != null && dates.size() > 0) {
			for (int i = 0; i < dates.size(); i++) {
				// The handler uses msg.what as an index into dates, so the position i given here
				// must be the value the row reports back.
				MoreItemView moreView = new MoreItemView(this, dates.get(i), i,
						handler);
				linDate.addView(moreView);
			}
			// 底部多添加一个控件，使每一项的底部都有分隔线
			MoreItemView emptyView = new MoreItemView(this);
			emptyView.hiddenRightBtn();
			emptyView.hiddenBreakLine();
			linDate.addView(emptyView);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// For example, tapping the third row gives what 2, so selectDate becomes dates.get(2).
			selectDate = dates.get(msg.what);
			setResultOnFinish();
		};
	};

	private void setResultOnFinish() {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("select_date", selectDate);
		// The caller must check result code 505 and the "select_date" key to get the choice.
		this.setResult(505, resultIntent);
		finish();
	}
}
