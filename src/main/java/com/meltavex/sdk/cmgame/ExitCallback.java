/*
 * Answers the billing library's exit prompt: confirming hands off to GameSdkBridge.confirmExit,
 * and cancelling does nothing, so the game keeps running.
 */
package com.meltavex.sdk.cmgame;

import cn.cmgame.billing.api.GameInterface;

import com.meltavex.mushroomhero.GameSdkBridge;

public final class ExitCallback implements GameInterface.GameExitCallback {
	final GameSdk gameSdk;
	ExitCallback(GameSdk gameSdk) {
		this.gameSdk = gameSdk;
	}

	public void onCancelExit() {
	}

	public void onConfirmExit() {
		GameSdkBridge.confirmExit();
	}
}
