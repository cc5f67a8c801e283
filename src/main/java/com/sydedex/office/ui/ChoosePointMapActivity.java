/*
 * Map screen where the point under the fixed centre marker is the chosen location. The map first
 * jumps to a saved point, if any, and once loaded moves to the current location from
 * LocationUtils, showing its description. Each time the camera stops, its target becomes the
 * chosen point and is reverse-geocoded asynchronously; onRegeocodeSearched shows the address or an
 * error toast. The right title button returns the address and coordinates, and the lifecycle
 * methods pass on to the MapView as the map SDK requires.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.SystemUtils;

public class ChoosePointMapActivity extends BaseActivity implements
		AMap.OnCameraChangeListener,GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapLoadedListener {
	private View mContentView;
	private MapView mapView;
	private AMap aMap;
	private GeocodeSearch geocoderSearch;
	private TextView mAddressTV;
	/**
	 * Current chosen point, replaced by the saved point, the located point and each camera target
	 * in turn.
	 */
	private LatLng latlng;
	private LinearLayout mChoosePointRL;
	private ImageView iconIV;
	/**
	 * Set only by a successful reverse geocode, so it stays null until one succeeds.
	 */
	private String addressName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView comes from findViews through addContentView, so it must be set before this call.
		mapView.onCreate(savedInstanceState);
		init();
		latlng = SharedPreferencesUtil.getInstance(this).getPOI();
		if(latlng != null){
			moveToPosition(latlng);
		}
	}

	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setOnMapLoadedListener(this);
		aMap.setOnCameraChangeListener(this);
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		title.setText("地图选点");
		btnRight.setBackgroundResource(R.drawable.selector_complete);
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_choose_point, null);
		findViews();

		return mContentView;
	}

	private void findViews() {
		mapView = (MapView) mContentView.findViewById(R.id.map);
		mAddressTV = (TextView) mContentView.findViewById(R.id.address_tv);
		// Hidden until onMapLoaded so the picker controls only show over a loaded map.
		mChoosePointRL = (LinearLayout) mContentView.findViewById(R.id.choose_point_rl);
		iconIV = (ImageView) mContentView.findViewById(R.id.location_market_iv);
		mChoosePointRL.setVisibility(View.GONE);
	}

	/**
	 * Bottom margin is half the second value from SystemUtils.getDisplay minus half the icon
	 * height; for example 1920 and 80 give 960 − 40 = 920.
	 */
	private void initIconMargin() {
		int[] display = SystemUtils.getDisplay(this);
		int iconHeight = iconIV.getHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconIV
				.getLayoutParams();
		params.setMargins(0, 0, 0, (display[1] / 2) - (iconHeight / 2));
	}

	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	public void onRightBtnClick(View view) {
		// With no point yet, the click does nothing.
		if (latlng == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("address", addressName);
		// Coordinates are sent as strings built by concatenation, not as doubles.
		intent.putExtra("latitude", "" + latlng.latitude);
		intent.putExtra("longitude", "" + latlng.longitude);
		setResult(Constant.CHOOSE_POINT_RESULT_CODE, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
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
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// The camera target is the map centre, which is where the fixed marker sits.
		latlng = cameraPosition.target;
		Log.i(TAG, "----latitude--->" + latlng.latitude + "longitude------>"
				+ latlng.longitude);
		LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude,
				latlng.longitude);
		getAddress(latLonPoint);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// 0 is success; 27 and 32 get their own messages, and any other code is shown to the user.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress();
				mAddressTV.setText(addressName);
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
	 * 逆地理编码查询
	 */
	public void getAddress(LatLonPoint latLonPoint) {
		// Searches within 200 metres in AMap coordinates; the answer arrives later in
		// onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}
	
	private void moveToPosition(LatLng latlng) {
		// Jumps without animation to zoom level 14.
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latlng, 14);
		aMap.moveCamera(cu);
	}

	@Override
	public void onMapLoaded() {
		mChoosePointRL.setVisibility(View.VISIBLE);
		AMapLocation location = LocationUtils.getIntances(this).getLoaction();
		// The location's "desc" extra is shown as the address; without extras the text is set to
		// null.
		String address = location.getExtras() != null ? location.getExtras().getString("desc") : null;
		latlng = new LatLng(location.getLatitude(),
				location.getLongitude());
		moveToPosition(latlng);
		mAddressTV.setText(address);
	}
}
