/*
 * Shows a map screen that centres on the device's position, lets the user search customers and
 * staff by keyword, and plots nearby staff or nearby customers as markers from server replies.
 * Requests go out as Command objects to the shared Controller with `handler` as the reply target;
 * the handler switches on msg.what, reads the response bean, redraws the markers and finally
 * re-adds the user's own location marker. The field mWicheBtnClick records which mode drew the
 * current markers ("location", "searchItem", "nearbyStaff" or "nearbyCustomer"). render() relies
 * on it to split each marker's comma-joined snippet and to pick what the info-window buttons do.
 * Location fixes arrive in onLocationChanged(AMapLocation) and reverse-geocoding results in
 * onRegeocodeSearched, and each of those also redraws the map.
 */
package com.sydedex.office.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sydedex.edk.R;
import com.sydedex.office.Downloader;
import com.sydedex.office.adapter.WeiOfficeCustomerAdapter;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.location.LocationInstance;
import com.sydedex.office.net.request.CustomerListRequestBean;
import com.sydedex.office.net.request.NearStaffRequestBean;
import com.sydedex.office.net.request.WeimapSearchRuquestBean;
import com.sydedex.office.net.response.NearCustomerListResponseBean;
import com.sydedex.office.net.response.StaffListResponseBean;
import com.sydedex.office.net.response.WeimapSearchResponseBean;
import com.sydedex.office.net.response.WeimapSearchResponseBean.WeimapSearchBean;
import com.sydedex.office.ui.dialog.DownloadDialog;
import com.sydedex.office.ui.listview.ClearEditText;
import com.sydedex.office.utils.DateTimeUtil;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.SystemUtils;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity implements OnMapLoadedListener,
		OnMarkerClickListener, OnClickListener, InfoWindowAdapter,
		OnGeocodeSearchListener, AMapLocationListener,OnMapClickListener{
	private boolean ADDED_MARKER;
	private MapView mapView;
	private AMap aMap;
	/**
	 * Device position from the last fix on this screen; moveToLocationPosAddMarker falls back to
	 * the cached location while it is null.
	 */
	private LatLng latlng;
	private TextView mTitleTV;
	private ClearEditText mSearchET;
	private LinearLayout mLocationLL;
	private LinearLayout mNearbyCustomerLL;
	private LinearLayout mNearbyStaffLL;
	private LinearLayout mWeimapSearchBtn;
	private LocationInstance locationInstance;
	/**
	 * Text read from the "desc" extra of a fix; it becomes the first snippet field of the
	 * own-location marker.
	 */
	private String desc = "";
	private GeocodeSearch geocoderSearch;
	/**
	 * Coordinates as decimal strings, built by appending a double to "" for the request beans.
	 */
	private String mLon, mLat;
	private String mUserId, mKeyWordStr;
	// 附近员工
	private ArrayList<StaffListResponseBean.Staff> mNearStaffs;
	// 附近客户
	protected ArrayList<NearCustomerListResponseBean.NearCustomer> mCustomers;
	// 定义，获得代表不同列表的字符串变量
	private String mWicheBtnClick;
	/**
	 * Search result last picked in the list dialog. It is only assigned in that dialog's click
	 * handler, and onRegeocodeSearched and render both branch on whether it is set.
	 */
	private WeimapSearchBean mBean;
	private Button backBtn;
	/**
	 * Point that onRegeocodeSearched centres on and marks: the saved POI at start, a chosen search
	 * result, or the cached fix when the map loads.
	 */
	private LatLng mLatlng;
	private View mContentView;
	private String custmerName;
	/**
	 * Latest fix; weimapLocation resets it to null so that its 12-second timer can tell whether a
	 * fix has arrived.
	 */
	private AMapLocation mLocation;
	/**
	 * Every marker added through addMarkerToMap, in order; onMapClick hides their windows and
	 * moveToLocationPosAddMarker takes the last one.
	 */
	private List<Marker> mMakers=new ArrayList<Marker>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mapView is assigned in addContentView, so it must already be set by the time
		// super.onCreate returns, or the next line fails.
		super.onCreate(savedInstanceState);
		// MapView needs its lifecycle calls forwarded, starting with onCreate and the saved state,
		// before the map is used.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		init();
		setAmap();
		// Starting in "location" mode makes the first marker open its info window and be rendered
		// as "my position".
		mWicheBtnClick="location";
		// A saved POI, if there is one, positions the camera before any location fix comes in.
		mLatlng=SharedPreferencesUtil.getInstance(this).getPOI();
		if(mLatlng!=null){
			moveToPosition(mLatlng);
		}
		// Starts a fresh location request; the fix is delivered to
		// onLocationChanged(AMapLocation).
		weimapLocation();
	}

	/**
	 * Sets the screen title and gets the map object if it is not set yet; setAmap repeats the null
	 * check, so either order works.
	 */
	private void init() {
		mTitleTV.setText("微地图");
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Stops location updates if a request is still running when the screen closes.
		destoryLocation();
	}

	/**
	 * Hides the base class title bar, because this layout carries its own title and back button.
	 */
	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		mTitleRL.setVisibility(View.GONE);
	}

	/**
	 * Inflates the map layout, looks up the views the rest of the class uses and returns the root
	 * for the base class to host.
	 */
	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_map, null);
		mapView = (MapView) mContentView.findViewById(R.id.map);
		mTitleTV = (TextView) mContentView.findViewById(R.id.tv_title);
		mSearchET = (ClearEditText) mContentView.findViewById(R.id.filter_edit);
		mLocationLL = (LinearLayout) mContentView
				.findViewById(R.id.weimap_location_ll);
		mNearbyCustomerLL = (LinearLayout) mContentView
				.findViewById(R.id.nearby_customer_ll);
		mNearbyStaffLL = (LinearLayout) mContentView
				.findViewById(R.id.nearby_staff_ll);
		mWeimapSearchBtn = (LinearLayout) mContentView
				.findViewById(R.id.weimap_search_btn);
		backBtn = (Button) mContentView.findViewById(R.id.btn_left);
		initViews();
		return mContentView;
	}

	private void initViews() {
		mWeimapSearchBtn.setOnClickListener(this);
		mLocationLL.setOnClickListener(this);
		mNearbyCustomerLL.setOnClickListener(this);
		mNearbyStaffLL.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	/**
	 * Adds one marker and records it in mMakers. The snippet is the comma-joined payload that
	 * render() splits later. The icon list holds a single frame, so period only sets the frame
	 * timing. The waiting dialog is dismissed here because every request path ends by drawing a
	 * marker.
	 */
	private void addMarkerToMap(LatLng latlng,
			String snippet, String title, int draw) {
		ToastUtil.dimissWaitingDialog();
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory.fromResource(draw));
		Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.position(latlng).title(title).snippet(snippet)
				.icons(giflist).perspective(true).draggable(true)
				.period(50));
		mMakers.add(marker);
		// Only single-point modes open the window automatically; in the nearby modes, one window
		// per marker would stack on top of each other.
		if(mWicheBtnClick.equals("location")||mWicheBtnClick.equals("searchItem")){
			marker.showInfoWindow();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	public void setAmap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setOnMapLoadedListener(this);
		aMap.setInfoWindowAdapter(this);
		// 实例化地理编码搜索
		geocoderSearch = new GeocodeSearch(this);
		// 绑定地理编码搜索监听器
		geocoderSearch.setOnGeocodeSearchListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
	}

	private void showAllCustomersDialog(final List<WeimapSearchBean> beans) {

		// show() is called before setContentView so that the dialog window exists and its default
		// layout is replaced by the customer list.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.layout_wei_map_customer_list);
		TextView mTitleTV = (TextView) window
				.findViewById(R.id.customer_title_tv);
		ListView mLeaveTypeLV = (ListView) window
				.findViewById(R.id.customer_list);
		WeiOfficeCustomerAdapter adapter = new WeiOfficeCustomerAdapter(this);
		adapter.setData(beans);
		mTitleTV.setText("选择客户或员工");
		mLeaveTypeLV.setAdapter(adapter);
		mLeaveTypeLV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen bean is kept in mBean because the later reverse-geocode result and
				// render() both read it.
				mBean = beans.get(position);
				Log.i(TAG, "onItemClick====long====>" + mBean.getLongitude()
						+ ";lat=====>" + mBean.getLatitude());
				mSearchET.setText(mBean.getUsername());
				showCustomerPosition(mBean);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 显示选中的客户在地图上的位置
	 * 
	 * @param bean
	 */
	private void showCustomerPosition(WeimapSearchBean bean) {
		if (bean.getLatitude().equals("")) {
			showToast("该客户没有位置信息！");
		} else {
			mWicheBtnClick = "searchItem";
			double lat = Double.parseDouble(bean.getLatitude());
			double lon = Double.parseDouble(bean.getLongitude());
			mLatlng = new LatLng(lat, lon);
			LatLonPoint point = new LatLonPoint(lat, lon);
			getAddress(point);
		}
	}

	/**
	 * Uses the cached fix from LocationUtils, not a new request. With no fix it only shows a
	 * toast. Otherwise it queues a NEARSTAFF Command whose reply goes to handler, with empty
	 * paging fields, and shows a waiting dialog that the handler dismisses.
	 */
	private void getNearStaff() {
		AMapLocation aMapLocation = LocationUtils.getIntances(this)
				.getLoaction();
		if (aMapLocation == null) {
			showToast("您还未定位，请定位后再试！");
		} else {
			mLon = aMapLocation.getLongitude() + "";
			mLat = aMapLocation.getLatitude() + "";

			if (mLon == null || mLon.equals("") || mLat == null
					|| mLat.equals("")) {

			} else {
				Command comm = new Command(Constant.NEARSTAFF, handler);
				NearStaffRequestBean bean = new NearStaffRequestBean();
				bean.setUserId(mUserId);
				bean.setLat(mLat);
				bean.setLongt(mLon);
				bean.setPageSize("");
				bean.setCurrentPage("");
				comm._param = bean;
				comm._isWaiting = false;
				Controller.getInstance().addCommand(comm);
				ToastUtil.showWaitingDialog(this, null);
			}
		}
	}

	/**
	 * 处理搜索、附近员工和附近客户的请求结果
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// This first dismissal covers every reply, including the nearby-customer branch, which
			// does not dismiss the dialog itself.
			ToastUtil.dimissWaitingDialog();
			if (msg.what == Constant.WEIMAP_SEARCH) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				// Only status 200 (success) and 500 (server error with an optional message) are
				// handled; any other code just closes the waiting dialog.
				switch (cmd._isSuccess) {
				case 200: {
					WeimapSearchResponseBean bean = (WeimapSearchResponseBean) cmd._resData;
					showAllCustomersDialog(bean.getWeimapBeans());
				}
					break;
				case 500: {
					WeimapSearchResponseBean bean = (WeimapSearchResponseBean) cmd._resData;
					if (bean != null) {
						showToast(bean.getMsg());
					}
				}
					break;
				}
			} else if (msg.what == Constant.NEARSTAFF) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200: {
					// The mode is set before the markers are added, so addMarkerToMap opens no
					// windows and render uses the staff snippet layout.
					mWicheBtnClick = "nearbyStaff";
					StaffListResponseBean bean = (StaffListResponseBean) cmd._resData;
					mNearStaffs = bean.getItemList();
					// An empty list only shows a toast and leaves the current markers on the map.
					if (mNearStaffs.size() == 0) {
						showToast("您附近没有员工！");
					} else {
						aMap.clear();
						// 获得了附近员工的数据
						moveToPosition(new LatLng(Double.parseDouble(mNearStaffs
								.get(0).getLat()), Double
								.parseDouble(mNearStaffs.get(0).getLon())));
						for (int i = 0; i < mNearStaffs.size(); i++) {
							StaffListResponseBean.Staff staff = mNearStaffs
									.get(i);
							double lat = Double.parseDouble(staff.getLat());
							double log = Double.parseDouble(staff.getLon());
							LatLng latlng = new LatLng(lat, log);
							// The staff snippet is "posDesc,phone,inputTime"; render reads address
							// at index 0, phone at index 1 and time at index 2.
							addMarkerToMap(latlng, staff.getPosDesc()+","+staff.getPhone()+","+staff.getInputTime(),staff.getUserName(),R.drawable.ic_nearby_staff_mark);
						}
						// Adds the own-location marker last. Because this also moves the camera to
						// the device position, it replaces the earlier move to the first staff
						// member.
						moveToLocationPosAddMarker();
					}
				}
					break;
				case 500: {
					StaffListResponseBean bean = (StaffListResponseBean) cmd._resData;
					if (bean != null){
						showToast(bean.getMsg());
					}else{
						showToast("服务器错误，请联系管理员!");
					}
				}
					break;
				}
			} else if (msg.what == Constant.NEARCUSTOMELIST) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200: {
					// The customer snippet is "posDesc,inputTime,customeId,phone"; render reads
					// indexes 0 to 3.
					mWicheBtnClick = "nearbyCustomer";
					NearCustomerListResponseBean bean = (NearCustomerListResponseBean) cmd._resData;
					mCustomers = bean.getItemList();
					if (mCustomers == null || mCustomers.size() == 0) {
						showToast("周边没有客户！");
					} else {
						// 先清除地图上的所有标记
						aMap.clear();
						moveToPosition(new LatLng(Double
								.parseDouble(mCustomers.get(0).getLat()),
								Double.parseDouble(mCustomers.get(0)
										.getLongt())));
						for (int i = 0; i < mCustomers.size(); i++) {
							NearCustomerListResponseBean.NearCustomer nearCustomer = mCustomers
									.get(i);
							double lat = Double.parseDouble(nearCustomer
									.getLat());
							double log = Double.parseDouble(nearCustomer
									.getLongt());
							LatLng latlng = new LatLng(lat, log);
							String phone=nearCustomer.getPhone();
							// String.split drops trailing empty strings, so "addr,time,id," would
							// give only three parts and index 3 would fail. A single space keeps
							// four parts, and the phone button treats " " as no number.
							if(phone==null||phone.equals("")){
								phone=" ";
							}
							addMarkerToMap(latlng, nearCustomer.getPosDesc()+","+ nearCustomer
									.getInputTime()+","+nearCustomer.getCustomeId()+","+phone, nearCustomer
									.getCustomeNm(),R.drawable.ic_nearby_customer_mark);
						}
						// As in the staff branch, the camera ends on the device position with the
						// own marker on top.
						moveToLocationPosAddMarker();
					}
					break;
				}
				case 500: {
					NearCustomerListResponseBean bean = (NearCustomerListResponseBean) cmd._resData;
					if (bean != null) {
						showToast(bean.getMsg());
					}
				}
					break;
				}
			}
		}

	};
	/**
	 * Formatted address from the last successful reverse geocode; it becomes the first snippet
	 * field of the marker drawn there.
	 */
	private String mAddress = "";

	/**
	 * Same flow as getNearStaff, but with a NEARCUSTOMELIST Command. The user id is read again
	 * from preferences here.
	 */
	protected void getNearCustomers() {
		AMapLocation aMapLocation = LocationUtils.getIntances(this)
				.getLoaction();
		if (aMapLocation == null) {
			showToast("您还未定位，请定位后再试！");
		} else {
			mLon = aMapLocation.getLongitude() + "";
			mLat = aMapLocation.getLatitude() + "";
			if (mLon == null || mLon.equals("") || mLat == null
					|| mLat.equals("")) {

			} else {
				String userId = SharedPreferencesUtil.getInstance(this)
						.readUserId();
				CustomerListRequestBean bean = new CustomerListRequestBean();
				bean.setUserId(userId);
				bean.setLongt(mLon);
				bean.setLat(mLat);
				bean.setPageSize("");
				bean.setCurrentPage("");
				Command comm = new Command(Constant.NEARCUSTOMELIST, handler);
				comm._param = bean;
				comm._isWaiting = false;
				Controller.getInstance().addCommand(comm);
				ToastUtil.showWaitingDialog(this, null);
			}
		}
	}

	/**
	 * 响应逆地理编码
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是GPS还是高德坐标系统
		// Asynchronous: the address comes back through onRegeocodeSearched, which draws the marker
		// at mLatlng.
		geocoderSearch.getFromLocationAsyn(query);
	}

	/**
	 * Inflates a new window view for each request and fills it through render from the marker's
	 * title and snippet.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = getLayoutInflater().inflate(
				R.layout.wei_map_info_window, null);
		render(marker, infoContent);
		return infoContent;
	}

	/**
	 * Uses the same layout and render call as getInfoContents, so the marker looks the same
	 * whichever callback the map uses.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = getLayoutInflater().inflate(
				R.layout.wei_map_info_window, null);
		render(marker, infoWindow);
		return infoWindow;
	}

	/**
	 * Back closes the screen. Search needs a non-empty keyword and a network connection, otherwise
	 * it shows a toast or the network dialog. The other three buttons relocate or load nearby
	 * staff or customers.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.weimap_search_btn:
			mKeyWordStr = mSearchET.getText().toString();
			if (TextUtils.isEmpty(mKeyWordStr)) {
				showToast("请输入关键字！");
			} else {
				// 获得用户的搜索请求
				if (!Util.CheckNetwork(this)) {
					setNetworkDialog(this);
				} else {
					getCustomesList("1");
				}
			}
			break;
		case R.id.weimap_location_ll:
			weimapLocation();
			break;
		case R.id.nearby_staff_ll:
			getNearStaff();
			break;
		case R.id.nearby_customer_ll:
			getNearCustomers();
			break;
		default:
			break;
		}
	}

	/**
	 * Once the map is ready, a cached fix, if any, is reverse geocoded so that the own marker
	 * shows a street address. Without one, nothing happens here and onLocationChanged draws the
	 * marker later.
	 */
	@Override
	public void onMapLoaded() {
		mLocation = LocationUtils.getIntances(this).getLoaction();
		 if (mLocation != null) {
			 LatLonPoint point = new LatLonPoint(mLocation.getLatitude(),
			 mLocation.getLongitude());
			 mLatlng=new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
			 getAddress(point);
		 }
	}

	/**
	 * 自定义一个图文混排的infowindow
	 */
	public void render(Marker marker, View view) {
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		TextView addressTV = ((TextView) view
				.findViewById(R.id.address_value_tv));
		Button naviBtn = (Button) view.findViewById(R.id.navi_btn);
		Button visitBtn = (Button) view.findViewById(R.id.visit_btn);
		Button phoneBtn = (Button) view.findViewById(R.id.phone_btn);
		TextView timeTV = (TextView) view
				.findViewById(R.id.weimap_infowindow_time_tv);
		LinearLayout btnsLL = (LinearLayout) view
				.findViewById(R.id.weimap_btns_ll);
		View splitLine = view.findViewById(R.id.split_line_v);
		String title = marker.getTitle();
		String snippet = marker.getSnippet();
		// Captured as strings for the navigate button, which passes them straight into the
		// navigation URI.
		final String lat = marker.getPosition().latitude + "";
		final String lont = marker.getPosition().longitude + "";
		// 判断点击弹出窗口的位置
		if (mWicheBtnClick.equals("location") || marker.equals(mLocationMarker)) {
			titleUi.setText("我的位置");
			addressTV.setText(snippet.split(",")[0]);
			// The second field must be a millisecond count, and both snippet producers for this
			// case, moveToLocationPosAddMarker and onRegeocodeSearched without mBean, append the
			// fix's getTime() there.
			timeTV.setText(DateTimeUtil.getStringDate(Long.parseLong(snippet
					.split(",")[1])));
			btnsLL.setVisibility(View.GONE);
			splitLine.setVisibility(View.GONE);
		} else if (mWicheBtnClick.equals("nearbyCustomer")) {
			// 获得电话号码
			phone = snippet.split(",")[3];
			id=snippet.split(",")[2];
			timeTV.setText(snippet.split(",")[1]);
			titleUi.setText(title);
			addressTV.setText(snippet.split(",")[0]);
			btnsLL.setVisibility(View.VISIBLE);
			splitLine.setVisibility(View.VISIBLE);
			visitBtn.setBackgroundResource(R.drawable.selector_wei_map_visit);
		} else if (mWicheBtnClick.equals("nearbyStaff")) {
			Log.i(TAG, "snippet------->" + snippet);
			timeTV.setText(snippet.split(",")[2]);
			phone = snippet.split(",")[1];
			titleUi.setText(title);
			Log.i(TAG, "snippet------>" + snippet);
			addressTV.setText(snippet.split(",")[0]);
			btnsLL.setVisibility(View.VISIBLE);
			splitLine.setVisibility(View.VISIBLE);
			visitBtn.setBackgroundResource(R.drawable.selector_wei_map_sms);
		} else if (mBean != null) {
			phone = mBean.getPhone();
			String type = mBean.getType();
			titleUi.setText(title);
			timeTV.setText(mBean.getInputTime());
			addressTV.setText(snippet);
			// 判断是否是员工1,customer0
			if (type.equals("1")) {
				btnsLL.setVisibility(View.VISIBLE);
				splitLine.setVisibility(View.VISIBLE);
				visitBtn.setBackgroundResource(R.drawable.selector_wei_map_sms);
			} else {
				id = mBean.getId();
				btnsLL.setVisibility(View.VISIBLE);
				splitLine.setVisibility(View.VISIBLE);
				visitBtn.setBackgroundResource(R.drawable.selector_wei_map_visit);
			}
		}

		naviBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goCustomerAutoNavi(lat, lont);
			}
		});

		// In customer mode this looks up the display name by id across mCustomers, where the last
		// match wins, before opening the visit screen. For staff it opens the SMS composer
		// instead.
		visitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWicheBtnClick.equals("nearbyCustomer")) {
					for (int i = 0; i < mCustomers.size(); i++) {
						if (mCustomers.get(i).getCustomeId().equals(id)) {
							custmerName = mCustomers.get(i).getCustomeNm();
						}
					}
					goCustomerVisit(id);
				} else if (mWicheBtnClick.equals("nearbyStaff")) {
					sendMessage(phone);
				} else if (mBean != null) {
					if (mBean.getType().equals("1")) {
						sendMessage(phone);
					} else {
						custmerName = mBean.getUsername();
						goCustomerVisit(id);
					}
				}
			}
		});

		phoneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// " " is the marker for no number set in the customer branch of handler.
				if (phone != null && !phone.equals(" ")) {
					goTakePhone(phone);
				} else {
					ToastUtil.show(MapActivity.this, "该员工或客户没有电话！");
				}
			}
		});

	}

	// 短信功能
	private void sendMessage(String phone) {
		// Opens the SMS composer addressed to the number, with an empty message body.
		Uri smsToUri = Uri.parse("smsto:" + phone);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", "");
		startActivity(intent);
	}

	// 拨打客户电话
	private void goTakePhone(String phone) {
		Log.i(TAG, "phone------->" + phone);
		Intent intent = new Intent();
		// ACTION_CALL dials right away instead of showing the dialer, which Android allows only
		// with the call-phone permission.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	// 拜访客户
	private void goCustomerVisit(String id) {
		Intent intent = new Intent();
		intent.setClass(this, AddVisitActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("customerId", id);
		bundle.putString("customerName", custmerName);
		bundle.putString("switch_activity", "MapActivity");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 导航功能
	private void goCustomerAutoNavi(String lat, String longt) {
		if (!SystemUtils.apkInstalled("com.autonavi.minimap", this)) {
			showDownloadAmapDialog();
		} else {
			Uri uri = Uri
					.parse("androidamap://navi?sourceApplication=office&lat="
							+ lat + "&lon=" + longt + "&navi=1&dev=0&style=2");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setPackage("com.autonavi.minimap");
			startActivity(intent);
		}
	}

	/**
	 * 改变摄像机到指定的经纬度，并且缩放级别为14
	 */
	private void moveToPosition(LatLng latlng) {
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latlng, 14);
		aMap.moveCamera(update);
	}

	/**
	 * 移动到定位位置并添加Marker
	 */
	private void moveToLocationPosAddMarker() {
		// 获得点的经纬度
		Log.e("===========", "moveToLocationPosAddMarker");
		// latlng stays null until onLocationChanged runs on this screen, for example when a nearby
		// search is made before this screen's first fix.
		if (latlng == null) {
			AMapLocation cached = LocationUtils.getIntances(this).getLoaction();
			latlng = new LatLng(cached.getLatitude(), cached.getLongitude());
		}
		moveToPosition(latlng);
		// Uses latlng from the last fix, or the cached location when this screen has had none;
		// getLoaction() returning null here throws.
		addMarkerToMap(
				latlng,
				desc
						+ ","
						+ LocationUtils.getIntances(this).getLoaction()
								.getTime(), "", R.drawable.ic_location_market);
		// The marker just added is the last one in the list. Recording it lets render treat it as
		// "my position" whatever the current mode.
		mLocationMarker = mMakers.get(mMakers.size() - 1);
	}

	/**
	 * The own-location marker, compared against in render so that it always renders as "my
	 * position".
	 */
	private Marker mLocationMarker;
	/**
	 * Customer id and phone number from the most recently rendered info window; the visit and
	 * phone buttons read them.
	 */
	private String id = "";
	private String phone = "";

	// 微地图搜索
	private void getCustomesList(String page) {
		String userId = SharedPreferencesUtil.getInstance(this).readUserId();
		WeimapSearchRuquestBean bean = new WeimapSearchRuquestBean();
		bean.setKeynum(mKeyWordStr);
		bean.setUserId(userId);
		Command comm = new Command(Constant.WEIMAP_SEARCH, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, null);
	}

	/**
	 * Forward geocoding is not requested anywhere here, so this callback has nothing to do.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	/**
	 * On code 0 with an address, the map is cleared, centred on mLatlng and marked. After a search
	 * pick the title is the chosen username and the snippet "address,". Otherwise the title is
	 * empty and the snippet is "address,fixTime". Codes 27 and 32 get network and key messages,
	 * and any other code is shown as a number.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				mAddress = result.getRegeocodeAddress().getFormatAddress();
				aMap.clear();
				moveToPosition(mLatlng);
				
				if(mBean!=null){
					addMarkerToMap(mLatlng, mAddress+",", mBean.getUsername(),R.drawable.ic_location_market);
				}else{
					addMarkerToMap(mLatlng, mAddress+","+mLocation.getTime(), "",R.drawable.ic_location_market);
				}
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
	 * 下载地图对话框
	 */
	private void showDownloadAmapDialog() {
		DownloadDialog.Builder builder = new DownloadDialog.Builder(this);
		DownloadDialog downloadDialog = builder.createAlertDialog();
		builder.setTitle(getString(R.string.string_warn));
		builder.setMessage(getString(R.string.string_download_amap));
		builder.setPositiveButton(R.string.string_upgrade_now,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				});
		builder.setNegativeButton(R.string.string_upgrade_later,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		downloadDialog.getWindow();
		downloadDialog.show();
	}

	/**
	 * 显示下载文件的对话框
	 */
	private void showDownloadDialog() {
		// The Downloader reports through the dialog's own handler, so progress starts at 0 and
		// updates from there. Cancel closes the dialog and stops the download.
		DownloadDialog.Builder builder = new DownloadDialog.Builder(this);
		DownloadDialog downloadDialog = builder.createDownloadingDialog();
		downloadDialog.setBuilder(builder);
		final Downloader downloader = new Downloader(
				downloadDialog.getHandler());
		downloader.downloadFile(DownloadDialog.url);
		downloadDialog.setDownProgress(builder, 0);
		builder.setTitle(getString(R.string.string_amap_downloading));
		builder.setNegativeButton(R.string.string_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						downloader.finish();
					}
				});
		// An application window type is used so the download dialog shows above this activity.
		downloadDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_APPLICATION);
		downloadDialog.show();
	}

	/**
	 * Left empty: fixes are handled by the AMapLocation overload further down.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	/**
	 * Handles one fix. It stores the fix in LocationUtils for the nearby searches, returns to
	 * "location" mode, clears the map and sets mLocation so that the timeout leaves the dialog
	 * alone. It then reads the "desc" extra for the marker snippet, draws the own marker and stops
	 * updates, so each request yields a single fix.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		Log.e("=======", "onLocationChanged");
		LocationUtils.getIntances(this).setLocation(aMapLocation);
		mWicheBtnClick="location";
		aMap.clear();
		ToastUtil.dimissWaitingDialog();
		mLocation = aMapLocation;
		latlng = new LatLng(aMapLocation.getLatitude(),
				aMapLocation.getLongitude());
		moveToPosition(latlng);
		Bundle locBundle = aMapLocation.getExtras();
		if (locBundle != null) {
			desc = locBundle.getString("desc");
		}
		moveToLocationPosAddMarker();
		destoryLocation();
	}
	/**
	 * 微地图定位
	 */
	private void weimapLocation() {
		mLocation = null;
		locationInstance = new LocationInstance();
		locationInstance.getProxy(this);
		locationInstance
				.changeLocationUpdates(LocationInstance.CUS_TIME_INTERVAL,
						LocationInstance.CUS_DISTANCE_UPDATE, this);
		ToastUtil.showWaitingDialog(this, "正在定位中...");
		handler.postDelayed(new Runnable() {
			public void run() {
				if (mLocation == null) {
					ToastUtil.dimissWaitingDialog();
				}
			}
		}, 12 * 1000);
	}

	/**
	 * 销毁定位
	 */
	private void destoryLocation() {
		if (locationInstance != null) {
			locationInstance.disableLocation();
			locationInstance = null;
		}
	}

	/**
	 * Returning false leaves the map's default marker-click handling in place, which opens the
	 * info window drawn by render.
	 */
	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}

	/**
	 * A tap on empty map closes the info window of every marker recorded in mMakers.
	 */
	@Override
	public void onMapClick(LatLng arg0) {
		for (int i = 0; i < mMakers.size(); i++) {
			mMakers.get(i).hideInfoWindow();
		}
		
	}
}
