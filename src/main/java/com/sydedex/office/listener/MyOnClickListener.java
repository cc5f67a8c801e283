package com.sydedex.office.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 点击后切换到ViewPager的指定页
 */
public class MyOnClickListener implements View.OnClickListener {

	private ViewPager mPager;

	private int mIndex;

	public MyOnClickListener(ViewPager pager, int index) {
		mPager = pager;
		mIndex = index;
	}

	@Override
	public void onClick(View v) {
		mPager.setCurrentItem(mIndex);
	}
}
