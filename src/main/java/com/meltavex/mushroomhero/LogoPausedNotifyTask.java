/*
 * On run, calls JniUtility.notifyLogoShowPaused(0), writing a debug line under tag MyUtility
 * before and after.
 */
package com.meltavex.mushroomhero;

import android.util.Log;

final class LogoPausedNotifyTask implements Runnable {
  public void run() {
    Log.d("MyUtility", "before MyUtility notifySDKInited ");
    JniUtility.notifyLogoShowPaused(0);
    Log.d("MyUtility", "after MyUtility notifySDKInited ");
  }
}
