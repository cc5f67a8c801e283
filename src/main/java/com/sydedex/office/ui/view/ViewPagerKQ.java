/*
 * Loads and shows one month's attendance record on a pager page. The constructor finds the score,
 * late, early-leave, absence, ranking and history-list views inside the given view. It then builds
 * a zero-padded "year-month" string for the current month, the previous month or the month before
 * that. Next it queues a LISTATTENDRECORD command with the Controller and opens a waiting dialog.
 * The reply comes back as a message to mhandler, which closes the dialog and, for status 200 or
 * 500, fills the views through initData.
 */
package com.sydedex.office.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.adapter.KQAdapter;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.ListAttendRecordRequestBean;
import com.sydedex.office.net.response.KQResponseBean;
import com.sydedex.office.utils.ToastUtil;

import java.util.Calendar;

public class ViewPagerKQ {
	
	/**
	 * Values for monthType: initMonth checks for 0 and 1 only, so any other value selects the
	 * two-months-back branch, just as PPRE_MONTH does.
	 */
	public static int CURRENT_MONTH = 0;  //当月
	public static int PRE_MONTH = 1;    //上个月
	public static int PPRE_MONTH = 2;     //上上个月
	
	private View view;
	private Context context;
	
	private TextView scoreView;     //考勤分数
	private TextView laterView;
	private TextView leaveView;
	private TextView kuangView;
	
	/**
	 * Filled from the response's ranking and percent, with both values placed into the text as
	 * they are.
	 */
	private TextView signInfoView;   //"第五名，击败了30%的同事"
	
	private ListView kqListView;
	
	private int monthType;
	/**
	 * Request period, set once by init through initMonth and copied into the request by addCmd.
	 */
	private String month ;
	/**
	 * Optional: when it is null or empty, addCmd sends the logged-in user's id taken from Constant
	 * instead.
	 */
	private String userId;
	
	public ViewPagerKQ(View view, int monthType){
		this.view = view;
		this.monthType = monthType;
		context = view.getContext();
		init();
	}
	
	public ViewPagerKQ(View view, int monthType, String userId){
		this.view = view;
		this.monthType = monthType;
		context = view.getContext();
		
		this.userId = userId;
		
		init();
	}
	
	/**
	 * Order matters here: month must be computed before addCmd, because addCmd copies it into the
	 * request.
	 */
	private void init() {
		
		scoreView = (TextView) view.findViewById(R.id.score_view);
		laterView = (TextView) view.findViewById(R.id.later_view);
		leaveView = (TextView) view.findViewById(R.id.leave_view);
		kuangView = (TextView) view.findViewById(R.id.kuang_view);
		
		signInfoView = (TextView)view.findViewById(R.id.sign_info_view);
		kqListView = (ListView) view.findViewById(R.id.kq_history_list);
		
		month = initMonth(monthType);
		addCmd();
	}
	
	/**
	 * Calendar months run 0 to 11, so adding 1 gives 1 to 12. Each branch then subtracts 0, 1 or 2
	 * and wraps into the previous year when the result drops below 1. In January, PRE_MONTH gives
	 * 0, which becomes 12 of year-1, and the last branch gives -1, which becomes 11 of year-1.
	 * Months below 10 get a leading zero, so March yields "Y-03". The method also assigns the
	 * month field as a side effect.
	 */
	private String initMonth(int monthType){
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int mon = cal.get(Calendar.MONTH)+1; //月份范围为0-11
		if(monthType == CURRENT_MONTH){
			if(mon<10){
				month = year+"-0"+mon;
			}else{
				month = year+"-"+mon;
			}
		}else if(monthType == PRE_MONTH){
			mon = mon-1;   //获取上一月
			if(mon<1){
				mon = 12;
				year = year-1;
			}
			if(mon<10){
				month = year+"-0"+mon;
			}else{
				month = year+"-"+mon;
			}
		}else{
			mon = mon-2;   //获取上上一月
			if(mon<1){
				mon = mon+12;
				year = year-1;
			}
			if(mon<10){
				month = year+"-0"+mon;
			}else{
				month = year+"-"+mon;
			}
		}
		return month;
	};
	
	/**
	 * mhandler is passed along with the command, so the result comes back as a Message whose what
	 * is Constant.LISTATTENDRECORD. The waiting dialog opened here is closed in that handler.
	 */
	private void addCmd(){
		ListAttendRecordRequestBean bean = new ListAttendRecordRequestBean();
		if(TextUtils.isEmpty(userId)){
			bean.setUserId(Constant.getLoginResponseBean(context).getUserId());
		}else{
			bean.setUserId(userId);
		}
		
		bean.setTime(month);
		Command comm = new Command(Constant.LISTATTENDRECORD,mhandler);
		comm._param=bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(context, "正在登获取考勤记录...");
	}
	
	/**
	 * Because this is a field initializer, it runs before the constructor body, so mhandler is
	 * already set when addCmd uses it. A Handler built with no Looper argument binds to the
	 * creating thread's looper, so the class must be constructed on a thread that has one.
	 * Messages with any other what value are ignored.
	 */
	Handler mhandler = new  Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==Constant.LISTATTENDRECORD){
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command)msg.obj;
				KQResponseBean responseBean = (KQResponseBean) cmd._resData;
				
				// Status codes other than 200 and 500 leave the views as they are after the dialog
				// closes. For 500 the response is still drawn, and a non-empty server message is
				// also shown as a long toast.
				switch(cmd._isSuccess){
					case 200: //成功
						initData(responseBean);
						break;
					case 500:
						initData(responseBean);
						if (responseBean != null && !TextUtils.isEmpty(responseBean.getMsg())) {
							Toast.makeText(context, responseBean.getMsg(), Toast.LENGTH_LONG).show();
						}
						break;
				}
			}
		};
	};
	
	/**
	 * A null bean or a null count leaves the affected views with their earlier text. A null or
	 * empty item list does the same for the list. Each non-empty list gets a new KQAdapter that
	 * replaces the previous one.
	 */
	private void initData(KQResponseBean bean){
		if(bean != null){
			
			if(bean.getCount() != null){
				scoreView.setText(bean.getCount().getScore());   //得分
				laterView.setText(bean.getCount().getLate()+"次");  //迟到
				leaveView.setText(bean.getCount().getEarly()+"次"); //早退
				kuangView.setText(bean.getCount().getOut()+"次");  //旷工
				signInfoView.setText("第"+bean.getCount().getRanking()+"名，击败了"+bean.getCount().getPercent()+"的同事");
			}
			
			if(bean.getItemList() != null && bean.getItemList().size() != 0){
				KQAdapter adapter = new KQAdapter(context);
				adapter.setData(bean.getItemList());
				kqListView.setAdapter(adapter);
			}
		}
		
	}
}
