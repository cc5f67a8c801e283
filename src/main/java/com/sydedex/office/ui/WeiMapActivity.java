/*
 * Runs the attendance check-in or check-out page on a map. Stored preferences give the IMEI, user
 * id, the IMEI-changed flag and whether a fixed-location check is needed; an intent extra chooses
 * check-in or check-out. When the map loads, the cached location is marked and its info window
 * asks for confirmation; the location button can fetch a fresh fix instead. Confirming either
 * updates the IMEI first and continues once the server answers 200, or sends the check at once.
 * All server replies come back through the one handler, which shows a message and finishes the
 * page on success codes.
 */
package com.sydedex.office.ui;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.location.LocationInstance;
import com.sydedex.office.net.request.CheckFixedRequestBean;
import com.sydedex.office.net.request.CheckMovedRequestBean;
import com.sydedex.office.net.request.ImeiModifyRequest;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.ui.dialog.OfficeDialog;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

import java.util.ArrayList;

/**
 * 
 *考勤签到/签退地图页面
 */
public class WeiMapActivity extends BaseActivity implements
		AMap.OnMapLoadedListener, View.OnClickListener, AMap.InfoWindowAdapter,AMapLocationListener{

	/**
	 * Address from the "desc" extra of the marked location; it drives the marker title.
	 */
	private String mAddress;
	private TextView mTitleTV;
	/**
	 * "singIn" selects check-in; any other value selects check-out. It must be present, because
	 * equals is called on it.
	 */
	private String singInOrsingOut;
	private View mContentView;
	private MapView mapView;
	private AMap aMap;
	/**
	 * Last known position: the saved point, then the cached fix, then any fresh fix. Only the
	 * moved check sends it.
	 */
	private LatLng mLatlng;
	private LocationManagerProxy mAMapLocationManager;
	private AMapLocation mLocation;
	private LinearLayout mLocationBtn;
	/**
	 * "1" selects the fixed-location check; any other value selects the moved check with
	 * coordinates.
	 */
	private String isLocation;
	private String mImei;
	// 是否更换过imei 0:未更换 1:更换过
	private String mImeiChange;
	private String mUserId;
	/**
	 * Confirmation dialog that the handler closes when a check reply arrives.
	 */
	private OfficeDialog dialog;
	/**
	 * 方法必须重写
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView.onCreate(savedInstanceState);
		// These preference values are read once, so changes made while the page is open are not
		// seen.
		mImeiChange = SharedPreferencesUtil.getInstance(this).readIsImeiChange();
		mImei = SharedPreferencesUtil.getInstance(this).readImei();
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		isLocation = SharedPreferencesUtil.getInstance(this).readIsLocation();
		singInOrsingOut = getIntent().getStringExtra("singInOrsingOut");
		// mTitleTV is assigned in initTitleView, which has to have run before this point.
		if(singInOrsingOut.equals("singIn")){
			mTitleTV.setText("考勤签到");
		}else{
			mTitleTV.setText("考勤签退");
		}
		// setAmap also fetches the map when it is null, so it does not strictly depend on init
		// running first.
		init();
		setAmap();
		// A saved point positions the camera before the map finishes loading; onMapLoaded may move
		// it again.
		mLatlng = SharedPreferencesUtil.getInstance(this).getPOI();
		if (mLatlng != null) {
			moveToPosition(mLatlng);
		}
		mLocationBtn.setOnClickListener(this);
	}

	private void init() {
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
		destoryLocation();
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		// Only the left button is used; the title view is kept so onCreate can set the check-in or
		// check-out text.
		btnRight.setVisibility(View.GONE);
		mTitleTV = title;
	}

	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_weimap, null);
		mapView = (MapView) mContentView.findViewById(R.id.map);
		mLocationBtn = (LinearLayout) mContentView
				.findViewById(R.id.weimap_location_ll);
		return mContentView;
	}

	/**
	 * 
	 * 在地图上添加marker
	 */
	private void addMarkerToMap(AMapLocation aLocation) {
		
		// 自定义标注点图标
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory
				.fromResource(R.drawable.ic_location_market));
		// 准备 marker 的一个是 坐标 另一个是 title
		LatLng latlng = new LatLng(aLocation.getLatitude(),
				aLocation.getLongitude());
		// The buffer only ever holds the confirmation question built below.
		StringBuffer buffer = new StringBuffer();
		// A location with no extras gives no address, as in VisitLocationActivity.
		mAddress = aLocation.getExtras() != null ? aLocation.getExtras().getString("desc") : null;
		String sipnnet;
		// The question embeds the current system time from Util.getSystemTiem.
		if(singInOrsingOut.equals("singIn")){
			sipnnet = "当前时间是"+Util.getSystemTiem()+",您确定要签到吗？";
		}else{
			sipnnet = "当前时间是"+Util.getSystemTiem()+",您确定要签退吗？";
		}
		buffer.append(sipnnet);
		if(mAddress!=null && !mAddress.equals("")){
			// The title is the text after the first "市". An address without "市", or with nothing
			// after it, uses the whole address. No marker is added when the address is null or
			// empty.
			String[] addressParts = mAddress.split("市");
			// For an address "A市B市C" the split gives ["A","B","C"], so the title is "B"; for "A市"
			// the split gives ["A"], so the whole address is used.
			aMap.addMarker(new MarkerOptions()
			.anchor(0.5f, 0.5f).position(latlng).title(addressParts.length > 1 ? addressParts[1] : mAddress)
			.snippet(buffer.toString()).icons(giflist).perspective(true)
			.draggable(true).period(50)).showInfoWindow();
		}
	}

	/**
	 * Registering the load listener is what triggers onMapLoaded, where the cached fix gets its
	 * marker.
	 */
	public void setAmap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setOnMapLoadedListener(this);// 设置加载好以后的listener
		aMap.setInfoWindowAdapter(this);
	}


	@Override
	public View getInfoContents(Marker arg0) {
		// Both adapter methods build a fresh view on every call; render also wires the confirm and
		// cancel buttons inside it.
		View infoContent = getLayoutInflater().inflate(
				R.layout.custom_info_contents, null);
		render(arg0, infoContent);
		return infoContent;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		View infoContent = getLayoutInflater().inflate(
				R.layout.custom_info_contents, null);
		render(arg0, infoContent);
		return infoContent;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weimap_location_ll:
			weimapLocation();
			break;

		default:
			break;
		}
	}
	/**
	 * Non-null only while location updates are running.
	 */
	private LocationInstance locationInstance;
	private void weimapLocation() {
		locationInstance = new LocationInstance();
		locationInstance.getProxy(this);
		locationInstance.changeLocationUpdates(
				LocationInstance.CUS_TIME_INTERVAL,
				LocationInstance.CUS_DISTANCE_UPDATE, this);
		ToastUtil.showWaitingDialog(this, "正在定位中...");
		// Uses the field handler, so the timeout runs on the main thread 12000 ms after the
		// request starts.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// mLocation is never cleared, so after the first fix this timeout no longer stops
				// updates.
				if (mLocation == null) {
					ToastUtil.dimissWaitingDialog();
					destoryLocation();
				}
			}
		}, 12000);
	}
	private void destoryLocation() {
		if (locationInstance != null) {
			locationInstance.disableLocation();
			locationInstance = null;
		}
	}
	@Override
	public void onMapLoaded() {
		// Does nothing until some screen has cached a fix in LocationUtils.
		AMapLocation location = LocationUtils.getIntances(this).getLoaction();
		// 尚无缓存的定位结果
		if (location == null) {
			return;
		}
		new LatLonPoint(location.getLatitude(), location.getLongitude());
		mLatlng = new LatLng(location.getLatitude(), location.getLongitude());
		moveToPosition(mLatlng);
		// Reads the cache again rather than reusing location; both calls go to the same singleton
		// getter.
		addMarkerToMap(LocationUtils.getIntances(this).getLoaction());
	}
	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			titleUi.setText(marker.getTitle());
		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetTime = ((TextView) view.findViewById(R.id.time));
		if (snippet != null) {
			
			snippetTime.setText(snippet);
		}
		// Cancel closes the page. Confirm goes through the IMEI update first when the flag is "1",
		// and the handler starts the check on a 200 reply.
		Button cancelBtn = (Button)view.findViewById(R.id.map_dialog_cancel);
		Button sureBtn = (Button)view.findViewById(R.id.map_dialog_sure);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mImeiChange.equals("1")) {
					modifyImei();
				}else{
					singInOrSingOut();
				}
				
			}
		});
	}
	/**
	 * The request is sent whatever the value of mImeiChange. Type "1" means
	 * check-in and "2" means check-out. The change_loc value "2" is passed here and "1" in the
	 * proxy-punch dialog.
	 */
	private void singInOrSingOut() {
		if (isLocation.equals("1")) {//0：不需要定位 1：需要定位
			if(singInOrsingOut.equals("singIn")){
				goSingIn("1","2",true);	
			}else{
				goSingIn("2","2",true);
			}
		} else {
			if(singInOrsingOut.equals("singIn")){
				goMoveSingIn("1","2");	
			}else{
				goMoveSingIn("2","2");
			}
		}
	}
	
	/**
	 * The user id and IMEI read at creation are sent; the reply reaches the handler with what
	 * equal to MODIFY_IMEI.
	 */
	private void modifyImei() {
		ImeiModifyRequest bean = new ImeiModifyRequest();
		bean.setUserId(mUserId);
		bean.setImei(mImei);
		Command comm = new Command(Constant.MODIFY_IMEI, handler);
		comm._param = bean;
		comm._isWaiting = true;
		Controller.getInstance().addCommand(comm);
	}
	
	/**
	 * Same branching as singInOrSingOut but with change_loc "1"; cancel closes both the dialog and
	 * the page.
	 */
	private void showOfficDialog(){
		dialog = new OfficeDialog(this, "您确定要代打卡吗？");
		dialog.showDialog();
		dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dimessDialog();
				finish();
			}
		});
		dialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isLocation.equals("1")){
					if(singInOrsingOut.equals("singIn")){
						goSingIn("1","1",true);	
					}else{
						goSingIn("2","1",true);
					}
				}else{
					if(singInOrsingOut.equals("singIn")){
						goMoveSingIn("1","1");	
					}else{
						goMoveSingIn("2","1");
					}	
				}
			}
		});
	}
	/**
	 * Sends the latest mLatlng, which is null if neither a saved point nor a cached fix was
	 * loaded. change_loc has no field in the bean.
	 */
	private void goMoveSingIn(String type,String change_loc) {
		CheckMovedRequestBean bean = new CheckMovedRequestBean();
		bean.setImei(mImei);
		bean.setUserId(mUserId);
		// type is "1" or "2" from the callers; parseInt turns it into the bean's integer.
		bean.setType(Integer.parseInt(type));
		// Coordinates are sent as decimal strings through string concatenation.
		bean.setLat(mLatlng.latitude + "");
		bean.setLongt(mLatlng.longitude + "");
		Command comm = new Command(Constant.MOVECHECK, handler);
		comm._param = bean;
		Controller.getInstance().addCommand(comm);
	}
	/**
	 * change_loc has no field in the bean.
	 */
	private void goSingIn(String type,String change_loc,boolean isWaiting) {
		CheckFixedRequestBean bean = new CheckFixedRequestBean();
		// The fixed bean takes the user id as an int, so a non-numeric stored id makes parseInt
		// throw here.
		bean.setUserId(Integer.parseInt(mUserId));
		bean.setImei(mImei);
		bean.setType(Integer.parseInt(type));
		Command comm = new Command(Constant.FIXEDCHECK, handler);
		comm._param = bean;
		comm._isWaiting = isWaiting;
		Controller.getInstance().addCommand(comm);

	}
	private void moveToPosition(LatLng mlatLng){
		CameraUpdate camara = CameraUpdateFactory.newLatLngZoom(
				mlatLng, 14); //保证当前视角范围内
		aMap.moveCamera(camara);
	}
	/**
	 * Each Command is created with this handler, and replies are told apart by msg.what matching
	 * the command constant.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Codes "1", "2", "3", "4" and "100" finish the page. Codes "-1", "-101" and "0" only
			// show a message, so the user can try again; any other code is ignored.
			if (msg.what == Constant.FIXEDCHECK || msg.what==Constant.MOVECHECK) {
				if(dialog!=null){
					dialog.dimessDialog();
				}
				Command cmd = (Command) msg.obj;
				BaseResponseBean bean = (BaseResponseBean) cmd._resData;
				if(bean!=null){
					String code = bean.getCode();
					if(code!=null){
						if(code.equals("-1")){
							showToast("考勤规则不满足！");
						}else if(code.equals("1")){
							showToast("签到正常！");
							finish();
						}else if(code.equals("2")){
							showToast("签退正常！");
							finish();
						}else if(code.equals("3")){
							showToast("迟到！");
							finish();
						}else if(code.equals("4")){
							showToast("早退！");
							finish();
						}else if(code.equals("100")){
							showToast("您已经打过卡了！");
							finish();
						}else if(code.equals("-101")){
							showToast("服务器错误！");
						}else if(code.equals("0")){
							showToast("不在规定的位置考勤！");
						}
					}
				}
				
			} else if (msg.what == Constant.MODIFY_IMEI) {
				

				Command cmd = (Command) msg.obj;
				
				// 200 goes straight on to the check; 500 shows the server message, with a fixed
				// text when no body came back.
				switch (cmd._isSuccess) {
					case 200:
						singInOrSingOut();
						break;
					case 500:
						BaseResponseBean bean = (BaseResponseBean)cmd._resData;
						if(bean!=null){
							showToast(bean.getMsg());
						}else{
							showToast("sh");
						}
						break;
					default:
						break;
				}
			}
		}
	};
	@Override
	public void onLocationChanged(Location location) {
		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	@Override
	public void onLocationChanged(AMapLocation location) {
		
		ToastUtil.dimissWaitingDialog();
		// A null fix dismisses the dialog but leaves updates running until the timeout stops them.
		if (location == null) {
			return;
		}
		mLocation = location;
		// Unlike VisitLocationActivity the fix is not stored in the LocationUtils cache. mLatlng
		// is updated so the request sends this position.
		mLatlng = new LatLng(location.getLatitude(), location.getLongitude());
		// This draws an extra marker; markers already on the map are not removed.
		addMarkerToMap(location);
		destoryLocation();
	}

}
