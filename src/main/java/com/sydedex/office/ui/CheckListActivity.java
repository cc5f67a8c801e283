/*
 * Shows the attendance records screen: addContentView inflates the list layout and findViews
 * appends ten CheckItemView rows, each built from the same fixed status, count and date values.
 */
package com.sydedex.office.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.CheckListResponseBean;
import com.sydedex.office.widget.CheckItemView;

public class CheckListActivity extends BaseActivity implements View.OnClickListener
{

	private View mContentView;
	private LinearLayout linContent;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	/**
	 * Needs mContentView set first, so it runs only from addContentView after inflation.
	 */
	private void findViews()
	{
		linContent = (LinearLayout)mContentView.findViewById(R.id.lin_kqjl_list_id);
		for (int i = 0; i < 10; i++)
		{
			CheckListResponseBean.CheckItem checkItem = new CheckListResponseBean.CheckItem();
			checkItem.setInStatus(1);
			checkItem.setInTimes(5);
			checkItem.setCheckDate("2014-02-20 09:00");
			linContent.addView(new CheckItemView(this, checkItem));
		}
	}
	@Override
	public void onClick(View v)
	{
		
	}
	
	/**
	 * An empty override, so the left title button does not close this screen as the base default
	 * would.
	 */
	@Override
	public void onLiftBtnClick(View arg0) {

	}
	
	@Override
	protected void initTitleView(TextView titleTV, Button leftBtn,
			Button rightBtn, RelativeLayout mTitleRL) {
		titleTV.setText("考勤记录");
	}
	@Override
	protected View addContentView(FrameLayout parentView,
			LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_check_list, null);
		findViews();
		return mContentView;
	}
}
