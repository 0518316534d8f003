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
	GameLocationListener(LocationService arg0) {
		service = arg0;
	}
	@Override
	public void onReceiveLocation(BDLocation location)  {
		float mLatitude;
		float mLongitude;
		float radius;

		// Narrowed to float for reportLocation; near 40 degrees a float steps by about 0.000004,
		// so only five decimals survive.
		mLatitude = (float)location.getLatitude();
		mLongitude = (float)location.getLongitude();
		radius = location.getRadius();
		// The location text is always sent as an empty string from here.
		GameSdkBridge.reportLocation(mLatitude,mLongitude,radius,"");
		Log.i("GameLocation","========= Location ===== mLatitude = "+mLatitude+" mLongitude = "+mLongitude+" radius "+radius);
	}
}
