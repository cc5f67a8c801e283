/*
 * Orders staff entries by first letter, with "@" before all others, "#" after all others, and the
 * rest by String.compareTo.
 */
package com.sydedex.office.ui.listview;

import com.sydedex.office.net.response.StaffListResponseBean;

import java.util.Comparator;

/**
 * 用来对ListView中的人员数据按首字母进行排序
 *
 */
public class PinyinComparator implements Comparator<StaffListResponseBean.Staff> {

	public int compare(StaffListResponseBean.Staff o1, StaffListResponseBean.Staff o2) {
		// Equal letters give 0, so a stable sort keeps each group in its input order.
		if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
			return 0;
		}
		if (o1.getFirstLetter().equals("@")
				|| o2.getFirstLetter().equals("#")) {
			return -1;
		} else if (o1.getFirstLetter().equals("#")
				|| o2.getFirstLetter().equals("@")) {
			return 1;
		} else {
			return o1.getFirstLetter().compareTo(o2.getFirstLetter());
		}
	}

}
