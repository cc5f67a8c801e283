/*
 * Shows the details of one notice. onCreate reads the user id from preferences and the notice
 * passed as the "notice" extra. It then either shows the network dialog or sends a NOTICEINFO
 * request to the controller. The reply comes back in handler: status 200 fills the title, content
 * and publish-time views bound by findViews, and status 500 shows the server message.
 */
package com.sydedex.office.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.NoticeDetailRequestBean;
import com.sydedex.office.net.response.NoticeDetailResponseBean;
import com.sydedex.office.net.response.NoticeListResponseBean;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

/**
 * 通知详情
 */
public class NoticeDetailActivity extends BaseActivity {

	private View mContentView;
	private TextView mTitleTV;
	private TextView mContentTV;
	private TextView mPulishTimeTV;

	private String mUserId;
	private NoticeListResponseBean.Notice mNotice;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sydedex.office.ui.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		// The caller must put a serializable Notice under "notice", because getNoticDetail reads
		// its id.
		mNotice = (NoticeListResponseBean.Notice) getIntent()
				.getSerializableExtra("notice");

		// Without a network no request is sent, so the text views keep their layout content.
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		} else {
			getNoticDetail();
		}
	}

	/**
	 * 获取通知详情
	 */
	private void getNoticDetail() {
		NoticeDetailRequestBean bean = new NoticeDetailRequestBean();
		bean.setUserId(mUserId);
		bean.setNoticeId(mNotice.getNoticeId());
		// No waiting dialog is shown for this request, and the reply arrives in handler under the
		// same constant.
		Command comm = new Command(Constant.NOTICEINFO, handler);
		comm._param = bean;
		Controller.getInstance().addCommand(comm);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.NOTICEINFO) {
				Command cmd = (Command) msg.obj;
				NoticeDetailResponseBean responseBean = (NoticeDetailResponseBean) cmd._resData;
				// The response is read before the switch; on 500 it can be null and is checked,
				// while on 200 it goes straight to initData.
				switch (cmd._isSuccess) {
				case 200:
					initData(responseBean);
					break;
				case 500:
					if (responseBean != null) {
						showToast(responseBean.getMsg());
					}
					break;
				default:
					break;
				}

			}
		}
	};

	/**
	 * 设置界面数据
	 */
	private void initData(NoticeDetailResponseBean bean) {
		// Relies on findViews having already bound all three text views.
		mTitleTV.setText(bean.getTitle());
		mContentTV.setText(bean.getContent());
		mPulishTimeTV.setText(bean.getPublishTime());
	}

	/*
	 * 加载顶部标题栏view (non-Javadoc)
	 * 
	 * @see
	 * com.sydedex.office.ui.BaseActivity#initTitleView(android.widget.TextView,
	 * android.widget.Button, android.widget.Button,
	 * android.widget.RelativeLayout)
	 */
	@Override
	protected void initTitleView(TextView mTitleLeftTV, Button mTitleLeftBtn,
			Button mTitleRightBtn, RelativeLayout mTitleRL) {
		mTitleLeftTV.setText("通知详情");
		// GONE removes the right button entirely; the left button stays and closes the page
		// through onLiftBtnClick.
		mTitleRightBtn.setVisibility(View.GONE);
	}

	/*
	 * 返回按钮事件，关闭当前页面 (non-Javadoc)
	 * 
	 * @see
	 * com.sydedex.office.ui.BaseActivity#onLiftBtnClick(android.view.View)
	 */
	@Override
	public void onLiftBtnClick(View mLeftBtn) {
		finish();
	}

	/*
	 * 加载baseview (non-Javadoc)
	 * 
	 * @see
	 * com.sydedex.office.ui.BaseActivity#addContentView(android.widget.FrameLayout
	 * , android.view.LayoutInflater)
	 */
	@Override
	protected View addContentView(FrameLayout mBaseLayout,
			LayoutInflater mInflater) {
		mContentView = mInflater.inflate(R.layout.layout_notice_detail, null);
		findViews();
		return mContentView;
	}

	/**
	 * 查找控件id
	 */
	private void findViews() {
		mTitleTV = (TextView) mContentView.findViewById(R.id.title_tv);
		mContentTV = (TextView) mContentView.findViewById(R.id.content_tv);
		mPulishTimeTV = (TextView) mContentView
				.findViewById(R.id.publish_time_tv);
	}
}
