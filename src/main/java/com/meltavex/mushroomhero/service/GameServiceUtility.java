/*
 * Static accessors forward to the most recently registered GameServiceSync, while the sync flag
 * methods return fixed values.
 */
package com.meltavex.mushroomhero.service;

public class GameServiceUtility {
    private static GameServiceSync serviceSync;

    static int isSyncFlagSet() {
        // Returning 1 ends waitForInternetSync's loop after a single 100 ms sleep.
        return 1;
    }

    static int resetSyncFlag() {
        return 0;
    }

    public static String getDataPath() {
        // Requires a GameServiceSync to have been constructed first.
        return serviceSync.queryDataPath();
    }

    public static String getDeviceInfo() {
        return serviceSync.queryDeviceInfo();
    }

    public static String getSubChannelId() {
        return serviceSync.querySubChannelId();
    }

    public static void setServiceSync(GameServiceSync ss) {
        serviceSync = ss;
    }
}
