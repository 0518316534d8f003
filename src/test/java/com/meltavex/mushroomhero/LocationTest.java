/*
 * Checks both location paths. Tracking with LocationService reports each fix until it is stopped.
 * LocationController reports the address line of the last fix. A shadow geocoder makes that
 * address line predictable.
 */
package com.meltavex.mushroomhero;

import static com.meltavex.mushroomhero.GameStartTest.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.AddressGeocoder.class)
public class LocationTest {
	/** A geocoder whose address line names the place it was asked for. */
	@Implements(Geocoder.class)
	public static class AddressGeocoder {
		/**
		 * Replaces Geocoder for this test class and always returns one address whatever max is.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.CHINA);
			// For example, 30.25, 120.5 gives the line "30.25,120.5".
			address.setAddressLine(0, latitude + "," + longitude);
			return Collections.singletonList(address);
		}
	}

	private GameActivity game;
	private ShadowLocationManager locations;

	@Before
	public void launch() throws Exception {
		game = GameLauncher.launch().get();
		locations = shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * Builds a GPS fix stamped with the current wall-clock time and elapsed realtime.
	 */
	private static Location fix(double latitude, double longitude, float accuracy) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	/**
	 * Keeps only the location reports, leaving out start-up calls such as the logo pause.
	 */
	private static List<String> locationCalls() {
		List<String> calls = new ArrayList<>();
		for (String call : nativeCalls()) {
			if (call.startsWith("notifyLocationReady")) {
				calls.add(call);
			}
		}
		return calls;
	}

	@Test
	public void trackingReportsEachFixUntilStopped() {
		// Asks for a fix every 1000 ms.
		JniUtility.startGameLocation(1000);
		ShadowLooper.idleMainLooper();
		locations.simulateLocation(fix(30.25, 120.5, 8));
		// Moves the clock forward by one span so the next fix is due.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		locations.simulateLocation(fix(30.5, 121.25, 16));
		ShadowLooper.idleMainLooper();
		// After the stop, the third fix at 31.0, 122.0 must not be reported.
		JniUtility.stopGameLocation();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		locations.simulateLocation(fix(31.0, 122.0, 4));
		ShadowLooper.idleMainLooper();

		List<String> expected = new ArrayList<>();
		// The expected form is text, then longitude, latitude and accuracy. The text is "" on this
		// path, and the fix's accuracy arrives as the radius.
		expected.add("notifyLocationReady(\"\", 120.5, 30.25, 8.0)");
		expected.add("notifyLocationReady(\"\", 121.25, 30.5, 16.0)");
		assertEquals(expected, locationCalls());
	}

	@Test
	public void controllerReportsTheLastFixAddressLine() {
		// The fix must exist before the controller starts, because the controller only reads the
		// last known location.
		locations.simulateLocation(fix(30.25, 120.5, 8));
		game.initLocationController();
		ShadowLooper.idleMainLooper();
		// The address line comes from the shadow geocoder. The zeros come from reportLocationText,
		// which sends only text.
		assertEquals(Collections.singletonList("notifyLocationReady(\"30.25,120.5\", 0.0, 0.0, 0.0)"),
				locationCalls());
	}
}
