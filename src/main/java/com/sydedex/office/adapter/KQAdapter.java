/*
 * Shows attendance history rows in a list, where each item's type picks a status icon and one of
 * two layouts. One layout shows sign-in and sign-out times with late, early-leave and overtime
 * figures. The other shows a single label for the kinds marked absence and leave. The caller hands
 * the list in through setData, which triggers a redraw, and the list view then asks getCount and
 * getView for each visible row. Row views are recycled, and each carries a ViewHolder tag so its
 * child views are looked up only once.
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
import com.sydedex.office.net.response.KQResponseBean.KQItem;

import java.util.List;

public class KQAdapter extends BaseAdapter {

	/**
	 * Rows come straight from this list, which stays null until setData is called, so setData must
	 * run before the adapter is attached because getCount reads its size.
	 */
	private List<KQItem> checkList;
	private Context mContext;
	public KQAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * 设置数据源
	 * @param mLeaves
	 */
	public void setData(List<KQItem> mLeaves) {
		// The list reference is kept rather than copied, so later changes the caller makes to it
		// show after the next redraw.
		this.checkList = mLeaves;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return checkList.size();
	}

	@Override
	public Object getItem(int position) {
		return checkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KQItem item = checkList.get(position);
		ViewHolder holder = null;
		// A fresh row is inflated only when the list view has no recycled view to offer, and the
		// holder stored as its tag saves repeating the findViewById lookups on each reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_kq_history_item,
					null);
			holder.kqKindView = (ImageView) convertView.findViewById(R.id.kq_kind_imageview);
			holder.signInView = (TextView) convertView.findViewById(R.id.kq_singin_time);
			holder.signOutView = (TextView) convertView.findViewById(R.id.kq_singout_time);
			holder.signDate = (TextView) convertView.findViewById(R.id.kq_sing_date);
			holder.lateView = (TextView) convertView.findViewById(R.id.kq_later_long);
			holder.exitView = (TextView) convertView.findViewById(R.id.kq_exit_long);
			holder.overtimeView = (TextView) convertView.findViewById(R.id.kq_overtime_long);
			convertView.setTag(holder);
		} else 
			holder = (ViewHolder) convertView.getTag();
		// Types 1, 2 and 5 fill the row the same way and differ only in the icon, and every view
		// they touch is set in both arms of each check, so nothing from a recycled row shows
		// through.
		if("1".equals(item.getType())){//迟到
			holder.kqKindView.setImageResource(R.drawable.icon_kq_late);
			StringBuffer text1Buffer=new StringBuffer();
			text1Buffer.append("上班:");
			text1Buffer.append(item.getBeginTime());
			holder.signInView.setText(text1Buffer.toString());
			// A begin state of "1" turns the sign-in time red and adds the late minutes, so 15
			// gives "迟到:15分钟", while any other value, including null, leaves only the label in the
			// default colour.
			if("1".equals(item.getBeginState())){//迟到状态
				holder.signInView.setTextColor(mContext.getResources().getColor(R.color.color_red_litter));
				holder.lateView.setText("迟到:"+item.getLateMinute()+"分钟");
			}else{
				holder.signInView.setTextColor(mContext.getResources().getColor(R.color.new_text_color1));
				holder.lateView.setText("迟到:");
			}
			StringBuffer text2Buffer=new StringBuffer();
			text2Buffer.append("下班:");
			text2Buffer.append(item.getEndTime());
			holder.signOutView.setText(text2Buffer.toString());
			if("1".equals(item.getEndState())){//早退状态
				holder.signOutView.setTextColor(mContext.getResources().getColor(R.color.color_red_litter));
				holder.exitView.setText("早退:"+item.getEarlyMinute()+"分钟");
			}else{
				holder.signOutView.setTextColor(mContext.getResources().getColor(R.color.new_text_color1));
				holder.exitView.setText("早退:");
			}
			holder.signDate.setText(item.getTime()+" "+item.getWeekDay());
			// Only the exact string "0" hides the hours, so "2" shows "加班:2小时" while "0.0" or null
			// is still printed with the unit.
			if("0".equals(item.getOvertimeHour())){
				holder.overtimeView.setText("加班:");
			}else{
				holder.overtimeView.setText("加班:"+item.getOvertimeHour()+"小时");
			}
		}else if("2".equals(item.getType())){
			holder.kqKindView.setImageResource(R.drawable.icon_kq_zt);
			StringBuffer text1Buffer=new StringBuffer();
			text1Buffer.append("上班:");
			text1Buffer.append(item.getBeginTime());
			holder.signInView.setText(text1Buffer.toString());
			if("1".equals(item.getBeginState())){//迟到状态
				holder.signInView.setTextColor(mContext.getResources().getColor(R.color.color_red_litter));
				holder.lateView.setText("迟到:"+item.getLateMinute()+"分钟");
			}else{
				holder.signInView.setTextColor(mContext.getResources().getColor(R.color.new_text_color1));
				holder.lateView.setText("迟到:");
			}
			StringBuffer text2Buffer=new StringBuffer();
			text2Buffer.append("下班:");
			text2Buffer.append(item.getEndTime());
			holder.signOutView.setText(text2Buffer.toString());
			if("1".equals(item.getEndState())){//早退状态
				holder.signOutView.setTextColor(mContext.getResources().getColor(R.color.color_red_litter));
				holder.exitView.setText("早退:"+item.getEarlyMinute()+"分钟");
			}else{
				holder.signOutView.setTextColor(mContext.getResources().getColor(R.color.new_text_color1));
				holder.exitView.setText("早退:");
			}
			holder.signDate.setText(item.getTime()+" "+item.getWeekDay());
			if("0".equals(item.getOvertimeHour())){
				holder.overtimeView.setText("加班:");
			}else{
				holder.overtimeView.setText("加班:"+item.getOvertimeHour()+"小时");
			}
		}else if("3".equals(item.getType())){//旷工
			holder.kqKindView.setImageResource(R.drawable.icon_kq_kg);
			holder.signInView.setText("旷工");
			holder.signInView.setTextColor(mContext.getResources().getColor(R.color.new_text_color1));
			holder.signOutView.setText("");
			holder.lateView.setText("");
			holder.exitView.setText("");
			holder.overtimeView.setText("");
			holder.signDate.setText(item.getTime()+" "+item.getWeekDay());
		}else if("4".equals(item.getType())){//请假
			holder.kqKindView.setImageResource(R.drawable.icon_kq_qj);
			holder.signInView.setText("请假");
			holder.signInView.setTextColor(mContext.getResources().getColor(R.color.new_text_color1));
			holder.signOutView.setText("");
			holder.lateView.setText("");
			holder.exitView.setText("");
			holder.overtimeView.setText("");
			holder.signDate.setText(item.getTime()+" "+item.getWeekDay());
		}else if("5".equals(item.getType())){//正常
			holder.kqKindView.setImageResource(R.drawable.icon_kq_ok);
			StringBuffer text1Buffer=new StringBuffer();
			text1Buffer.append("上班:");
			text1Buffer.append(item.getBeginTime());
			holder.signInView.setText(text1Buffer.toString());
			if("1".equals(item.getBeginState())){//迟到状态
				holder.signInView.setTextColor(mContext.getResources().getColor(R.color.color_red_litter));
				holder.lateView.setText("迟到:"+item.getLateMinute()+"分钟");
			}else{
				holder.signInView.setTextColor(mContext.getResources().getColor(R.color.new_text_color1));
				holder.lateView.setText("迟到:");
			}
			StringBuffer text2Buffer=new StringBuffer();
			text2Buffer.append("下班:");
			text2Buffer.append(item.getEndTime());
			holder.signOutView.setText(text2Buffer.toString());
			if("1".equals(item.getEndState())){//早退状态
				holder.signOutView.setTextColor(mContext.getResources().getColor(R.color.color_red_litter));
				holder.exitView.setText("早退:"+item.getEarlyMinute()+"分钟");
			}else{
				holder.signOutView.setTextColor(mContext.getResources().getColor(R.color.new_text_color1));
				holder.exitView.setText("早退:");
			}
			holder.signDate.setText(item.getTime()+" "+item.getWeekDay());
			if("0".equals(item.getOvertimeHour())){
				holder.overtimeView.setText("加班:");
			}else{
				holder.overtimeView.setText("加班:"+item.getOvertimeHour()+"小时");
			}
		}
		// For a type outside 1 to 5 no branch runs, so a recycled row keeps the icon, texts and
		// colours of whatever item it last showed.
		return convertView;
	}
	
	
	
	/**
	 * Caches the seven child views of one history row; it is created once per inflated row and
	 * kept as that row's tag.
	 */
	public class ViewHolder {
		public ImageView kqKindView;
		public TextView signInView;
		public TextView signOutView;
		public TextView signDate;
		public TextView lateView;
		public TextView exitView;
		public TextView overtimeView;
		
	}

	
}
