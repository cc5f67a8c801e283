package com.sydedex.office.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.office.net.response.WeimapSearchResponseBean.WeimapSearchBean;
import com.sydedex.office.utils.Util;

import java.util.List;

/**
 * 微地图搜索结果(客户或员工)的列表，每行显示名称，下面一行显示类型和电话
 */
public class WeiOfficeCustomerAdapter extends BaseAdapter {

	private List<WeimapSearchBean> mBeans;
	private Context mContext;

	public WeiOfficeCustomerAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 设置数据源
	 */
	public void setData(List<WeimapSearchBean> beans) {
		this.mBeans = beans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeimapSearchBean item = mBeans.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.VERTICAL);
			int padding = Util.dip2px(mContext, 10);
			row.setPadding(padding, padding, padding, padding);
			holder.nameTV = new TextView(mContext);
			holder.nameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			holder.nameTV.setTextColor(Color.BLACK);
			row.addView(holder.nameTV);
			holder.infoTV = new TextView(mContext);
			holder.infoTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			holder.infoTV.setTextColor(Color.GRAY);
			row.addView(holder.infoTV);
			convertView = row;
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.nameTV.setText(item.getUsername());
		// 类型"1"是员工,其它是客户
		String info = "1".equals(item.getType()) ? "员工" : "客户";
		if (!TextUtils.isEmpty(item.getPhone())) {
			info = info + "  " + item.getPhone();
		}
		holder.infoTV.setText(info);
		return convertView;
	}

	class ViewHolder {
		TextView nameTV;//名称
		TextView infoTV;//类型和电话
	}
}
