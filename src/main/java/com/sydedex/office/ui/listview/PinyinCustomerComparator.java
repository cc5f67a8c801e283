/*
 * Orders nearby customers by first letter: "@", "B", "#", "A" sort to "@", "A", "B", "#", since
 * "@" goes first, "#" goes last and the rest use String.compareTo.
 */
package com.sydedex.office.ui.listview;

import com.sydedex.office.net.response.NearCustomerListResponseBean;

import java.util.Comparator;

/**
 * 客户列表 对ListView中的数据进行排序
 */
public class PinyinCustomerComparator implements
		Comparator<NearCustomerListResponseBean.NearCustomer> {

	public int compare(NearCustomerListResponseBean.NearCustomer o1, NearCustomerListResponseBean.NearCustomer o2) {
		if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
			return 0;
		} else if (o1.getFirstLetter().equals("@")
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
