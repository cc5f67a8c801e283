package com.sydedex.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.ListAttendResponseBean;

import java.util.List;

/**
 * List adapter that shows attendance users with a single selected-row marker. It reuses the Wi-Fi
 * item layout.
 */
public class AttendAdapter extends BaseAdapter {

    private Context mContext;
    private List<ListAttendResponseBean.Attend> attendList;
    private int selectIndex;

    public AttendAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * setData must be called before the list is shown, because getCount reads the list directly.
     */
    public void setData(List<ListAttendResponseBean.Attend> list) {
        this. attendList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attendList.size();
    }

    /**
     * Only stores the index. The caller must refresh the list for the marker to move. The index
     * defaults to 0, so the first row starts marked.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public Object getItem(int position) {
        return attendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ListAttendResponseBean.Attend attend = attendList.get(position);

        ViewHolder holder = null;
        // Rows are inflated once and reused through the ViewHolder kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_wifi_item, null);
            holder.wifiSelectIV = (ImageView) convertView.findViewById(R.id.check_box);
            holder.wifiNameTV = (TextView) convertView.findViewById(R.id.wifi_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Exactly one row, the one at selectIndex, gets the selected drawable; all others get the
        // plain one.
        holder.wifiSelectIV.setBackgroundResource(position == selectIndex ? R.drawable.ic_rember_password_sel : R.drawable.ic_rember_password );
        holder.wifiNameTV.setText(attend.getAttendUser());
        return convertView;
    }

    public class ViewHolder {
        public ImageView wifiSelectIV;
        public TextView wifiNameTV;
    }

    /**
     * Simple holder for a Wi-Fi name, MAC and selected flag.
     */
    public static class WifiEntity {
        public String wifiName;
        public String wifiMac;
        public boolean selected;

        public WifiEntity() {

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
