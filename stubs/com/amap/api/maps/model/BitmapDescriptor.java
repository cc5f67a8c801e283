// Stand-in for the AMap SDK's BitmapDescriptor: names the drawable a marker icon is made from; nothing is drawn (not the real SDK)
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	// 图标的 drawable 资源 id
	final int mResourceId;

	BitmapDescriptor(int resourceId) {
		mResourceId = resourceId;
	}
}
