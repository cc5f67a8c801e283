// Stand-in for the AMap SDK's Marker: holds the values of its MarkerOptions; the AMap that made it shows and hides its info window (not the real SDK)
package com.amap.api.maps.model;

public class Marker {
	private final MarkerOptions mOptions;

	// AMap.addMarker 创建标记，并覆盖下面的 on* 方法处理信息窗口和移除
	protected Marker(MarkerOptions options) {
		mOptions = options;
	}

	public String getTitle() {
		return mOptions.mTitle;
	}

	public String getSnippet() {
		return mOptions.mSnippet;
	}

	public LatLng getPosition() {
		return mOptions.mPosition;
	}

	public void showInfoWindow() {
		onShowInfoWindow();
	}

	public void hideInfoWindow() {
		onHideInfoWindow();
	}

	public boolean isInfoWindowShown() {
		return onIsInfoWindowShown();
	}

	public void remove() {
		onRemove();
	}

	protected void onShowInfoWindow() {
	}

	protected void onHideInfoWindow() {
	}

	protected boolean onIsInfoWindowShown() {
		return false;
	}

	protected void onRemove() {
	}
}
