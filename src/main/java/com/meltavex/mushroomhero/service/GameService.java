/*
 * Runs a reminder service: every start request becomes a message for a dedicated handler thread,
 * where GameHandler calls back into handleAction or scheduleGameBroadcast. Reminder timing lives
 * in GameSdkBridge as a stored remind time, which handleRemind advances and scheduleGameBroadcast
 * clamps before arming an hourly RTC alarm that broadcasts GAMEBROAD. A separate one-shot
 * GAMESTOPREMIND alarm, two minutes after the stored game stop time, drives the stop-game path
 * until data sync finishes. The handler field is shared with GameHandler and TimeTickReceiver, so
 * onCreate must run before any message is posted.
 */
package com.meltavex.mushroomhero.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.meltavex.mushroomhero.GameSdkBridge;
import com.meltavex.mushroomhero.MushroomDefense;
import com.meltavex.mushroomhero.R;

public class GameService extends Service {
    /**
     * One second of slack in handleRemind: a stored remind time up to 1000 ms in the future
     * already counts as due.
     */
    private static final int DELAY_MS = 1000;
    private static final String LOG_TAG = "GameService";
    /**
     * Message codes read by GameHandler; MSG_REFRESH and MSG_TICK lead to the same rescheduling,
     * and MSG_ACTION carries an intent action in its data bundle.
     */
    static final int MSG_ACTION = 101;
    static final int MSG_FINISH_STOP = 103;
    static final int MSG_REFRESH = 100;
    static final int MSG_TICK = 102;
    /**
     * Serves as both notification id and PendingIntent request code, so showNotification replaces
     * an earlier notice and cancelNotification removes it.
     */
    private static final int NOTIFICATION_ID = 256;
    /**
     * Posts to the thread created in onCreate; GameHandler, TimeTickReceiver and the stop path all
     * go through it, and it is null until onCreate runs.
     */
    Handler handler;
    /**
     * onDestroy unregisters this receiver only when it is non-null.
     */
    private BroadcastReceiver timeTickReceiver;

    public void onCreate() {
        super.onCreate();
        // The looper of this foreground-priority thread runs all action handling, so the blocking
        // sync wait in GameHandler happens off the main thread.
        HandlerThread handlerThread = new HandlerThread("game service", Process.THREAD_PRIORITY_FOREGROUND);
        handlerThread.start();
        this.handler = new GameHandler(this, handlerThread.getLooper());
    }

    private void registerTimeTickReceiver() {
        // The null check keeps a repeated call from registering a second receiver.
        if (this.timeTickReceiver == null) {
            this.timeTickReceiver = new TimeTickReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_TICK");
            registerReceiver(this.timeTickReceiver, filter);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.timeTickReceiver != null) {
            unregisterReceiver(this.timeTickReceiver);
        }
        // Quitting the looper ends the handler thread, and any messages still queued are dropped.
        this.handler.getLooper().quit();
    }

    public IBinder onBind(Intent intent) {
        // Binding is refused; clients reach the service only through start intents.
        return null;
    }

    // The action string is interned by GameHandler, so identity comparison is used here.
    final void handleAction(String action) {
        // BIND clears a shown reminder before rescheduling, RECEIVER only reschedules, and an
        // unmatched action does nothing and calls no stopSelf.
        if (action == "com.meltavex.mushroomhero.REMIND") {
            handleRemind();
        } else if (action == "com.meltavex.mushroomhero.BIND") {
            cancelNotification();
            scheduleGameBroadcast();
        } else if (action == "com.meltavex.mushroomhero.RECEIVER") {
            scheduleGameBroadcast();
        } else if (action == "com.meltavex.mushroomhero.STOPGAME") {
            processStopGame();
        } else if (action == "com.meltavex.mushroomhero.GAMESTOPALARM") {
            processStopGameAlarm();
        }
    }

