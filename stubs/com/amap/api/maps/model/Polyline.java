// Stand-in for the AMap SDK's Polyline: a line kept by an AMap; it is visible until it is removed or the map cleared; nothing is drawn (not the real SDK)
package com.amap.api.maps.model;

public class Polyline {
	private boolean mVisible = true;

	public boolean isVisible() {
		return mVisible;
	}

	public void remove() {
		mVisible = false;
	}
}
