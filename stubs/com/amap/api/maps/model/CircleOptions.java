// Stand-in for the AMap SDK's CircleOptions: a builder that holds a circle's values (not the real SDK)
package com.amap.api.maps.model;

public final class CircleOptions {
	LatLng mCenter;
	double mRadius;
	int mStrokeColor;
	int mFillColor;
	float mStrokeWidth;

	public CircleOptions() {
	}

	public CircleOptions center(LatLng center) {
		mCenter = center;
		return this;
	}

	// 半径，单位米
	public CircleOptions radius(double radius) {
		mRadius = radius;
		return this;
	}

	public CircleOptions strokeColor(int color) {
		mStrokeColor = color;
		return this;
	}

	public CircleOptions fillColor(int color) {
		mFillColor = color;
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		mStrokeWidth = width;
		return this;
	}
}
