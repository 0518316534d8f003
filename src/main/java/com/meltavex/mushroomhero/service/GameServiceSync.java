/*
 * Gives GameServiceUtility a service's device info, sub-channel id and files directory, and blocks
 * a caller until the sync flag reports completion.
 */
package com.meltavex.mushroomhero.service;

import com.meltavex.mushroomhero.GameSdkBridge;

public final class GameServiceSync {
  private static final String SYNC_TAG = "GameServiceSync";
  private GameService service;

  GameServiceSync(GameService serv) {
    this.service = serv;
    // Constructing an instance makes it the single static target of GameServiceUtility's getters,
    // replacing any earlier one.
    GameServiceUtility.setServiceSync(this);
  }

  String queryDeviceInfo() {
    return GameSdkBridge.getDeviceInfo(this.service);
  }

  String querySubChannelId() {
    return GameSdkBridge.getSubChannelId(this.service);
  }

  String queryDataPath() {
    return this.service.getFilesDir().getAbsolutePath();
  }

  void waitForInternetSync() {
    if (GameSdkBridge.hasPermission(this.service, "android.permission.INTERNET")) {
      boolean isAfterSync = false;
      GameServiceUtility.resetSyncFlag();
      // Polls every 100 ms; an interrupt returns at once, and without INTERNET permission no
      // waiting happens.
      while (!isAfterSync) {
        try {
          isAfterSync = GameServiceUtility.isSyncFlagSet() != 0;
          Thread.sleep(100);
        } catch (InterruptedException e) {
          return;
        }
      }
    }
  }
}
