package com.meltavex.mushroomhero.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the service's HandlerThread. Codes match the service constants: 100 refresh, 101 action,
 * 102 tick, 103 finish-stop.
 */
final class GameHandler extends Handler {
    final GameService service;

    public GameHandler(GameService serv, Looper looper) {
        super(looper);
        this.service = serv;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                this.service.scheduleGameBroadcast();
                break;
            case 101:
                String action = msg.getData().getString("action").intern();
                this.service.handleAction(action);
                break;
            case 102:
                this.service.scheduleGameBroadcast();
                break;
            case 103:
                // This blocks the handler thread until the sync wait ends, so stopSelf runs only
                // afterwards.
                new GameServiceSync(this.service).waitForInternetSync();
                this.service.stopSelf();
                break;
            default:
                break;
        }
    }
}
