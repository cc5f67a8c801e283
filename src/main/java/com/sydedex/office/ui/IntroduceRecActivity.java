/*
 * Shows a three-page introduction pager of asset images, with a row of three indicator images
 * below it. Selecting a page redraws the indicator. Only the last page reveals the remind-again
 * toggle and the start button. Tapping the toggle flips isChecked and its icon. The start button
 * writes introduce_rec as true to shared preferences when checked, then returns RESULT_OK and
 * finishes.
 */
package com.sydedex.office.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydedex.edk.R;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.SystemUtils;

import java.io.IOException;
import java.io.InputStream;

public class IntroduceRecActivity extends Activity implements View.OnClickListener{
	/**
	 * Divided by the first value from SystemUtils.getDisplay to get the bitmap sample size.
	 */
	private static final int WIDTH = 1080;
	private ViewPager viewPager;
	private Button useNowBtn;
	private ImageView[] imageViews;
	private LinearLayout currentLin;
	public int currentPage;
	private LinearLayout checkBox;
	private ImageView ivCheck;
	private boolean isChecked;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_introduce_rec);
		findViews();
		initViews();
		// findViews must run first, because initViews and initPager use the views it looks up.
		initPager();
	}

	private void initViews() {
		useNowBtn.setOnClickListener(this);
		checkBox.setOnClickListener(this);
		
	}

	private void findViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		currentLin = (LinearLayout) findViewById(R.id.current_img_id);
		checkBox = (LinearLayout) findViewById(R.id.remind_again);
		useNowBtn = (Button) findViewById(R.id.use_now_btn);
		ivCheck = (ImageView) findViewById(R.id.iv_check);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.remind_again:
			isChecked =!isChecked;
			if (isChecked) {
				ivCheck.setImageResource(R.drawable.yes);
			}else{
				ivCheck.setImageResource(R.drawable.no);
			}
			break;
		case R.id.use_now_btn:
			if (isChecked) {
				SharedPreferencesUtil.getInstance(this).writeData("introduce_rec", true);
			}
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
	
	private void initPager() {
		initTipRes();
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so page 0 fires no selection callback.
		// The first page's toggle and button visibility therefore come from the layout.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initTipRes() {
		// The indicator has three slots to match the three adapter pages. changeBackground indexes
		// this array by page position, so the two counts must stay equal.
		imageViews = new ImageView[3];
		ImageView imageView;
		for (int i = 0; i < imageViews.length; i++) {
			imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.a_page1);
			currentLin.addView(imageView);
			imageViews[i] = imageView;
		}
		changeBackground(0);
	}

	private void changeBackground(int position) {
		for (int i = 0; i < imageViews.length; i++) {
			if (position == i) {
				// a_page1 marks the selected page and a_page2 every other page.
				imageViews[i].setImageResource(R.drawable.a_page1);
			} else {
				imageViews[i].setImageResource(R.drawable.a_page2);
			}
		}
	}

	public class MyPagerAdapter extends PagerAdapter {
		String[] imageNames = new String[]{"ic_introduce1.jpg","ic_introduce2.jpg","ic_introduce3.jpg"};
		@Override
		public int getCount() {
			return imageNames.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(IntroduceRecActivity.this);
			InputStream is = null;
			try {
				is = getResources().getAssets().open(imageNames[position]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (is != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Integer division: 540 from getDisplay gives 2, halving each side, and 1080 gives
				// 1. A result of 0 is treated by BitmapFactory the same as 1.
				options.inSampleSize =WIDTH/ SystemUtils.getDisplay(IntroduceRecActivity.this)[0];
				Bitmap bm = BitmapFactory.decodeStream(is, null, options);
				imageView.setImageBitmap(bm);
			}
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(imageView);
			return imageView;
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			changeBackground(position);
			// Index 2 is the last of the three pages.
			if (currentPage == 2) {
				checkBox.setVisibility(View.VISIBLE);
				useNowBtn.setVisibility(View.VISIBLE);
			}else{
				checkBox.setVisibility(View.GONE);
				useNowBtn.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
}
