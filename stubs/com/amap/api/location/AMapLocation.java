// Stand-in for the AMap location SDK's AMapLocation: an android.location.Location copied from a fix of Android's LocationManager; its extras are the fix's own ("desc" is the address text when the fix carries one), or an empty Bundle (not the real SDK)
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
		if (getExtras() == null) {
			setExtras(new Bundle());
		}
	}
}
