package com.sydedex.office.ui.listview;

import android.content.Context;

import com.sydedex.office.net.response.NearCustomerListResponseBean.NearCustomer;

/**
 * 客户列表的适配器，按客户名称首字母分组显示
 */
public class CustomerSortAdapter extends LetterSortAdapter<NearCustomer> {

	public CustomerSortAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	protected String getFirstLetter(NearCustomer customer) {
		return customer.getFirstLetter();
	}

	@Override
	protected String getName(NearCustomer customer) {
		return customer.getCustomeNm();
	}
}
