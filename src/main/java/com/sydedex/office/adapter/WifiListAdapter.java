package com.sydedex.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.edk.R;

import java.util.ArrayList;

/**
 * 扫描到的wifi列表(可多选)，每行显示wifi名称，选中的wifi显示勾选标记
 */
public class WifiListAdapter extends BaseAdapter {

	private ArrayList<WifiEntity> wifiList;
	private Context mContext;

	public WifiListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 保存列表本身，调用方修改其中的selected后调用notifyDataSetChanged刷新
	 */
	public void setData(ArrayList<WifiEntity> wifiList) {
		this.wifiList = wifiList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return wifiList.size();
	}

	@Override
	public Object getItem(int position) {
		return wifiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WifiEntity item = wifiList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_wifi_item,
					null);
			holder.wifiSelectIV = (ImageView) convertView.findViewById(R.id.check_box);
			holder.wifiNameTV = (TextView) convertView.findViewById(R.id.wifi_name_tv);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// 每次绑定都设置勾选图标，复用的行不会保留之前的状态
		if (item.selected) {
			holder.wifiSelectIV.setBackgroundResource(R.drawable.ic_rember_password_sel);
		} else
			holder.wifiSelectIV.setBackgroundResource(R.drawable.ic_rember_password);
		holder.wifiNameTV.setText(item.wifiName);
		return convertView;
	}

	public class ViewHolder {
		public TextView wifiNameTV;//wifi名称
		public ImageView wifiSelectIV;//是否选中
	}

	/**
	 * wifi名称、mac地址和是否选中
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
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
