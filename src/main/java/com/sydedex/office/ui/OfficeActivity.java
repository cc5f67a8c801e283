/*
 * Menu screen of nine rows, each opening another activity. addContentView inflates the layout.
 * findViews then stores each row, and initViews registers this activity as the click listener for
 * all of them. onClick dispatches on the view id. The two attendance rows both open WeiMapActivity
 * and differ only in the "singInOrsingOut" extra.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;

/**
 * <p>
 * <strong>微办公</strong>
 * <p>
 */
public class OfficeActivity extends BaseActivity implements View.OnClickListener {

	private View        mContentView = null;

	/**
	 * Held only so initViews can attach the listener; each row's id matches one case in onClick.
	 */
	private RelativeLayout rlKQQD,rlKQQT,rlQJSQ,rlQJSP,rlCCSQ,rlCCSP;
	private RelativeLayout rlGZRB,rlKHBF,rlTZTG;
	/**
	 * Shared across clicks; each case assigns a new Intent before starting it.
	 */
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sign-in and sign-out share the map screen, which receives "singIn" or "singOut" under
		// the same extra key.
		case R.id.rl_kqqd_id:
			intent = new Intent(this, WeiMapActivity.class);
			intent.putExtra("singInOrsingOut", "singIn");
			startActivity(intent);
			break;
		case R.id.rl_kqqt_id:

			intent = new Intent(this, WeiMapActivity.class);
			intent.putExtra("singInOrsingOut", "singOut");
			startActivity(intent);
			break;
		case R.id.rl_qjsq_id:
			intent = new Intent(this, LeaveListActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_qjsp_id:
			intent = new Intent(this, LeaveApproveActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_ccsq_id:
			intent = new Intent(this, EvectionApplyActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_ccsp_id:
			intent = new Intent(this, EvectionApprovalActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_gzrb_id:
			intent = new Intent(this, DailyTaskListActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_khbf_id:
			intent = new Intent(this, VisitListActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_tztg_id:
			// This case starts its Intent directly without storing it in the intent field.
			startActivity(new Intent(this, NoticeListActivity.class));
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		// INVISIBLE hides both title buttons while keeping the space they take up.
		btnLeft.setVisibility(View.INVISIBLE);
		btnRight.setVisibility(View.INVISIBLE);
		title.setText("\u5fae\u529e\u516c");
		
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_office_manage, null);
		// findViews must come before initViews, because initViews dereferences the fields that
		// findViews sets.
		findViews();
		initViews();
		return mContentView;
	}


    private void findViews() {
		rlKQQD=(RelativeLayout) mContentView.findViewById(R.id.rl_kqqd_id);
		rlKQQT=(RelativeLayout) mContentView.findViewById(R.id.rl_kqqt_id);
		rlQJSQ=(RelativeLayout) mContentView.findViewById(R.id.rl_qjsq_id);
		rlQJSP=(RelativeLayout) mContentView.findViewById(R.id.rl_qjsp_id);
		rlCCSQ=(RelativeLayout) mContentView.findViewById(R.id.rl_ccsq_id);
		rlCCSP=(RelativeLayout) mContentView.findViewById(R.id.rl_ccsp_id);
		rlGZRB=(RelativeLayout) mContentView.findViewById(R.id.rl_gzrb_id);
		rlKHBF=(RelativeLayout) mContentView.findViewById(R.id.rl_khbf_id);
		rlTZTG=(RelativeLayout) mContentView.findViewById(R.id.rl_tztg_id);
	}
    private void initViews() {
    	rlKQQD.setOnClickListener(this);
    	rlKQQT.setOnClickListener(this);
    	rlQJSQ.setOnClickListener(this);
    	rlQJSP.setOnClickListener(this);
    	rlCCSQ.setOnClickListener(this);
    	rlCCSP.setOnClickListener(this);
    	rlGZRB.setOnClickListener(this);
    	rlKHBF.setOnClickListener(this);
    	rlTZTG.setOnClickListener(this);
	}
}
