/*
 * ThirdPartySdk adapter for the cmgame billing library. GameActivity builds it with create and
 * then calls init. init starts the library and pushes the music setting, the custom-exit flag and
 * the fixed channel code "0000" into GameSdkBridge. It then builds the PurchaseHandler and
 * PurchaseCallback pair and posts MSG_INIT to that handler. Payments flow from handlePayment to
 * doBilling, and exit shows the library's exit prompt, which ExitCallback answers.
 */
package com.meltavex.sdk.cmgame;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.meltavex.mushroomhero.GameActivity;
import com.meltavex.mushroomhero.GameSdkBridge;
import com.meltavex.mushroomhero.JniUtility;
import com.meltavex.mushroomhero.ThirdPartySdk;

public final class GameSdk extends ThirdPartySdk {
	private GameActivity activity;
	private PurchaseCallback purchaseCallback;
	private PurchaseHandler purchaseHandler;

	private String channelCode;

	private static String TAG = "SdkUtility";

	static String getChannelId(Context ctx) {
		return "0000";
	}

	private void doBilling(Bundle data) {
		int price = data.getInt("price");
		String paycode = data.getString("paycode");

		String orderId = data.getString("orderid");
		String extData = data.getString("customdata");
		int len = paycode.length();
		// Only the last three characters of paycode are billed, so "30000000001" gives "001"; a
		// paycode shorter than three characters throws.
		String realPaycode = paycode.substring(len - 3);
		GameInterface.doBilling(activity, true, true, realPaycode, null,
				purchaseCallback);
	}

	public static ThirdPartySdk create(GameActivity activity) {
		GameSdk ret = new GameSdk();
		ret.activity = activity;
		return ret;
	}

	private void exitGame() {
		ExitCallback callback = new ExitCallback(this);
		GameInterface.exit(activity, callback);
	}

	private void initSdk() {
		GameInterface.initializeApp(activity);
		boolean musicEnabled = GameInterface.isMusicEnabled();
		GameSdkBridge.setMusicEnabled(musicEnabled);
		GameSdkBridge.setCustomExitEnabled(true); // 游戏展示自定义退出页面
		GameSdkBridge.setChannelCode(getChannelId(activity));
		// Built on the thread running init (GameActivity.onCreate), so purchase results are
		// handled on that thread's looper.
		purchaseHandler = new PurchaseHandler();
		purchaseCallback = new PurchaseCallback(activity, purchaseHandler);

		String appCode = JniUtility.getAppCode();
		String appKey = JniUtility.getAppKey();

		Log.d(TAG, " Init finish thirdparty initGlobalInfo sdk appcode "
				+ "23" + ": appkey loaded");

		// Must come after the handler is created, since it posts through purchaseHandler.
		sendInitMessage();
	}

	@Override
	public void handlePayment(Bundle data) {
		doBilling(data);
	}

	@Override
	public void init(GameActivity activity) {
		this.activity = activity;
		initSdk();
	}

	@Override
	public boolean hasCustomExit() {
		return true;
	}

	@Override
	public void exit() {
		exitGame();
	}

	@Override
	public void onActivityCreate(GameActivity activity) {
	}

	void sendInitMessage() {
		Message msg = purchaseHandler
				.obtainMessage(PurchaseHandler.MSG_INIT);
		msg.sendToTarget();
	}

	@Override
	public void onActivityDestroy(GameActivity activity) {
	}
}
