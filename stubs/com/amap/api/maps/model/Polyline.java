// Stand-in for the AMap SDK's Polyline: a line kept by an AMap until it is removed or the map cleared (not the real SDK)
package com.amap.api.maps.model;

public class Polyline {
	private final PolylineOptions mOptions;
	private boolean mVisible = true;

	// AMap.addPolyline 创建折线，并覆盖 onRemove 把它从地图上去掉
	protected Polyline(PolylineOptions options) {
		mOptions = options;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void remove() {
		mVisible = false;
		onRemove();
	}

	protected void onRemove() {
	}
}
