/*
 * Lets the user pick an office location on a map and send it back to the caller as the activity
 * result. On start it gets the map, registers the map and geocoder callbacks, and asks for device
 * location fixes, which move the camera. Each time the camera settles, the centre is stored as the
 * chosen point, a circle of the current radius is drawn around it, and an async reverse geocode is
 * sent. The right title button returns the address, coordinates and radius only once a geocode has
 * filled in the address name.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sydedex.edk.R;
import com.sydedex.office.utils.SystemUtils;
import com.sydedex.office.utils.ToastUtil;

public class SetSpaceAddressActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMapLocationListener, 
		AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

	private MapView mapView;

	private AMap aMap;
	/**
	 * Centre of the drawn circle, refreshed by drawCircle and by each settled camera move.
	 */
	private LatLng latlng;
	private GeocodeSearch geocoderSearch;

	private AMapLocation mLocation;
	private SeekBar seekBar;
	private ImageView iconIV;
	private double latitude;
	private double longitude;
	/**
	 * Circle radius in metres, given to CircleOptions and returned under RADIUS.
	 */
	private int radius = 500;
	/**
	 * Reset to null by getAddress and set only by a successful reverse geocode, so it is non-null
	 * only for the latest settled position.
	 */
	private String addressName;
	/**
	 * Counts location fixes so updates can stop after the third.
	 */
	private int locationCount;

	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Maps bar progress onto a radius starting at 100 m, in 9 m steps; progress 40 gives
			// 100 + 360 = 460 m.
			radius = 100 + progress * 9;
			drawCircle(latlng);
		}
	};

	private CircleOptions co;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs mapView, which findViews assigns, to be set before this call.
		mapView.onCreate(savedInstanceState);

		// Order matters: init fetches aMap, setAmap registers listeners on it, and only then do
		// location fixes start moving the camera.
		init();
		setAmap();
		mapLocation();
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		title.setText("设置办公位置");
		btnRight.setText("设置");
		btnRight.setBackground(null);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View view = inflater.inflate(
				R.layout.layout_workspace_location, null);
		findViews(view);
		return view;
	}

	private void findViews(View view) {
		mapView = (MapView) view.findViewById(R.id.map);
		seekBar = (SeekBar) view.findViewById(R.id.seekbar);
		iconIV = (ImageView) view.findViewById(R.id.location_market_iv);
		// The listener is attached only after this call, so no callback runs and radius stays at
		// 500 until the user moves the bar.
		seekBar.setProgress(40);
		setListener();
	}

	private void setListener() {
		seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}

	private void initIconMargin() {
		int[] display = SystemUtils.getDisplay(this);
		int iconHeight = iconIV.getHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconIV
				.getLayoutParams();
		// Bottom margin is half the screen height minus half the icon height, e.g. 1920 and 80
		// give 960 - 40 = 920. An icon not yet laid out has height 0, giving the full half screen.
		params.setMargins(0, 0, 0, display[1] / 2 - iconHeight / 2);
	}

	private void drawCircle(LatLng ptCenter) {
		// Clearing first removes every overlay, so only one circle is shown after each redraw.
		aMap.clear();
		Log.e(TAG, "lat=" + ptCenter.latitude + ":" + "lon="
				+ ptCenter.longitude);
		latlng = ptCenter;
		co = new CircleOptions().center(ptCenter).radius(radius)
				.strokeColor(Color.argb(255, 4, 229, 206))
				.fillColor(Color.argb(60, 37, 190, 174)).strokeWidth(0.5f);
		aMap.addCircle(co);
	}

	@Override
	public void onRightBtnClick(View view) {
		// Blocks the result while addressName is null, for example while a reverse geocode is
		// still pending.
		if (TextUtils.isEmpty(addressName)) {
			ToastUtil.show(this, "正在获取位置信息...");
		} else {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("ADDRESSNAME", addressName);
			resultIntent.putExtra("LATITUDE", latitude);
			resultIntent.putExtra("LONGITUDE", longitude);
			resultIntent.putExtra("RADIUS", radius);
			setResult(RESULT_OK, resultIntent);
			finish();
		}
	}

	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}

	public void setAmap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setOnMapLoadedListener(this);
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		aMap.setOnCameraChangeListener(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
	}

	private void moveToPosition(LatLng latlng) {
		// Always zooms to level 16, whatever the current zoom.
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latlng, 16);
		aMap.moveCamera(update);
	}

	public void onMapLoaded() {
		CameraPosition cp = aMap.getCameraPosition();
		moveToPosition(cp.target);
	}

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
	public void onLocationChanged(AMapLocation aMapLocation) {
		mLocation = aMapLocation;
		latitude = mLocation.getLatitude();
		longitude = mLocation.getLongitude();
		ToastUtil.dimissWaitingDialog();
		// This local shadows the field; the field is updated later through onCameraChangeFinish.
		LatLng latlng = new LatLng(aMapLocation.getLatitude(),
				aMapLocation.getLongitude());
		moveToPosition(latlng);
		locationCount++;
		// Stops updates once the count reaches 3.
		if (locationCount > 2) {
			destoryLocation();
		}
	}

	private void mapLocation() {
		mLocation = null;
		aMapLocManager = LocationManagerProxy.getInstance(this);
		// Asks the "lbs" provider for updates every 1000 ms with no minimum distance.
		aMapLocManager.requestLocationUpdates("lbs",
				1000, 0, this);
		ToastUtil.showWaitingDialog(this, "正在定位中...");
		// Give up locating if no fix arrives within 12 seconds
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// A fix sets mLocation before this runs, so the timeout acts only when none
				// arrived.
				if (mLocation == null) {
					ToastUtil.dimissWaitingDialog();
					destoryLocation();
				}
			}
		}, 12000);
	}

	private LocationManagerProxy aMapLocManager = null;

	/**
	 * Can run several times (timeout, third fix, onDestroy) because it checks for null and then
	 * sets the field to null.
	 */
	private void destoryLocation() {
		if (null != aMapLocManager) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destroy();
		}
		aMapLocManager = null;

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Runs on every resume so the marker icon margin is set again.
		initIconMargin();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		destoryLocation();
	}

	public void onCameraChange(CameraPosition cameraPosition) {
		// Redraws during camera movement so the circle follows the map centre.
		drawCircle(cameraPosition.target);
	}

	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Only a settled camera position becomes the point returned as LATITUDE and LONGITUDE.
		latlng = cameraPosition.target;
		latitude = latlng.latitude;
		longitude = latlng.longitude;
		drawCircle(cameraPosition.target);
		LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude,
				latlng.longitude);
		getAddress(latLonPoint);
	}

	public void getAddress(final LatLonPoint latLonPoint) {
		addressName = null;
		// Asks for addresses within 200 m of the point, with coordinates in the "autonavi" system.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				"autonavi");
		geocoderSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only code 0 with a full formatted address sets addressName; every other case shows a
		// message and leaves it null.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress();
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

}
