/*
 * Lists the time ranges passed in as a serialized list and returns the one the user taps to the
 * caller. Each row gets the item's position as its index and shares one Handler, which uses
 * msg.what to look the item back up in nodeList. A touch outside the window closes it without a
 * result.
 */
package com.sydedex.office.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.net.response.QueryTimeResponseBean.QueryTimeItem;
import com.sydedex.office.widget.MoreItemView;

import java.util.ArrayList;

public class TimeNodePopupWindow extends Activity {
	
	private LinearLayout linDate;
	private ArrayList<QueryTimeItem> nodeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not touch modal lets touches outside this window reach the windows behind it, and watch
		// outside touch delivers ACTION_OUTSIDE to onTouchEvent.
		getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL,LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH); 
		setContentView(R.layout.layout_dialog_date);
		init();
	}
	private void init(){
		TextView tvTitle = (TextView) findViewById(R.id.dialog_title_id);
		tvTitle.setText("请选择时间段");
		linDate = (LinearLayout) findViewById(R.id.track_date_content_id);
		
		Object obj = getIntent().getSerializableExtra("track_timenode");
		if(obj != null){
			nodeList = (ArrayList<QueryTimeItem>) obj;
			// Rows, including the trailing spacer row, are added only when the list is non-empty;
			// a missing extra or an empty list leaves the container empty.
			if(nodeList.size() > 0){
				int index = 0;
				for(QueryTimeItem node : nodeList){
					
					// index starts at 0 and rises with each row, so the row for nodeList.get(2)
					// carries 2.
					MoreItemView view = new MoreItemView(this, node.getStartTime() + "-->"+node.getEndTime(), index++, handler);
					linDate.addView(view);
				}
				// The extra row has no time range or handler and shows neither its right button
				// nor its break line.
				MoreItemView  view = new MoreItemView(this);
				view.hiddenRightBtn();
				view.hiddenBreakLine();
				linDate.addView(view);
			}
		}
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			// Treats msg.what as a position in nodeList, matching the index given to each row.
			setResultOnFinish(nodeList.get(msg.what));
			
		}
	};
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()){
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void setResultOnFinish(Object obj){
		
		Intent intent = new Intent();
		
		intent.putExtra("select_timenode", (QueryTimeItem)obj);
		
		// The caller receives the chosen item under "select_timenode" with result code 506.
		setResult(506, intent);
		
		finish();
	}
}
