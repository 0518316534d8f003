package com.meltavex.sdk.cmgame;

import cn.cmgame.billing.api.GameInterface;

import com.meltavex.mushroomhero.GameSdkBridge;

public final class ExitCallback implements GameInterface.GameExitCallback {
	final GameSdk gameSdk;
	ExitCallback(GameSdk arg0) {
		gameSdk = arg0;
	}

	/**
	 * Cancelling does nothing; only confirmation tells GameSdkBridge to exit.
	 */
	public void onCancelExit() {
	}

	public void onConfirmExit() {
		GameSdkBridge.confirmExit();
	}
}
