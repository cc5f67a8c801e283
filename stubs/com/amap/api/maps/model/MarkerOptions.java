// Stand-in for the AMap SDK's MarkerOptions: a builder that holds a marker's values (not the real SDK)
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class MarkerOptions {
	LatLng mPosition;
	String mTitle;
	String mSnippet;
	BitmapDescriptor mIcon;
	ArrayList<BitmapDescriptor> mIcons;
	float mAnchorU = 0.5f;
	float mAnchorV = 1.0f;
	boolean mPerspective;
	boolean mDraggable;
	int mPeriod;

	public MarkerOptions() {
	}

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	public MarkerOptions title(String title) {
		mTitle = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		mSnippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		mIcon = icon;
		return this;
	}

	// 多个图标按 period 轮播成动画
	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		mIcons = icons;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		mAnchorU = u;
		mAnchorV = v;
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		mPerspective = perspective;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		mDraggable = draggable;
		return this;
	}

	public MarkerOptions period(int period) {
		mPeriod = period;
		return this;
	}
}
