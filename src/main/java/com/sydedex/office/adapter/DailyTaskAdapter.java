package com.sydedex.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.DailyListResponseBean;

import java.util.List;

/**
 * Adapter for daily task rows: progress, type, hours, content and day.
 */
public class DailyTaskAdapter extends BaseAdapter {

    private Context mContext;
    private List<DailyListResponseBean.DailyItem> mDailyItems;

    public DailyTaskAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list must be set before use, because getCount has no null check.
     */
    public void setData(List<DailyListResponseBean.DailyItem> list) {
        this. mDailyItems = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDailyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mDailyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final DailyListResponseBean.DailyItem item = mDailyItems.get(position);

        ViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle; otherwise the holder is
        // read from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.daily_task_item, null);
            holder.processTV = (TextView) convertView.findViewById(R.id.process_tv);
            holder.typeNameTV = (TextView) convertView.findViewById(R.id.type_name_tv);
            holder.workAmountTV = (TextView) convertView.findViewById(R.id.work_amount_tv);
            holder.workContentTV = (TextView) convertView.findViewById(R.id.work_content_tv);
            holder.workDayTV = (TextView) convertView.findViewById(R.id.work_day_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The progress is shown as a percent and the work amount in hours. For example, progress
        // 50 and amount 8 show "  50%" and "  8小时".
        holder.processTV.setText("  " + item.getProcess() + "%");
        holder.typeNameTV.setText( item.getTypeName());
        holder.workAmountTV.setText("  " + item.getWorkAmount() + "小时");
        holder.workContentTV.setText("  " + item.getWorkContent());
        holder.workDayTV.setText(item.getWorkDay());

        return convertView;
    }

    public class ViewHolder {
        public TextView processTV;
        public TextView typeNameTV;
        public TextView workAmountTV;
        public TextView workContentTV;
        public TextView workDayTV;
    }

}
