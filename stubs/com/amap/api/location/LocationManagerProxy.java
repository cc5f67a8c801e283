// Stand-in for the AMap location SDK's LocationManagerProxy: hands requests on to Android's own LocationManager and passes each fix on as an AMapLocation (the listeners' other LocationListener callbacks are empty and are not passed on); "lbs" listens to both the network and GPS providers (not the real SDK)
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
	// 高德混合定位（基站、WiFi 和 GPS）
	private static final String LBS = "lbs";

	private static LocationManagerProxy sInstance;

	private final LocationManager mLocationManager;
	// 每个高德监听器在各个 Android 定位源上注册的监听器
	private final Map<AMapLocationListener, List<LocationListener>> mListeners = new HashMap<AMapLocationListener, List<LocationListener>>();

	private LocationManagerProxy(Context context) {
		mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(
				Context.LOCATION_SERVICE);
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LocationManagerProxy(context);
		}
		return sInstance;
	}

	private static String[] toAndroidProviders(String provider) {
		if (LBS.equals(provider)) {
			return new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		}
		return new String[] { provider };
	}

	public boolean isProviderEnabled(String provider) {
		for (String androidProvider : toAndroidProviders(provider)) {
			if (mLocationManager.isProviderEnabled(androidProvider)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 同一个监听器再次请求时替换原来的请求；回调在主线程
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		List<LocationListener> registered = new ArrayList<LocationListener>();
		List<String> existing = mLocationManager.getAllProviders();
		for (String androidProvider : toAndroidProviders(provider)) {
			if (!existing.contains(androidProvider)) {
				continue;
			}
			LocationListener forwarder = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					listener.onLocationChanged(new AMapLocation(location));
				}
			};
			mLocationManager.requestLocationUpdates(androidProvider, minTime, minDistance, forwarder,
					Looper.getMainLooper());
			registered.add(forwarder);
		}
		mListeners.put(listener, registered);
	}

	public void removeUpdates(AMapLocationListener listener) {
		List<LocationListener> registered = mListeners.remove(listener);
		if (registered != null) {
			for (LocationListener forwarder : registered) {
				mLocationManager.removeUpdates(forwarder);
			}
		}
	}

	/**
	 * 停止所有定位请求；之后 getInstance 返回新的实例
	 */
	public void destroy() {
		for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(mListeners.keySet())) {
			removeUpdates(listener);
		}
		synchronized (LocationManagerProxy.class) {
			if (sInstance == this) {
				sInstance = null;
			}
		}
	}

	// 拼写同调用方（MyMapView）
	public void destory() {
		destroy();
	}
}
