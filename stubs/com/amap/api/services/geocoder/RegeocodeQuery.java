// Stand-in for the AMap search SDK's RegeocodeQuery: a reverse-geocoding query for a point, a search radius in metres and a coordinate type (not the real SDK)
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	final LatLonPoint mPoint;
	final float mRadius;
	final String mLatLonType;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		mPoint = point;
		mRadius = radius;
		mLatLonType = latLonType;
	}
}
