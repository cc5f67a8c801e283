// Stand-in for the AMap SDK's UiSettings: holds the map's control settings; no controls are drawn (not the real SDK)
package com.amap.api.maps;

public final class UiSettings {
	private boolean mMyLocationButtonEnabled;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		mMyLocationButtonEnabled = enabled;
	}
}
