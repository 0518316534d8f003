/*
 * Reports the first address line of the last known GPS location to the game, once per start call.
 */
package com.meltavex.service.control;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

/**
 * Reports the address line of the last known location to the game, "" when there is none.
 */
public final class LocationController {
	private Activity activity;

	/**
	 * Must be called before start, which reads the activity for both system services.
	 */
	public void attach(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Only a fix that is already cached is read. No new fix is requested, so start reports ""
		// when GPS has no last location.
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		String text = "";
		if (location != null) {
			try {
				List<Address> addresses = new Geocoder(activity).getFromLocation(
						location.getLatitude(), location.getLongitude(), 1);
				// getMaxAddressLineIndex is -1 when the address has no lines, so this check guards
				// getAddressLine(0).
				if (addresses != null && !addresses.isEmpty()
						&& addresses.get(0).getMaxAddressLineIndex() >= 0) {
					text = addresses.get(0).getAddressLine(0);
				}
			} catch (IOException e) {
				// A geocoder I/O failure keeps the text "", so the game still gets an answer.
				e.printStackTrace();
			}
		}
		// The text is handed to the game through a message rather than a direct call.
		new MessageHandler(this, text).sendEmptyMessage(0);
	}
}
