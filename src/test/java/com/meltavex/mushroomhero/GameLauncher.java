/*
 * Starts the app the way a phone's launcher does. It resolves the package's launch intent, runs
 * that activity, takes the intent it starts next, and runs that as the game. It then drains the
 * main looper so that messages posted during startup have run before the test continues.
 */
package com.meltavex.mushroomhero;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The host's part of a start, as a phone's launcher does it, and no more. */
public final class GameLauncher {
	@SuppressWarnings("unchecked")
	public static ActivityController<GameActivity> launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// This is whichever activity the manifest marks as the launcher, not GameActivity itself.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launcher = start(intent).get();
		// The game is whatever the launcher activity starts. The cast below assumes it is a
		// GameActivity, and GameStartTest checks that.
		ActivityController<?> game = start(Shadows.shadowOf(launcher).getNextStartedActivity());
		// Runs the UI messages posted while the activities were being set up.
		ShadowLooper.idleMainLooper();
		return (ActivityController<GameActivity>) game;
	}

	private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs the activity through create, start, resume and the rest of its start-up
		// lifecycle.
		return Robolectric.buildActivity(activity, intent).setup();
	}
}
