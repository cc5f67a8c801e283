package com.sydedex.office.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.office.adapter.MyPagerAdapter;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.SystemUtils;
import com.sydedex.office.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次安装或版本更新后显示的功能介绍页。最后一页点"立即使用"后记录当前版本号("version")，
 * LogoActivity下次比较版本一致就不再进入本页，然后进入登录界面。
 */
public class IntroduceActivity extends Activity implements View.OnClickListener {

	/**
	 * 每页的标题和说明
	 */
	private static final String[][] PAGES = {
			{ "考勤打卡", "固定场所匹配公司WIFI签到签退，外勤人员定位打卡，考勤记录随时查看" },
			{ "移动办公", "客户拜访、工作日报、请假出差在线申请审批、通知公告，随时随地处理工作" },
			{ "微地图", "定位轨迹、附近客户与同事一目了然，一键导航、拨号、发送短信" } };
	/**
	 * 每页的背景色
	 */
	private static final int[] PAGE_COLORS = { Color.parseColor("#3399ff"),
			Color.parseColor("#33aa77"), Color.parseColor("#ff8833") };

	private ViewPager mViewPager;
	private View[] mDots;
	private Button mUseNowBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createView());
	}

	private View createView() {
		FrameLayout root = new FrameLayout(this);

		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < PAGES.length; i++) {
			pages.add(createPage(PAGES[i][0], PAGES[i][1], PAGE_COLORS[i]));
		}
		mViewPager = new ViewPager(this);
		mViewPager.setAdapter(new MyPagerAdapter(pages));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeSelected(position);
			}
		});
		root.addView(mViewPager, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout bottom = new LinearLayout(this);
		bottom.setOrientation(LinearLayout.VERTICAL);
		bottom.setGravity(Gravity.CENTER_HORIZONTAL);
		int margin = Util.dip2px(this, 40);

		// 只在最后一页显示
		mUseNowBtn = new Button(this);
		mUseNowBtn.setText("立即使用");
		mUseNowBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mUseNowBtn.setOnClickListener(this);
		bottom.addView(mUseNowBtn, new LinearLayout.LayoutParams(Util.dip2px(this, 200),
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout dotsLL = new LinearLayout(this);
		dotsLL.setOrientation(LinearLayout.HORIZONTAL);
		dotsLL.setGravity(Gravity.CENTER_HORIZONTAL);
		int dotSize = Util.dip2px(this, 8);
		mDots = new View[PAGES.length];
		for (int i = 0; i < mDots.length; i++) {
			mDots[i] = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
			params.setMargins(dotSize / 2, dotSize * 2, dotSize / 2, 0);
			dotsLL.addView(mDots[i], params);
		}
		bottom.addView(dotsLL);

		FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		bottomParams.bottomMargin = margin;
		root.addView(bottom, bottomParams);

		changeSelected(0);
		return root;
	}

	private View createPage(String title, String desc, int color) {
		int padding = Util.dip2px(this, 32);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		page.setBackgroundColor(color);
		page.setPadding(padding, 0, padding, padding * 3);

		TextView titleTV = new TextView(this);
		titleTV.setText(title);
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		titleTV.setTextColor(Color.WHITE);
		titleTV.setGravity(Gravity.CENTER);
		page.addView(titleTV);

		TextView descTV = new TextView(this);
		descTV.setText(desc);
		descTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		descTV.setTextColor(Color.WHITE);
		descTV.setGravity(Gravity.CENTER);
		descTV.setPadding(0, padding / 2, 0, 0);
		page.addView(descTV);
		return page;
	}

	/**
	 * 高亮当前页的圆点，最后一页显示"立即使用"
	 */
	private void changeSelected(int position) {
		for (int i = 0; i < mDots.length; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80ffffff"));
			mDots[i].setBackgroundDrawable(dot);
		}
		mUseNowBtn.setVisibility(position == mDots.length - 1 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// 记录已看过介绍的版本号，与LogoActivity读取的"version"和版本名一致
		SharedPreferencesUtil.getInstance(this).writeData("version",
				SystemUtils.getSystemVersonName(this));
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
