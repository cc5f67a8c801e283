/*
 * Shows a map page where the user picks up a visit location and returns its address text to the
 * calling screen. On creation it draws a marker for the location already cached in LocationUtils,
 * if there is one. Pressing the location button starts a one-shot location request. The first fix
 * is stored in that cache, replaces the marker text and stops updates; a 12-second timeout stops
 * them when no fix has arrived. Both title buttons finish the activity with the current desc in
 * the result intent.
 */
package com.sydedex.office.ui;

import android.content.Intent;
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
import com.sydedex.office.controller.Constant;
import com.sydedex.office.location.LocationInstance;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.ToastUtil;

import java.util.ArrayList;

public class VisitLocationActivity extends BaseActivity implements
		AMapLocationListener, AMap.InfoWindowAdapter {

	private View mContentView;
	private MapView mapView;
	private AMap aMap;
	/**
	 * Address text taken from the "desc" extra of the last marked location; it is returned to the
	 * caller under the same key and may be null when that extra key is absent.
	 */
	private String desc;
	private LinearLayout mLocationBtn;
	/**
	 * Set only by the location callback; the timeout reads it to decide whether a fix ever
	 * arrived.
	 */
	private AMapLocation mLocation;
	private LocationInstance locationInstance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView is read right after super.onCreate, so addContentView, which assigns it, has to
		// have run by then.
		mapView.onCreate(savedInstanceState);
		init();
		aMap.setInfoWindowAdapter(this);
		// A location cached earlier, possibly by another screen, is shown at once so the page is
		// not empty before a new request.
		AMapLocation location = LocationUtils.getIntances(this).getLoaction();
		if (location != null) {
			addMarkerToMap(location);
		}
	}

	/**
	 * Starts updates with this activity as listener, shows a waiting dialog and schedules the
	 * timeout 12000 ms later on a Handler bound to the main thread.
	 */
	private void weimapLocation() {
		locationInstance = new LocationInstance();
		locationInstance.getProxy(this);
		locationInstance.changeLocationUpdates(
				LocationInstance.CUS_TIME_INTERVAL,
				LocationInstance.CUS_DISTANCE_UPDATE, this);
		ToastUtil.showWaitingDialog(this, "正在定位中...");
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// mLocation is never cleared, so once any fix has arrived this check stays false
				// on later button presses.
				if (mLocation == null) {
					locResulthandler.sendEmptyMessage(0);
				}
			}
		}, 12000);
	}

	/**
	 * Nulling the instance makes repeated calls from the callback, the timeout and onDestroy
	 * harmless.
	 */
	private void destoryLocation() {
		if (locationInstance != null) {
			locationInstance.disableLocation();
			locationInstance = null;
		}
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

	/**
	 * Treats the first fix as final: it dismisses the dialog, caches the fix for other screens,
	 * marks it, then stops updates.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {

		ToastUtil.dimissWaitingDialog();
		mLocation = location;
		LocationUtils.getIntances(this).setLocation(location);
		if (location != null) {
			addMarkerToMap(location);
		}
		destoryLocation();
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		title.setText("拜访位置");
		btnRight.setText("完成");
		btnRight.setBackground(null);
	}

	/**
	 * Both title buttons return the same result, so leaving with back also hands desc to the
	 * caller.
	 */
	@Override
	public void onLiftBtnClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("desc", desc);
		setResult(Constant.VISIT_LOCATION_RESULT_CODE, intent);
		finish();
	}

	@Override
	public void onRightBtnClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("desc", desc);
		setResult(Constant.VISIT_LOCATION_RESULT_CODE, intent);
		finish();
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// findViews reads mContentView, so it must follow this assignment.
		mContentView = inflater.inflate(R.layout.layout_visit_location, null);
		findViews();
		return mContentView;
	}

	private void findViews() {
		mapView = (MapView) mContentView.findViewById(R.id.map);
		mLocationBtn = (LinearLayout) mContentView
				.findViewById(R.id.weimap_location_ll);
		mLocationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				weimapLocation();
			}
		});
	}

	/**
	 * Fetches the map only once; later calls keep the existing instance.
	 */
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

	/**
	 * Both adapter methods inflate a fresh view on each call and fill it through render.
	 */
	@Override
	public View getInfoContents(Marker arg0) {
		View infoContent = getLayoutInflater().inflate(
				R.layout.visist_location_info_tip, null);
		render(arg0, infoContent);
		return infoContent;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		View infoContent = getLayoutInflater().inflate(
				R.layout.visist_location_info_tip, null);
		render(arg0, infoContent);
		return infoContent;
	}

	/**
	 * A null title becomes an empty label; a null snippet leaves the time label as the layout set
	 * it.
	 */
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
			// Every space is removed, so a snippet "A B C" shows as "ABC".
			snippetTime.setText(snippet.replace(" ",""));
		}
	}

	/**
	 * 在地图上添加marker
	 */
	private void addMarkerToMap(AMapLocation aLocation) {

		// 自定义标注点图标
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory
				.fromResource(R.drawable.ic_location_market));

		LatLng latlng = new LatLng(aLocation.getLatitude(),
				aLocation.getLongitude());

		moveToPosition(latlng);
		// desc is reset first so that a location without extras clears text left over from an
		// earlier marker.
		desc = "";
		Bundle locBundle = aLocation.getExtras();
		if (locBundle != null) {
			desc = locBundle.getString("desc");
		}
		// 准备 marker option 添加 marker
		aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latlng)
				.title("拜访位置").snippet(desc).icons(giflist).perspective(true)
				.draggable(true).period(50)).showInfoWindow();
	}

	private void moveToPosition(LatLng latlng) {
		// Centres the camera on the point at zoom level 14 without animation.
		CameraUpdate camara = CameraUpdateFactory.newLatLngZoom(latlng, 14);
		aMap.moveCamera(camara);
	}

	/**
	 * Receives the timeout message: it closes the waiting dialog and stops the pending location
	 * request.
	 */
	Handler locResulthandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			ToastUtil.dimissWaitingDialog();
			destoryLocation();
		}
	};
}
