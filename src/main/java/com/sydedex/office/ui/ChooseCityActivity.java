/*
 * Lets the user pick one departure city or up to five destination cities from an alphabetical list
 * headed by fixed hot cities, and returns the picks as a comma-separated string. onCreate reads
 * the mode and any earlier picks from the Intent, then initCityData builds the list, marks earlier
 * picks as chosen and hands everything to CitySortAdapter. The adapter holds the chosen cities and
 * the five chip views; the right title button reads them back from it. The side bar jumps the list
 * to the first entry of a touched letter.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.net.request.CityModle;
import com.sydedex.office.ui.listview.CharacterParser;
import com.sydedex.office.ui.listview.CitySideBar;
import com.sydedex.office.ui.listview.CitySortAdapter;
import com.sydedex.office.ui.listview.PinyinCityComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市
 *
 */
public class ChooseCityActivity extends BaseActivity {
	/**
	 * City names from the string-array resource; each becomes one alphabetical entry through
	 * filledData.
	 */
	private String[] mCityData;
	private ListView mCitysLV;
	private List<CityModle> mHotCitys;
	private TextView mDialog;
	private CitySideBar mSideBar;
	private CitySortAdapter mAdapter;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Full list shown by the adapter: the 14 hot cities first, then the sorted resource cities.
	 */
	private List<CityModle> SourceDateList;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinCityComparator pinyinComparator;
	private String[] firstLetter;
	private RelativeLayout mCityRL1, mCityRL2, mCityRL3, mCityRL4, mCityRL5;
	private RelativeLayout[] mCityRLs;
	private TextView mCityTV1, mCityTV2, mCityTV3, mCityTV4, mCityTV5;
	private TextView[] mCityTVs;
	private ImageButton mCityIB1, mCityIB2, mCityIB3, mCityIB4, mCityIB5;
	private ImageButton[] mCityIBs;
	/**
	 * Cities chosen before this screen opened, parsed from the "choose_citys" extra; they carry
	 * only a name.
	 */
	private List<CityModle> mChooseCitys;
	/**
	 * Mode from the "city_model" extra, "dist_city" or "depart_city"; it picks the title, the
	 * adapter's city limit, the result code and the result extra key.
	 */
	private String cityModle;
	private TextView mTitleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCityData = getResources().getStringArray(R.array.date);
		cityModle = getIntent().getStringExtra("city_model");
		String chooseCitys = getIntent().getStringExtra("choose_citys");
		// These arrays copy the fields' current values, so they hold the chip views only if
		// findViews has already run through addContentView by this point.
		mCityRLs = new RelativeLayout[] { mCityRL1, mCityRL2, mCityRL3,
				mCityRL4, mCityRL5 };
		mCityTVs = new TextView[] { mCityTV1, mCityTV2, mCityTV3, mCityTV4,
				mCityTV5 };
		mCityIBs = new ImageButton[] { mCityIB1, mCityIB2, mCityIB3, mCityIB4,
				mCityIB5 };
		mHotCitys = new ArrayList<CityModle>();
		mChooseCitys = new ArrayList<CityModle>();
		fillHotCity();
		Log.i(TAG, "chooseCitys------->" + chooseCitys);
		// For example "广州市,上海市" yields two entries; a null or empty extra leaves the list empty.
		if (chooseCitys != null && !chooseCitys.equals("")) {
			String[] cityNames = chooseCitys.split(",");
			for (int i = 0; i < cityNames.length; i++) {
				CityModle cm = new CityModle();
				cm.setName(cityNames[i]);
				mChooseCitys.add(cm);
			}
		}
		// Relies on initTitleView having stored the title view; any other mode leaves the title
		// unchanged.
		if (cityModle.equals("dist_city")) {
			mTitleView.setText("目的城市");
		} else if (cityModle.equals("depart_city")) {
			mTitleView.setText("出发城市");
		}
		initCityData();
	}

	/**
	 * Builds the 14 hot cities, all unchosen, with sort letter "热", in the fixed order they appear
	 * at the top of the list.
	 */
	private void fillHotCity() {
		CityModle m1 = new CityModle();
		m1.setName("广州市");
		m1.setSortLetters("热");
		m1.setChooesed(false);
		
		CityModle m2 = new CityModle();
		m2.setName("深圳市");
		m2.setSortLetters("热");
		m2.setChooesed(false);
		
		CityModle m3 = new CityModle();
		m3.setName("上海市");
		m3.setSortLetters("热");
		m3.setChooesed(false);
		
		CityModle m4 = new CityModle();
		m4.setName("北京市");
		m4.setSortLetters("热");
		m4.setChooesed(false);
		
		CityModle m5 = new CityModle();
		m5.setName("厦门市");
		m5.setSortLetters("热");
		m5.setChooesed(false);
		
		CityModle m6 = new CityModle();
		m6.setName("南京市");
		m6.setSortLetters("热");
		m6.setChooesed(false);
		
		CityModle m7 = new CityModle();
		m7.setName("天津市");
		m7.setSortLetters("热");
		m7.setChooesed(false);
		
		CityModle m8 = new CityModle();
		m8.setName("西安市");
		m8.setSortLetters("热");
		m8.setChooesed(false);
		
		CityModle m9 = new CityModle();
		m9.setName("重庆市");
		m9.setSortLetters("热");
		m9.setChooesed(false);
		
		CityModle m10 = new CityModle();
		m10.setName("沈阳市");
		m10.setSortLetters("热");
		m10.setChooesed(false);
		
		CityModle m11 = new CityModle();
		m11.setName("青岛市");
		m11.setSortLetters("热");
		m11.setChooesed(false);
		
		CityModle m12 = new CityModle();
		m12.setName("济南市");
		m12.setSortLetters("热");
		m12.setChooesed(false);
		
		CityModle m13 = new CityModle();
		m13.setName("长沙市");
		m13.setSortLetters("热");
		m13.setChooesed(false);
		
		CityModle m14 = new CityModle();
		m14.setName("无锡市");
		m14.setSortLetters("热");
		m14.setChooesed(false);
		
		mHotCitys.add(m1);
		mHotCitys.add(m2);
		mHotCitys.add(m3);
		mHotCitys.add(m4);
		mHotCitys.add(m5);
		mHotCitys.add(m6);
		mHotCitys.add(m7);
		mHotCitys.add(m8);
		mHotCitys.add(m9);
		mHotCitys.add(m10);
		mHotCitys.add(m11);
		mHotCitys.add(m12);
		mHotCitys.add(m13);
		mHotCitys.add(m14);
		
	}
	
	/**
	 * Only keeps the title view for onCreate to fill and gives the right button the "complete"
	 * background; the left button is left as the base class sets it.
	 */
	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		mTitleView = title;
		btnRight.setBackgroundResource(R.drawable.selector_complete);
	}

	/**
	 * 为ListView填充数据
	 */
	private void initCityData() {
		// The parser must exist before filledData, which uses it for every name.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinCityComparator();
		SourceDateList = filledData(mCityData);
		mSideBar.setTextView(mDialog);
		// Sorting happens before the hot cities are inserted, so they stay at the top, outside the
		// pinyin order.
		Collections.sort(SourceDateList, pinyinComparator);
		SourceDateList.addAll(0, mHotCitys);
		// Marking must precede adapter creation so the adapter sees the earlier picks.
		setCityChoosed();
		mAdapter = new CitySortAdapter(this, SourceDateList, mCityRLs,
				mCityTVs, mChooseCitys, mCityIBs);
		mAdapter.loadViewAgain();
		// The limit is 5 for destination cities and 1 for departure; for any other mode
		// setMostCity is not called.
		if (cityModle.equals("dist_city")) {
			mAdapter.setMostCity(5);
		} else if (cityModle.equals("depart_city")) {
			mAdapter.setMostCity(1);
		}

		mCitysLV.setAdapter(mAdapter);

		mSideBar.setOnTouchingLetterChangedListener(new CitySideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				// -1 means no entry uses that letter, so the list stays where it is.
				if (position != -1) {
					mCitysLV.setSelection(position);
				}
			}
		});
	}
	
	/**
	 * Marks every entry whose name equals any earlier pick; a hot city that also appears in the
	 * alphabetical part is marked in both places.
	 */
	private void setCityChoosed() {
		for (int i = 0; i < SourceDateList.size(); i++) {
			for (int j = 0; j < mChooseCitys.size(); j++) {
				if (SourceDateList.get(i).getName()
						.equals(mChooseCitys.get(j).getName())) {
					SourceDateList.get(i).setChooesed(true);
				}
			}
		}

	}

	private View mContentView;

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_choose_city, null);
		findViews();
		return mContentView;
	}

	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	public void onRightBtnClick(View view) {
		// The adapter owns the current selection, which may differ from the one passed in.
		List<CityModle> chooseCity = mAdapter.getChooseCity();
		String citys = "";
		// For example 广州市 and 上海市 give "广州市,上海市," and the trailing comma is cut below.
		for (int i = 0; i < chooseCity.size(); i++) {
			citys += (chooseCity.get(i).getName() + ",");
		}
		Intent data = new Intent();
		// With nothing chosen the screen stays open with a prompt instead of returning.
		if(citys != null && !citys.equals("")){
			citys = citys.substring(0, citys.length() - 1);
			// The same Intent is stored by setResult, so the extra added after it still goes back;
			// for an unknown mode the activity finishes without setting a result.
			if (cityModle.equals("dist_city")) {
				setResult(Constant.CHOOSE_DISTINATION_CITY_RESUTL_CODE, data);
				data.putExtra("dist_city", citys);
			} else if (cityModle.equals("depart_city")) {
				setResult(Constant.CHOOSE_DEPART_CITY_RESULT_CODE, data);
				data.putExtra("depart_city", citys);
			}
			finish();
		}else{
			showToast("您没有选择城市，请选择城市！");
		}
	}

	private void findViews() {
		mDialog = (TextView) mContentView.findViewById(R.id.dialog);
		mCitysLV = (ListView) mContentView.findViewById(R.id.citys_lv);
		mSideBar = (CitySideBar) mContentView.findViewById(R.id.sidrbar);

		mCityRL1 = (RelativeLayout) mContentView.findViewById(R.id.city1_rl);
		mCityRL2 = (RelativeLayout) mContentView.findViewById(R.id.city2_rl);
		mCityRL3 = (RelativeLayout) mContentView.findViewById(R.id.city3_rl);
		mCityRL4 = (RelativeLayout) mContentView.findViewById(R.id.city4_rl);
		mCityRL5 = (RelativeLayout) mContentView.findViewById(R.id.city5_rl);

		mCityTV1 = (TextView) mContentView.findViewById(R.id.city1_tv);
		mCityTV2 = (TextView) mContentView.findViewById(R.id.city2_tv);
		mCityTV3 = (TextView) mContentView.findViewById(R.id.city3_tv);
		mCityTV4 = (TextView) mContentView.findViewById(R.id.city4_tv);
		mCityTV5 = (TextView) mContentView.findViewById(R.id.city5_tv);

		mCityIB1 = (ImageButton) mContentView.findViewById(R.id.city1_ib);
		mCityIB2 = (ImageButton) mContentView.findViewById(R.id.city2_ib);
		mCityIB3 = (ImageButton) mContentView.findViewById(R.id.city3_ib);
		mCityIB4 = (ImageButton) mContentView.findViewById(R.id.city4_ib);
		mCityIB5 = (ImageButton) mContentView.findViewById(R.id.city5_ib);
	}

	/**
	 * Turns each name into an unchosen entry whose sort letter is the first letter of its pinyin.
	 */
	private List<CityModle> filledData(String[] date) {
		List<CityModle> mSortList = new ArrayList<CityModle>();

		for (int i = 0; i < date.length; i++) {
			CityModle sortModel = new CityModle();
			sortModel.setName(date[i]);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i]);
			// For example a name whose pinyin begins with "b" gets sort letter "B".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("热门城市");
			}
			sortModel.setChooesed(false);
			mSortList.add(sortModel);
		}
		return mSortList;

	}
}
