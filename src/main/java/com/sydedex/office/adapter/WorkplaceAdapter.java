/*
 * Shows attendance users as a single-choice list using the wifi item layout, marking the row whose
 * position equals the stored index with the selected check image. setData replaces the list and
 * redraws, while setPosition only records the index.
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
import com.sydedex.office.net.response.ListAttendResponseBean.Attend;

import java.util.List;

public class WorkplaceAdapter extends BaseAdapter {

	private List<Attend> attentList;
	private Context mContext;
	/**
	 * Index of the marked row; it starts at 0, so the first row shows as selected until
	 * setPosition picks another.
	 */
	private int postion;
	
	public WorkplaceAdapter(Context context) {
		mContext = context;
	}
	
	public void setData(List<Attend> attentList) {
		this.attentList = attentList;
		notifyDataSetChanged();
	}
	public void setPosition(int postion){
		// No redraw happens here, so the new mark appears the next time rows are rebuilt, for
		// example after setData or notifyDataSetChanged.
		this.postion=postion;
	}

	@Override
	public int getCount() {
		return attentList.size();
	}

	@Override
	public Object getItem(int position) {
		return attentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Attend item=attentList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_wifi_item,
					null);
			holder.wifiSelectIV=(ImageView)convertView.findViewById(R.id.check_box);
			holder.wifiNameTV = (TextView) convertView.findViewById(R.id.wifi_name_tv);
			convertView.setTag(holder);
		} else 
			holder = (ViewHolder) convertView.getTag();
		// Both arms set the background, so a recycled row drops the mark it had at its previous
		// position.
		if(position==postion){
			holder.wifiSelectIV.setBackgroundResource(R.drawable.ic_rember_password_sel);
		}else
		    holder.wifiSelectIV.setBackgroundResource(R.drawable.ic_rember_password);
		// The name view shows the attend user of the item.
		holder.wifiNameTV.setText(item.getAttendUser());
		return convertView;
	}

	
	public class ViewHolder {
		public TextView wifiNameTV;//wifi名称
		public ImageView wifiSelectIV;//是否选中
	
	}

	/**
	 * Holds a network name, a MAC and a selected flag; with no constructor declared, instances
	 * start with null strings and selected false.
	 */
	public static class WifiEntity {
		public String wifiName;//wifi名称
		public String wifiMac;//wifi-mac
		public boolean selected;//是否选中
		
		
		public String getWifiName() {
			return wifiName;
		}
		public void setWifiName(String wifiName) {
			this.wifiName = wifiName;
		}
		public String getWifiMac() {
			return wifiMac;
		}
		public void setWifiMac(String wifiMac) {
			this.wifiMac = wifiMac;
		}
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		
		
	}
	
}
