/*
 * Robolectric tests that drive GameService through the service starts made by the game activity,
 * GameReceiver and JniUtility, then check the alarms, notifications and GameSdkBridge values that
 * result. The run helper builds the service for an intent and drains its handler looper, so every
 * assertion after it sees finished work. The broadcast helper turns a broadcast into the service
 * start the receiver made of it. Time moves only through ShadowSystemClock, so each branch that
 * depends on elapsed time is reached by advancing the clock, not by waiting.
 */
package com.meltavex.mushroomhero.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mushroomhero.GameActivity;
import com.meltavex.mushroomhero.GameLauncher;
import com.meltavex.mushroomhero.GameSdkBridge;
import com.meltavex.mushroomhero.JniUtility;
import com.meltavex.mushroomhero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
	private static final String PKG = "com.meltavex.mushroomhero";
	/**
	 * The shadow of this application records started services, and its system services are the
	 * ones the service under test uses.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Builds the real service for the intent and waits until its handler thread is done. */
	private GameService run(Intent intent) {
		GameService service = Robolectric.buildService(GameService.class, intent).create()
				.startCommand(0, 1).get();
		// startCommand(0, 1) passes flags 0 and start id 1. The service does its work on the
		// handler's own looper, so without this idle the caller would assert before that work had
		// run.
		shadowOf(service.handler.getLooper()).idle();
		return service;
	}

	private Intent nextService() {
		// Takes the oldest recorded service start off the shadow's queue, so each start can be
		// read only once.
		return shadowOf(app).getNextStartedService();
	}

	/** The service start that GameReceiver makes of a broadcast. */
	private Intent broadcast(String action) {
		// Cleared first so the returned start is the one this broadcast caused, not one left from
		// launching the game.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(action));
		// The receiver runs on the main looper, so the broadcast reaches it only when that looper
		// is idled.
		ShadowLooper.idleMainLooper();
		return nextService();
	}

	private ScheduledAlarm nextAlarm() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private List<Notification> notifications() {
		return shadowOf(notificationManager()).getAllNotifications();
	}

	@Test
	public void gameStartAndPauseScheduleTheAlarms() throws Exception {
		// A notification is posted before launch, so the empty list after the BIND run shows that
		// this run removed it.
		notificationManager().notify(256, new Notification());
		ActivityController<GameActivity> game = GameLauncher.launch();
		Intent bind = nextService();
		assertEquals(PKG + ".BIND", bind.getAction());
		run(bind);
		assertTrue(notifications().isEmpty());
		ScheduledAlarm alarm = nextAlarm();
		// The first reminder is due 600000 ms (10 minutes) from now and repeats every 3600000 ms
		// (1 hour).
		assertEquals(ShadowSystem.currentTimeMillis() + 600000, alarm.triggerAtTime);
		assertEquals(3600000, alarm.interval);
		assertEquals(PKG + ".GAMEBROAD", shadowOf(alarm.operation).getSavedIntent().getAction());

		game.pause();
		Intent stop = nextService();
		assertEquals(PKG + ".STOPGAME", stop.getAction());
		run(stop);
		alarm = nextAlarm();
		// After a pause the alarm fires once (interval 0), 120000 ms (2 minutes) after the stored
		// stop time.
		assertEquals(GameSdkBridge.getGameStopTime(app) + 120000, alarm.triggerAtTime);
		assertEquals(0, alarm.interval);
		assertEquals(PKG + ".GAMESTOPREMIND", shadowOf(alarm.operation).getSavedIntent().getAction());
	}

	@Test
	public void receiverStartsTheServiceForEachBroadcast() {
		// Each pair holds a broadcast action and the suffix of the service action that the
		// receiver must start. That start must also name this package.
		String[][] pairs = {{"android.net.conn.CONNECTIVITY_CHANGE", ".RECEIVER"},
				{PKG + ".GAMEBROAD", ".REMIND"}, {PKG + ".GAMESTOPREMIND", ".GAMESTOPALARM"}};
		for (String[] pair : pairs) {
			Intent start = broadcast(pair[0]);
			assertEquals(PKG + pair[1], start.getAction());
			assertEquals(PKG, start.getPackage());
		}
		assertTrue(GameReceiver.networkChanged);
	}

	@Test
	public void dueReminderShowsTheNotificationOnceTheGameIsClosed() throws Exception {
		GameLauncher.launch().pause().stop().destroy();
		// Two hours past the stop, more than the one hour that still blocks the reminder.
		ShadowSystemClock.advanceBy(Duration.ofHours(2));
		run(broadcast(PKG + ".GAMEBROAD"));

		assertEquals(1, notifications().size());
		Notification note = notifications().get(0);
		assertEquals(R.drawable.note_icon, note.icon);
		assertEquals(app.getString(R.string.app_name), shadowOf(note).getContentTitle().toString());
		// The next remind time is now plus 1000 ms plus 82800000 ms (23 hours), so the reminder is
		// pushed about a day ahead.
		assertEquals(ShadowSystem.currentTimeMillis() + 1000 + 82800000, GameSdkBridge.getRemindTime(app));
	}

	@Test
	public void reminderBranches() throws Exception {
		// never launched: the reminder is due at once
		run(broadcast(PKG + ".GAMEBROAD"));
		assertEquals(1, notifications().size());

		// stopped less than an hour ago: no reminder
		notificationManager().cancelAll();
		ActivityController<GameActivity> game = GameLauncher.launch();
		game.pause().stop().destroy();
		// Resets the remind time set by the first branch, so only the stop time can decide this
		// case.
		GameSdkBridge.setRemindTime(app, 0);
		// 59 minutes is under the one hour that must pass since the stop.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(59));
		run(broadcast(PKG + ".GAMEBROAD"));
		assertTrue(notifications().isEmpty());

		// the game is up again: blocked, and the remind time stays
		game = GameLauncher.launch();
		game.pause();
		ShadowSystemClock.advanceBy(Duration.ofHours(2));
		game.resume();
		// Zeroed again so the check below shows that the blocked branch did not write a new remind
		// time.
		GameSdkBridge.setRemindTime(app, 0);
		run(broadcast(PKG + ".GAMEBROAD"));
		assertTrue(notifications().isEmpty());
		assertEquals(0, GameSdkBridge.getRemindTime(app));
	}

	@Test
	public void exitThenStopAlarmRunsTheFinalSyncOnlyAfterTwoMinutes() throws Exception {
		GameLauncher.launch();
		shadowOf(app).clearStartedServices();
		JniUtility.notifyExitApp();
		assertEquals(PKG + ".STOPGAME", nextService().getAction());
		// Exiting through JniUtility leaves reminders unblocked, unlike a running game.
		assertFalse(GameSdkBridge.isRemindBlocked(app));
		// Sent at once, inside the two minutes, so the service only sets the stop alarm again and
		// keeps the sync pending.
		run(broadcast(PKG + ".GAMESTOPREMIND"));
		assertEquals(PKG + ".GAMESTOPREMIND", shadowOf(nextAlarm().operation).getSavedIntent().getAction());
		assertTrue(GameSdkBridge.isNeedSyncData(app));

		// Three minutes puts the next stop alarm past the two-minute gap, so this time the final
		// sync runs.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
		GameService service = run(broadcast(PKG + ".GAMESTOPREMIND"));
		assertFalse(GameSdkBridge.isNeedSyncData(app));
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Robolectric's stopSelf only records the stop, so onDestroy is called by hand. The join
		// is capped at 5 seconds so a looper that fails to quit ends the test instead of hanging
		// it.
		service.onDestroy();
		Thread handlerThread = service.handler.getLooper().getThread();
		handlerThread.join(5000);
		assertFalse(handlerThread.isAlive());
		// The values that GameServiceUtility keeps from the run: the files path, the device info
		// and the sub-channel id.
		assertEquals(service.getFilesDir().getAbsolutePath(), GameServiceUtility.getDataPath());
		assertEquals(GameSdkBridge.getDeviceInfo(app), GameServiceUtility.getDeviceInfo());
		assertEquals("0000", GameServiceUtility.getSubChannelId());
	}
}
