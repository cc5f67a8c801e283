/*
 * Holds the latest AMap location in a lazily created singleton, so one caller stores it with
 * setLocation and others read it back. Each getIntances call replaces the stored static context.
 */
package com.sydedex.office.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;

/**
 * 定位内容
 *
 */
public class LocationUtils {
    private static Context mContext;

    private static LocationUtils locationUtils = null;

	/**
	 * 定位经纬度
	 */
	private AMapLocation mLocation;

	public static LocationUtils getIntances(Context context) {
		mContext=context;
		if (locationUtils == null){
			locationUtils = new LocationUtils(mContext);
		}
		return locationUtils;
	}

	private LocationUtils(Context context) {
		mContext = context;
	}

	public AMapLocation getLoaction(){
		// Returns null until setLocation has been called.
		return mLocation;
	}

	public void setLocation(AMapLocation aMapLocation) {
		this.mLocation = aMapLocation;
	}

}
