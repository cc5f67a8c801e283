package com.sydedex.office.utils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.sydedex.edk.R;

/**
 * 地图工具
 */
public class AMapUtil {

	private AMapUtil() {
	}

	/**
	 * 地图是否已经可用，不可用时提示
	 */
	public static boolean checkReady(Context context, AMap aMap) {
		if (aMap == null) {
			ToastUtil.show(context, R.string.map_not_ready);
			return false;
		}
		return true;
	}
}
