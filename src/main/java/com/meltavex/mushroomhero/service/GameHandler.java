/*
 * Dispatches messages posted by GameService: refresh and tick both reschedule the reminder alarm,
 * an action message forwards its string, and a finish-stop message waits for sync before stopping
 * the service.
 */
package com.meltavex.mushroomhero.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the service's HandlerThread.
 */
final class GameHandler extends Handler {
    final GameService service;

    public GameHandler(GameService serv, Looper looper) {
        super(looper);
        this.service = serv;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GameService.MSG_REFRESH:
                this.service.scheduleGameBroadcast();
                break;
            case GameService.MSG_ACTION:
                // Interning lets GameService.handleAction compare the result with its string
                // literals using ==.
                String action = msg.getData().getString("action").intern();
                this.service.handleAction(action);
                break;
            case GameService.MSG_TICK:
                this.service.scheduleGameBroadcast();
                break;
            case GameService.MSG_FINISH_STOP:
                // This blocks the handler thread until waitForInternetSync returns, so later
                // messages queue behind it.
                new GameServiceSync(this.service).waitForInternetSync();
                this.service.stopSelf();
                break;
            default:
                break;
        }
    }
}
