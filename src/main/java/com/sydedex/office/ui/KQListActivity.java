/*
 * Shows three history pages in a ViewPager, one per ViewPagerKQ month constant, under three
 * clickable month tabs. Each page is inflated from the same content layout and given to a
 * ViewPagerKQ along with the userId extra. The tab TextViews sit in linViews in the same order as
 * the pages, so page i and tab i share an index. changeSelected restyles the tabs on every page
 * selection and once during setup.
 */
package com.sydedex.office.ui;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.adapter.MyPagerAdapter;
import com.sydedex.office.listener.MyOnClickListener;
import com.sydedex.office.ui.view.ViewPagerKQ;
import com.sydedex.office.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class KQListActivity extends BaseActivity {
	private TextView currentMonth;// 顶部切换Item1
	private TextView preMonth;// 顶部切换Item2
	private TextView ppreMonth;// 顶部切换Item3
	private TextView[] linViews = new TextView[3];
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		title.setText(R.string.string_kq_history);
		btnRight.setVisibility(View.GONE);
	}
	
	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_kq_history, null);
		init(view);
		return view;
	}

	private void init(View view) {
		currentMonth = (TextView) view.findViewById(R.id.current_month);
		preMonth = (TextView) view.findViewById(R.id.pre_month);
		ppreMonth = (TextView) view.findViewById(R.id.ppre_month);
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		linViews[0] = currentMonth;
		linViews[1] = preMonth;
		linViews[2] = ppreMonth;
		for (int i = 0; i < linViews.length; i++) {
			// Each tab gets its own MyOnClickListener, built with the pager and that tab's index.
			linViews[i].setOnClickListener(new MyOnClickListener(mPager, i));
		}
		initViewPager();
	}

	private void initViewPager() {
		// This is null when the launching Intent omits the extra. It is passed unchanged to all
		// three ViewPagerKQ instances.
		String userId = getIntent().getStringExtra("userId");
		listViews = new ArrayList<View>(); // Tab页面列表
		LayoutInflater mInflater = getLayoutInflater();
		//本月打卡
		View currentView = mInflater.inflate(R.layout.layout_kq_history_content, null);
		new ViewPagerKQ(currentView, ViewPagerKQ.CURRENT_MONTH, userId);
		listViews.add(currentView);
		//上个月打卡
		View preView = mInflater.inflate(R.layout.layout_kq_history_content, null);
		new ViewPagerKQ(preView, ViewPagerKQ.PRE_MONTH, userId);
		listViews.add(preView);
		//上上个月打卡
		View ppView = mInflater.inflate(R.layout.layout_kq_history_content, null);
		new ViewPagerKQ(ppView, ViewPagerKQ.PPRE_MONTH, userId);
		listViews.add(ppView);
		// Pages are added in the order current month, previous month, then the month before,
		// matching linViews indexes 0 to 2.
		mPager.setAdapter(new MyPagerAdapter(listViews));// 绑定适配器
		mPager.setCurrentItem(0);// 设置当前显示标签页为第一页
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
		// Called directly because no selection callback fires for the initial page, so tab 0 is
		// highlighted here.
		changeSelected(0);
	}

	// viewpager变化时的监听方法
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int arg0) {
			changeSelected(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	// 改变选中item
	private void changeSelected(int position) {
		for (int i = 0; i < linViews.length; i++) {
			if (position == i) {
				linViews[i].setTextColor(getResources().getColor(
						R.color.new_text_color3));
				linViews[i].setBackgroundResource(R.drawable.icon_kq_title_select);
			} else {
				linViews[i].setTextColor(getResources().getColor(R.color.black));
				linViews[i].setBackground(null);
			}
			// Padding is reapplied after every background change, so each tab keeps the same
			// vertical padding (Util.dip2px for 10) whatever its background.
			int padding = Util.dip2px(this, 10);
			linViews[i].setPadding(0, padding, 0, padding);
		}
	}
}
