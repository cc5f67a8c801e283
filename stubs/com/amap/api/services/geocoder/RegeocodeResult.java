// Stand-in for the AMap search SDK's RegeocodeResult: a reverse-geocoding answer to a RegeocodeQuery (not the real SDK)
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private final RegeocodeQuery mQuery;
	private final RegeocodeAddress mAddress;

	RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
		mQuery = query;
		mAddress = address;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return mAddress;
	}
}
