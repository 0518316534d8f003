/*
 * At process start, creates the billing SDK lifecycle object, initializes the location service
 * singleton with the application context, and loads the native library, logging instead of
 * crashing if loading fails.
 */
package com.meltavex.mushroomhero;

import android.app.Application;
import android.util.Log;

import com.meltavex.service.location.LocationService;
import com.meltavex.sdk.cmgame.BillingSdkLifecycle;

public class GameApplication extends Application{
	@Override
	public void onCreate() {
		
		 super.onCreate();		 	 
		 
		 sdkLifecycle = BillingSdkLifecycle.create(this);
		 
		 LocationService.getInstance().init(getApplicationContext());

		 try {
		 	System.loadLibrary("megjb");
		 } catch(Exception | UnsatisfiedLinkError e) {
		 	Log.d("Application", "Load library failed" +e.getMessage());
		 }
	}

	 private SdkLifecycle sdkLifecycle;
}
