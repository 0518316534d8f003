/*
 * Keeps the GameActivity but leaves all WebChromeClient behaviour at its defaults.
 */
package com.meltavex.mushroomhero;

import android.webkit.WebChromeClient;

final class WebChromeClientImpl extends WebChromeClient {
	final GameActivity activity;

	WebChromeClientImpl(GameActivity activity) {
		this.activity = activity;
	}
}
