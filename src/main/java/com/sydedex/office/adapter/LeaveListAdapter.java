/*
 * Lists leave requests, with setData storing the list and redrawing, and getView filling each
 * recycled row with the description, type name, applicant name and one time line.
 */
package com.sydedex.office.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.LeaveListResponseBean.LeaveItem;

import java.util.List;

public class LeaveListAdapter extends BaseAdapter {

	private List<LeaveItem> mLeaves;
	private Context mContext;
	public LeaveListAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * 设置数据源
	 * @param mLeaves
	 */
	public void setData(List<LeaveItem> mLeaves) {
		// The list is stored by reference, and getCount reads it directly, so it must be set
		// before the list is shown.
		this.mLeaves = mLeaves;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLeaves.size();
	}

	@Override
	public Object getItem(int position) {
		return mLeaves.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeaveItem item = mLeaves.get(position);
		ViewHolder holder = null;
		// Child views are looked up once per inflated row and kept in the tag holder for later
		// reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_leave_item,
					null);
			holder.leaveContentTV = (TextView) convertView.findViewById(R.id.leave_content_tv);
			holder.leaveTimeTV = (TextView) convertView.findViewById(R.id.leave_time_id);
			holder.leaveTypeTV = (TextView) convertView.findViewById(R.id.leave_type_id);
			holder.leaveUserNameTV = (TextView) convertView.findViewById(R.id.leave_username_tv);
			convertView.setTag(holder);
		} else 
			holder = (ViewHolder) convertView.getTag();
		holder.leaveContentTV.setText(item.getLeaveDesc());
		// An empty or null flow time makes the row show the application label with getLastTime,
		// and any other value shows the approval label with the flow time itself.
		if(TextUtils.isEmpty(item.getFlowTime())){
			holder.leaveTimeTV.setText("申请时间："+item.getLastTime());
		}else{
			holder.leaveTimeTV.setText("审批时间："+item.getFlowTime());
		}
		
		holder.leaveTypeTV.setText(item.getTypeName());
		holder.leaveUserNameTV.setText(item.getUserName());
		return convertView;
	}
	
	/**
	 * Holds the four text views of one row and is stored as the row's tag.
	 */
	public class ViewHolder {
		public TextView leaveUserNameTV;
		public TextView leaveContentTV;
		public TextView leaveTypeTV;
		public TextView leaveTimeTV;
	}

	
}
