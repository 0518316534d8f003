/*
 * Keeps the GameActivity but leaves all WebViewClient behaviour at its defaults.
 */
package com.meltavex.mushroomhero;

import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient {
	final GameActivity activity;

	WebViewClientImpl(GameActivity activity) {
		this.activity = activity;
	}
}
