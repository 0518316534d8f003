/*
 * A game-side helper contract: one-time initialize, then tagged toast messages.
 */
package com.meltavex.mushroomhero;

import android.content.Context;

public interface GameHelper {
	void initialize();

	void showToast(Context context, String toastTag, String message);
}
