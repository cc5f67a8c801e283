/*
 * Binds a list of CityModle rows to a ListView and shows a letter header above the first row of
 * each letter group; tapping a row toggles a check mark on it. The chosen cities are mirrored into
 * five slot views supplied by the caller, each a layout, a text view and a remove button. Taps on
 * rows and on slots both edit the shared choosedCitys list and each CityModle's chosen flag, then
 * call loadViewAgain to redraw the slots. Slot removals also call notifyDataSetChanged so that the
 * row check marks follow.
 */
package com.sydedex.office.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.net.request.CityModle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择列表的适配器
 */
public class CitySortAdapter extends BaseAdapter implements SectionIndexer,
		View.OnClickListener {
	private List<CityModle> list = null;
	private Context mContext;
	// 已经选择的城市
	private List<CityModle> choosedCitys;
	// 所有城市中是否被选中
	private Map<Integer, Boolean> isSelected;
	// 已经选择城市的TextView,引入以便修改显示城市
	private TextView mCityTVs[];
	// 已经选择城市的RelativeLayout,引入是为了控制城市是否显示
	private RelativeLayout mCityRLs[];
	// 已经选择城市的ImageButton,引入是为了响应其点击
	ImageButton[] mCityIBs;
	// 当前条目的ViewHolder
	ViewHolder viewHolder = null;
	// 能够选择的最多城市
	private int mMostCity;

	/**
	 * mCityRLs and mCityIBs must each hold at least five views, because indexes 0 to 4 get
	 * listeners here. The given lists and arrays are kept by reference, so the caller sees every
	 * change made to choosedCitys.
	 */
	public CitySortAdapter(Context mContext, List<CityModle> list,
			RelativeLayout[] mCityRLs, TextView mCityTVs[],
			List<CityModle> choosedCitys, ImageButton[] mCityIBs) {
		this.mContext = mContext;
		this.list = list;
		this.mCityRLs = mCityRLs;
		this.mCityTVs = mCityTVs;
		this.choosedCitys = choosedCitys;
		this.mCityIBs = mCityIBs;
		isSelected = new HashMap<Integer, Boolean>();
		// 为已选城市的控件设置点击响应监听
		mCityRLs[0].setOnClickListener(this);
		mCityRLs[1].setOnClickListener(this);
		mCityRLs[2].setOnClickListener(this);
		mCityRLs[3].setOnClickListener(this);
		mCityRLs[4].setOnClickListener(this);

		mCityIBs[0].setOnClickListener(this);
		mCityIBs[1].setOnClickListener(this);
		mCityIBs[2].setOnClickListener(this);
		mCityIBs[3].setOnClickListener(this);
		mCityIBs[4].setOnClickListener(this);
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<CityModle> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled view through its ViewHolder tag and shows the letter header only on the
	 * first row of its group. The check mark is taken from the row's own chosen flag, not from
	 * choosedCitys.
	 */
	public View getView(final int position, View view, ViewGroup arg2) {
		final CityModle mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.binLineIV = view.findViewById(R.id.big_line_v);
			viewHolder.chooseCityLL = (LinearLayout) view
					.findViewById(R.id.choose_city_ll);
			viewHolder.isChoose = (ImageView) view
					.findViewById(R.id.is_choose_city_iv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Headers rely on the list being grouped by sort letter: with letters 热, 热, A, A, B,
		// position 3 has section 'A', whose first row is 2, so its header is hidden, while
		// position 2 matches and shows it.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			if (mContent.getSortLetters().equals("热")) {
				viewHolder.tvLetter.setText("热门城市");
			} else
				viewHolder.tvLetter.setText(mContent.getSortLetters());
			viewHolder.binLineIV.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.binLineIV.setVisibility(View.GONE);
		}

		if (mContent.isChooesed()) {
			viewHolder.isChoose.setVisibility(View.VISIBLE);
		} else {
			viewHolder.isChoose.setVisibility(View.GONE);
		}
		// The click listener below uses this position tag to find this row's check mark inside
		// chooseCityLL. The tag is reset on every bind, so a recycled view never answers for its
		// old position.
		viewHolder.isChoose.setTag(position);
		viewHolder.tvTitle.setText(this.list.get(position).getName());
		// 点击之后执行的操作
		viewHolder.chooseCityLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// findViewWithTag compares the boxed position with equals, so it finds the check
				// mark that was tagged at bind time.
				ImageView iv = (ImageView) v.findViewWithTag(position);
				int size = choosedCitys.size();
				if (iv.getVisibility() == View.VISIBLE) {// 如果当前已经选中,则取消之
					iv.setVisibility(View.GONE);
					list.get(position).setChooesed(false);
					// 将已经选择的城市去除
					removeChooseCity(list.get(position).getName());
					loadViewAgain();
				} else {// 选中
					// With mMostCity at 5 and five cities chosen, size 5 is not below 5, so the
					// toast shows and nothing changes.
					if (size < mMostCity) {
						choosedCitys.add(list.get(position));
						iv.setVisibility(View.VISIBLE);
						list.get(position).setChooesed(true);
						loadViewAgain();
					} else {
						Toast.makeText(mContext,
								"您最多只能选择" + mMostCity + "个城市！",
								Toast.LENGTH_LONG).show();
					}
				}

			}
		});
		return view;

	}

	/**
	 * 删除已选择城市
	 * 
	 * @param name
	 */
	private void removeChooseCity(String name) {
		// Matching is by name, not by object, so the entry removed may be a different CityModle
		// instance carrying the same name.
		for (int i = 0; i < choosedCitys.size(); i++) {
			if (choosedCitys.get(i).getName().equals(name)) {
				choosedCitys.remove(i);
			}
		}
	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		View binLineIV;
		LinearLayout chooseCityLL;
		ImageView isChoose;
	}

	/**
	 * The section is the character code of the row's first sort letter, not an index: a row sorted
	 * under 'A' gives 65.
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Scans from the top and returns the first row whose upper-cased first sort letter equals the
	 * section code, or -1 if no row has it. getView calls this once per bind, so each bind costs a
	 * scan of the list.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 已选城市是所有城市中的哪一个
	 * 
	 * @return
	 */
	public int getIsChoosePosition() {
		// Every position is checked; -1 only when no row is chosen.
		for (int position = 0; position < getCount(); position++) {
			String cityName = list.get(position).getName();
			// Returns the first row in list order whose name is in choosedCitys, so when several
			// cities are chosen only the earliest one in the list is reported.
			if (isChoose(cityName)) {
				return position;
			}
		}
		return -1;
	}

	/**
	 * 判断是不是已经选过的
	 * 
	 * @param cityName
	 * @return
	 */
	public boolean isChoose(String cityName) {
		// Every chosen city is compared until one matches.
		for (int i = 0; i < choosedCitys.size(); i++) {
			// cityName must not be null, because equals is called on it; matching is by name only.
			if (cityName.equals(choosedCitys.get(i).getName()))
				return true;
		}
		return false;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 已经选择的城市响应监听的事件
	 */
	@Override
	public void onClick(View v) {
		// Each *_rl case has an empty block and falls through to its *_ib case, so tapping a slot
		// or its button removes the same city. Slot k reads choosedCitys.get(k-1), which exists
		// because loadViewAgain shows only slots that hold a chosen city.
		switch (v.getId()) {
		case R.id.city1_rl: {
		}
		case R.id.city1_ib: {
			setCityNotChoose(choosedCitys.get(0).getName());
			removeChooseCity(0);
			// The flag on the full-list row is cleared first and the city is then dropped from
			// choosedCitys. After that the slots are laid out again and the rows redrawn, so the
			// removed city's check mark disappears.
			loadViewAgain();
			notifyDataSetChanged();
			break;
		}
		case R.id.city2_rl: {
		}
		case R.id.city2_ib: {
			setCityNotChoose(choosedCitys.get(1).getName());
			removeChooseCity(1);
			loadViewAgain();
			notifyDataSetChanged();
			break;
		}
		case R.id.city3_rl: {
		}
		case R.id.city3_ib: {
			setCityNotChoose(choosedCitys.get(2).getName());
			removeChooseCity(2);
			loadViewAgain();
			notifyDataSetChanged();
			break;
		}
		case R.id.city4_rl: {
		}
		case R.id.city4_ib: {
			setCityNotChoose(choosedCitys.get(3).getName());
			removeChooseCity(3);
			loadViewAgain();
			notifyDataSetChanged();
			break;
		}
		case R.id.city5_rl: {
		}
		case R.id.city5_ib: {
			setCityNotChoose(choosedCitys.get(4).getName());
			removeChooseCity(4);
			loadViewAgain();
			notifyDataSetChanged();
			break;
		}
		}
	}

	/**
	 * 当从已经选择的城市中删除一座城市之后,将上次所有界面中被选中城市的状态修改
	 * 
	 * @param cityName
	 */
	private void setCityNotChoose(String cityName) {
		// Clears the chosen flag on every row of list with this name; these may be different
		// CityModle objects from those held in choosedCitys.
		for (int i = 0; i < list.size(); i++) {
			if (cityName.equals(list.get(i).getName())) {
				list.get(i).setChooesed(false);
			}
		}
	}

	/**
	 * 已经选择的城市移除之后,被选择的城市集合进行删除操作
	 * 
	 * @param index
	 */
	private void removeChooseCity(int index) {
		// The city is found by the text shown in slot index, not by its position in choosedCitys.
		// This depends on loadViewAgain having written that slot's text from the current list.
		for (int i = 0; i < choosedCitys.size(); i++) {
			if (choosedCitys.get(i).getName()
					.equals(mCityTVs[index].getText().toString())) {
				choosedCitys.get(i).setChooesed(false);
				choosedCitys.remove(i);
			}
		}
	}

	/**
	 * 加载城市
	 */
	public void loadViewAgain() {
		// 清空默认控件
		int k;
		// All slots are hidden first, so a slot freed by a removal does not keep showing an old
		// name. Slot i then shows choosedCitys.get(i), and entries past index 4 get no slot.
		for (k = 0; k < mCityRLs.length; k++) {
			mCityRLs[k].setVisibility(View.GONE);
		}

		for (int i = 0; i < choosedCitys.size(); i++) {
			if (i == 0) {
				mCityRLs[0].setVisibility(View.VISIBLE);
				mCityTVs[0].setText(choosedCitys.get(i).getName());
			} else if (i == 1) {
				mCityRLs[1].setVisibility(View.VISIBLE);
				mCityTVs[1].setText(choosedCitys.get(i).getName());
			} else if (i == 2) {
				mCityRLs[2].setVisibility(View.VISIBLE);
				mCityTVs[2].setText(choosedCitys.get(i).getName());
			} else if (i == 3) {
				mCityRLs[3].setVisibility(View.VISIBLE);
				mCityTVs[3].setText(choosedCitys.get(i).getName());
			} else if (i == 4) {
				mCityRLs[4].setVisibility(View.VISIBLE);
				mCityTVs[4].setText(choosedCitys.get(i).getName());
			}
		}
	}

	/**
	 * 获取选定城市集合
	 * 
	 * @return
	 */
	public List<CityModle> getChooseCity() {
		// Returns the live list rather than a copy, so callers see the adapter's selection and can
		// change it.
		return choosedCitys;
	}

	/**
	 * 设置被选中城市集合
	 * 
	 * @param cityList
	 */
	public void setChooseCity(List<CityModle> cityList) {
		// The given list is kept by reference and the slots are redrawn at once; row check marks
		// still come from each CityModle's own flag.
		choosedCitys = cityList;
		loadViewAgain();
	}

	/**
	 * 设置能够选择的最多城市数
	 * 
	 * @param count
	 */
	public void setMostCity(int count) {
		// Until this is called the limit is 0, so every attempt to choose a row shows the limit
		// toast instead.
		mMostCity = count;
	}
}
