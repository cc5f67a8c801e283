// Stand-in for the AMap SDK's CircleOptions: the builder the code fills in; nothing is drawn, so the values are not kept (not the real SDK)
package com.amap.api.maps.model;

public final class CircleOptions {

	public CircleOptions center(LatLng center) {
		return this;
	}

	// 半径，单位米
	public CircleOptions radius(double radius) {
		return this;
	}

	public CircleOptions strokeColor(int color) {
		return this;
	}

	public CircleOptions fillColor(int color) {
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		return this;
	}
}
