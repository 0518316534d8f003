/*
 * Handler that, for every message whatever its what, reports the text given at construction
 * through GameSdkBridge.reportLocationText.
 */
package com.meltavex.service.control;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mushroomhero.GameSdkBridge;

final class MessageHandler extends Handler {
	final LocationController controller;
	private String text = "";

	public MessageHandler(LocationController controller, String text) {
		this.controller = controller;
		this.text = text;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		GameSdkBridge.reportLocationText(text);
	}
}
