// Stand-in for the AMap SDK's Circle: a circle kept by an AMap, holding the values of its CircleOptions (not the real SDK)
package com.amap.api.maps.model;

public class Circle {
	private final CircleOptions mOptions;

	public Circle(CircleOptions options) {
		mOptions = options;
	}
}
