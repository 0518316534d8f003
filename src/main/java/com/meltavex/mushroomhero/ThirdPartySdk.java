/*
 * Base for a third-party SDK adapter. Subclasses must supply init and payment handling. The exit,
 * custom-exit, level and activity hooks default to doing nothing or returning false.
 */
package com.meltavex.mushroomhero;

import android.os.Bundle;

public abstract class ThirdPartySdk {
	public final static int CAPABILITY_FLAG = 1;

	public boolean hasCustomExit() {
		return false;
	}
	
	public void exit() { }
	
	public void onLevelChanged(int level) {		
	}
	
	public void onActivityCreate(GameActivity activity) {
	}
	
	public void onActivityDestroy(GameActivity activity) {		
	}
	
	public abstract void handlePayment(Bundle data);
	public abstract void init(GameActivity activity);
}
