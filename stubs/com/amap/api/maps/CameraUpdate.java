// Stand-in for the AMap SDK's CameraUpdate: a camera move (a centre and zoom, or bounds to fit with padding) that AMap.moveCamera applies (not the real SDK)
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
	// 缩放级别范围
	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 20;

	private final LatLng mTarget;
	private final float mZoom;
	private final LatLngBounds mBounds;
	private final int mPadding;

	CameraUpdate(LatLng target, float zoom) {
		mTarget = target;
		mZoom = zoom;
		mBounds = null;
		mPadding = 0;
	}

	CameraUpdate(LatLngBounds bounds, int padding) {
		mTarget = null;
		mZoom = 0;
		mBounds = bounds;
		mPadding = padding;
	}

	/**
	 * 由当前相机和地图视图的大小算出新的相机位置
	 */
	CameraPosition apply(CameraPosition current, int width, int height) {
		if (mBounds == null) {
			return new CameraPosition(mTarget, mZoom);
		}
		double west = Projection.worldX(mBounds.southwest.longitude);
		double east = Projection.worldX(mBounds.northeast.longitude);
		double north = Projection.worldY(mBounds.northeast.latitude);
		double south = Projection.worldY(mBounds.southwest.latitude);
		LatLng center = new LatLng(Projection.latitudeOf((north + south) / 2),
				(mBounds.southwest.longitude + mBounds.northeast.longitude) / 2);
		int w = width - 2 * mPadding;
		int h = height - 2 * mPadding;
		if (w <= 0 || h <= 0) {
			// 地图视图还没有大小，只移动中心
			return new CameraPosition(center, current.zoom);
		}
		// 让边界在去掉边距后的视图内放得下的最大缩放级别
		double scale = Math.min(w / (east - west), h / (south - north));
		float zoom = (float) (Math.log(scale / Projection.TILE_SIZE) / Math.log(2));
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		return new CameraPosition(center, zoom);
	}
}
