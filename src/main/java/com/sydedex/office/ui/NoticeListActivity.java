/*
 * Loads a paged list of notices from the server into a pull-to-refresh list and opens a detail
 * screen when a row is tapped. onCreate checks the network and requests page 1. getNoticList
 * builds a request from the saved user id and the current paging fields, then queues a Command on
 * the Controller. The reply comes back through handler. isMoreLoad, set by onLoadMore, tells the
 * handler whether to append the reply to mNotices or to replace the list and rebuild the adapter.
 * A refresh resets the page to 1, and load-more advances it by one.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.adapter.NoticeListAdapter;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.NoticListRequestBean;
import com.sydedex.office.net.response.NoticeListResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * <p>
 * <strong>通知公告</strong>
 * <p>
 */
public class NoticeListActivity extends BaseActivity implements XListView.IXListViewListener {

	private View       mContentView = null;
	private List<NoticeListResponseBean.Notice> mNotices;
	private NoticeListAdapter mAdapter;
	/**
	 * Both are sent as strings with every request; currentPage starts at 1 and is the page number
	 * asked for next.
	 */
	private int pageSize=10;
	private int currentPage=1;
	private XListView mNoticLV;
	private String mUserId;
	/**
	 * True from onLoadMore until the handler processes the reply, so that reply is appended
	 * instead of replacing the list.
	 */
	private boolean isMoreLoad;
	private SimpleDateFormat mDateFormat;
	private List<NoticeListResponseBean.Notice> mMoreNotices;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// With no network a dialog is shown and no request is sent, so the list stays empty.
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		}else{
			// Only this first load marks the Command as waiting; refresh and load-more pass false.
			getNoticList(true);
		}
	}
	private void getNoticList(boolean isWaiting) {
		NoticListRequestBean bean=new NoticListRequestBean();
		bean.setUserId(mUserId);
		bean.setPageSize(pageSize+"");
		bean.setCurrentPage(currentPage+"");
		bean.setPubTime("");
		// The Command carries this handler, so the Controller's reply arrives in handleMessage
		// with what equal to NOTICELIST.
		Command comm=new Command(Constant.NOTICELIST, handler);
		comm._param=bean;
		comm._isWaiting=isWaiting;
		Controller.getInstance().addCommand(comm);
	}
	
	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if (msg.what==Constant.NOTICELIST) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					NoticeListResponseBean bean=(NoticeListResponseBean) cmd._resData;
					// A load-more reply goes to initMoreData; any other reply replaces mNotices,
					// builds a new adapter and stops the refresh header.
					if(isMoreLoad){
						mMoreNotices=bean.getItemList();
						// An empty page still goes to initMoreData, so the footer stops and
						// isMoreLoad is cleared after the toast.
						if(mMoreNotices.size()==0){
							showToast("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\uff01");
						}
						initMoreData();
					}else{
							mNotices=bean.getItemList();
							initData();
							onLoad();
						}
					break;
				case 500:
					// Shows the server's message when the reply has a body, otherwise a fixed
					// message.
					NoticeListResponseBean errorBean=(NoticeListResponseBean) cmd._resData;
					if(errorBean!=null){
						showToast(errorBean.getMsg());
					}else{
						showToast("\u670d\u52a1\u5668\u6545\u969c\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458!");
					}
					// Clears the flag and stops whichever indicator started this request, footer
					// for load-more or header for refresh.
					if(isMoreLoad){
						isMoreLoad=false;
						mNoticLV.stopLoadMore();
					}else{
						onLoad();
					}
					break;
				default:
					break;
				}
			}
		};
	};
	private void initMoreData() {
		isMoreLoad=false;
		// Pages accumulate; with pageSize 10, after pages 1 and 2 mNotices holds up to 20 items.
		mNotices.addAll(mMoreNotices);
		mAdapter.setData(mNotices);
		mNoticLV.stopLoadMore();
	}
	private void initData() {
		// Each full load creates a fresh adapter and re-registers the list listeners.
		mAdapter=new NoticeListAdapter(this);
		mAdapter.setData(mNotices);
		mNoticLV.setAdapter(mAdapter);
		mNoticLV.setXListViewListener(this);
        // Enables the footer so that scrolling to the end triggers onLoadMore.
        mNoticLV.setPullLoadEnable(true);
        mNoticLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent();
				intent.setClass(NoticeListActivity.this, NoticeDetailActivity.class);
				// Tapping the first notice gives position 1, which reads index 0.
				Bundle bundle=new Bundle();
				// list position includes the header row
				bundle.putSerializable("notice", (Serializable)mNotices.get(arg2-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	private void onLoad() {
		mNoticLV.stopRefresh();
        // Stamps the current time as the last refresh time shown in the header.
        String time=mDateFormat.format(new Date());
        mNoticLV.setRefreshTime(time);
	}
	@Override
	public void onLiftBtnClick(View view){
		finish();
	}
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		title.setText("\u901a\u77e5\u901a\u544a");
		btnRight.setVisibility(View.GONE);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// findViews must run after inflation because it looks up notice_lv inside mContentView.
		mContentView = inflater.inflate(R.layout.layout_notice_list, null);
		findViews();
		return mContentView;
	}

	private void findViews() {
		mNoticLV=(XListView) mContentView.findViewById(R.id.notice_lv);
	}

	@Override
	public void onRefresh() {
		// Back to page 1; isMoreLoad stays false, so the reply replaces the whole list.
		pageSize=10;
		currentPage=1;
		getNoticList(false);
	}

	@Override
	public void onLoadMore() {
		// Incremented before sending, so from page 1 the request asks for page 2.
		currentPage++;
		isMoreLoad=true;
		getNoticList(false);
	}

}
