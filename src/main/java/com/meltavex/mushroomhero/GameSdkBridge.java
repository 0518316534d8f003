/*
 * Connects the native game to the SDKs, the UI and GameService. Results for the game are posted
 * through activity.runOnGlThread, and flags the game reads back later are held in static fields.
 * Reminder and lifecycle state are written to the "game_service" SharedPreferences so that
 * GameService can read them with any Context. The static activity must be set before any method
 * that uses it, or those calls fail with a NullPointerException.
 */
package com.meltavex.mushroomhero;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meltavex.mushroomhero.service.GameService;

/**
 * Joins the SDKs, the service and the UI to the native game: answers go back on the GL thread,
 * values the game reads back are kept here, and the reminder state lives in SharedPreferences so
 * that GameService reads it in a later start.
 */
public final class GameSdkBridge {
	/**
	 * Used by every callback and by the preference writers, so it must be assigned before they
	 * run.
	 */
	public static GameActivity activity;
	public static final GameSdkBridge instance = new GameSdkBridge();

	private static final String PREFS_NAME = "game_service";
	private static final String KEY_LAUNCHED = "launched";
	private static final String KEY_STOP_TIME = "stop_time";
	private static final String KEY_REMIND_TIME = "remind_time";
	private static final String KEY_NEED_SYNC = "need_sync";
	private static final String KEY_CHANNEL = "channel";
	private static final String KEY_FOREGROUND = "foreground";

	/**
	 * These are returned to the native side as ints, 1 for true and 0 for false, through the
	 * getters below.
	 */
	private static boolean musicEnabled;
	private static boolean customExitEnabled;
	private static int currentLevel;

	/** The dialog that ActivityHandler shows. */
	AlertDialog dialog;

	//////////////////////////////////////////////////
	//                  回调给游戏
	//////////////////////////////////////////////////

	public static void onBillingInit() {
		activity.runOnGlThread(new LogoPausedNotifyTask());
	}

	public static void onPurchaseResult(String productItemId, int resultCode) {
		activity.runOnGlThread(new BuyProductItemResultTask(productItemId, resultCode));
	}

	public static void confirmExit() {
		activity.runOnGlThread(new ExitAppTask());
	}

	static void onDialogChoice(final int choice) {
		// The parameter is final so the lambda that runs later on the GL thread can capture it.
		activity.runOnGlThread(() -> JniUtility.showDialogResult(choice));
	}

	public static void reportLocation(final float latitude, final float longitude,
			final float radius, final String text) {
		// The native call takes longitude before latitude, the reverse of this method's
		// parameters. For example, reportLocation(30.25f, 120.5f, 8f, "") reaches the game as
		// notifyLocationReady("", 120.5, 30.25, 8.0).
		activity.runOnGlThread(() -> JniUtility.notifyLocationReady(text, longitude, latitude, radius));
	}

	public static void reportLocationText(String text) {
		// Only the text is reported, so the game receives 0.0 for longitude, latitude and radius.
		reportLocation(0, 0, 0, text);
	}

	void closeDialog() {
		// The field is cleared after dismissing, so a second call does nothing.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	//////////////////////////////////////////////////
	//                  游戏读取的设置
	//////////////////////////////////////////////////

	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	static int getSoundSetting() {
		return musicEnabled ? 1 : 0;
	}

	public static void setCustomExitEnabled(boolean enabled) {
		customExitEnabled = enabled;
	}

	static int getCustomExitFlag() {
		return customExitEnabled ? 1 : 0;
	}

	static void setCurrentLevel(int level) {
		currentLevel = level;
	}

	//////////////////////////////////////////////////
	//                  设备信息
	//////////////////////////////////////////////////

	public static String getDeviceInfo(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// The result has the shape "model:<model>;os:<release>;imei:<id>;imsi:<id>", with the
		// TelephonyManager values inserted as they are returned.
		return "model:" + Build.MODEL + ";os:" + Build.VERSION.RELEASE + ";imei:" + tm.getDeviceId()
				+ ";imsi:" + tm.getSubscriberId();
	}

	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 any other. */
	static int getOperatorCode(Context ctx) {
		String op = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// Codes not listed, such as "46011", fall through to 0.
		if ("46000".equals(op) || "46002".equals(op) || "46007".equals(op)) {
			return 1;
		} else if ("46001".equals(op)) {
			return 2;
		} else if ("46003".equals(op)) {
			return 3;
		}
		return 0;
	}

	/**
	 * sizeCnt is an out-parameter: element 0 receives the length of the returned string, so
	 * "3082a1b2" sets it to 8. When the package is not found, it returns "" and leaves sizeCnt
	 * untouched.
	 */
	static String getApkSignInfo(int[] sizeCnt) {
		try {
			String sign = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
			sizeCnt[0] = sign.length();
			return sign;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean hasPermission(Context ctx, String name) {
		return ctx.getPackageManager().checkPermission(name, ctx.getPackageName())
				== PackageManager.PERMISSION_GRANTED;
	}

	//////////////////////////////////////////////////
	//                  提醒服务的状态
	//////////////////////////////////////////////////

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static void startService(String action) {
		activity.startService(new Intent(activity, GameService.class).setAction(action));
	}

	static void onAppStarted() {
		// A new start marks the game as launched and clears the stop time before GameService is
		// started with the BIND action.
		prefs(activity).edit().putBoolean(KEY_LAUNCHED, true).putLong(KEY_STOP_TIME, 0).apply();
		startService("com.meltavex.mushroomhero.BIND");
	}

	static void onAppPaused() {
		// The pause time and the sync flag are saved before GameService gets STOPGAME.
		prefs(activity).edit().putLong(KEY_STOP_TIME, System.currentTimeMillis())
				.putBoolean(KEY_NEED_SYNC, true).apply();
		startService("com.meltavex.mushroomhero.STOPGAME");
	}

	static void setForeground(boolean isForeground) {
		prefs(activity).edit().putBoolean(KEY_FOREGROUND, isForeground).apply();
	}

	/** No reminder while the game is up. */
	public static boolean isRemindBlocked(Context ctx) {
		// Defaults to false, so reminders are allowed until setForeground has written the flag.
		return prefs(ctx).getBoolean(KEY_FOREGROUND, false);
	}

	public static boolean isGameLaunched(Context ctx) {
		return prefs(ctx).getBoolean(KEY_LAUNCHED, false);
	}

	public static long getGameStopTime(Context ctx) {
		return prefs(ctx).getLong(KEY_STOP_TIME, 0);
	}

	public static long getRemindTime(Context ctx) {
		return prefs(ctx).getLong(KEY_REMIND_TIME, 0);
	}

	public static void setRemindTime(Context ctx, long time) {
		prefs(ctx).edit().putLong(KEY_REMIND_TIME, time).apply();
	}

	public static boolean isNeedSyncData(Context ctx) {
		return prefs(ctx).getBoolean(KEY_NEED_SYNC, false);
	}

	public static void clearNeedSyncData(Context ctx) {
		prefs(ctx).edit().putBoolean(KEY_NEED_SYNC, false).apply();
	}

	public static void setChannelCode(String code) {
		// This writer needs the activity, while the reader below takes any Context so that the
		// service can call it.
		prefs(activity).edit().putString(KEY_CHANNEL, code).apply();
	}

	public static String getSubChannelId(Context ctx) {
		// Defaults to "" until a channel code has been stored.
		return prefs(ctx).getString(KEY_CHANNEL, "");
	}
}
