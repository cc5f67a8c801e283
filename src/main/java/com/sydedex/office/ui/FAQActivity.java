/*
 * Shows a static help page inside the BaseActivity frame: the title comes from a string resource,
 * the right title button is hidden, and the left one closes the screen.
 */
package com.sydedex.office.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;

public class FAQActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		title.setText(R.string.string_ofen_questions);
		btnRight.setVisibility(View.GONE);
	}
	
	@Override
	public void onLiftBtnClick(View view){
		this.finish();
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// Inflated with a null parent, so the root element's own layout params are not applied at
		// this point.
		return inflater.inflate(R.layout.layout_faq, null);
	}

}
