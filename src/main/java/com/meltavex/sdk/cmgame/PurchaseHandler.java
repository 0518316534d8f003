/*
 * Handles billing messages on the looper of the thread that created it. MSG_INIT calls
 * GameSdkBridge.onBillingInit, MSG_PURCHASE_RESULT forwards a result, and the two reserved codes
 * or any other code do nothing.
 */
package com.meltavex.sdk.cmgame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mushroomhero.GameSdkBridge;

/**
 * IAP结果回调用到的handler
 */
public final class PurchaseHandler extends Handler {
	public final static int MSG_INIT = 10000;
	public final static int MSG_PURCHASE_RESULT = 10001;
	public final static int MSG_RESERVED_C = 10002;
	public final static int MSG_RESERVED_D = 10003;

	private final String tag = "PurchaseHandler";

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case MSG_INIT:
			GameSdkBridge.onBillingInit();
			break;
		case MSG_PURCHASE_RESULT:
			Bundle bundle = (Bundle)msg.obj;

			int code = bundle.getInt("code");
			// msg.obj must be a Bundle. A missing "orderId" becomes an empty string, so
			// onPurchaseResult never receives null.
			String orderId = bundle.getString("orderId");
			if ( orderId == null )
				orderId = "";
			GameSdkBridge.onPurchaseResult(orderId, code);

			break;
		case MSG_RESERVED_C:
			break;
		case MSG_RESERVED_D:
			break;
		}
	}
}
