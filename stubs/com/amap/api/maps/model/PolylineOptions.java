// Stand-in for the AMap SDK's PolylineOptions: the builder the code fills in; nothing is drawn, so the values are not kept (not the real SDK)
package com.amap.api.maps.model;

public final class PolylineOptions {

	public PolylineOptions addAll(Iterable<LatLng> points) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions width(float width) {
		return this;
	}
}
