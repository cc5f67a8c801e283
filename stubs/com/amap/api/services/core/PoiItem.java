// Stand-in for the AMap search SDK's PoiItem: holds a point of interest's point, title and snippet; the id is not kept, nothing reads it (not the real SDK)
package com.amap.api.services.core;

public class PoiItem {
	private final LatLonPoint mPoint;
	private final String mTitle;
	private final String mSnippet;

	public PoiItem(String id, LatLonPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
