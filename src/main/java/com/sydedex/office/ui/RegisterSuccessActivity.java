/*
 * Completion screen shown after registration, with a QR code image and two buttons. addContentView
 * inflates the layout, and findViews looks up the three views and then calls init. init renders a
 * square QR code sized from the display width, then attaches this activity as the click listener.
 * onClick has only a default branch, so both buttons currently do nothing.
 */
package com.sydedex.office.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.sydedex.edk.R;
import com.sydedex.office.utils.SystemUtils;
import com.mining.ZXingUtil;

/**
 * <p><strong>注册成功</strong><p>
 */
public class RegisterSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mCompanyNameIV;

	private Button mInvitationBtn;
	
	private Button mUseNowBtn;

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout layoutTitle) {
		title.setText("\u6ce8\u518c\u5b8c\u6210\uff0c\u8c22\u8c22\u652f\u6301");
		// Both title buttons are hidden, so the title bar offers no way back.
		btnRight.setVisibility(View.INVISIBLE);
		btnLeft.setVisibility(View.INVISIBLE);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_boos_register_success,
				null);
		findViews(view);
		return view;
	}

	private void findViews(View view) {
		mCompanyNameIV = (ImageView) view.findViewById(R.id.company_name_code);
		mInvitationBtn = (Button) view.findViewById(R.id.invitation_register1);
		mUseNowBtn = (Button) view.findViewById(R.id.btn_user_now_id);
		init();
	}

	private void init() {
		// Division runs before multiplication, so a 1000-pixel width gives 333 * 2 = 666 pixels
		// per side.
		try {
			// QR code two thirds of the screen width
			int width = SystemUtils.getDisplay(this)[0] / 3 * 2;
			// Encodes a fixed string, not the registered company, into a square bitmap.
			mCompanyNameIV.setImageBitmap(ZXingUtil.Create2DCode("示例企业",
					width, width));
		} catch (WriterException e) {
			// If encoding fails the image stays empty, but the buttons below still get their
			// listeners.
			e.printStackTrace();
		}
		mInvitationBtn.setOnClickListener(this);
		mUseNowBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the default branch exists, so clicks on either button have no effect.
		default:
			break;
		}
	}

}
