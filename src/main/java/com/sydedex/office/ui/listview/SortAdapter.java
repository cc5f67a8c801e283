package com.sydedex.office.ui.listview;

import android.content.Context;

import com.sydedex.office.net.response.StaffListResponseBean.Staff;

import java.util.List;

/**
 * 通讯录员工列表的适配器，按首字母分组显示
 */
public class SortAdapter extends LetterSortAdapter<Staff> {

	public SortAdapter(Context mContext) {
		super(mContext);
	}

	/**
	 * 设置员工数据(已按首字母排序)
	 */
	public void setData(List<Staff> list) {
		updateListView(list);
	}

	@Override
	protected String getFirstLetter(Staff staff) {
		return staff.getFirstLetter();
	}

	@Override
	protected String getName(Staff staff) {
		return staff.getUserName();
	}
}
