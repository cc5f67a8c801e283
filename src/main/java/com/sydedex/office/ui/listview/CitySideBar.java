package com.sydedex.office.ui.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 城市列表右侧的字母索引条，"热"对应热门城市；热门城市与非字母开头的城市都归在"热"下
 */
public class CitySideBar extends SideBar {

	public CitySideBar(Context context) {
		this(context, null);
	}

	public CitySideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CitySideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFirstLetter(new String[] { "热", "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" });
	}
}
