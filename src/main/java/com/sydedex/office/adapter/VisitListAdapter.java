/*
 * Shows visit records in a list, filling each recycled row with the visit content, customer name
 * and input time.
 */
package com.sydedex.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.VisitListResponseBean.VisitItem;

import java.util.List;

public class VisitListAdapter extends BaseAdapter {

	List<VisitItem> mVisitItems;
	private Context mContext;
	public VisitListAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * 设置数据源
	 * @param mVisitItems
	 */
	public void setData(List<VisitItem> mVisitItems) {
		// Only the reference is stored and no redraw is requested, so a list already on screen
		// shows the new data after notifyDataSetChanged is called on this adapter.
		this.mVisitItems = mVisitItems;
	}

	@Override
	public int getCount() {
		// Reads the list directly, so setData must come before the adapter is attached.
		return mVisitItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mVisitItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitItem item = mVisitItems.get(position);
		ViewHolder holder = null;
		// Child lookups happen once per inflated row, and reused rows take them from the tag
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.visit_list_item,
					null);
			holder.contentTV = (TextView) convertView.findViewById(R.id.content_tv);
			holder.customerNameTV = (TextView) convertView.findViewById(R.id.customer_name_tv);
			holder.inputTiemTV = (TextView) convertView.findViewById(R.id.input_time_tv);
			convertView.setTag(holder);
		} else 
			holder = (ViewHolder) convertView.getTag();
		holder.contentTV.setText(item.getContent());
		holder.customerNameTV.setText(item.getCustomeName());
		holder.inputTiemTV.setText(item.getInputTime());
		return convertView;
	}





	

	/**
	 * Caches the three text views of one visit row.
	 */
	public class ViewHolder {
		public TextView contentTV;//拜访内容
		public TextView customerNameTV;//客户名称
		public TextView inputTiemTV;//录入时间
	}

	
}
