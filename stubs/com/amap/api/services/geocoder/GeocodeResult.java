// Stand-in for the AMap search SDK's GeocodeResult: the (forward) geocoding result type; the code only names it (not the real SDK)
package com.amap.api.services.geocoder;

public class GeocodeResult {
	GeocodeResult() {
	}
}
