/*
 * Orders persons by first letter, with "@" first, "#" last and the rest by String.compareTo. Both
 * letters are logged at info level under "devtag" on every comparison.
 */
package com.sydedex.office.ui.listview;

import android.util.Log;

import com.sydedex.office.net.response.PersonListResponseBean;

import java.util.Comparator;

/**
 * 人员列表 对ListView中的数据进行排序
 */
public class PinyinPersonComparator implements
		Comparator<PersonListResponseBean.Person> {

	public int compare(PersonListResponseBean.Person o1, PersonListResponseBean.Person o2) {
		Log.i("devtag", "o1------>" + o1.getFirstLetter() + ";o2---->"
				+ o2.getFirstLetter());

		// Equal letters give 0, so a stable sort keeps each letter group in its input order.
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