    /**
     * When isGameLaunched is true, the reminder is skipped if no stop time is stored or the game
     * stopped less than one hour ago.
     */
    private void handleRemind() {
        long curTime = System.currentTimeMillis();
        boolean wasLaunched = GameSdkBridge.isGameLaunched(this);
        boolean needRemind = true;
        if (wasLaunched) {
            long stopTime = GameSdkBridge.getGameStopTime(this);
            // Example: a stop 30 minutes ago gives 1800000 < 3600000, so no notification is shown,
            // but the alarm is still rescheduled below.
            if (stopTime == 0 || curTime - stopTime < AlarmManager.INTERVAL_HOUR) {
                needRemind = false;
            }
        }
        if (needRemind) {
            long prevRemindTime = GameSdkBridge.getRemindTime(this);
            long newRemindTime = curTime + DELAY_MS;
            // With stored remind time R, the notification shows only once now + 1000 >= R, that
            // is, at most one second early.
            if (newRemindTime >= prevRemindTime) {
                if (GameSdkBridge.isRemindBlocked(this)) {
                    // A blocked remind returns before scheduleGameBroadcast, so neither the alarm
                    // is re-armed nor stopSelf called on this path.
                    return;
                }
                // Sets the next remind 23 h (82800000 ms) past newRemindTime; since now + 82801000
                // lies inside the 30 h window, scheduleGameBroadcast keeps it unchanged.
                GameSdkBridge.setRemindTime(this, newRemindTime + 82800000);
                showNotification();
            }
        }
        scheduleGameBroadcast();
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.note_icon,
                "\u6d5c\u8be7\u7d1d\u6d63\u72b2\u30bd\u6d94\u546e\u75c5\u93c9\u30e7\u6e45\u94c7\u6223\u5f34\u6d5c\ufffd...",
                System.currentTimeMillis());
        // Auto-cancel removes the notice once tapped, and the default sound plays on the default
        // stream.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        Intent newIntent = new Intent(this, MushroomDefense.class);
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP closes any
        // activities above an existing MushroomDefense in its task.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses the one pending intent for this request code and refreshes it
        // rather than creating another.
        PendingIntent intent = PendingIntent.getActivity(this, NOTIFICATION_ID, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this, getString(R.string.app_name),
                "\u6d5c\u8be7\u7d1d\u6d63\u72b2\u30bd\u6d94\u546e\u75c5\u93c9\u30e7\u6e45\u94c7\u6223\u5f34\u6d5c\ufffd,\u94c7\u6223\u5f34\u93b8\u70d8\u5142\u6d63\u72b5\u6b91...",
                intent);
        manager.notify(NOTIFICATION_ID, notification);
    }

    private void cancelNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /**
     * A stored time in the past becomes now + 10 min (600000). One more than 30 h (108000000)
     * ahead becomes now + 24 h. Anything in between is kept and not rewritten; for
     * example, 2 h ahead stays 2 h ahead. The alarm then repeats hourly as RTC, and the
     * service always stops itself afterwards.
     */
    final void scheduleGameBroadcast() {
        boolean isScheduleTime = true;
        long curTime = System.currentTimeMillis();
        long triggerTime = GameSdkBridge.getRemindTime(this);
        // A stored time exactly equal to now falls through to the keep branch and is armed as is.
        if (triggerTime < curTime) {
            triggerTime = curTime + 600000;
        } else if (triggerTime > curTime + 108000000) {
            triggerTime = curTime + AlarmManager.INTERVAL_DAY;
        } else {
            isScheduleTime = false;
        }
        if (isScheduleTime) {
            GameSdkBridge.setRemindTime(this, triggerTime);
        }
        Intent intent = new Intent("com.meltavex.mushroomhero.GAMEBROAD");
        // The broadcast still reaches the app after it is force-stopped.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Request code 0 with the same action makes each call replace the existing GAMEBROAD alarm
        // instead of adding one; the GAMESTOPREMIND alarm also uses code 0 but a different action,
        // so the two coexist.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC, triggerTime, AlarmManager.INTERVAL_HOUR, pi);
        // The alarm lives in AlarmManager, so it still fires after the service is gone and
        // GameReceiver restarts the service with REMIND.
        stopSelf();
    }

    private void registerStopRemindAlarm() {
        // Clears any reminder notification before deciding whether to arm the stop alarm.
        cancelNotification();
        boolean bNeedSyncData = GameSdkBridge.isNeedSyncData(this);
        Log.d(LOG_TAG, "mushroom service processStopGame alarm start bNeedSyncData: " + bNeedSyncData);
        if (bNeedSyncData) {
            long gameStopTime = GameSdkBridge.getGameStopTime(this);
            Log.d(LOG_TAG, "mushroom service processStopGame alarm start gameStopTime: " + gameStopTime);
            // A stop time of 0 is treated as none stored, so no alarm is set.
            if (gameStopTime != 0) {
                long curTime = System.currentTimeMillis();
                // Example: a stop at time T arms an alarm at T + 120000 (two minutes later); if
                // that moment has already passed, nothing is armed.
                long remindTime = 120000 + gameStopTime;
                Log.d(LOG_TAG, "mushroom service processStopGame alarm start remindTime: " + remindTime);
                if (remindTime >= curTime) {
                    Intent intent = new Intent("com.meltavex.mushroomhero.GAMESTOPREMIND");
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, remindTime, pi);
                    Log.d(LOG_TAG, "mushroom service processStopGame registerStopRemindAlarm curTime " + curTime + " remindTime:" + remindTime);
                }
            }
        }
    }

    private void processStopGame() {
        // Reached on the handler thread after a STOPGAME start; the service stops right after the
        // stop alarm is armed.
        registerStopRemindAlarm();
        Log.d(LOG_TAG, "mushroom service processStopGame alarm start ");
        stopSelf();
    }

    private void processStopGameAlarm() {
        boolean needStopSelf = true;
        Log.d(LOG_TAG, "mushroom service processStopGameAlarm started ");
        // Without a pending sync or a stored stop time, the service simply stops.
        if (GameSdkBridge.isNeedSyncData(this)) {
            long gameStopTime = GameSdkBridge.getGameStopTime(this);
            if (gameStopTime != 0) {
                long curTime = System.currentTimeMillis();
                long remindTime = gameStopTime + 120000;
                // If the alarm fired before stop time + 2 min, it is armed again rather than
                // finishing; at exactly stop time + 2 min it finishes.
                if (remindTime > curTime) {
                    Log.d(LOG_TAG, "mushroom service processStopGame restart " + curTime + " remindTime:" + remindTime + "curTime:" + curTime);
                    registerStopRemindAlarm();
                } else {
                    // MSG_FINISH_STOP queues behind the current message on the same thread;
                    // GameHandler then waits for sync and calls stopSelf itself, which is why
                    // needStopSelf is cleared.
                    this.handler.obtainMessage(MSG_FINISH_STOP).sendToTarget();
                    needStopSelf = false;
                    // Cleared before the queued finish message runs, so a later GAMESTOPALARM
                    // takes the plain stopSelf path.
                    GameSdkBridge.clearNeedSyncData(this);
                    Log.d(LOG_TAG, "mushroom service processStopGame finished " + curTime + " remindTime:" + remindTime);
                }
            }
        }
        if (needStopSelf) {
            stopSelf();
        }
    }

    /**
     * Returns START_STICKY. A restart by the system delivers a null intent, which only
     * refreshes the reminder alarm.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            this.handler.obtainMessage(MSG_REFRESH).sendToTarget();
        } else {
            // The action travels in a Bundle under key action, which GameHandler reads back and
            // interns.
            String action = intent.getAction();
            Message msgAction = this.handler.obtainMessage(MSG_ACTION);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            msgAction.setData(bundle);
            msgAction.sendToTarget();
        }
        return START_STICKY;
    }
}
