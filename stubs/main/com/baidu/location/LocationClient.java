/*
 * Stand-in for the location SDK's client (com.baidu.location), which is not part of this
 * project. It hands on to Android's LocationManager: start() asks it for GPS updates every scan
 * span, and each fix reaches the registered listener as a BDLocation; stop() removes the updates.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationClient {
	private final LocationManager manager;
	private BDLocationListener listener;
	private LocationClientOption option = new LocationClientOption();
	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			listener.onReceiveLocation(new BDLocation(location.getLatitude(),
					location.getLongitude(), location.getAccuracy()));
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getScanSpan(), 0,
				updates, Looper.getMainLooper());
	}

	public void stop() {
		manager.removeUpdates(updates);
	}
}
