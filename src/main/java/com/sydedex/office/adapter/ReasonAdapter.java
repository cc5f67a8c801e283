/*
 * Shows an array of reason strings as a single-choice list using the wifi item layout. The row
 * whose position equals currentSelect gets the selected check image, and every other row gets the
 * unselected one. setCurrentSelect marks a row and redraws, and getCurrentIndex reads the mark
 * back.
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

public class ReasonAdapter extends BaseAdapter {

	private String[] reasons;
	private Context mContext;
	/**
	 * Index of the chosen reason; -1 matches no position, so no row looks selected until
	 * setCurrentSelect is called.
	 */
	private int currentSelect=-1;
	public ReasonAdapter(Context context) {
		mContext = context;
	}
    public void setData(String[] reasons) {
		// Replacing the array leaves currentSelect as it was, so an old index now marks whichever
		// reason sits at that position, or none if it lies past the end.
		this.reasons = reasons;
		notifyDataSetChanged();
	}
	
	
	public void setCurrentSelect(int currentIndex){
		this.currentSelect=currentIndex;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns -1 when nothing has been chosen yet.
	 */
	public int getCurrentIndex(){
		return this.currentSelect;
	}
	@Override
	public int getCount() {
		return reasons.length;
	}

	@Override
	public Object getItem(int position) {
		return reasons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = reasons[position];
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
		// Both branches set the background, so a recycled row never keeps the check state of its
		// previous position.
		if(position==currentSelect){
			holder.wifiSelectIV.setBackgroundResource(R.drawable.ic_rember_password_sel);
		}else
		   holder.wifiSelectIV.setBackgroundResource(R.drawable.ic_rember_password);
		holder.wifiNameTV.setText(item);
		return convertView;
	}

	
	public class ViewHolder {
		public TextView wifiNameTV;//wifi名称
		public ImageView wifiSelectIV;//是否选中
	}

	/**
	 * Pairs a network name with its MAC and a selected flag; the two-argument constructor leaves
	 * selected false.
	 */
	public static class WifiEntity {
		public String wifiName;//wifi名称
		public String wifiMac;//wifi-mac
		public boolean selected;//是否选中
		
		public WifiEntity(String wifiName, String wifiMac, boolean selected) {
			super();
			this.wifiName = wifiName;
			this.wifiMac = wifiMac;
			this.selected = selected;
		}
		public WifiEntity(String wifiName, String wifiMac) {
			super();
			this.wifiName = wifiName;
			this.wifiMac = wifiMac;
		}
		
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
