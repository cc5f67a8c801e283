/*
 * Builds the personal settings page from the given view. It fills in the user name and company
 * name from the stored login response. It hides the management area for role type "2", and it
 * always hides the add-department row. Clicks on the setting rows come back to onClick, which
 * opens the matching activity for each row id.
 */
package com.sydedex.office.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.net.response.LoginResponseBean;
import com.sydedex.office.ui.AddDepartmentActivity;
import com.sydedex.office.ui.AddEmployeeActivity;
import com.sydedex.office.ui.ConfigActivity;
import com.sydedex.office.ui.EncryptedActivity;
import com.sydedex.office.ui.ModifyPasswordActivity;
import com.sydedex.office.ui.ModifyUserInfoActivity;
import com.sydedex.office.ui.ModifyWorkspaceActivity;

public class ViewPagerMe implements View.OnClickListener {
	
	
	private View view;
	private Context context;
	
	private TextView titleView;
	
	private ImageView mCompanyNameIV;
	private TextView mUsernameTV;
	private TextView mCompanyNameTV;
	
	private RelativeLayout mModifyInfoRL;
	private RelativeLayout mModifyPasswordRL;
	private RelativeLayout mSetQuestionsRL;
	private RelativeLayout mSetWorkSpaceRL;
	private RelativeLayout mAddDepartmentRL;
	private RelativeLayout mAddEmployeeRL;
	private RelativeLayout mConfigRL;
	private LinearLayout mBossLL;
	private RelativeLayout mInvitationRL;
	
	Intent intent;
	
	/**
	 * init must run before setListener, because setListener registers listeners on the rows that
	 * init finds. If a row id were missing from the layout, the lookup would return null and
	 * setListener would throw a NullPointerException.
	 */
	public ViewPagerMe(View view){
		this.view = view;
		context = view.getContext();
		
		init();
		setListener();
	}
	
	private void init(){
		titleView = (TextView) view.findViewById(R.id.tv_title_me);
		titleView.setText(R.string.new_string_me);
		
		mCompanyNameIV = (ImageView)view.findViewById(R.id.company_name_code);
		mUsernameTV = (TextView) view.findViewById(R.id.center_username_tv);
		mCompanyNameTV = (TextView) view.findViewById(R.id.center_companyname_tv);
		mModifyInfoRL = (RelativeLayout) view.findViewById(R.id.modify_info_rl);
		mModifyPasswordRL = (RelativeLayout) view.findViewById(R.id.modify_password_rl);
		mSetQuestionsRL = (RelativeLayout) view.findViewById(R.id.set_safe_questions_rl);
		mAddDepartmentRL = (RelativeLayout) view.findViewById(R.id.add_departement_rl);
		mAddEmployeeRL = (RelativeLayout) view.findViewById(R.id.add_employee_rl);
		mSetWorkSpaceRL = (RelativeLayout) view.findViewById(R.id.set_workspace_rl);
		mBossLL = (LinearLayout) view.findViewById(R.id.boss_area);
		mConfigRL = (RelativeLayout) view.findViewById(R.id.config_rl);
		// The login response is used without a null check, so this page can only be built once a
		// login response is stored.
		LoginResponseBean bean = Constant.getLoginResponseBean(context);
		mUsernameTV.setText(bean.getUserName());
		mCompanyNameTV.setText(bean.getEntNm());
		// Role "2" hides the management area. Any other value shows it, including null, since
		// "2".equals(null) is false.
		if ("2".equals(bean.getRoleType())) {
			mBossLL.setVisibility(View.GONE);
		}else{
			mBossLL.setVisibility(View.VISIBLE);
		}
		
		// This runs after the role check, so the row stays hidden for every role. It still gets a
		// click listener in setListener, so making it visible again would restore its navigation.
		mAddDepartmentRL.setVisibility(View.GONE);//隐藏添加部门入口
	}
	
	private void setListener(){
		mModifyInfoRL.setOnClickListener(this);
		mModifyPasswordRL.setOnClickListener(this);
		mSetQuestionsRL.setOnClickListener(this);
		mSetWorkSpaceRL.setOnClickListener(this);
		mConfigRL.setOnClickListener(this);
		mAddDepartmentRL.setOnClickListener(this);
		mAddEmployeeRL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each row id starts one activity from the page's context. Only add-department sends an
		// extra, the flag "from_mine_page" set to true. Ids not listed here do nothing.
		switch (v.getId()) {
			case R.id.modify_info_rl:
				context.startActivity(new Intent(context, ModifyUserInfoActivity.class));
				break;
			case R.id.modify_password_rl:
				context.startActivity(new Intent(context, ModifyPasswordActivity.class));
				break;
			case R.id.set_safe_questions_rl:
				context.startActivity(new Intent(context, EncryptedActivity.class));
				break;
			case R.id.set_workspace_rl:
				context.startActivity(new Intent(context, ModifyWorkspaceActivity.class));
				break;
			case R.id.add_employee_rl:
				context.startActivity(new Intent(context, AddEmployeeActivity.class));
				break;
			case R.id.add_departement_rl:
				Intent addDepartmentIntent = new Intent(context, AddDepartmentActivity.class);
				addDepartmentIntent.putExtra("from_mine_page", true);
				context.startActivity(addDepartmentIntent);
				break;
			case R.id.config_rl:
				context.startActivity(new Intent(context, ConfigActivity.class));
				break;
			
		}
	}
}
