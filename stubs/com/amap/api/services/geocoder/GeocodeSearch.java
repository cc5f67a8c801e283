// Stand-in for the AMap search SDK's GeocodeSearch: there is no geocoding server, so a reverse-geocoding query is answered with an address written from the query's own coordinates, e.g. "北纬39.909230东经116.397428", with rCode 0 (success), delivered on the main thread (not the real SDK)
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
	// 高德坐标系
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener mListener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		mListener = listener;
	}

	/**
	 * 异步逆地理编码，结果在主线程回调 onRegeocodeSearched，rCode 0 表示成功
	 */
	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final RegeocodeResult result = new RegeocodeResult(
				new RegeocodeAddress(formatAddress(query.mPoint)));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onRegeocodeSearched(result, 0);
				}
			}
		});
	}

	// 不含逗号和空格：调用方用逗号拼接地址和其他字段，也把地址直接放进请求的URL
	private static String formatAddress(LatLonPoint point) {
		double lat = point.getLatitude();
		double lon = point.getLongitude();
		return String.format(Locale.US, "%s%.6f%s%.6f", lat >= 0 ? "北纬" : "南纬", Math.abs(lat),
				lon >= 0 ? "东经" : "西经", Math.abs(lon));
	}
}
