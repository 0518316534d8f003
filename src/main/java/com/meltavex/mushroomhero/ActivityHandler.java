/*
 * Carries out, on the UI thread, the requests that arrive as Message objects whose what code picks
 * the action and whose Bundle holds the arguments. Because the handler is bound to the main
 * looper, a request sent from any thread runs here in the order it was sent. Most cases hand the
 * work to GameActivity. Answers that go back to the game, such as the login answer and the dialog
 * choice, are posted through GameActivity.runOnGlThread. The disk check answers through
 * JniUtility.rspCheckDiskRomSpace, either at once or after its notice. The dialog that is shown is
 * stored in GameSdkBridge.instance so that GameSdkBridge.closeDialog can dismiss it later.
 */
package com.meltavex.mushroomhero;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

/**
 * Does the game's requests that JniUtility posts, on the UI thread.
 */
final class ActivityHandler extends Handler {
	private final GameActivity activity;

	ActivityHandler(GameActivity activity) {
		// The main looper is used whatever thread builds the handler, so every case below may
		// touch views.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Bundle getters return null or 0 for a missing key, so a sender that leaves out an
		// argument gets those defaults rather than an exception.
		Bundle data = msg.getData();
		switch (msg.what) {
		case GameActivity.MSG_SHOW_WEBVIEW:
			// In the tests, type 1 loads htmlStr as a URL and type 2 loads it as HTML. x and y
			// become the left and top margins, and w and h become the size.
			activity.showWebView(data.getString("htmlStr"), data.getInt("x"), data.getInt("y"),
					data.getInt("w"), data.getInt("h"), data.getInt("type"));
			break;
		case GameActivity.MSG_DESTROY_WEBVIEW:
			activity.destroyWebView();
			break;
		case GameActivity.MSG_WEBVIEW_HIDDEN:
			// webView is null before any show and after MSG_DESTROY_WEBVIEW, and then the hide,
			// show and clear-cache requests do nothing.
			if (activity.webView != null)
				activity.webView.setVisibility(View.INVISIBLE);
			break;
		case GameActivity.MSG_WEBVIEW_VISIBLE:
			if (activity.webView != null)
				activity.webView.setVisibility(View.VISIBLE);
			break;
		case GameActivity.MSG_DELETE_CACHE:
			if (activity.webView != null)
				activity.webView.clearCache(true);
			break;
		case GameActivity.MSG_DELETE_COOKIES:
			// This goes through the process-wide CookieManager, so it removes every cookie, not
			// only those of the current web view.
			CookieManager.getInstance().removeAllCookie();
			break;
		case GameActivity.MSG_OPEN_BROWSER_URL:
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("url"))));
			break;
		case GameActivity.MSG_CHECK_DISK_SPACE:
			// sizeCnt is the number of bytes the game needs.
			checkDiskSpace(data.getInt("sizeCnt"));
			break;
		case GameActivity.MSG_SHOW_DIALOG:
			showDialog(data);
			break;
		case GameActivity.MSG_BUY_PRODUCT:
			activity.dispatchPayment(data);
			break;
		case GameActivity.MSG_REQ_DEVICE_INFO:
			activity.sendDeviceInfo();
			break;
		case GameActivity.MSG_SHOW_CUSTOM_EXIT:
			activity.exitSdk();
			break;
		case GameActivity.MSG_LOGIN_ACCOUNT:
			// 此SDK没有账号登录，直接通知游戏
			activity.runOnGlThread(() -> JniUtility.notifyLoginAccountDone(""));
			break;
		case GameActivity.MSG_START_LOCATION:
			activity.startLocationTracking(data);
			break;
		case GameActivity.MSG_STOP_LOCATION:
			activity.releaseLocationService();
			break;
		case GameActivity.MSG_THIRDPARTY_CALL:
			activity.onThirdpartyCall(data);
			break;
		// An unknown what code is dropped without any answer.
		default:
			break;
		}
	}

	/** Buttons with an empty label are left out; a click reports the button's index. */
	private void showDialog(Bundle data) {
		// Missing title or message keys give null, and the builder then shows no title or message.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(data.getString("title"))
				.setMessage(data.getString("message"));
		String left = data.getString("btn_left");
		String right = data.getString("btn_right");
		String mid = data.getString("btn_mid");
		// The button is picked by position rather than by label. Left is positive with index 0,
		// right is negative with 1, and mid is neutral with 2. For example, ("好", "不", "") gives
		// two buttons, and a click on "不" reports 1.
		if (!TextUtils.isEmpty(left))
			builder.setPositiveButton(left, new DialogChoiceListener(0));
		if (!TextUtils.isEmpty(right))
			builder.setNegativeButton(right, new DialogChoiceListener(1));
		if (!TextUtils.isEmpty(mid))
			builder.setNeutralButton(mid, new DialogChoiceListener(2));
		// Only the latest dialog is kept. A second showDialog replaces the reference, so
		// closeDialog can no longer reach the first one.
		GameSdkBridge.instance.dialog = builder.show();
	}

	/** Enough free space answers at once; too little shows a notice whose button answers. */
	private void checkDiskSpace(int sizeCnt) {
		StatFs stat = new StatFs(JniUtility.getDiskCacheDir());
		// getAvailableBlocks and getBlockSize are ints, so the cast comes before the multiply. For
		// example, 1,000,000 blocks of 4096 bytes is 4,096,000,000, which would overflow an int.
		long free = (long) stat.getAvailableBlocks() * stat.getBlockSize();
		// Equality counts as enough. With 10 free blocks, a request of exactly 10 blocks' worth of
		// bytes is answered here, and one more byte shows the notice.
		if (free >= sizeCnt) {
			JniUtility.rspCheckDiskRomSpace();
		} else {
			// Nothing is sent back until the OK button is pressed. Dismissing the notice any other
			// way leaves the game without an answer from this call.
			new AlertDialog.Builder(activity)
					.setTitle(DialogStrings.getLabel(DialogStrings.TYPE_NOTICE))
					.setMessage(R.string.disk_space_low)
					.setPositiveButton(DialogStrings.getLabel(DialogStrings.BUTTON_OK),
							new DiskSpaceCheckListener())
					.show();
		}
	}
}
