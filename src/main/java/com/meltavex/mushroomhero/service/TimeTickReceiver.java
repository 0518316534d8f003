package com.meltavex.mushroomhero.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each time tick posts MSG_TICK, which reschedules the reminder alarm on the handler thread.
 */
final class TimeTickReceiver extends BroadcastReceiver {
    final GameService service;

    TimeTickReceiver(GameService serv) {
        this.service = serv;
    }

    public void onReceive(Context context, Intent intent) {
        this.service.handler.obtainMessage(GameService.MSG_TICK).sendToTarget();
    }
}
