/*
 * Builds the office menu page. It finds ten buttons in the given view and registers this object as
 * the click listener for each one. onClick then starts the activity that matches the clicked
 * button's id. The intent field holds the most recently started intent and is reassigned on every
 * click.
 */
package com.sydedex.office.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sydedex.edk.R;
import com.sydedex.office.ui.CustomerActivity;
import com.sydedex.office.ui.DailyTaskListActivity;
import com.sydedex.office.ui.EvectionApplyActivity;
import com.sydedex.office.ui.EvectionApprovalActivity;
import com.sydedex.office.ui.LeaveApproveActivity;
import com.sydedex.office.ui.LeaveListActivity;
import com.sydedex.office.ui.MapActivity;
import com.sydedex.office.ui.NoticeListActivity;
import com.sydedex.office.ui.StaffListActivity;
import com.sydedex.office.ui.VisitListActivity;

public class ViewPagerOffice implements View.OnClickListener {

	private View view;
	private Context context;
	
	/**
	 * Each menuN field is bound in init to one menu_btn id. The trailing comments name the feature
	 * behind each one.
	 */
	private Button menu1Btn; //工作日报
	private Button menu2Btn; //通知通告
	private Button menu3Btn; //请假申请
	private Button menu4Btn; //同事通讯
	private Button menu5Btn; //客户名片
	private Button menu6Btn; //客户拜访
	private Button menu7Btn; //出差申请
	private Button menu8Btn; //请假审批
	private Button menu9Btn; //出差审批
	private Button menu10Btn; //地图
	
	Intent intent;
	
	/**
	 * init must come before setListener, because setListener uses the buttons that init finds.
	 */
	public ViewPagerOffice(View view){
		this.view = view;
		context = view.getContext();
		
		init();
		setListener();
	}
	
	/**
	 * Every one of the ten ids must be in the inflated layout. setListener calls each button
	 * without a null check, so a missing one would throw.
	 */
	private void init(){
		menu1Btn = (Button) view.findViewById(R.id.menu_btn_gzrb);
		menu2Btn = (Button) view.findViewById(R.id.menu_btn_tztg);
		menu3Btn = (Button) view.findViewById(R.id.menu_btn_qjsq);
		menu4Btn = (Button) view.findViewById(R.id.menu_btn_txl);
		menu5Btn = (Button) view.findViewById(R.id.menu_btn_khmp);
		menu6Btn = (Button) view.findViewById(R.id.menu_btn_khbf);
		menu7Btn = (Button) view.findViewById(R.id.menu_btn_ccsq);
		menu8Btn = (Button) view.findViewById(R.id.menu_btn_qjsp);
		menu9Btn = (Button) view.findViewById(R.id.menu_btn_ccsp);
		menu10Btn = (Button) view.findViewById(R.id.menu_btn_wdt);
	}
	
	private void setListener(){
		menu1Btn.setOnClickListener(this);
		menu2Btn.setOnClickListener(this);
		menu3Btn.setOnClickListener(this);
		menu4Btn.setOnClickListener(this);
		menu5Btn.setOnClickListener(this);
		menu6Btn.setOnClickListener(this);
		menu7Btn.setOnClickListener(this);
		menu8Btn.setOnClickListener(this);
		menu9Btn.setOnClickListener(this);
		menu10Btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch goes by layout id, not by field number, and the cases are listed in a different
		// order from the fields. For example, menu3Btn (menu_btn_qjsq) opens LeaveListActivity and
		// menu4Btn (menu_btn_txl) opens StaffListActivity. None of the intents carries extras.
		switch (v.getId()) {
		case R.id.menu_btn_gzrb:
			intent = new Intent(context, DailyTaskListActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_btn_tztg:
			intent = new Intent(context, NoticeListActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_btn_txl:
			intent = new Intent(context, StaffListActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_btn_khmp:
			intent = new Intent(context, CustomerActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_btn_khbf:
			intent = new Intent(context, VisitListActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_btn_qjsq:
			intent = new Intent(context, LeaveListActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_btn_ccsq:
			intent = new Intent(context, EvectionApplyActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_btn_qjsp:
			intent = new Intent(context, LeaveApproveActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_btn_ccsp:
			intent = new Intent(context, EvectionApprovalActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_btn_wdt:
			intent = new Intent(context, MapActivity.class);
			context.startActivity(intent);
			break;
		}
	}

}
