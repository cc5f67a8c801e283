/*
 * Feeds a list of notices to a list view, with setData swapping the list and redrawing, and each
 * recycled row showing a notice's publish time, title and content.
 */
package com.sydedex.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.NoticeListResponseBean.Notice;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

	List<Notice> mNoticItems;
	private Context mContext;
	public NoticeListAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * 设置数据源
	 * @param mNoticItems
	 */
	public void setData(List<Notice> mNoticItems) {
		// The list is kept by reference and must be set before getCount is called, since getCount
		// reads its size directly.
		this.mNoticItems = mNoticItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mNoticItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mNoticItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Notice item = mNoticItems.get(position);
		ViewHolder holder = null;
		// Views are looked up once per inflated row, and the holder saved as the tag serves every
		// later reuse of that row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.notice_list_item,
					null);
			holder.publishTimeTV = (TextView) convertView.findViewById(R.id.publishTime_tv);
			holder.titleTV = (TextView) convertView.findViewById(R.id.title_tv);
			holder.priorityTV = (TextView) convertView.findViewById(R.id.priority_tv);
			holder.splitLineIV=(ImageView)convertView.findViewById(R.id.splie_line_iv);
			convertView.setTag(holder);
		} else 
			holder = (ViewHolder) convertView.getTag();
		holder.publishTimeTV.setText(item.getPublishTime());
		holder.titleTV.setText(item.getTitle());
		// The view named for priority is filled with the notice content.
		holder.priorityTV.setText(item.getContent());
		return convertView;
	}
	/**
	 * Holds one row's views; the split line image is looked up here, but getView never changes it,
	 * so it shows as the layout defines it.
	 */
	public class ViewHolder {
		public TextView publishTimeTV;
		public TextView titleTV;
		public TextView priorityTV;
		public ImageView splitLineIV;
	}

	
}
