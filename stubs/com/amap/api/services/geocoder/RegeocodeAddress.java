// Stand-in for the AMap search SDK's RegeocodeAddress: the address found for a point (not the real SDK)
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String mFormatAddress;

	RegeocodeAddress(String formatAddress) {
		mFormatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return mFormatAddress;
	}
}
