// Stand-in for the AMap 3D SDK's SupportMapFragment: a support-v4 Fragment whose view is a MapView; getMap() is that view's AMap, null before the view exists. Only MyMapView reaches it, and nothing creates a MyMapView (not the real SDK)
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private MapView mMapView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMapView = new MapView(getActivity(), null);
		return mMapView;
	}

	public AMap getMap() {
		return mMapView == null ? null : mMapView.getMap();
	}
}
