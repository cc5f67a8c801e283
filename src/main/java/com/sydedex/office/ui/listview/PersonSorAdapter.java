package com.sydedex.office.ui.listview;

import android.content.Context;

import com.sydedex.office.net.response.PersonListResponseBean.Person;

import java.util.List;

/**
 * 客户联系人列表的适配器，按姓名首字母分组显示
 */
public class PersonSorAdapter extends LetterSortAdapter<Person> {

	public PersonSorAdapter(Context mContext, List<Person> list) {
		super(mContext);
		this.list = list;
	}

	@Override
	protected String getFirstLetter(Person person) {
		return person.getFirstLetter();
	}

	@Override
	protected String getName(Person person) {
		return person.getPersonNm();
	}
}
