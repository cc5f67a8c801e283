// Stand-in for the AMap 3D SDK's AMap: keeps the markers, polylines and camera position the code gives it and hands them back; nothing is rendered, so no taps reach the map (not the real SDK)
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final MapView mMapView;
	// 回调都在主线程上发出，和地图的异步回调一样
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private final List<Polyline> mPolylines = new ArrayList<Polyline>();
	private final UiSettings mUiSettings = new UiSettings();
	// 地图默认中心：北京，缩放级别 10
	private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);

	private InfoWindowAdapter mInfoWindowAdapter;
	private OnMapLoadedListener mOnMapLoadedListener;
	private OnCameraChangeListener mOnCameraChangeListener;

	// 当前显示信息窗口的标记和它的窗口
	private Marker mInfoWindowMarker;
	private View mInfoWindowView;

	AMap(MapView mapView) {
		mMapView = mapView;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options) {
			@Override
			protected void onShowInfoWindow() {
				AMap.this.showInfoWindow(this);
			}

			@Override
			protected void onHideInfoWindow() {
				if (mInfoWindowMarker == this) {
					AMap.this.hideInfoWindow();
				}
			}

			@Override
			protected boolean onIsInfoWindowShown() {
				return mInfoWindowMarker == this;
			}

			@Override
			protected void onRemove() {
				removeMarker(this);
			}
		};
		mMarkers.add(marker);
		return marker;
	}

	public Circle addCircle(CircleOptions options) {
		return new Circle();
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline();
		mPolylines.add(polyline);
		return polyline;
	}

	/**
	 * 清除所有标记和折线
	 */
	public void clear() {
		hideInfoWindow();
		mMarkers.clear();
		for (Polyline polyline : mPolylines) {
			polyline.remove();
		}
		mPolylines.clear();
	}

	/**
	 * 地图上现有的标记（供测试取得代码没有保留的标记）
	 */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(mMarkers);
	}

	public CameraPosition getCameraPosition() {
		return mCameraPosition;
	}

	public Projection getProjection() {
		return new Projection(mCameraPosition, mMapView.getWidth(), mMapView.getHeight());
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	/**
	 * 立即改变相机，之后在主线程回调 onCameraChange 和 onCameraChangeFinish
	 */
	public void moveCamera(CameraUpdate update) {
		mCameraPosition = update.apply(mCameraPosition, mMapView.getWidth(), mMapView.getHeight());
		mMapView.requestLayout();
		final CameraPosition position = mCameraPosition;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mOnCameraChangeListener != null && !mMapView.isDestroyed()) {
					mOnCameraChangeListener.onCameraChange(position);
					mOnCameraChangeListener.onCameraChangeFinish(position);
				}
			}
		});
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mOnCameraChangeListener = listener;
	}

	// 不画地图，点击不会到达地图，下面三个监听器不会被调用
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mOnMapLoadedListener = listener;
	}

	/**
	 * MapView 第一次有了大小时调用：地图加载完成
	 */
	void onMapLoaded() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mOnMapLoadedListener != null && !mMapView.isDestroyed()) {
					mOnMapLoadedListener.onMapLoaded();
				}
			}
		});
	}

	Marker getInfoWindowMarker() {
		return mInfoWindowMarker;
	}

	View getInfoWindowView() {
		return mInfoWindowView;
	}

	/**
	 * 同一时间只显示一个信息窗口：先向 InfoWindowAdapter 要 getInfoWindow，为空再要 getInfoContents
	 * （显示信息窗口的页面都先设了 InfoWindowAdapter）
	 */
	private void showInfoWindow(Marker marker) {
		if (!mMarkers.contains(marker)) {
			return;
		}
		hideInfoWindow();
		View view = mInfoWindowAdapter.getInfoWindow(marker);
		if (view == null) {
			view = mInfoWindowAdapter.getInfoContents(marker);
		}
		mInfoWindowMarker = marker;
		mInfoWindowView = view;
		mMapView.showInfoWindow(view);
	}

	private void hideInfoWindow() {
		if (mInfoWindowView != null) {
			mMapView.hideInfoWindow(mInfoWindowView);
		}
		mInfoWindowMarker = null;
		mInfoWindowView = null;
	}

	private void removeMarker(Marker marker) {
		if (mInfoWindowMarker == marker) {
			hideInfoWindow();
		}
		mMarkers.remove(marker);
	}
}
