// Stand-in for the AMap 3D SDK's MapView: a plain FrameLayout that owns one AMap; it draws no map, shows the info window view of the AMap's marker over the marker's screen point, and counts as loaded once it has a size (not the real SDK)
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
	private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

	private final AMap mAMap;
	private boolean mLoaded;
	private boolean mDestroyed;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAMap = new AMap(this);
	}

	public AMap getMap() {
		return mAMap;
	}

	/**
	 * 恢复 onSaveInstanceState 保存的相机位置
	 */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA);
			if (camera != null) {
				mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]),
						(float) camera[2]));
			}
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		mDestroyed = true;
		mAMap.clear();
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition position = mAMap.getCameraPosition();
		outState.putDoubleArray(KEY_CAMERA, new double[] { position.target.latitude,
				position.target.longitude, position.zoom });
	}

	boolean isDestroyed() {
		return mDestroyed;
	}

	void showInfoWindow(View view) {
		addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	void hideInfoWindow(View view) {
		removeView(view);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 信息窗口的底边中点对准标记所在的屏幕位置
		View infoWindow = mAMap.getInfoWindowView();
		if (infoWindow != null && infoWindow.getParent() == this) {
			Point point = mAMap.getProjection().toScreenLocation(
					mAMap.getInfoWindowMarker().getPosition());
			int width = infoWindow.getMeasuredWidth();
			int height = infoWindow.getMeasuredHeight();
			infoWindow.layout(point.x - width / 2, point.y - height, point.x - width / 2 + width,
					point.y);
		}
		if (!mLoaded && getWidth() > 0 && getHeight() > 0) {
			mLoaded = true;
			mAMap.onMapLoaded();
		}
	}
}
