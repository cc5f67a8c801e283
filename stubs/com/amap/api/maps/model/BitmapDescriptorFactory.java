// Stand-in for the AMap SDK's BitmapDescriptorFactory: makes marker icons from drawable ids (not the real SDK)
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
