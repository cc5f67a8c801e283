/*
 * Shows one customer visit, passed in as the visitItem extra. Most fields come from that item, and
 * the customer's phone and address come from a customer-detail request. Requests go to Controller
 * as Command objects tagged with a Constant code, and replies come back through the handler, which
 * dispatches on that code and on the 200/500 status. In parallel, an AMap reverse geocode of the
 * visit's coordinates fills the visit-location text. Photos are fetched on a background thread
 * into four fixed slots, and a confirmed delete returns a result code to the caller and closes the
 * screen.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.CustomerDetailRequestBean;
import com.sydedex.office.net.request.VisitDetailRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.CustomerDetailResponseBean;
import com.sydedex.office.net.response.VisitListResponseBean;
import com.sydedex.office.ui.dialog.OfficeDialog;
import com.sydedex.office.utils.ImageUtil;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 客户拜访详情
 *
 */
public class VisitDetailActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

	private TextView mTitleTV;
	private Button mBackBtn;
	private View mContentView;
	private CustomerDetailResponseBean mCustomerDetail;
	private TextView mCustomerNameTV; //客户名称
	private TextView mVisitTimeTV; //拜访时间
	private TextView mPersonNameTV; //拜访人姓名
	private TextView mContactTV; //客户电话
	private TextView mVisitPositionTV; //拜访地点
	private TextView mCustomerPositionTV; //客户地址
	private TextView mContentTV; //拜访内容
	private LinearLayout mPictreLL1; //拜访图片
	private LinearLayout mPictreLL2;
	private LinearLayout mPictreLL3;
	private LinearLayout mPictreLL4;
	private ImageView mPictreIV1;
	private ImageView mPictreIV2;
	private ImageView mPictreIV3;
	private ImageView mPictreIV4;
	private TextView mVisiterTV; //拜访人
	private Button mDeleteBtn;
	private String mUserId;
	private VisitListResponseBean.VisitItem mItem;
	private String mCustomerId;
	/**
	 * Photo URLs from splitting the item's img field on ';'. It stays null when that field is
	 * empty, which the slot click handlers read as no photos.
	 */
	private String[] mUrls;
	private GeocodeSearch geocoderSearch; //逆地址编码
	private String addressName; //逆地址解析结果的格式化地址
	
	/**
	 * Runs on the main thread and receives both request replies. Each reply first closes the
	 * waiting dialog opened by the sender. Status 200 then acts on the data, and 500 shows the
	 * server message when a bean came back. Any other status only closes the dialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == Constant.CUSTOMEDETAIL) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command)msg.obj;
				switch(cmd._isSuccess) {
				case 200:
					CustomerDetailResponseBean bean = (CustomerDetailResponseBean)cmd._resData;
					mCustomerDetail = bean;
					// Any exception initData throws is only printed, so the screen can be left
					// partly filled.
					try {
						initData(bean);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 500:
					bean = (CustomerDetailResponseBean)cmd._resData;
					if(bean != null) {
						showToast(bean.getMsg());
					}
					break;
				}
			} else if(msg.what == Constant.VISITDELETE) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command)msg.obj;
				switch(cmd._isSuccess) {
				case 200:
					BaseResponseBean bean = (BaseResponseBean)cmd._resData;
					// The list screen reloads from page 1 on this code, so the deleted visit drops
					// out of it.
					setResult(Constant.ADD_VISTI_RESULT_CODE);
					finish();
					break;
				case 500:
					bean = (BaseResponseBean)cmd._resData;
					if(bean != null) {
						showToast(bean.getMsg());
					}
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The visit comes from the caller as a serialized VisitItem. It must be present, because
		// the customer id and the coordinates are read from it right away.
		mItem = (VisitListResponseBean.VisitItem)getIntent().getSerializableExtra("visitItem");
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mCustomerId = mItem.getCustomId();
		// Without a network only the network dialog is shown and no detail request is made, but
		// the reverse geocode below is still started.
		if(!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		} else {
			getCustomerDetail();
		}
		
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// Latitude and longitude arrive as strings, and Double.parseDouble throws
		// NumberFormatException on text that is not a number, so both must be numeric.
		LatLonPoint point = new LatLonPoint(Double.parseDouble(mItem.getLatitude()), Double.parseDouble(mItem.getLongitude()));
		getAddress(point); //逆地址编码
	}
	
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		// The shared title bar is hidden because this layout has its own title text and back
		// button, wired in initViews.
		mTitleRL.setVisibility(View.GONE);
	}
	
	/**
	 * 获取客户档案详情
	 */
	private void getCustomerDetail() {
		// Builds the request from the stored user id and the visit's customer id. The handler is
		// passed so the reply comes back as a CUSTOMEDETAIL message, which also closes the waiting
		// dialog opened here.
		CustomerDetailRequestBean bean = new CustomerDetailRequestBean(mUserId, mCustomerId);
		Command comm = new Command(Constant.CUSTOMEDETAIL, handler);
		comm._param = bean;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, null);
	}
	
	/**
	 * 初始化数据
	 * @param bean
	 * @throws Exception
	 */
	private void initData(CustomerDetailResponseBean bean) throws Exception {
		// Visit fields come from mItem; only the phone and the address come from the fetched
		// customer detail.
		mCustomerNameTV.setText(mItem.getCustomeName()); //客户名称
		mVisitTimeTV.setText(mItem.getVisitTime());  //拜访时间
		mPersonNameTV.setText(mItem.getPersonNm());  //拜访人
		mContactTV.setText(bean.getPhone());  //客户电话
		mCustomerPositionTV.setText(bean.getAddress());  //客户地址
		mContentTV.setText(mItem.getContent()); //拜访内容
		mVisiterTV.setText(mItem.getUserName()); //拜访人姓名
		
		String imgURL = mItem.getImg();  //拜访图片
		Log.i(TAG, "imgURL-------->" + imgURL);
		// An empty img string means no photos: mUrls stays null and the slots keep their drawable.
		// For "a.jpg;b.jpg" the split gives two URLs, which fill slots 1 and 2.
		if(!imgURL.equals("")){
			Log.i(TAG, "imgURL-------->" + imgURL);
			mUrls = imgURL.split(";");
			// The photos are downloaded off the main thread; showImage puts each one in its slot
			// on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The index picks the slot, so only the first four URLs are downloaded and
						// shown. Any exception stops the remaining downloads.
						for (int i = 0; i < mUrls.length; i++) {
							String url = mUrls[i];
							if(i == 0){
								showImage(getHttpBitmap(url), mPictreIV1);
							}else if(i == 1){
								showImage(getHttpBitmap(url), mPictreIV2);
							}else if(i == 2){
								showImage(getHttpBitmap(url), mPictreIV3);
							}else if(i == 3){
								showImage(getHttpBitmap(url), mPictreIV4);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	private void showImage(Bitmap bitmap, final ImageView photoIV) throws Exception {
		// Photos are scaled to the pixel size of the bg_take_photo placeholder, so a loaded photo
		// takes the placeholder's size. This runs on the download thread, and only setImageBitmap
		// is posted to the main thread, where views must be changed.
		BitmapDrawable showDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_take_photo);
		int width = showDrawable.getBitmap().getWidth();
		int height = showDrawable.getBitmap().getHeight();
		final Bitmap zoomed = ImageUtil.zoomBitmap(bitmap, width, height);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				photoIV.setImageBitmap(zoomed);
			}
		});
	}
	
	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_visit_detail, null);
		// findViews must run first, because initViews sets text and listeners on the fields it
		// fills.
		findViews();
		initViews();
		return mContentView;
	}
	
	private void initViews() {
		mTitleTV.setText("客户拜访详情");
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDeleteDialog();
			}
		});
		
		mPictreLL1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each slot opens the viewer at its own index once at least one URL exists. Before
				// the photos are known, or when there are none, a toast is shown instead.
				if(mUrls != null && mUrls.length>0){
					showVisitPicAcit(0);
				}else{
					showToast("没有拜访图片！");
				}
				
			}
		});
		
		mPictreLL2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUrls != null && mUrls.length > 0){
					showVisitPicAcit(1);
				}else{
					showToast("没有拜访图片！");
				}
			}
		});
		
		mPictreLL3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUrls != null && mUrls.length > 0){
					showVisitPicAcit(2);
				}else{
					showToast("没有拜访图片！");
				}
			}
		});

		mPictreLL4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUrls != null && mUrls.length > 0){
					showVisitPicAcit(3);
				}else{
					showToast("没有拜访图片！");
				}
			}
		});
	}
	
	/**
	 * Opens ShowVisitPicActivity with the whole URL array under "paths", the tapped index, and a
	 * witch_activity value naming this screen.
	 */
	private void showVisitPicAcit(int index){
		Intent intent = new Intent();
		intent.setClass(VisitDetailActivity.this, ShowVisitPicActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("witch_activity", "VisitDetailActivity");
		Bundle bundle = new Bundle();
		bundle.putStringArray("paths", mUrls);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	

	/**
	 * 拜访删除
	 */
	private void deleteVisit() {
		// Sends the visit id with the user id. A 200 reply arrives as a VISITDELETE message, which
		// sets the result and finishes.
		Command comm = new Command(Constant.VISITDELETE, handler);
		VisitDetailRequestBean bean = new VisitDetailRequestBean();
		bean.setUserId(mUserId);
		bean.setVisitId(mItem.getVisitId());
		comm._param = bean;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, null);
	}


	private void findViews() {
		mCustomerNameTV = (TextView)mContentView.findViewById(R.id.customer_name_tv);
		mVisitTimeTV = (TextView)mContentView.findViewById(R.id.visit_time_tv);
		mPersonNameTV = (TextView)mContentView.findViewById(R.id.person_name__tv);
		mContactTV = (TextView)mContentView.findViewById(R.id.contact_tv);
		mVisitPositionTV = (TextView)mContentView.findViewById(R.id.visit_position_tv);
		mCustomerPositionTV = (TextView)mContentView.findViewById(R.id.customer_position_tv);
		mContentTV = (TextView)mContentView.findViewById(R.id.visit_content_tv);
		mBackBtn = (Button)mContentView.findViewById(R.id.btn_left);
		mDeleteBtn = (Button)mContentView.findViewById(R.id.btn_delete);
		mTitleTV = (TextView)mContentView.findViewById(R.id.tv_title);
		mPictreLL1 = (LinearLayout)mContentView.findViewById(R.id.take_photo_1);
		mPictreLL2 = (LinearLayout)mContentView.findViewById(R.id.take_photo_2);
		mPictreLL3 = (LinearLayout)mContentView.findViewById(R.id.take_photo_3);
		mPictreLL4 = (LinearLayout)mContentView.findViewById(R.id.take_photo_4);
		mPictreIV1 = (ImageView)mContentView.findViewById(R.id.take_photo_iv_1);
		mPictreIV2 = (ImageView)mContentView.findViewById(R.id.take_photo_iv_2);
		mPictreIV3 = (ImageView)mContentView.findViewById(R.id.take_photo_iv_3);
		mPictreIV4 = (ImageView)mContentView.findViewById(R.id.take_photo_iv_4);
		mVisiterTV = (TextView)mContentView.findViewById(R.id.visiter_tv);
	}
	
	/**
	 * 加载网络图片
	 * @param url
	 * @return
	 */
	public static Bitmap getHttpBitmap(String url) {
		// Fetches and decodes one image synchronously, so it has to be called off the main thread.
		// It returns null when the URL is malformed, the connection or read fails, or
		// BitmapFactory cannot decode the bytes; errors are only printed.
		Log.i(TAG, "url-------->" + url);
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			Log.d(TAG, url);
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl != null){
			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				// A timeout of 0 makes the connect wait with no time limit.
				conn.setConnectTimeout(0);
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 删除拜访对话框
	 */
	private void showDeleteDialog() {
		// Cancel only dismisses the dialog. Confirm does not dismiss it here; it checks the
		// network again and either shows the network dialog or sends the delete.
		final OfficeDialog dialog=new OfficeDialog(this,"您确定删除拜访吗？");
		dialog.showDialog();
		dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dimessDialog();
			}
		});
		dialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!Util.CheckNetwork(VisitDetailActivity.this)) {
					setNetworkDialog(VisitDetailActivity.this);
				} else {
					deleteVisit();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An edit result refetches the customer detail, which refills the fields through initData.
		if(resultCode == Constant.EDIT_VISIT_RESULT_CODE) {
			getCustomerDetail();
		}
	}

	/**
	 * Only reverse lookups are requested, so forward geocode results are ignored.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		
	}
	
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// 0 is success, but a result without a formatted address still shows a not-found toast.
		// Codes 27 and 32 get their own messages, and any other code is shown in the message text.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				
				addressName = result.getRegeocodeAddress().getFormatAddress();
				mVisitPositionTV.setText(addressName);
			} else {
				showToast("对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			showToast("搜索失败,请检查网络连接！");

		} else if (rCode == 32) {
			showToast("key验证无效！");
		} else {
			showToast("未知错误，请稍后重试!错误码为" + rCode);
		}

	}
	
	/**
	 * 逆地理编码请求
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		// Asks for the address within 200 metres of the point, using the "autonavi" coordinate
		// type. The answer arrives asynchronously in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				"autonavi");
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}
	
}
