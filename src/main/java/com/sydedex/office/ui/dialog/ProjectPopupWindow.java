/*
 * Lists five sample project rows named "项目0" to "项目4", each a ProjectItemView that gets the shared
 * handler. When the handler gets Constant.TO_ADD_TASK, it takes msg.obj as the project name,
 * returns it under "dialog_project" with result code 506, and closes. It ignores any other
 * message.
 */
package com.sydedex.office.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.widget.ProjectItemView;

/**
 *日报项目选择弹出框
 */
public class ProjectPopupWindow extends Activity{
	private LinearLayout linContent;
	/**
	 * 界面创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_project);
		init();
	}
	/**
	 * 界面初始化
	 */
	private void init() {
		linContent = (LinearLayout)findViewById(R.id.lin_daily_project_id);
		for (int i = 0; i < 5; i++) {
			ProjectItemView view = new ProjectItemView(this, "项目"+i, handler);
			linContent.addView(view);
		}
	}
	
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what == Constant.TO_ADD_TASK) {
				String projectName = (String)msg.obj;
				Intent resultIntent = new Intent();
				resultIntent.putExtra("dialog_project", projectName);
				setResult(506, resultIntent);
				finish();
			}
		};
	};
}
