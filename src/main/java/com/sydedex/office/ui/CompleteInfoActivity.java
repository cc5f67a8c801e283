/*
 * Registration step that inflates a form with phone and email fields and office-space and
 * department text views, and sends the user on to EncryptedActivity from the right title button,
 * labelled "下一步". Both text views send clicks to onClick, where neither id leads to any action,
 * and the form fields are not read before moving on.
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
import com.sydedex.office.ui.view.IconEditText;

public class CompleteInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Shadows the TAG inherited from the base class.
	 */
	private static final String TAG = CompleteInfoActivity.class
			.getSimpleName();
	private IconEditText mPhoneIET, mEmailIET;
	private TextView mWorkspaceTV, mDepartementTV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_office_space_tv:

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {

	}

	private void next() {
		startActivity(new Intent(this, EncryptedActivity.class));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The right button is shown as plain text by clearing its background.
	 */
	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		btnRight.setText("下一步");
		btnRight.setBackground(null);
		title.setText(R.string.string_complete_info);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_complete_info, null);
		findViews(view);
		return view;
	}

	/**
	 * Listeners are attached here, right after the views are found.
	 */
	private void findViews(View mView) {
		mPhoneIET = (IconEditText) mView.findViewById(R.id.register_phone_et);
		mEmailIET = (IconEditText) mView.findViewById(R.id.register_email_et);
		mWorkspaceTV = (TextView) mView
				.findViewById(R.id.register_office_space_tv);
		mDepartementTV = (TextView) mView
				.findViewById(R.id.register_department_tv);
		setListener();
	}

	/**
	 * Opens the next screen without finishing this one, so back returns here.
	 */
	@Override
	public void onRightBtnClick(View view) {
		next();
	}

	private void setListener() {
		mWorkspaceTV.setOnClickListener(this);
		mDepartementTV.setOnClickListener(this);
	}
}
