/*
 * Receives location fixes from the Baidu location SDK and forwards latitude, longitude and
 * accuracy radius, with empty text, to GameSdkBridge.reportLocation, then logs them.
 */
package com.meltavex.service.location;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.meltavex.mushroomhero.GameSdkBridge;

/**
 * 实现定位回调
 */
final class GameLocationListener implements BDLocationListener {
	final LocationService service;
	GameLocationListener(LocationService service) {
		this.service = service;
	}
	@Override
	public void onReceiveLocation(BDLocation location)  {
		float latitude;
		float longitude;
		float radius;

		// Narrowing to float keeps about seven significant digits, so a longitude near 116 keeps
		// roughly four to five decimal places.
		latitude = (float)location.getLatitude();
		longitude = (float)location.getLongitude();
		radius = location.getRadius();
		GameSdkBridge.reportLocation(latitude,longitude,radius,"");
		Log.i("GameLocation","========= Location ===== mLatitude = "+latitude+" mLongitude = "+longitude+" radius "+radius);
	}
}
