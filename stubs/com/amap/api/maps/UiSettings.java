// Stand-in for the AMap SDK's UiSettings: the map's control settings; no controls are drawn, so the setting is not kept (not the real SDK)
package com.amap.api.maps;

public final class UiSettings {
	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
