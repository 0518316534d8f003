/*
 * Turns three broadcast actions into service start requests inside this app's own package, each
 * carrying a different action string that GameService.handleAction dispatches on.
 */
package com.meltavex.mushroomhero.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GameReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "GameReceiver";
    /**
     * Set to true on each connectivity change; nothing in this class clears it.
     */
    public static boolean networkChanged = false;

    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "sdk service receeive" + intent.getAction());
        // Actions matching none of the three branches start nothing.
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // setPackage keeps the start intent within this app; a CONNECTIVITY_CHANGE becomes
            // RECEIVER, which reschedules the reminder alarm.
            context.startService(new Intent("com.meltavex.mushroomhero.RECEIVER").setPackage(context.getPackageName()));
            networkChanged = true;
        } else if (intent.getAction().equals("com.meltavex.mushroomhero.GAMEBROAD")) {
            // The hourly GAMEBROAD alarm arrives here and becomes REMIND, which may show the
            // reminder notification.
            context.startService(new Intent("com.meltavex.mushroomhero.REMIND").setPackage(context.getPackageName()));
        } else if (intent.getAction().equals("com.meltavex.mushroomhero.GAMESTOPREMIND")) {
            // The one-shot GAMESTOPREMIND alarm becomes GAMESTOPALARM, which either re-arms itself
            // or finishes the stop-game sync.
            context.startService(new Intent("com.meltavex.mushroomhero.GAMESTOPALARM").setPackage(context.getPackageName()));
        }
    }
}
