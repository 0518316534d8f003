package com.meltavex.service.control;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mushroomhero.GameSdkBridge;

/**
 * Every message reports the text fixed at construction, whatever its what value.
 */
final class MessageHandler extends Handler {
	final LocationController controller;
	private String text = "";

	public MessageHandler(LocationController arg0,String arg1) {
		controller = arg0;
		text = arg1;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		GameSdkBridge.reportLocationText(text);
	}
}
