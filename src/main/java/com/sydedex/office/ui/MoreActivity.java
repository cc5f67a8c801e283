/*
 * Settings menu screen: it inflates layout_more, binds the header and menu rows, and opens a
 * separate screen for each tapped row. The section in mBossLL is hidden when the logged-in role
 * type is "2" and shown for any other value. The title keeps only its left text, and both title
 * buttons are made invisible.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;

/**
 * 更多页面
 */
public class MoreActivity extends BaseActivity implements OnClickListener {

	private View mContentView;
	private ImageView mCompanyNameIV;
	private TextView mUsernameTV;
	private TextView mCompanyNameTV;
	private RelativeLayout mModifyInfoRL;
	private RelativeLayout mModifyPasswordRL;
	private RelativeLayout mSetQuestionsRL;
	private RelativeLayout mAddDepartmentRL;
	private RelativeLayout mSetWorkSpaceRL;
	private LinearLayout mBossLL;
	private RelativeLayout mConfigRL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Each row id starts one activity with a plain intent, and unknown ids are ignored. The
		// workspace row opens AddWorkspaceActivity without the from_mine_page extra that
		// ModifyWorkspaceActivity sets.
		switch (v.getId()) {
		case R.id.modify_info_rl:
			startActivity(new Intent(this, CompleteInfoActivity.class));
			break;
		case R.id.modify_password_rl:
			startActivity(new Intent(this, ModifyPasswordActivity.class));
			break;
		case R.id.set_safe_questions_rl:
			startActivity(new Intent(this, EncryptedActivity.class));
			break;
		case R.id.set_workspace_rl:
			startActivity(new Intent(this, AddWorkspaceActivity.class));
			break;
		case R.id.add_departement_rl:
			startActivity(new Intent(this, AddDepartmentActivity.class));
			break;
		case R.id.config_rl:
			startActivity(new Intent(this, ConfigActivity.class));
			break;
		default:
			break;
		}

	}

	/*
	 * 加载顶部标题栏view (non-Javadoc)
	 * 
	 * @see
	 * com.sydedex.office.ui.BaseActivity#initTitleView(android.widget.TextView,
	 * android.widget.Button, android.widget.Button,
	 * android.widget.RelativeLayout)
	 */
	@Override
	protected void initTitleView(TextView mTitleLeftTV, Button mTitleLeftBtn,
			Button mTitleRightBtn, RelativeLayout mTitleRL) {
		mTitleLeftTV.setText(R.string.string_config);
		// INVISIBLE rather than GONE keeps the buttons' space, so the title text does not shift.
		mTitleLeftBtn.setVisibility(View.INVISIBLE);
		mTitleRightBtn.setVisibility(View.INVISIBLE);
	}

	/*
	 * 加载baseview (non-Javadoc)
	 * 
	 * @see
	 * com.sydedex.office.ui.BaseActivity#addContentView(android.widget.FrameLayout
	 * , android.view.LayoutInflater)
	 */
	@Override
	protected View addContentView(FrameLayout mBaseLayout, LayoutInflater mInflater) {
		mContentView = mInflater.inflate(R.layout.layout_more, null);
		findViews();
		// findViews must run first, because initViews uses the fields it binds.
		initViews();
		return mContentView;
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		mCompanyNameIV.setBackgroundResource(R.drawable.user_logo);
		mUsernameTV.setText("张三");
		mCompanyNameTV.setText("示例企业");
		// All rows share this activity as their listener, and onClick tells them apart by view id;
		// mBossLL itself gets no listener.
		mModifyInfoRL.setOnClickListener(this);
		mModifyPasswordRL.setOnClickListener(this);
		mSetQuestionsRL.setOnClickListener(this);
		mSetWorkSpaceRL.setOnClickListener(this);
		mConfigRL.setOnClickListener(this);
		mAddDepartmentRL.setOnClickListener(this);
	}

	/**
	 * 查找控件
	 */
	private void findViews() {
		mCompanyNameIV = (ImageView) mContentView
				.findViewById(R.id.company_name_code);
		mUsernameTV = (TextView) mContentView
				.findViewById(R.id.center_username_tv);
		mCompanyNameTV = (TextView) mContentView
				.findViewById(R.id.center_companyname_tv);
		mModifyInfoRL = (RelativeLayout) mContentView
				.findViewById(R.id.modify_info_rl);
		mModifyPasswordRL = (RelativeLayout) mContentView
				.findViewById(R.id.modify_password_rl);
		mSetQuestionsRL = (RelativeLayout) mContentView
				.findViewById(R.id.set_safe_questions_rl);
		mAddDepartmentRL = (RelativeLayout) mContentView
				.findViewById(R.id.add_departement_rl);
		mSetWorkSpaceRL = (RelativeLayout) mContentView
				.findViewById(R.id.set_workspace_rl);
		mBossLL = (LinearLayout) mContentView.findViewById(R.id.boss_area);
		mConfigRL = (RelativeLayout) mContentView.findViewById(R.id.config_rl);

		// Calling equals on the literal means a null role type does not throw; null or any value
		// other than "2" shows the section.
		if ("2".equals(Constant.getLoginResponseBean(this).getRoleType())) {
			mBossLL.setVisibility(View.GONE);
		} else {
			mBossLL.setVisibility(View.VISIBLE);
		}
	}
}
