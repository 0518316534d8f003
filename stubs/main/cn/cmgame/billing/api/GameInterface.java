/*
 * Stand-in for the carrier billing SDK, which is not part of this project. Nothing is ever
 * bought here: doBilling answers unpaid (result 2) unless a test's own call set another answer.
 * exit confirms at once.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class GameInterface {
	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object extInfo);
	}

	private static int billingResult = 2;

	/** For a test's own call only: the result that doBilling answers from now on. */
	public static void setBillingResult(int result) {
		billingResult = result;
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Context context, boolean showDialog, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		Log.d("GameInterface", "doBilling " + billingIndex + " answers " + billingResult);
		callback.onResult(billingResult, billingIndex, "");
	}

	public static void exit(Context context, GameExitCallback callback) {
		callback.onConfirmExit();
	}
}
