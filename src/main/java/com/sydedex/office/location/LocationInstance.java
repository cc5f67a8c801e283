package com.sydedex.office.location;

import android.content.Context;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 定位：封装高德的LocationManagerProxy
 */
public class LocationInstance {

	/**
	 * 定位间隔(毫秒)
	 */
	public static final long CUS_TIME_INTERVAL = 2000L;

	/**
	 * 定位最小距离(米)
	 */
	public static final float CUS_DISTANCE_UPDATE = 10.0F;

	/**
	 * 定位方式：网络定位
	 */
	private static final String PROVIDER = "lbs";

	private LocationManagerProxy mLocationManagerProxy;

	private AMapLocationListener mListener;

	/**
	 * 获取定位代理
	 */
	public void getProxy(Context context) {
		mLocationManagerProxy = LocationManagerProxy.getInstance(context);
	}

	/**
	 * 按给定的间隔和距离定位，替换原来的监听
	 */
	public void changeLocationUpdates(long time, float distance, AMapLocationListener listener) {
		if (mListener != null) {
			mLocationManagerProxy.removeUpdates(mListener);
		}
		mListener = listener;
		mLocationManagerProxy.requestLocationUpdates(PROVIDER, time, distance, listener);
	}

	/**
	 * 按默认的间隔和距离定位
	 */
	public void setDefaultListener(AMapLocationListener listener) {
		changeLocationUpdates(CUS_TIME_INTERVAL, CUS_DISTANCE_UPDATE, listener);
	}

	/**
	 * 停止定位并销毁代理
	 */
	public void disableLocation() {
		if (mListener != null) {
			mLocationManagerProxy.removeUpdates(mListener);
			mListener = null;
		}
		mLocationManagerProxy.destroy();
	}
}
