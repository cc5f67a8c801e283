// Stand-in for the AMap SDK's Projection: turns a LatLng into a screen point of the map view with the Web Mercator projection of the current camera (not the real SDK)
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
	// 缩放级别 0 时整个世界为 256 像素见方，每放大一级加倍
	static final double TILE_SIZE = 256;

	private final CameraPosition mCamera;
	private final int mWidth;
	private final int mHeight;

	Projection(CameraPosition camera, int width, int height) {
		mCamera = camera;
		mWidth = width;
		mHeight = height;
	}

	/**
	 * 相机中心在地图视图的正中
	 */
	public Point toScreenLocation(LatLng latLng) {
		double scale = TILE_SIZE * Math.pow(2, mCamera.zoom);
		double x = (worldX(latLng.longitude) - worldX(mCamera.target.longitude)) * scale + mWidth / 2.0;
		double y = (worldY(latLng.latitude) - worldY(mCamera.target.latitude)) * scale + mHeight / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	// 经度 -> 0..1 的世界坐标，向东增大
	static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	// 纬度 -> 0..1 的世界坐标，向南增大
	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static double latitudeOf(double worldY) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
	}
}
