/*
 * SdkLifecycle implementation whose create factory ignores the Application and returns a new
 * instance; attach does nothing.
 */
package com.meltavex.sdk.cmgame;

import android.app.Application;
import android.content.Context;

import com.meltavex.mushroomhero.SdkLifecycle;

public final class  BillingSdkLifecycle extends SdkLifecycle {
	private BillingSdkLifecycle() {
	}

	public static SdkLifecycle create(Application application) {
		return new BillingSdkLifecycle();
	}

	@Override
	public void attach(Context context) {
	}

}
