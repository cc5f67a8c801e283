package com.sydedex.office.ui.listview;

import com.sydedex.office.net.request.CityModle;

import java.util.Comparator;

/**
 * 城市列表 按排序字母对ListView中的城市进行排序
 */
public class PinyinCityComparator implements Comparator<CityModle> {

	public int compare(CityModle o1, CityModle o2) {
		// "@" always comes first and "#" always last; other sort letters use String order, so
		// "热门城市" (non-letter names) sorts after "Z".
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
