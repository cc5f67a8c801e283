package com.sydedex.office.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sydedex.edk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组显示的列表适配器(员工、客户、联系人)，同一字母的第一行显示字母标题
 */
public abstract class LetterSortAdapter<T> extends BaseAdapter implements SectionIndexer {
	protected List<T> list = new ArrayList<T>();
	private Context mContext;

	public LetterSortAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/** 一行的首字母 */
	protected abstract String getFirstLetter(T item);

	/** 一行显示的名称 */
	protected abstract String getName(T item);

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		T item = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.bigLine = view.findViewById(R.id.big_line_v);
			// 城市列表的选中标记在这些列表中不用
			view.findViewById(R.id.is_choose_city_iv).setVisibility(View.GONE);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// 该字母第一次出现的行显示字母标题
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(getFirstLetter(item));
			viewHolder.bigLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.bigLine.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(getName(item));
		return view;
	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		View bigLine;
	}

	/**
	 * 返回首字母的字符值
	 */
	public int getSectionForPosition(int position) {
		return getFirstLetter(list.get(position)).charAt(0);
	}

	/**
	 * 返回该首字母第一次出现的位置,没有则返回-1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = getFirstLetter(list.get(i));
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
