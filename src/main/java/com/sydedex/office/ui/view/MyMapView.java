/*
 * Drives an AMap map held by the activity's SupportMapFragment with id map. When
 * AMapUtil.checkReady passes, construction registers the map, marker and info-window listeners,
 * creates a LocationManagerProxy and starts location updates. Each location fix moves the camera
 * at the current zoom, but only while getLocation is true. Nearby staff and customer lists are
 * requested by queuing Command objects on the shared Controller, and their replies arrive through
 * handler on the thread that created it.
 */
package com.sydedex.office.ui.view;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.response.StaffListResponseBean;
import com.sydedex.office.utils.AMapUtil;

import java.util.ArrayList;

public class MyMapView implements AMap.OnMarkerClickListener,// 响应点标记点击事件
		AMap.OnInfoWindowClickListener,// 气泡详细信息被点击监听
		AMap.OnMapLoadedListener,// 地图加载完成后回调
		View.OnClickListener,
		AMapLocationListener {

	private View view;
	private FragmentActivity context;
	private Marker showMarker;
	private MapView mapView;
	private AMap aMap;

	public MyMapView(View view, FragmentActivity context) {
		this.view = view;
		this.context = context;
		initMap();
	}

	private LocationManagerProxy mAMapLocationManager;
	/**
	 * Gates onLocationChanged: while this is false, fixes are received but the camera does not
	 * move.
	 */
	private boolean getLocation = false;

	/**
	 * setAmap must run before enableMyLocation because it creates mAMapLocationManager, which
	 * enableMyLocation dereferences. When checkReady fails, neither runs and no location updates
	 * start.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = ((SupportMapFragment) context.getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			if (AMapUtil.checkReady(context, aMap)) {
				setAmap();
				enableMyLocation();
			}
		}
	}

	public MapView getMapview() {
		return this.mapView;
	}

	/**
	 * Stops updates before destroying the proxy, then nulls the field so a second call does
	 * nothing. After this, enableMyLocation and disableMyLocation would meet a null manager.
	 */
	public void destoryLocationManager() {
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
			mAMapLocationManager = null;
		}
	}

	/**
	 * 设置AMap对象
	 */
	public void setAmap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// 设置地图加载完成后的事件回调机制
		aMap.setOnMapLoadedListener(this);
		// 给marker设置点击事件的监听
		aMap.setOnMarkerClickListener(this);
		// 给气泡设置点击事件的监听
		aMap.setOnInfoWindowClickListener(this);
		// 实例化LocationManagerProxy,该类提供快速访问Android的定位服务的功能
		mAMapLocationManager = LocationManagerProxy.getInstance(context);
		// A tap on the map closes the info window of showMarker, if one is set and open.
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				if (showMarker != null) {
					if (showMarker.isInfoWindowShown()) {
						showMarker.hideInfoWindow();
					}
				}
			}
		});
	}

	View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}
	};

	private void addNearCustomeList() {
		// Replies are delivered to handler under the constant passed here.
		Command cmd = new Command(Constant.NEARCUSTOMELIST, handler);
		cmd._isWaiting = true;
		Controller.getInstance().addCommand(cmd);
	}

	private void addNearStaff() {
		Command cmd = new Command(Constant.NEARSTAFF, handler);
		cmd._isWaiting = true;
		Controller.getInstance().addCommand(cmd);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only NEARSTAFF replies are acted on, and _isSuccess carries a status code where 200
			// and 500 are handled and any other code does nothing. On 500 a generic error string
			// is shown when there is no response body; otherwise the bean's message is shown.
			if (msg.what == Constant.NEARSTAFF) {
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					StaffListResponseBean bean = (StaffListResponseBean) cmd._resData;
					break;
				case 500:
					if (cmd._resData == null) {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.string_getdate_error),
								Toast.LENGTH_LONG).show();
					} else {
						StaffListResponseBean bean2 = (StaffListResponseBean) cmd._resData;
						Toast.makeText(context, bean2.getMsg(),
								Toast.LENGTH_LONG).show();
					}
					break;
				}
			}

		}
	};

	/**
	 * 在地图中添加MarkerOption点
	 * 
	 * @param latlng
	 *            点的位置
	 * @param resID
	 *            图标资源
	 */
	private Marker addMarkers(LatLng latlng, int resID) {
		MarkerOptions markerOptions = new MarkerOptions()
				.position(latlng)
				.icon(BitmapDescriptorFactory
						.fromResource(resID));
		// Anchoring at 0.5, 0.5 centres the icon on the point.
		markerOptions.anchor(0.5f, 0.5f);// 设置设置Marker覆盖物的锚点比例。
		return aMap.addMarker(markerOptions); // 在地图上添加marker
	}

	private void moveToPosition(LatLng latlng) {
		// Keeps the current zoom, so following the user's location never zooms the map in or out.
		CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latlng, aMap
				.getCameraPosition().zoom);
		aMap.moveCamera(camera);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onMapLoaded() {
	}

	/**
	 * 自动放大缩小地图使地图中所有标记点都在同一屏幕位置
	 * 
	 * @param geoList
	 */
	private void autoFitMap(ArrayList<LatLng> geoList) {
		// Null or empty input leaves the camera where it is.
		if (geoList == null || geoList.size() == 0)
			return;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (int i = 0; i < geoList.size(); i++) {
			builder.include(geoList.get(i));
		}
		LatLngBounds bounds = builder.build();
		// The 20 is padding in pixels kept between the outermost points and the map edge.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the tap to the map's default marker handling.
		return false;
	}

	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (getLocation) {
			if (aLocation != null) {
				moveToPosition(new LatLng(aLocation.getLatitude(), aLocation
						.getLongitude()));
			}
		}
	}

	/**
	 * 开启我的位置
	 */
	public boolean enableMyLocation() {
		boolean enabled = false;
		// Updates start only when the lbs provider reports enabled; the return value tells the
		// caller whether they did.
		if (mAMapLocationManager.isProviderEnabled("lbs")) {
			// 每隔2秒或移动10米发起一次定位请求，不再需要时调用removeUpdates()取消
			mAMapLocationManager.requestLocationUpdates("lbs", 2000L, 10.0F,
					this);
			enabled = true;
		}
		return enabled;

	}

	/**
	 * 取消后台定位
	 */
	public void disableMyLocation() {
		// Pauses updates but keeps the proxy, so enableMyLocation can start them again; only
		// destoryLocationManager frees it.
		mAMapLocationManager.removeUpdates(this);
	}
}
