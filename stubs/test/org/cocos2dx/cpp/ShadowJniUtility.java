/*
 * Stand-in for the native game library (libcocos2dcpp.so), which is not part of this project: a
 * Robolectric shadow of JniUtility's native methods. Each call is logged with its arguments under
 * the tag "NativeGame", so a run shows what reached the game. initGameLib and initGlobalInfo
 * answer 1 (loaded), rspCheckDiskRomSpace 0, the String ones "".
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import com.meltavex.mushroomhero.JniUtility;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniUtility.class)
public class ShadowJniUtility {
	public static final String TAG = "NativeGame";

	private static void log(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				call.append(", ");
			}
			call.append(args[i] instanceof String ? "\"" + args[i] + "\"" : String.valueOf(args[i]));
		}
		Log.d(TAG, call.append(')').toString());
	}

	@Implementation
	protected static void buyProductItemResult(String productId, int price) {
		log("buyProductItemResult", productId, price);
	}

	@Implementation
	protected static void exitApp(int customUI) {
		log("exitApp", customUI);
	}

	@Implementation
	protected static String getAppCode() {
		log("getAppCode");
		return "";
	}

	@Implementation
	protected static String getAppKey() {
		log("getAppKey");
		return "";
	}

	@Implementation
	protected static String getThirdPartyParameter() {
		log("getThirdPartyParameter");
		return "";
	}

	@Implementation
	protected static int initGameLib() {
		log("initGameLib");
		return 1;
	}

	@Implementation
	protected static int initGlobalInfo(Context context) {
		log("initGlobalInfo", context.getPackageName());
		return 1;
	}

	@Implementation
	protected static void notifyLocationReady(String text, float longitude, float latitude, float radius) {
		log("notifyLocationReady", text, longitude, latitude, radius);
	}

	@Implementation
	protected static void notifyLoginAccountDone(String accountId) {
		log("notifyLoginAccountDone", accountId);
	}

	@Implementation
	protected static void notifyLogoShowPaused(int option) {
		log("notifyLogoShowPaused", option);
	}

	@Implementation
	protected static int rspCheckDiskRomSpace() {
		log("rspCheckDiskRomSpace");
		return 0;
	}

	@Implementation
	protected static void rspUserDeviceInfo(String content) {
		log("rspUserDeviceInfo", content);
	}

	@Implementation
	protected static void showDialogResult(int value) {
		log("showDialogResult", value);
	}
}
