/*
 * Shows one customer's stored location on an AMap map, with a marker and its info window. The
 * customer bean arrives as the "customerDetail" Intent extra. When its latitude is non-empty, the
 * coordinates are parsed, the map is taken from the MapView, and this activity becomes the
 * map-loaded listener and info-window adapter. Once the map loads, the camera moves to the point
 * and the marker is added with its window open, which render fills. Lifecycle callbacks are passed
 * on to the MapView.
 */
package com.sydedex.office.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.sydedex.edk.R;
import com.sydedex.office.net.response.CustomerDetailResponseBean;

import java.util.ArrayList;

/**
 * 客户位置
 * 
 */
public class MapPosActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.InfoWindowAdapter {

	private MapView mapView;
	private View mContentView;
	private AMap aMap;
	private LatLng mLatlng;
	private double mLat;
	private double mLongt;
	private CustomerDetailResponseBean mCustomerDetail;
	private String mInputTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView comes from addContentView, so it has to be assigned before this call.
		mapView.onCreate(savedInstanceState);
		mCustomerDetail = (CustomerDetailResponseBean) getIntent().getSerializableExtra("customerDetail");
		// Only the latitude is checked against "", and the longitude is parsed as well. For
		// example, "31.23" becomes 31.23. With an empty latitude the activity shows a toast and
		// registers no listener, so no marker appears.
		if (!mCustomerDetail.getLat().equals("")) {
			mLat = Double.parseDouble(mCustomerDetail.getLat());
			mLongt = Double.parseDouble(mCustomerDetail.getLongt());
			mLatlng = new LatLng(mLat, mLongt);
			// The "inputime" extra is read only in this branch, and render shows it.
			mInputTime = getIntent().getStringExtra("inputime");
			init();
			setAmap();
		} else {
			showToast("该客户没有位置信息！");
		}
	}

	private void init() {
		// init and setAmap both fetch the map only while aMap is null, so calling both fetches it
		// once.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		mapView.onResume();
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
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		btnRight.setVisibility(View.GONE);
		title.setText("客户位置");
	}
	
	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_weimap, null);
		mapView = (MapView) mContentView.findViewById(R.id.map);
		mContentView.findViewById(R.id.weimap_location_ll).setVisibility(View.GONE);
		return mContentView;
	}

	/**
	 * 添加marker
	 * 
	 * @param mCustomerDetail
	 */
	private void addMarkerToMap(CustomerDetailResponseBean mCustomerDetail) {
		// 构建Marker图标
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		// The icon list holds one frame, and period(100) below sets the frame interval.
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_market));
		// marker的详细信息
		StringBuffer buffer = new StringBuffer();
		// The snippet joins the address and phone with a space, so "Main St" and "555" give "Main
		// St 555". render does not read it.
		String sipnnet = mCustomerDetail.getAddress() + " " + mCustomerDetail.getPhone();
		// The marker is centred on the point by anchor 0.5/0.5. showInfoWindow opens its window at
		// once through this adapter.
		buffer.append(sipnnet);
		// 构建Marker
		aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(mLatlng)
			.title(mCustomerDetail.getCustomeName()).snippet(buffer.toString()).icons(giflist).perspective(true)
			.draggable(true).period(100)).showInfoWindow();
	}

	public void setAmap() {

		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// Without these registrations onMapLoaded would never run and no marker would be drawn.
		aMap.setOnMapLoadedListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	@Override
	public View getInfoContents(Marker arg0) {
		// Both adapter methods inflate the same layout and fill it through render.
		View infoContent = getLayoutInflater().inflate(R.layout.layout_map_pos_popu, null);
		render(arg0, infoContent);
		return infoContent;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		View infoWindow = getLayoutInflater().inflate(R.layout.layout_map_pos_popu, null);
		render(arg0, infoWindow);
		return infoWindow;
	}

	@Override
	public void onMapLoaded() {
		// The camera moves before the marker is added. mLatlng is always set here, because this
		// listener is registered only in the branch that assigns it.
		moveToPosition(mLatlng);
		addMarkerToMap(mCustomerDetail);
	}

	/**
	 * 视图
	 * 
	 * @param marker
	 * @param view
	 */
	public void render(Marker marker, View view) {
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		String title = marker.getTitle();
		// A null title is shown as empty text.
		if (title != null) {
			titleUi.setText(marker.getTitle());
		} else {
			titleUi.setText("");
		}
		TextView addressTV = ((TextView) view.findViewById(R.id.address_tv));
		TextView telephoneTV = ((TextView) view.findViewById(R.id.telephone_tv));
		// The address comes from the customer bean, not from the marker.
		addressTV.setText(mCustomerDetail.getAddress());
		// The view telephone_tv receives the input time taken from the Intent.
		telephoneTV.setText(mInputTime);
	}

	/**
	 * 跳到指定位置
	 * 
	 * @param latlng
	 */
	private void moveToPosition(LatLng latlng) {
		// Zoom level 14 is fixed and does not depend on the point.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, 14);
		aMap.moveCamera(cameraUpdate);
	}
}
