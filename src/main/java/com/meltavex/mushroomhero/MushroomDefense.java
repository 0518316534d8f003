/*
 * Entry activity that loads two native libraries when the class loads, then initializes the native
 * game library once per process; initResult is static, so a later onCreate skips the init. A
 * positive result starts GameActivity and finishes this activity. Zero or a negative result resets
 * initResult and ends the process.
 */
package com.meltavex.mushroomhero;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MushroomDefense extends Activity  {
	private static final String LOG_TAG = "MushroomDefense";
	
	void exitProcess() {
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	
	private static int initResult = 0;
	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		super.onConfigurationChanged(newConfig); 
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "before MushroomDefense onCreate ");
		super.onCreate(savedInstanceState);
		if ( initResult == 0 ) {
			Cocos2dxHelper.initCustom(this);			
			initResult =  JniUtility.initGameLib();
		}
		
		if ( initResult > 0 ) {
			Log.d(LOG_TAG, "after MushroomDefense onCreate  start GameActivity ");
			startActivity(new Intent(this, GameActivity.class));
			finish();
		}
		else {
			initResult = 0;
			exitProcess();
		}
		Log.d(LOG_TAG, "after MushroomDefense onCreate ");
	}
	
	static {
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("cocos2dcpp");
		 
	 }




	@Override
	protected void onStart() {
		super.onStart();
	}
}
