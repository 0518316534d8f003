/*
 * Stand-in for the cocos2d-x engine's helper. The engine's own set-up (assets, sound, the native
 * side) is not part of this project, so initCustom has nothing to do here.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	public static void initCustom(Activity activity) {
	}
}
