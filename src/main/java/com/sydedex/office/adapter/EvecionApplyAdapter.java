package com.sydedex.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.EvectionApplyResponseBean;

import java.util.List;

/**
 * Adapter for business-trip applications. The user-name column can be switched on or off.
 */
public class EvecionApplyAdapter extends BaseAdapter {

    private Context mContext;
    private List<EvectionApplyResponseBean.EvectionApplyItem> mItems;

    private boolean isShowUserName;

    public EvecionApplyAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Takes effect on rows bound after this call. It is false until set.
     */
    public void setUserNameShowOrNot(boolean isShow) {
        this.isShowUserName = isShow;
    }

    /**
     * setData must come before the adapter is attached, because getCount dereferences the list.
     */
    public void setData(List<EvectionApplyResponseBean.EvectionApplyItem> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EvectionApplyResponseBean.EvectionApplyItem item = mItems.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_evction_appley_item, null);
            holder.evectionGoal = (TextView) convertView.findViewById(R.id.evection_goal);
            holder.goalCity = (TextView) convertView.findViewById(R.id.goal_city);
            holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            holder.userNameTV = (TextView) convertView.findViewById(R.id.evection_username_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The visibility is reset on every bind, because recycled rows can come from either mode.
        if (isShowUserName) {
            holder.userNameTV.setVisibility(View.VISIBLE);
            holder.userNameTV.setText(item.getUserName());
        } else {
            holder.userNameTV.setVisibility(View.GONE);
        }
        holder.evectionGoal.setText(item.getTravelDesc());
        // All five destination cities are joined with spaces, so empty slots still add their
        // separators.
        holder.goalCity.setText(item.getDestCity1() + " " + item.getDestCity2() + " " +
                item.getDestCity3() + " " + item.getDestCity4() + " " + item.getDestCity5());

        holder.startTime.setText(item.getStartDate());
        return convertView;
    }

    public class ViewHolder {
        public TextView evectionGoal;
        public TextView goalCity;
        public TextView startTime;
        public TextView userNameTV;

    }
}
