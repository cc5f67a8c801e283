// Stand-in for the AMap search SDK's RegeocodeQuery: a reverse-geocoding query for a point; the search radius (metres) and coordinate type are not kept, GeocodeSearch answers from the point alone (not the real SDK)
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	final LatLonPoint mPoint;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		mPoint = point;
	}
}
